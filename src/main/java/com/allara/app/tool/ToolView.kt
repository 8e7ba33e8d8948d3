/*
 * Builds a tools screen as a full-size ConstraintLayout on a dark background, holding a titled
 * column with two key-labelled buttons and a bottom bar supplied by the provider. Data flows one
 * way: a tapped button's key becomes a ToolEvent.ButtonClicked pushed on eventStream, so whoever
 * observes that stream reacts to it.
 */
package com.allara.app.tool

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.tool.R
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.widget.KeyValueButtonList
import com.dortaro.suppply.ui.widget.KeyValueButtonModel

@Composable
fun ToolView(bottomBarViewProvider: IBottomBarViewProvider, eventStream: EventStream<ToolEvent>) {
    // The context is used only to resolve string resources for the title and the button labels.
    val context = LocalContext.current
    val modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.limeDarkBG)
    ConstraintLayout(
        modifier = modifier
    ) {
        // Destructuring gives exactly two references, one for the content column and one for the
        // bottom bar.
        val (content, bottombar) = createRefs()
        // The constraint block is empty, so the column keeps fillMaxSize and starts at the
        // layout's top-start, spanning the whole screen beneath the bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(content) {

                }
        ) {
            Text(
                context.getString(R.string.tools),
                style = MaterialTheme.typography.h4,
                color = MaterialTheme.colors.limePrimaryText,
                modifier = Modifier
                    .padding(
                        start = space_3x,
                        top = space_8x
                    )
                    .fillMaxWidth()
                    .wrapContentHeight()
            )

            // Each key must equal a ToolViewButtons constant name exactly, because valueOf throws
            // IllegalArgumentException for any other string, so a new button needs a matching
            // constant such as AUDIT_KEY.
            KeyValueButtonList(
                modifier = Modifier
                    .padding(
                        start = space_2x,
                        top = space_3x,
                        end = space_2x
                    ),
                models = listOf(
                    KeyValueButtonModel(
                        key = "EARNING_KEY",
                        text = context.getString(R.string.payouts),
                        image = ImageResource.IntImage(
                            R.drawable.ic_earnings
                        )
                    ),
                    KeyValueButtonModel(
                        key = "AUDIT_KEY",
                        text = context.getString(R.string.battery_audit),
                        image = ImageResource.IntImage(
                            R.drawable.ic_battery_audit
                        )
                    )
                ),
                // Button keys are mapped back to ToolViewButtons by name
                onClick = { key ->
                    eventStream.notify(
                        ToolEvent.ButtonClicked(
                            button = ToolViewButtons.valueOf(key)
                        )
                    )
                }
            )
        }
        // Only the bottom edge is linked, so the box sits on the parent's bottom at full width
        // and, declared after the column, draws over its lower part.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(bottombar) {
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // view() returns a composable lambda, which is invoked here so the bar's content
            // composes inside this box.
            bottomBarViewProvider.view().invoke()
        }
    }
}
