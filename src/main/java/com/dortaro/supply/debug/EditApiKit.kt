/*
 * Debug-panel entry for changing the API endpoint. A click checks camera permission and requests
 * it if needed, then shows an AlertDialog prefilled with the current url. In that dialog the user
 * can type an endpoint, scan a QR code through a full-screen Compose overlay added to parentView,
 * clear the text, or switch to production. Confirm passes the trimmed, non-empty text to
 * switchToEndpoint.
 */
package com.dortaro.supply.debug

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView

import com.didichuxing.doraemonkit.kit.AbstractKit
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.camera.QrCodeDialog
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditApiKit(
    private val permissionManager: PermissionManager,
    private val parentView: ViewGroup,
    private val url: String,
    private val switchToProduction: () -> Unit,
    private val switchToEndpoint: (String) -> Unit
) : AbstractKit() {
    override val icon = R.drawable.dk_dokitview_studio_connect
    override fun onAppInit(context: Context?) {}
    override val name = R.string.endpoint

    override fun onClickWithReturn(activity: Activity): Boolean {
        if (!hasPermission(activity, android.Manifest.permission.CAMERA)) {
            // If the user denies the request, nothing is shown, because the callback calls
            // showDialog only when permission is granted.
            permissionManager.requestPermission(android.Manifest.permission.CAMERA) {
                if (it) {
                    showDialog(activity)
                }
            }
        } else {
            showDialog(activity)
        }
        return super.onClickWithReturn(activity)
    }

    private var dialogFragment: Dialog? = null

    private fun showDialog(activity: Activity) {
        val alertDialogBuilder = AlertDialog.Builder(activity)

        alertDialogBuilder.setTitle("Edit Endpoint")

        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(
            R.layout.api_endpoint_debug_dialog_v2,
            activity.window.decorView.rootView as ViewGroup, false
        )

        val endpoint = dialogView.findViewById<EditText>(R.id.et_endpoint_entry)!!
        endpoint.setText(url)
        // One controller is created per dialog, and the same instance drives the QR overlay and
        // receives the start and stop events below.
        val controller = CameraControllerImpl()
        dialogView.findViewById<Button>(R.id.scanner)!!.setOnClickListener {
            val composeView = ComposeView(parentView.context).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            composeView.setContent {
                QrCodeDialog(controller, {
                    endpoint.setText(it.substringAfter("url="))
                    controller.sendCameraEvent(CameraEvent.StopCamera)
                    parentView.removeView(composeView)
                }, {
                    // The second callback only removes the overlay; it leaves the field unchanged
                    // and sends no StopCamera.
                    parentView.removeView(composeView)
                })
            }
            parentView.addView(composeView)
            // Waits 500 ms after adding the overlay, then starts the camera and code analysis, in
            // that order.
            MainScope().launch {
                delay(500)
                controller.sendCameraEvent(CameraEvent.StartCamera)
                controller.sendCameraEvent(CameraEvent.StartCodeAnalysis)
            }
        }

        dialogView.findViewById<Button>(R.id.switch_to_production)!!
            .setOnClickListener {
                switchToProduction.invoke()
            }

        alertDialogBuilder.setPositiveButton("Confirm") { _, _ ->
            val url = endpoint.text.toString().trim()
            // A blank or whitespace-only entry is ignored, so Confirm then closes the dialog
            // without switching endpoints.
            if (url.isNotEmpty()) {
                switchToEndpoint(url)
            }
        }

        alertDialogBuilder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.cancel()
        }

        // Prevent the dialog from dismissing when the "Clear Text" action button is tapped.
        alertDialogBuilder.setNeutralButton("Clear Text", null)

        alertDialogBuilder.setView(dialogView)
        val alertDialog = alertDialogBuilder.create()
        // Dialog buttons can only be fetched once the dialog is shown. Setting the neutral
        // button's click listener here empties the field without the button's default dismiss
        // behaviour.
        alertDialog.setOnShowListener {
            val clearTextButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            clearTextButton.setOnClickListener {
                endpoint.setText("")
            }
        }
        alertDialog.show()
        dialogFragment = alertDialog
    }
}
