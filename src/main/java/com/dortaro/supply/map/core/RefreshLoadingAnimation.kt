/*
 * Draws a padded Lottie refresh animation, picking the light or dark raw resource from the theme.
 * It plays only while the map state reports a refresh in progress.
 */
package com.dortaro.supply.map.core

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.theme.isLightTheme

@Composable
internal fun RefreshLoadingAnimation(theme: ThemeType, state: MapCoreState) {
    val refreshLoadingComposition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(
        if (isLightTheme(theme)) R.raw.refresh_loading else R.raw.refresh_loading_dark
    ))

    // restartOnPlay starts each new refresh from the clip start. The clip ends at 0.98 progress,
    // and with iterations at Integer.MAX_VALUE it loops for as long as isRefreshingMap stays true.
    val progress by animateLottieCompositionAsState(
        composition = refreshLoadingComposition,
        isPlaying = state.isRefreshingMap,
        restartOnPlay = true,
        clipSpec = LottieClipSpec.Progress(0f, 0.98f),
        iterations = Integer.MAX_VALUE,
        cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
    )

    LottieAnimation(
        composition = refreshLoadingComposition,
        modifier = Modifier.padding(space_1_5x),
        progress = progress
    )
}
