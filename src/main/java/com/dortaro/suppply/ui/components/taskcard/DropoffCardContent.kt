/*
 * Draws a dropoff task card: a clickable header row above a list of vehicle cards that can be
 * collapsed. The header shows the first task's icon, a plural vehicle count with an arrow, a
 * status line, and a trailing control. The status line and the trailing control are both chosen
 * from model.state. Taps on the row go to onCardClicked, while the buttons send ButtonAction
 * values through onButtonClicked. The vehicle list is shown, with animation, only while
 * model.isStacked is false.
 */
package com.dortaro.suppply.ui.components.taskcard

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryTextLight
import com.dortaro.suppply.ui.color.limeSecondaryTextLight
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

@Composable
fun DropoffCardContent(
    onCardClicked: () -> Unit,
    model: DropoffCardModel,
    onButtonClicked: (buttonAction: ButtonAction) -> Unit,
    context: Context
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(space_2x)
                .clickable(onClick = remember(onCardClicked) { { onCardClicked() } })
        ) {
            // Only the first task supplies the icon. An empty task list gives null, and an icon
            // that is not ImageResource.Composable is also skipped, so in both cases the text
            // column starts at the row's edge.
            val image = model.tasks.firstOrNull()?.icon
            if (image is ImageResource.Composable) {
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    image.composable()
                }
            }

            // weight(1f) gives this column the width the icon and the trailing control leave free,
            // which keeps the control at the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = space_1x),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // tasks.size is passed twice: once as the quantity that picks the plural form
                    // and once as the number put into the text.
                    Text(
                        text = context.resources.getQuantityString(
                            R.plurals.num_vehicle,
                            model.tasks.size,
                            model.tasks.size
                        ),
                        color = limePrimaryTextLight,
                        style = MaterialTheme.typography.subtitle3,
                        textAlign = TextAlign.Start
                    )

                    // The down arrow is drawn while isStacked is true, which is also when the
                    // vehicle list below is hidden.
                    Image(
                        painter = if (model.isStacked) painterResource(id = R.drawable.ic_down_arrow) else painterResource(
                            id = R.drawable.ic_up_arrow
                        ),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(limePrimaryTextLight),
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = space_1x)
                    )
                }

                // In states other than LOADING, FINISHED and ERROR, the caption shows the last
                // task's destinationCapacity as a plural count, falling back to 0 when there are
                // no tasks.
                Text(
                    text = when (model.state) {
                        TaskCardState.LOADING -> stringResource(R.string.deploying)
                        TaskCardState.FINISHED -> stringResource(
                            R.string.successfully_dropoff,
                            model.tasks.size
                        )

                        // In ERROR the caption counts only the tasks whose own state is FINISHED
                        // against the total. For example, 5 tasks with 3 finished pass 3 and 5.
                        TaskCardState.ERROR -> stringResource(
                            R.string.successfully_dropoff_partial,
                            model.tasks.count { it.state == TaskCardState.FINISHED },
                            model.tasks.size
                        )

                        else -> context.resources.getQuantityString(
                            R.plurals.num_spot_available,
                            model.tasks.lastOrNull()?.destinationCapacity ?: 0,
                            model.tasks.lastOrNull()?.destinationCapacity ?: 0
                        )
                    },
                    color = limeSecondaryTextLight,
                    style = MaterialTheme.typography.caption,
                    textAlign = TextAlign.Start
                )
            }

            // The trailing control depends on state: ERROR shows a retry text button that sends
            // START, FINISHED shows a check image that sends OKAY, and INITIAL shows the camera
            // button. Any other state, LOADING included, leaves the slot empty.
            when (model.state) {
                TaskCardState.ERROR -> {
                    TaskCardTextButton(
                        text = stringResource(id = R.string.retry),
                        onClick = remember(onButtonClicked) { { onButtonClicked(ButtonAction.START) } }
                    )
                }

                TaskCardState.FINISHED -> {
                    TaskCardImageButton(
                        imageResource = ImageResource.IntImage(R.drawable.ic_check),
                        onClick = remember(onButtonClicked) { { onButtonClicked(ButtonAction.OKAY) } }
                    )
                }

                TaskCardState.INITIAL -> {
                    CameraButton(onButtonClicked = onButtonClicked)
                }

                else -> {
                }
            }
        }

        AnimatedVisibility(
            visible = !model.isStacked,
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        ) {
            // DropoffCardVehicleCardsContent(model) returns a function, which is called here with
            // the AnimatedVisibility content scope as its argument.
            DropoffCardVehicleCardsContent(model).invoke(this)
        }
    }
}
