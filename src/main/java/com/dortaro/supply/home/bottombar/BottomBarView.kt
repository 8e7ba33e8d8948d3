/*
 * Draws the home screen's bottom navigation bar in Compose and turns taps on it into home events.
 * BottomBarView reads the current HomeState and a request id as Compose state, so a change in
 * either redraws the bar. Two rounded background halves are joined by a tinted center image, and
 * the scan button is placed against that image. Each tab draws a circular highlight only while it
 * is the selected item, and its icon switches between selected and unselected drawables. Click
 * handlers are built from the event stream, and each element's position comes from the constraint
 * block it is given.
 */
package com.dortaro.supply.home.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.home.HomeEvent
import com.dortaro.supply.home.HomeState
import com.dortaro.supply.home.R
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryBG
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.widget.phonenumberinput.ScanButton

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Both inputs are only read here. The state stream and requestIdFlow are collected as Compose
 * state, and nothing in this function writes to requestIdFlow.
 */
@Composable
fun BottomBarView(
    stateStream: StateStream<HomeState>,
    eventStream: EventStream<HomeEvent>,
    requestIdFlow: MutableStateFlow<String>
) {
    // collectAsState() with no initial value needs a StateFlow, so the first frame already has a
    // real HomeState and never a placeholder.
    val state = stateStream.observe().collectAsState().value
    val requestId = requestIdFlow.collectAsState().value
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // createRefs destructures into 14 references. A reference can be used before its
        // composable is emitted, which is why leftHalf can be constrained against bottomNavCenter,
        // declared further down.
        val (mapItem, mapIndicator, taskItem, taskIndicator, earningsIcon, earningsIndicator, userItem, userIndicator, leftHalf, rightHalf, bottomNavCenter, scanButton, versionText, requestIdText) = createRefs()
        // Only the top-start corner is rounded, because the shape's arguments run topStart,
        // topEnd, bottomEnd, bottomStart. The right half mirrors this with topEnd.
        Box(
            modifier = Modifier
                .constrainAs(leftHalf, BottomBarViewLambda1_1_1(bottomNavCenter))
                .clip(RoundedCornerShape(space_1x, space_0x, space_0x, space_0x))
                .background(MaterialTheme.colors.limeLightBG)
        )

        // The highlight is emitted before the icon Box. ConstraintLayout draws children in order,
        // so the circle stays behind the map icon.
        if (state.selectedBottomBarItem == BottomBarItem.MAP) {
            Surface(
                modifier = Modifier.constrainAs(mapIndicator, BottomBarViewLambda1_2_1(leftHalf, taskItem)),
                shape = CircleShape,
                color = MaterialTheme.colors.limePrimaryBG,
                content = {}
            )
        }

        // With indication set to null there is no ripple on tap. The padding on the inner Image
        // enlarges this Box, so the clickable area includes that padding.
        Box(
            modifier = Modifier
                .constrainAs(mapItem, ConstrainTaskButton(leftHalf, taskItem))
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = SelectMapItem(eventStream)
                )
        ) {
            Image(
                painter = painterResource(
                    if (state.selectedBottomBarItem == BottomBarItem.MAP) R.drawable.ic_map_selected
                    else R.drawable.ic_map_unselected
                ),
                contentDescription = null,
                modifier = Modifier.padding(space_1x)
            )
        }

        // Same pattern as the map tab: the circle is emitted only for TASKS and always before the
        // task icon.
        if (state.selectedBottomBarItem == BottomBarItem.TASKS) {
            Surface(
                modifier = Modifier.constrainAs(taskIndicator, ConstrainIconOverBackground(leftHalf)),
                shape = CircleShape,
                color = MaterialTheme.colors.limePrimaryBG,
                content = {}
            )
        }

        Box(
            modifier = Modifier
                .constrainAs(taskItem, ConstrainLeftBackgroundEnd(leftHalf))
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = SelectTasksItem(eventStream)
                )
        ) {
            Image(
                painter = painterResource(
                    if (state.selectedBottomBarItem == BottomBarItem.TASKS) R.drawable.ic_task_selected
                    else R.drawable.ic_task_unselected
                ),
                contentDescription = null,
                modifier = Modifier.padding(space_1x)
            )
        }

        // Unlike the left half, this whole background is clickable. Its handler also receives the
        // current state, so a new handler is built whenever the state changes.
        Box(
            modifier = Modifier
                .constrainAs(rightHalf, BottomBarViewLambda1_10_1(bottomNavCenter))
                .clip(RoundedCornerShape(space_0x, space_1x, space_0x, space_0x))
                .background(MaterialTheme.colors.limeLightBG)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = BottomBarViewLambda1_11(state, eventStream)
                )
        )

        // EARNINGS and TOOLS share one icon slot, so a single highlight covers either selection.
        if (state.selectedBottomBarItem == BottomBarItem.EARNINGS ||
            state.selectedBottomBarItem == BottomBarItem.TOOLS) {
            Surface(
                modifier = Modifier.constrainAs(earningsIndicator, BottomBarViewLambda1_12_1(rightHalf)),
                shape = CircleShape,
                color = MaterialTheme.colors.limePrimaryBG,
                content = {}
            )
        }

        // The conditions are checked in order. For example, with USER selected and enableTools
        // true, both selection checks fail and ic_tool is shown. With enableTools false,
        // ic_earnings_unselected is shown.
        Image(
            painter = painterResource(
                if (state.selectedBottomBarItem == BottomBarItem.EARNINGS) R.drawable.ic_earnings_selected
                else if (state.selectedBottomBarItem == BottomBarItem.TOOLS) R.drawable.ic_tool_selected
                else if(state.enableTools) R.drawable.ic_tool
                else R.drawable.ic_earnings_unselected
            ),
            contentDescription = null,
            modifier = Modifier.constrainAs(earningsIcon, BottomBarViewLambda1_13_1(rightHalf))
        )

        // The user highlight is constrained against both rightHalf and earningsIcon, the same
        // references as the user item, so the circle sits under the user icon.
        if (state.selectedBottomBarItem == BottomBarItem.USER) {
            Surface(
                modifier = Modifier.constrainAs(userIndicator, BottomBarViewLambda1_14_1(rightHalf, earningsIcon)),
                shape = CircleShape,
                color = MaterialTheme.colors.limePrimaryBG,
                content = {}
            )
        }

        Box(
            modifier = Modifier
                .constrainAs(userItem, BottomBarViewLambda1_15_1(rightHalf, earningsIcon))
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = BottomBarViewLambda1_16(eventStream)
                )
        ) {
            Image(
                painter = painterResource(
                    if (state.selectedBottomBarItem == BottomBarItem.USER) R.drawable.ic_user_selected
                    else R.drawable.ic_user_unselected
                ),
                contentDescription = null,
                modifier = Modifier.padding(space_1x)
            )
        }

        // The tint uses limeLightBG, the same color as both halves. Both halves are positioned
        // against this image, so the three read as one bar.
        Image(
            painter = painterResource(id = R.drawable.ic_bottom_nav),
            contentDescription = null,
            modifier = Modifier.constrainAs(bottomNavCenter, BottomBarViewLambda1_18_1(leftHalf, rightHalf)),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.limeLightBG)
        )

        // The scan button is emitted after the center image, so it draws above it. Its handler is
        // built from the same event stream as the tabs.
        ScanButton(
            modifier = Modifier.constrainAs(scanButton, BottomBarViewLambda1_19_1(bottomNavCenter)),
            onClick = BottomBarViewLambda1_20(eventStream)
        )

        // state.version is shown end-aligned in the disclaimer style.
        Text(
            text = state.version,
            modifier = Modifier.constrainAs(versionText, BottomBarViewLambda1_21),
            color = MaterialTheme.colors.limeSecondaryText,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.disclaimer
        )

        // The request id is hidden while the USER tab is selected. When shown, its position
        // depends on versionText.
        if(state.selectedBottomBarItem != BottomBarItem.USER){
            Text(
                text = requestId,
                modifier = Modifier.constrainAs(requestIdText, ConstrainBeforeVersionText(versionText)),
                color = MaterialTheme.colors.limeSecondaryText,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.disclaimer
            )
        }
    }
}
