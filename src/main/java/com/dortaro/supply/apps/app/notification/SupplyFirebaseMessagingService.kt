/*
 * Receives Firebase Cloud Messaging pushes and turns every message that Braze does not handle into
 * a local notification. The title and body come from the message's notification block or, for
 * data-only messages, from the "title" and "body" data keys. The data map becomes the event
 * payload, so a "branch" entry reaches the opened activity.
 */
package com.dortaro.supply.apps.app.notification

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class SupplyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Braze shows its own messages, so returning here keeps them from being shown twice.
        val isBrazeMessage = BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
        if (isBrazeMessage) {
            return
        }

        Timber.d("From: ", remoteMessage.from!!)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: ", remoteMessage.data.toString())
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Timber.d("Message Notification Body: ", it.body)
        }

        // Try and create notification
        val notificationEvent = NotificationEvent()
        notificationEvent.payload = remoteMessage.data
        // Send any valid message to the notification controller
        when (remoteMessage.notification) {
            // A data-only message missing either key is dropped without a notification.
            null -> if (notificationEvent.payload.containsKey("title") && notificationEvent.payload.containsKey("body")) {
                notificationEvent.title = notificationEvent.payload["title"]
                notificationEvent.body = notificationEvent.payload["body"]
            } else return
            else -> {
                // When a notification block is present, its title and body take precedence over
                // any data keys.
                notificationEvent.title = remoteMessage.notification!!.title
                notificationEvent.body = remoteMessage.notification!!.body
            }
        }
        // The shared Firebase id means a newer message replaces the notification already shown.
        NotificationController.sendNotification(NotificationController.FIREBASE_MESSAGE_NOTIFICATION_ID, notificationEvent, this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
