package com.dortaro.supply.lastphoto

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.foundation.platform.rib.EventStream

/**
 * Implements a composable function type, so an instance can be passed wherever composable content
 * is expected.
 */
internal class LastPhotoViewContent(
    private val state: LastPhotoState,
    private val context: Context,
    private val stream: EventStream<LastPhotoEvent>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The bare Modifier adds no size or padding to the layout.
        ConstraintLayout(
            modifier = Modifier,
        ) {
            layoutContent(
                state = state,
                context = context,
                stream = stream,
            )
        }
    }
}
