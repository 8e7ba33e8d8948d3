/*
 * Renders a backend-described section as Compose UI, choosing the layout from the section's type
 * string. A "List" section becomes an optional header above a flat card that stacks each
 * component, with separators between them. A "Carousel" section hands its components to the button
 * carousel. The same onBDAction callback is passed down to every component or to the carousel, so
 * user actions from any child reach one handler.
 */
package com.dortaro.supply.backenddriven

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDPillButton
import com.dortaro.supply.backenddriven.component.BDButtonCarouselView
import com.dortaro.supply.backenddriven.component.BDTextView
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.subtitle4
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

@Composable
fun BDSection.HandleSection(onBDAction: (BDAction) -> Unit) {
    // Types other than "List" and "Carousel" match no branch, so such a section composes nothing.
    when (type) {
        "List" -> {
            Column(
                modifier = Modifier.padding(space_2x, space_1x),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The header text is drawn only when the section has a header; a null header skips
                // it, and text inside apply refers to the header's own text.
                header?.apply {
                    BDTextView(
                        modifier = Modifier.padding(start = space_2x),
                        text = text,
                        defaultColor = MaterialTheme.colors.limeSecondaryText,
                        defaultStyle = MaterialTheme.typography.subtitle4,
                    )
                }

                // Corners are rounded only when properties exist and roundedCorners is true; a
                // null properties or flag falls back to square corners, and zero elevation keeps
                // the card flat.
                Card(
                    modifier = Modifier
                        .padding(top = space_1x)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = if (properties?.roundedCorners == true) RoundedCornerShape(space_2x) else RectangleShape,
                    elevation = space_0x,
                    backgroundColor = MaterialTheme.colors.limeLightBG,
                ) {
                    Column(
                        modifier = Modifier.padding(space_2x, space_0_5x),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each component renders itself with the shared callback; for three
                        // components, separators follow index 0 and 1 only, giving two lines.
                        components.forEachIndexed { index, component ->
                            component.HandleComponent(onBDAction = onBDAction)
                            // Separator line between components, not after the last one
                            if (index != components.lastIndex) {
                                // A 1 dp high, full-width Surface with empty content serves as the
                                // divider line.
                                Surface(
                                    modifier = Modifier
                                        .padding(vertical = space_0_5x)
                                        .height(1.dp)
                                        .fillMaxWidth(),
                                    color = MaterialTheme.colors.limeSeparator,
                                    content = {},
                                )
                            }
                        }
                    }
                }
            }
        }
        "Carousel" -> {
            // Each component is cast to BDPillButton, so a Carousel section must contain only pill
            // buttons for the mapping to succeed.
            BDButtonCarouselView(
                modifier = Modifier.padding(top = space_2x),
                viewModels = components.map { it as BDPillButton },
                onClick = onBDAction,
            )
        }
    }
}
