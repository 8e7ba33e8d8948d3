/*
 * Renders the drop-off photo screen as a camera capture view inside a modal bottom sheet, all
 * driven by the DropoffPhotoState collected from the state stream. Every user action is sent out
 * as a DropoffPhotoEvent on the event stream rather than handled here. This covers shutter, flash,
 * back, photo taken, camera ready, sheet buttons and sheet state changes. Sheet visibility is set
 * by the one-shot showBottomSheet and dismissBottomSheet values in the state, which are consumed
 * during composition and turned into sheet animations.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dortaro.supply.core.R
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.TakePhotoScreen
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.LoadingDialog
import kotlinx.coroutines.launch

@Composable
fun DropoffPhotoView(
    cameraController: CameraControllerImpl,
    stateStream: StateStream<DropoffPhotoState>,
    eventStream: EventStream<DropoffPhotoEvent>,
    theme: ThemeType,
) {
    val context = LocalContext.current
    // Each new state from the stream recomposes this view, so everything below reads one snapshot
    // of the state.
    val state = stateStream.observe().collectAsState().value

    LimeTheme(isLightTheme(theme)) {
        val coroutineScope = rememberCoroutineScope()
        // Every proposed sheet change, including a user swipe or tap outside, is reported as an
        // event and then always allowed, because the lambda returns true.
        val bottomSheet = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = {
                eventStream.notify(DropoffPhotoEvent.GenericBottomSheetStateChanged(it))
                true
            },
        )

        val color = MaterialTheme.colors.limeLightBG
        // With no sheet view model present, the sheet falls back to square corners.
        val shape = state.bottomSheetViewModel?.shape ?: RectangleShape
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 1.dp)
                        .background(Color.Transparent),
                ) {
                    // Only a GenericBottomSheetViewModel gets drawn, so a null or other view model
                    // leaves the sheet as the empty 1dp box.
                    val vm = state.bottomSheetViewModel as? GenericBottomSheetViewModel
                    if (vm != null) {
                        GenericBottomSheet(
                            vm,
                            { eventStream.notify(DropoffPhotoEvent.GenericBottomSheetCloseButtonClicked) },
                            { eventStream.notify(DropoffPhotoEvent.GenericBottomSheetButtonClicked(it)) },
                        )
                    }
                }
            },
            sheetState = bottomSheet,
            sheetShape = shape,
            sheetBackgroundColor = color,
        ) {
            // The camera content always uses the light theme, whatever theme was passed in.
            LimeTheme(true) {
                // show() and hide() suspend, so the expand and hide animations run in the
                // remembered scope rather than in composition.
                state.showBottomSheet?.maybeConsume {
                    coroutineScope.launch {
                        bottomSheet.show()
                    }
                }

                state.dismissBottomSheet?.maybeConsume {
                    coroutineScope.launch {
                        bottomSheet.hide()
                    }
                }

                // Flash comes from state.enableFlash, so a flash click only shows once the stream
                // emits an updated state. The five lambdas, in order, forward shutter, flash,
                // captured photo, back and camera-ready as events.
                TakePhotoScreen(
                    Modifier.fillMaxSize(),
                    context.getString(R.string.take_photo),
                    "",
                    state.enableFlash,
                    cameraController,
                    {
                        eventStream.notify(DropoffPhotoEvent.ShutterClicked)
                    },
                    {
                        eventStream.notify(DropoffPhotoEvent.FlashButtonClicked)
                    },
                    {
                        eventStream.notify(DropoffPhotoEvent.PhotoTaken(it))
                    },
                    {
                        eventStream.notify(DropoffPhotoEvent.BackButtonClicked)
                    },
                    {
                        eventStream.notify(DropoffPhotoEvent.CameraReady)
                    },
                )

                // While isLoading is true, the loading dialog is drawn over the camera screen.
                if (state.isLoading) {
                    LoadingDialog()
                }
            }
        }
    }
}
