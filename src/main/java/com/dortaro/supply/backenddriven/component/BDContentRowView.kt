/*
 * Renders one backend-driven content row as leading text pinned to the start, trailing text pinned
 * to the end, and a dashed line filling the space between them. A ConstraintLayout links the
 * divider to both text references, so the line's width comes from where the two texts end. Each
 * text takes its style and color from the row's elements, with the theme values given here as
 * defaults.
 */
package com.dortaro.supply.backenddriven.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.supply.app.network.response.backenddriven.component.BDContentRow
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle4

@Composable
fun BDContentRowView(contentRow: BDContentRow) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = space_0_25x)
    ) {
        // Constraints
        val (leadingText, trailingText, divider) = createRefs()

        // Leading text
        BDTextView(
            modifier = Modifier
                .constrainAs(leadingText) {
                    // Linking to both the top and bottom of the parent centers the text vertically
                    // in the row.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = contentRow.elements.leadingText,
            defaultStyle = MaterialTheme.typography.caption,
            defaultColor = MaterialTheme.colors.limeSecondaryText
        )

        // Trailing text
        BDTextView(
            modifier = Modifier
                .constrainAs(trailingText) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = contentRow.elements.trailingText,
            defaultStyle = MaterialTheme.typography.subtitle4,
            defaultColor = MaterialTheme.colors.limePrimaryText
        )

        // Divider
        val pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(DASH_LENGTH, DASH_GAP),
            phase = 0f
        )
        // The color is read here because MaterialTheme.colors can only be read during composition,
        // not inside the Canvas draw lambda.
        val tintColor = MaterialTheme.colors.limeSecondaryText
        Canvas(
            modifier = Modifier
                .height(space_0_125x)
                .constrainAs(divider) {
                    centerVerticallyTo(parent)
                    // With fillToConstraints, the divider's width is whatever is left between the
                    // two texts after a space_1x margin on each side, so longer texts make the
                    // line shorter.
                    start.linkTo(leadingText.end, margin = space_1x)
                    end.linkTo(trailingText.start, margin = space_1x)
                    width = Dimension.fillToConstraints
                }
        ) {
            // The line runs along the top edge of the canvas (y = 0) from x = 0 to the full
            // measured width.
            drawLine(
                color = tintColor,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                pathEffect = pathEffect
            )
        }

    }
}

/**
 * The divider alternates 5f drawn and 10f skipped, in pixels, starting at phase 0, so a 60px
 * divider shows 4 dashes.
 */
const val DASH_GAP = 10f
const val DASH_LENGTH = 5f
