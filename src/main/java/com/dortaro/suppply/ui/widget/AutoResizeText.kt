package com.dortaro.suppply.ui.widget

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font sizes AutoResizeText may use, largest first.
 */
data class FontSizeRange(
    val fontSizeMin: TextUnit,
    val fontSizeMax: TextUnit,
)

private val fontSizeStep = 1.sp

/**
 * One line of text that starts at fontSizeMax and shrinks by 1sp while it overflows its width,
 * down to fontSizeMin. It is drawn only once a size fits (or the minimum is reached).
 */
@Composable
fun AutoResizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    var fontSize by remember(text, fontSizeRange) { mutableStateOf(fontSizeRange.fontSizeMax) }
    var readyToDraw by remember(text, fontSizeRange) { mutableStateOf(false) }

    Text(
        text = text,
        color = color,
        style = style.copy(fontSize = fontSize),
        maxLines = 1,
        softWrap = false,
        modifier = modifier.drawWithContent { if (readyToDraw) drawContent() },
        onTextLayout = { result ->
            if (result.didOverflowWidth && !readyToDraw) {
                val next = fontSize.value - fontSizeStep.value
                if (next <= fontSizeRange.fontSizeMin.value) {
                    fontSize = fontSizeRange.fontSizeMin
                    readyToDraw = true
                } else {
                    fontSize = next.sp
                }
            } else {
                readyToDraw = true
            }
        },
    )
}
