/*
 * Supplies a composable slot lambda that draws a small themed help icon.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_3x

/**
 * Passing null for contentDescription leaves the icon unlabeled for accessibility services; it is
 * sized to space_3x and tinted with the theme's limePrimaryText color.
 */
internal val EarningsV2SummaryLambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_help),
        contentDescription = null,
        modifier = Modifier.size(space_3x),
        tint = MaterialTheme.colors.limePrimaryText,
    )
}
