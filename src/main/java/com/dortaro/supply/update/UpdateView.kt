/*
 * Shows a full-screen prompt asking the user to update, themed light or dark from the given
 * ThemeType. A ConstraintLayout stacks a background image, a white gradient overlay, a logo with a
 * message, and a full-width button pinned to the bottom. The only interaction is the button tap,
 * which goes into the passed EventStream for a listener elsewhere to act on. The view keeps no
 * state of its own, so it redraws only from its two parameters.
 */
package com.dortaro.supply.update

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton

@Composable
fun UpdateView(updateEvent: EventStream<UpdateEvent>, theme: ThemeType) {
    // The same isLightTheme() result also picks the logo drawable further down, so the colours and
    // the logo always follow one ThemeType.
    LimeTheme(isLightTheme = theme.isLightTheme()) {
        Column {
            // LocalContext can only be read inside composition, so the context is taken here and
            // then used for both getString calls below.
            val context = LocalContext.current
            ConstraintLayout(Modifier.fillMaxWidth().fillMaxHeight()) {
                // ConstraintLayout draws its children in the order they are emitted, so the
                // background sits at the bottom, then the gradient, then the content, with the
                // button on top.
                val (background, contentGroup, updateButton, boxShadow) = createRefs()

                // The background uses the light drawable whatever the theme. Crop together with
                // fillToConstraints on both axes scales it to cover the whole screen and cuts off
                // any overflow.
                Image(
                    painter = painterResource(R.drawable.login_background_light),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(background) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                    contentScale = ContentScale.Crop
                )

                // The gradient runs from fully transparent white at the top to opaque white at the
                // bottom, fading the lower part of the background image. An empty Box has no size
                // of its own, so the fillToConstraints width and height are what make it cover the
                // screen.
                Box(
                    modifier = Modifier
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))
                            )
                        )
                        .constrainAs(boxShadow) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
                )

                // Linking the bottom to the button's top centres the content vertically in the
                // space above the button rather than in the whole screen. The 16dp spacing
                // separates the logo from the message box.
                Column(
                    modifier = Modifier
                        .constrainAs(contentGroup) {
                            top.linkTo(parent.top)
                            bottom.linkTo(updateButton.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            start = space_2x,
                            end = space_2x,
                            top = space_0x,
                            bottom = space_0x
                        ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(if (theme.isLightTheme()) R.drawable.ic_logo_light else R.drawable.ic_logo_dark),
                        contentDescription = null,
                        modifier = Modifier.wrapContentSize()
                    )
                    // matchParentSize does not add to the parent's measured size, so this Box
                    // takes its size from the Text alone. The translucent rounded backdrop
                    // therefore covers exactly the text plus its 8dp padding.
                    Box(
                        modifier = Modifier.wrapContentSize()
                    ) {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(Color.White.copy(0.3f), RoundedCornerShape(8.dp))
                        )
                        // The padding comes after wrapContentSize, which leaves an 8dp gap between
                        // the text and the edge of the rounded backdrop.
                        Text(
                            text = context.getString(R.string.please_update),
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(8.dp),
                            color = MaterialTheme.colors.limePrimaryText,
                            fontSize = 20.sp,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption
                        )
                    }

                }

                // A tap only sends UpdateButtonClicked on the stream; the button never shows a loading
                // state from here.
                LimeButton(
                    text = context.getString(R.string.update),
                    style = ButtonStyle.PRIMARY_SMALL,
                    onClick = { updateEvent.notify(UpdateEvent.UpdateButtonClicked) },
                    modifier = Modifier.constrainAs(updateButton) {
                        // With both start and end linked and fillToConstraints, the button
                        // stretches the full width. Only the bottom is linked vertically, so the
                        // button keeps its own height.
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    },
                    innerPadding = PaddingValues(
                        start = space_2x,
                        end = space_2x,
                        top = space_0x,
                        bottom = space_2x
                    )
                )
            }
        }
    }
}
