/*
 * Renders a server-described pill button by reading the model's title, tint, image and badge and
 * passing them to LimePillButton. Two helpers turn the optional tint into text and background
 * colors, each falling back to a theme color when the tint gives none.
 */
package com.dortaro.supply.backenddriven.component

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDPillButton
import com.dortaro.supply.backenddriven.attribute.getBDColor
import com.dortaro.supply.backenddriven.attribute.getBDImage
import com.dortaro.suppply.ui.color.limeBlueBG
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRedBG
import com.dortaro.suppply.ui.widget.LimePillButton

@Composable
fun BDPillButtonView(
    modifier: Modifier = Modifier,
    model: BDPillButton,
    onClick: (BDAction) -> Unit
) {
    val properties = model.elements.properties
    val tintColor = properties?.tintColor
    val title = model.elements.title
    // A click does nothing when the model has no action, because the action is handed to onClick
    // only when it is non-null.
    LimePillButton(
        modifier = modifier,
        text = title,
        overrideTextColor = getTextColor(tintColor),
        overrideBackgroundColor = getBackgroundColor(tintColor),
        image = model.elements.properties?.image.getBDImage(),
        isLoading = false,
        badgeText = model.elements.properties?.badge?.value,
        badgeColor = model.elements.properties?.badge?.color.getBDColor(),
        onClick = { model.elements.action?.let(onClick) }
    )
}

@Composable
fun getTextColor(color: BDColor?): Color {
    // Uses whatever getBDColor resolves from the tint, and the theme's primary text color when
    // that result is null.
    return color.getBDColor() ?: MaterialTheme.colors.limePrimaryText
}

@Composable
fun getBackgroundColor(color: BDColor?): Color {
    // Only a tint of type native is looked up by its value, and getBDColor is not used here, so a
    // non-native tint changes the text color but not the background. For example, native with
    // value red gives limeRedBG, while native with value green, or any other type, gives
    // limeDarkBG.
    return if (color?.type == "native") {
        when (color.value) {
            "primary" -> MaterialTheme.colors.limePrimaryBG
            "red" -> MaterialTheme.colors.limeRedBG
            "blue" -> MaterialTheme.colors.limeBlueBG
            else -> MaterialTheme.colors.limeDarkBG
        }
    } else {
        MaterialTheme.colors.limeDarkBG
    }
}
