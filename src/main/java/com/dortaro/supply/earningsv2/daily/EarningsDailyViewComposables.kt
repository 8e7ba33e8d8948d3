/*
 * Holds composable lambdas for the daily earnings view, each stored as a value rather than
 * declared as a function. Several render nothing, and the others draw only fixed-height spacing or
 * a colored strip. Those typed with a LazyItemScope receiver can only be invoked from inside a
 * lazy list item.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_2x

/**
 * Renders nothing.
 */
internal val Week5FilterComposable: @Composable () -> Unit = {}

/**
 * The empty content lambda means only the limeLightBG fill shows, as a full-width bar space_1_5x
 * tall.
 */
internal val Week5VisualizerComposable: @Composable LazyItemScope.() -> Unit = {
  Surface(
    modifier =
      Modifier
        .height(space_1_5x)
        .fillMaxWidth(),
    color = MaterialTheme.colors.limeLightBG,
  ) {}}

/**
 * Renders nothing.
 */
internal val StrategySwitcherComposable: @Composable () -> Unit = {}

/**
 * Renders nothing.
 */
internal val DailyViewTabRowComposable: @Composable () -> Unit = {}

/**
 * Only reserves space_2x of vertical space, and has no content.
 */
internal val DailyViewTitleComposable: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(space_2x)) }

internal val DailyViewLoaderComposable: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(space_2x)) }

internal val DailyViewFooterComposable: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(space_2x)) }
