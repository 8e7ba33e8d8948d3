/*
 * Lays out a reusable bottom sheet from a GenericBottomSheetViewModel: an optional top icon, an
 * optional close button, and a centred column with title, detail, one primary button and an
 * optional caption. Whether iconResId is null decides the top offsets of the close button and the
 * content, so both clear the icon when it is drawn. Taps go out through two callbacks: the close
 * button calls closeButtonClicked, and the main button passes the view model's buttonAction to
 * buttonClick. A factory builds a network-error view model with string defaults, and
 * iconBottomSheetShape draws a sheet outline with a half-circle bump for the icon.
 */
package com.dortaro.suppply.ui.components.genericbottomsheet

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_11x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_6x
import com.dortaro.suppply.ui.space_7x
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.CloseButton
import com.dortaro.suppply.ui.widget.LimeButton

/**
 * Builds the view model with the red warning icon, and types it as Unit. Each default string is
 * read from the given Context when the call is made. Because caption defaults to null, the sheet
 * shows no caption line and gives the button the larger bottom padding.
 */
fun genericNetworkErrorBottomViewModel(
    context: Context,
    title: String = context.getString(R.string.something_went_wrong),
    detail: String = context.getString(R.string.please_try_again_later),
    buttonText: String = context.getString(R.string.ok),
    caption: String? = null
): GenericBottomSheetViewModel<Unit> = GenericBottomSheetViewModel(
    R.drawable.ic_warning_circle_red,
    title,
    detail,
    caption,
    buttonText
)

@Composable
fun <T> GenericBottomSheet(
    viewModel: GenericBottomSheetViewModel<T>,
    closeButtonClicked: () -> Unit,
    buttonClick: (action: String?) -> Unit,
) = ConstraintLayout(
    Modifier
        .fillMaxWidth()
        .wrapContentHeight()
) {
    // References are created for all three slots even when the icon or close button is skipped. An
    // unused reference is simply never constrained.
    val (icon, close, content) = createRefs()

    viewModel.iconResId?.let {
        Image(
            painter = painterResource(id = it),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                // Linking both start and end to the parent centres the icon horizontally.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top, 6.dp)
            })
    }

    if (viewModel.isCancellable) {
        // With an icon the close button moves down to space_7x, otherwise it sits at space_2x.
        // This keeps it level with the sheet body rather than the raised icon area.
        val paddingTop = viewModel.iconResId?.let { space_7x } ?: space_2x
        CloseButton(
            Modifier.constrainAs(close) {
                top.linkTo(parent.top, paddingTop)
                end.linkTo(parent.end, space_2x)
            },
            onClick = { closeButtonClicked() },
        )
    }

    // The content starts at space_11x when an icon is present and at space_3x when it is not. This
    // leaves room for the icon above the title.
    val paddingTop = viewModel.iconResId?.let { space_11x } ?: space_3x
    Column(
        Modifier.constrainAs(content) {
            top.linkTo(parent.top, paddingTop)
            start.linkTo(parent.start, space_3x)
            end.linkTo(parent.end, space_3x)
            bottom.linkTo(parent.bottom)
            // fillToConstraints stretches the column between the two space_3x margins, so the
            // centred texts wrap inside those insets instead of measuring to their own width.
            width = Dimension.fillToConstraints
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = viewModel.title,
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )

        Text(
            text = viewModel.detail,
            modifier = Modifier.padding(top = space_1_5x),
            color = MaterialTheme.colors.limeSecondaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )

        val caption = viewModel.caption
        // An empty caption counts as absent, just like null. With a caption the button gets no
        // bottom padding, because the caption Text supplies its own spacing. Without one, the
        // button needs space_6x to keep a gap above the sheet's bottom edge.
        val buttonBottomPadding = if (caption.isNullOrEmpty().not()) {
            space_0x
        } else {
            space_6x
        }
        LimeButton(
            modifier = Modifier
                .padding(top = space_4x, bottom = buttonBottomPadding),
            text = viewModel.buttonText,
            style = ButtonStyle.PRIMARY_LARGE,
            onClick = { buttonClick(viewModel.buttonAction) }
        )

        if (caption.isNullOrEmpty().not()) {
            // The !! cannot fail here because the enclosing condition excludes null.
            Text(
                text = caption!!,
                modifier = Modifier
                    .padding(top = space_3x, bottom = space_1_5x),
                color = MaterialTheme.colors.limeSecondaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.disclaimer,
            )
        }
    }
}

// Rounded-top sheet outline with a half-circle bump in the middle of the top edge for the icon.
fun iconBottomSheetShape(circleRadius: Float, cornerRadius: Float) = GenericShape { size, _ ->

    moveTo(x = 0f, y = circleRadius + (cornerRadius * 2)) // Start/bottom left
    // Top left
    arcTo(
        rect = androidx.compose.ui.geometry.Rect(
            Offset(0f, circleRadius),
            Size(cornerRadius * 2, cornerRadius * 2)
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false,
    )
    // Middle Left
    lineTo(x = size.width / 2f - circleRadius, y = circleRadius)
    // Middle Middle
    arcTo(
        rect = androidx.compose.ui.geometry.Rect(
            Offset(size.width / 2f - circleRadius, 0f),
            Size(circleRadius * 2, circleRadius * 2)
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 180f,
        forceMoveTo = true,
    )
    // Middle Right
    lineTo(x = size.width - cornerRadius * 2, circleRadius)
    // Top Right
    arcTo(
        rect = androidx.compose.ui.geometry.Rect(
            size.width - cornerRadius * 2,
            circleRadius,
            size.width,
            circleRadius + cornerRadius * 2
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false,
    )
    // Bottom Right
    lineTo(size.width, size.height)
    // Bottom Left
    lineTo(0f, size.height)

    // Returns to the starting point at the lower end of the top-left corner arc, which closes the
    // outline. For example, circleRadius 20 and cornerRadius 8 give a point at (0, 36).
    lineTo(x = 0f, y = circleRadius + (cornerRadius * 2))
}
