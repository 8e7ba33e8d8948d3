package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_6x

/**
 * A modal spinner shown while work is in progress: back presses and taps outside do not close it,
 * so it stays until the caller stops composing it. Light themes get the black spinner, dark themes
 * the white one.
 */
@Composable
fun LoadingDialog(
    modifier: Modifier = Modifier,
    isLightTheme: Boolean = true,
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        val spinner = if (isLightTheme) R.raw.loading_spinner_black else R.raw.loading_spinner_json_white
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(spinner))
        val progress by animateLottieCompositionAsState(
            composition.value,
            isPlaying = true,
            iterations = LottieConstants.IterateForever,
        )
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            LottieAnimation(
                composition = composition.value,
                progress = { progress },
                modifier = Modifier.size(space_6x),
            )
        }
    }
}
