/*
 * Builds and posts high-priority system notifications that open MainActivity. sendNotification
 * gets the notification manager, returns early on Android 13+ when notifications are disabled, and
 * builds a one-shot PendingIntent that carries the payload's branch value. It then makes sure the
 * channel exists and posts the notification under the caller's id. The bad-network pair fills an
 * event from the debug ConfigData and shows or cancels it under its own fixed id.
 */
package com.dortaro.supply.apps.app.notification

import com.dortaro.supply.apps.app.MainActivity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.dortaro.supply.R
import com.dortaro.supply.debug.badnetwork.ConfigData
import com.uber.rib.core.RibActivity

/**
 * NotificationController handles the logic for showing Notifications.
 */
object NotificationController {

    /**
     * Every notification uses this request code with the same target activity, so with
     * FLAG_UPDATE_CURRENT they share one PendingIntent whose extras hold the latest branch value.
     */
    private const val NOTIFICATION_INTENT_REQUEST = 1
    /**
     * Posting again with an id that is already shown replaces that notification, so each new
     * Firebase message replaces the previous one.
     */
    const val FIREBASE_MESSAGE_NOTIFICATION_ID = 100001
    private const val BAD_NETWORK_NOTIFICATION_ID = 100002
    private const val NOTIFICATION_CHANNEL_ID = "dravetix_notification_channel"
    const val DEEP_LINK_KEY = "deep_link_url"
    const val BRANCH_KEY = "branch"

    /**
     * Create the Intent for the notification, carrying the branch value from the payload if present.
     */
    private fun getIntent(notificationEvent: NotificationEvent, context: Context): Intent {
        // Only the branch entry reaches the activity; other payload keys are not copied into the
        // intent.
        val branch = notificationEvent.payload[BRANCH_KEY]
        val intent = Intent(context, MainActivity::class.java)

        branch?.let { intent.putExtra(BRANCH_KEY, it)}
        // NEW_TASK lets a non-activity context start the activity, CLEAR_TASK drops any existing
        // back stack, and NO_HISTORY removes the activity once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

        return intent
    }

    fun sendNotification(notificationId: Int, notificationEvent: NotificationEvent, context: Context) {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && notificationManager?.areNotificationsEnabled() == false) {
            return
        }
        val intent = getIntent(notificationEvent, context)

        // From Android 12 a PendingIntent must declare its mutability, so IMMUTABLE is added only
        // there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, NOTIFICATION_INTENT_REQUEST, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, NOTIFICATION_INTENT_REQUEST, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel.
            val notificationChannel: NotificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            // This runs on every send; for an existing channel the user's importance settings are
            // kept.
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        // A null title falls back to the app name; the body may stay null.
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(notificationEvent.title ?: context.getString(R.string.app_name))
            .setContentText(notificationEvent.body)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification))
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context.applicationContext, R.color.lime_primary_dark))
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationEvent.body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setAutoCancel(true)

        val notification: Notification = builder.build()
        notificationManager?.notify(notificationId, notification)
    }

    fun showBadNetworkNotification(context: RibActivity, badNetworkConfig: ConfigData) {
        val notificationEvent = getNotificationEvent(badNetworkConfig, context)
        sendNotification(BAD_NETWORK_NOTIFICATION_ID, notificationEvent, context)
    }

    /**
     * Only the bad-network notification is removed; a Firebase notification stays.
     */
    fun cancelBadNetworkNotification(context: RibActivity) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancel(BAD_NETWORK_NOTIFICATION_ID)
    }

    private fun getNotificationEvent(config : ConfigData, context: Context): NotificationEvent {
        // The three config values fill the string resource's placeholders in this order: msDelay,
        // percentDelay, percentTimeout.
        return NotificationEvent(
                title = context.getString(R.string.bad_network_title),
                body = context.getString(R.string.bad_network_notification_message,
                        config.msDelay.toString(),
                        config.percentDelay.toString(),
                        config.percentTimeout.toString())
        )
    }
}
