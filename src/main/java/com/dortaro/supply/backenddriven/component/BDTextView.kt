/*
 * Renders a backend-described text element as a Compose Text, choosing its style and colour in
 * three tiers: the element's own properties first, then the caller's defaults, then the theme's
 * limePrimaryText colour and body2 typography.
 */
package com.dortaro.supply.backenddriven.component

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.dortaro.supply.backenddriven.attribute.getBDColor
import com.dortaro.supply.backenddriven.attribute.getBDFont
import com.dortaro.suppply.ui.color.limePrimaryText

@Composable
fun BDTextView(
    modifier: Modifier = Modifier,
    text: BDText,
    defaultStyle: TextStyle? = null,
    defaultColor: Color? = null
) {
    // With no textFont in the properties and a null defaultStyle, textStyle stays null and the
    // Text below falls back to body2.
    val textStyle = text.properties?.textFont?.getBDFont() ?: defaultStyle
    val textColor = text.properties?.textColor?.getBDColor() ?: defaultColor
    Text(
        text = text.value,
        modifier = modifier,
        color = textColor ?: MaterialTheme.colors.limePrimaryText,
        textAlign = TextAlign.Start,
        style = textStyle ?: MaterialTheme.typography.body2
    )
}
