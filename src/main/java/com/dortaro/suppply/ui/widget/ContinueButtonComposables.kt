/*
 * Holds a composable lambda, run in a Row's scope, that draws a square tile filled with the
 * theme's lime gradient color and centers a forward-arrow icon on it.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.space_10x

val continueButtonLambda: @Composable RowScope.() -> Unit = {
    val continueSize = space_10x

    Box(
        modifier = Modifier
            .size(continueSize, continueSize)
            .background(MaterialTheme.colors.limeGradientPrimary),
        contentAlignment = Alignment.TopStart,
        content = {
            Image(
                painter = painterResource(id = R.drawable.ic_forward_arrow),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center)
            )
        }
    )
}
