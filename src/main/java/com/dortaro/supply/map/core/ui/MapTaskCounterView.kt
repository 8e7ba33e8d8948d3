/*
 * Draws a tappable rounded card that counts tasks by kind, reading every number from the passed
 * view model and hiding each row whose count is not above zero. The card enters and leaves through
 * AnimatedVisibility, driven by viewModel.isVisible(). Inside, a total row sits on top. Unless
 * viewModel.minimize is true, a thin separator follows, then up to six per-kind rows in a fixed
 * order. Each count is turned into a label by taskCounterNumDisplayText, which caps it at "100+",
 * the isLoading flag lays a shimmering placeholder over each shown row, and taps go to onClick
 * with no ripple.
 */
package com.dortaro.supply.map.core.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.supply.map.R

/**
 * The composable keeps no state of its own beyond the remembered interaction source. Its content
 * comes from viewModel and isLoading on each composition. The caller's modifier is applied to the
 * outer AnimatedVisibility, so any size or position it sets wraps the animation rather than the
 * Card itself.
 */
@Composable
fun MapTaskCounterView(
    modifier: Modifier = Modifier,
    viewModel: MapTaskCounterViewModel,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // isVisible() is read on each composition. When it turns false the card animates out instead
    // of vanishing at once, and after the exit animation ends none of the content below stays in
    // composition.
    AnimatedVisibility(
        modifier = modifier,
        visible = viewModel.isVisible()
    ) {
        // The shape is given to the Card, so its clipped corners and its elevation shadow both use
        // the space_2x radius.
        val shape = RoundedCornerShape(space_2x)
        // indication = null turns off the press ripple. The MutableInteractionSource is remembered
        // so the same instance survives recompositions instead of a new one being made each time.
        // The wrapping lambda calls onClick at tap time.
        Card(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                ),
            shape = shape,
            elevation = space_1x
        ) {
            // width(IntrinsicSize.Max) sizes the column to the widest max intrinsic width among
            // its children. That lets the fillMaxWidth rows and the separator stretch only to that
            // width, not to the whole parent. animateContentSize smooths the size change when rows
            // appear or disappear, or when minimize flips.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .width(IntrinsicSize.Max)
                    .padding(vertical = space_0_5x, horizontal = space_1x)
                    .animateContentSize()
            ) {
                // The total row is checked separately from minimize, so a minimized card still
                // shows it. A total of 0 hides it even while some kind counts are positive, and
                // with minimize true and a total of 0 the column is left empty.
                if (viewModel.numTotalTasks > 0) {
                    // While isLoading is true, placeholder covers the whole row with a shimmering
                    // block and hides the text and icon. Rows are still chosen by their counts, so
                    // during loading only rows whose counts are above zero shimmer.
                    Row(
                        modifier = Modifier
                            .padding(vertical = space_0_25x)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .placeholder(
                                visible = isLoading,
                                highlight = PlaceholderHighlight.shimmer()
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Unlike the per-kind rows, this Text has no weight, so the hotspot icon
                        // sits right after the number instead of at the row's end. Example: a
                        // total of 7 reads "7", while 100 and 250 both read "100+" because the
                        // helper switches at 100.
                        Text(
                            modifier = Modifier
                                .padding(
                                    end = space_0_5x,
                                    bottom = space_0_25x
                                ).wrapContentWidth(),
                            text = viewModel.numTotalTasks.taskCounterNumDisplayText(),
                            style = MaterialTheme.typography.caption,
                            color = MaterialTheme.colors.limePrimaryText,
                            maxLines = 1
                        )
                        // The icon is tinted with the same primary text color as the number so the
                        // two match. contentDescription is null, so accessibility services get no
                        // label for it.
                        Image(
                            painter = painterResource(id = R.drawable.ic_task_counter_hotspot),
                            contentDescription = null,
                            modifier = Modifier.wrapContentSize(),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
                        )
                    }
                }

                // minimize gates the separator and all six kind rows together. Under it the order
                // is fixed: swap, charge, move, retrieve, deploy, service.
                if (viewModel.minimize.not()) {
                    // This Box is a 1 dp line with no content, so its width comes only from
                    // fillMaxWidth against the column's intrinsic width. It is drawn whenever
                    // minimize is false, even if every kind count below is 0.
                    Box(
                        modifier = Modifier
                            .padding(vertical = space_0_25x)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(MaterialTheme.colors.limeSeparator)
                    )

                    // Each kind row below uses the same pattern. It shows only for a count above
                    // 0, shimmers while loading, and puts the number on the left and the icon on
                    // the right.
                    if (viewModel.numSwap > 0) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = space_0_25x)
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .placeholder(
                                    visible = isLoading,
                                    highlight = PlaceholderHighlight.shimmer()
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the number all the width left after the icon. That
                            // pushes the icon to the right edge, so the icons line up vertically
                            // across the kind rows. Example: numSwap = 3 reads "3", and numSwap =
                            // 120 reads "100+".
                            Text(
                                modifier = Modifier
                                    .padding(bottom = space_0_25x)
                                    .weight(1f),
                                text = viewModel.numSwap.taskCounterNumDisplayText(),
                                style = MaterialTheme.typography.caption,
                                color = MaterialTheme.colors.limePrimaryText,
                                maxLines = 1
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_task_counter_battery),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
                            )
                        }
                    }

                    // The charge row has the same layout, loading shimmer and 100+ cap as the swap
                    // row, keyed on numCharge.
                    if (viewModel.numCharge > 0) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = space_0_25x)
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .placeholder(
                                    visible = isLoading,
                                    highlight = PlaceholderHighlight.shimmer()
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weighted label fills the row, so a long "100+" and a short "2"
                            // still leave the charge icon at the same right edge.
                            Text(
                                modifier = Modifier
                                    .padding(bottom = space_0_25x)
                                    .weight(1f),
                                text = viewModel.numCharge.taskCounterNumDisplayText(),
                                style = MaterialTheme.typography.caption,
                                color = MaterialTheme.colors.limePrimaryText,
                                maxLines = 1
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_task_counter_charge),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
                            )
                        }
                    }

                    // The move row follows the same rule and is skipped entirely when numMove is 0
                    // or negative.
                    if (viewModel.numMove > 0) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = space_0_25x)
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .placeholder(
                                    visible = isLoading,
                                    highlight = PlaceholderHighlight.shimmer()
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The number goes through the same cap, so numMove = 99 reads "99" and
                            // numMove = 100 reads "100+".
                            Text(
                                modifier = Modifier
                                    .padding(bottom = space_0_25x)
                                    .weight(1f),
                                text = viewModel.numMove.taskCounterNumDisplayText(),
                                style = MaterialTheme.typography.caption,
                                color = MaterialTheme.colors.limePrimaryText,
                                maxLines = 1
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_task_counter_move),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize()
                            )
                        }
                    }

                    // The retrieve row is keyed on numRetrieve. It uses the same weighted label
                    // and right-aligned tinted icon as the rows above.
                    if (viewModel.numRetrieve > 0) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = space_0_25x)
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .placeholder(
                                    visible = isLoading,
                                    highlight = PlaceholderHighlight.shimmer()
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Like the other kind labels, maxLines = 1 keeps this row at one text
                            // line however narrow the intrinsic width turns out.
                            Text(
                                modifier = Modifier
                                    .padding(bottom = space_0_25x)
                                    .weight(1f),
                                text = viewModel.numRetrieve.taskCounterNumDisplayText(),
                                style = MaterialTheme.typography.caption,
                                color = MaterialTheme.colors.limePrimaryText,
                                maxLines = 1
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_task_counter_retrieval),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
                            )
                        }
                    }

                    // The deploy row is shown only when numDeploy is above 0, and it shimmers
                    // along with the others while isLoading is true.
                    if (viewModel.numDeploy > 0) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = space_0_25x)
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .placeholder(
                                    visible = isLoading,
                                    highlight = PlaceholderHighlight.shimmer()
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label reads the capped text of numDeploy, for example 45 reads
                            // "45" and 101 reads "100+".
                            Text(
                                modifier = Modifier
                                    .padding(bottom = space_0_25x)
                                    .weight(1f),
                                text = viewModel.numDeploy.taskCounterNumDisplayText(),
                                style = MaterialTheme.typography.caption,
                                color = MaterialTheme.colors.limePrimaryText,
                                maxLines = 1
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_task_counter_deploy),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
                            )
                        }
                    }

                    // The service row is the last row in the column. When it is absent, the column
                    // shrinks through animateContentSize.
                    if (viewModel.numService > 0) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = space_0_25x)
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .placeholder(
                                    visible = isLoading,
                                    highlight = PlaceholderHighlight.shimmer()
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label is weighted like the other kind rows, so the repair icon
                            // lines up with the icons above it.
                            Text(
                                modifier = Modifier
                                    .padding(bottom = space_0_25x)
                                    .weight(1f),
                                text = viewModel.numService.taskCounterNumDisplayText(),
                                style = MaterialTheme.typography.caption,
                                color = MaterialTheme.colors.limePrimaryText,
                                maxLines = 1
                            )
                            // Tinting with limePrimaryText keeps this icon in step with the label
                            // color under the current MaterialTheme.
                            Image(
                                painter = painterResource(id = R.drawable.ic_task_counter_repair),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
                            )
                        }
                    }
                }
            }
        }
    }
}

// Counts of 100 or more are shown as "100+".
internal fun Int.taskCounterNumDisplayText(): String =
    if (this < 100) this.toString() else "100+"
