/*
 * Compose widgets for boolean toggles, built on a view-based switch inflated from a layout
 * binding. LimeSwitch hosts that view inside a Box whose background is a gradient when checked and
 * a flat colour when not. LimeSwitchWithTitle puts a KeyState's key text beside the switch in a
 * row. LimeSwitchBlock stacks these rows in a rounded card, with an optional uppercase title above
 * and optional dividers between rows. The checked value lives in a MutableState shared by Compose
 * and the view's listener, so a toggle in the view writes back into Compose state and recomposes
 * the background.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding

import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.color.limeUncheckedBG
import com.dortaro.suppply.ui.databinding.LimeSwitchBinding
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.model.KeyState
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_5x

@Composable
fun LimeSwitch(
    isChecked: MutableState<Boolean>,
    modifier: Modifier,
    onChange: (Boolean) -> Unit
) {
    // The background carries its own rounded shape, and the clip after it also rounds the corners
    // of the hosted view's drawing.
    Box(
        modifier = modifier.setSwitchBackground(isChecked.value).clip(shape = RoundedCornerShape(space_2x)),
        contentAlignment = Alignment.TopStart,
    ) {
        AndroidViewBinding(
            factory = LimeSwitchBinding::inflate,
        ) {
            // This update block runs again whenever isChecked.value changes, which pushes the
            // Compose state into the view.
            mapFilterItemSwitch.isChecked = isChecked.value
            // The listener is replaced on each run of the update block.
            mapFilterItemSwitch.setOnCheckedChangeListener { _, checked ->
                onChange.invoke(checked)
                // onChange receives the new value before the shared state is written. The write
                // then recomposes this Box, so the background brush follows the toggle.
                isChecked.value = checked
            }
        }
    }
}

@Composable
fun LimeSwitchWithTitle(keyState: KeyState<Boolean>, modifier: Modifier = Modifier) {
    // A fresh Modifier keeps the caller's modifier on the Row only, so the child widgets do not
    // inherit its size or padding.
    val innerModifier = Modifier

    Row(
        modifier = modifier.fillMaxWidth().height(space_5x),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AutoResizeText(
            modifier = innerModifier.weight(1f).wrapContentHeight(),
            text = keyState.key,
            color = MaterialTheme.colors.limePrimaryText,
            style = limeTypography.body2,
            fontSizeRange = FontSizeRange(fontSizeMin = 9.sp, fontSizeMax = limeTypography.body2.fontSize),
        )
        // When keyState.onChange is null, no callback runs, but keyState.state still flips because
        // LimeSwitch writes it directly.
        LimeSwitch(isChecked = keyState.state, modifier = innerModifier, onChange = { keyState.onChange?.invoke(it) })
    }
}

@Composable
fun LimeSwitchBlock(modifier: Modifier = Modifier, title: String? = null, separator: Boolean = false, items: List<KeyState<Boolean>>) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        if (title != null) {
            Text(
                text = title.uppercase(),
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.overline
            )
            Spacer(modifier = Modifier.height(space_1x))
        }
        // The background is applied before the vertical padding, so the rounded fill spans the
        // padded area. The clip then applies the same shape to the rows inside.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = MaterialTheme.colors.limeLightBG, shape = RoundedCornerShape(space_2_5x))
                .padding(horizontal = 0.dp, vertical = space_1x)
                .clip(shape = RoundedCornerShape(space_2_5x)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            items.forEachIndexed { index, item ->
                LimeSwitchWithTitle(keyState = item)
                // A divider goes only between rows. With three items, indices 0 and 1 get one, and
                // index 2 (which equals size - 1) does not.
                if (separator && index < items.size - 1) {
                    Divider(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = space_1x),
                        color = MaterialTheme.colors.limeSeparator
                    )
                }
            }
        }
    }
}

private fun Modifier.setSwitchBackground(isChecked: Boolean): Modifier {
    // composed is needed because MaterialTheme.colors can only be read during composition. Both
    // branches use the space_2x corner radius, which matches the clip in LimeSwitch.
    return composed {
        if (isChecked) background(
            brush = MaterialTheme.colors.limeGradientPrimary,
            shape = RoundedCornerShape(space_2x)
        )
        else background(
            color = MaterialTheme.colors.limeUncheckedBG,
            shape = RoundedCornerShape(space_2x)
        )
    }
}
