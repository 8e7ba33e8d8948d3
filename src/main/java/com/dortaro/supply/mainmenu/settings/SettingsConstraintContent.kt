/*
 * Draws the settings screen inside a ConstraintLayout scope that the caller supplies, with a title
 * beside a back button and a scrollable column of radio groups below them. Each recomposition
 * collects the latest SettingsState from stateStream and rebuilds the constraint references. Back
 * clicks and radio choices go out through eventStream. The selected indices live in saveable local
 * state, which the state's default index values update through maybeConsume.
 */
package com.dortaro.supply.mainmenu.settings

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.LimeRadioGroup

internal class SettingsConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val stateStream: StateStream<SettingsState>,
    private val context: Context,
    private val eventStream: EventStream<SettingsEvent>
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // Clears the constraints and references left in the shared scope, so the references
            // created below start fresh on each recomposition.
            reset()
            val (titleId, backId, contentId) = createRefs()
            // Recomposes the screen whenever observe() emits a new SettingsState.
            val state = stateStream.observe().collectAsState().value

            Text(
                context.getString(R.string.settings),
                Modifier.constrainAs(titleId) {
                    // Placing the title's top and bottom on the back button's edges centres it
                    // vertically on the button, to its end side.
                    top.linkTo(backId.top)
                    bottom.linkTo(backId.bottom)
                    start.linkTo(backId.end)
                },
                MaterialTheme.colors.limePrimaryText,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )
            BackButton(
                Modifier.constrainAs(backId) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                onClick = { eventStream.onBackClick() }
            )
            // The column sits below the back button and spans the parent's width, and the scroll
            // modifier lets its content grow past the screen height.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .constrainAs(contentId) {
                        top.linkTo(backId.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                // A value of -1 marks that nothing is selected, and rememberSaveable keeps the
                // choice across configuration changes.
                val selectedNavigationApp = rememberSaveable { mutableStateOf(-1) }

                // Any default map index is handed to maybeConsume, with a block that writes it
                // into the saved selection.
                state.defaultMapIndex?.maybeConsume { selectedNavigationApp.value = it }

                val selectedTheme = rememberSaveable { mutableStateOf(-1) }

                state.defaultThemeIndex?.maybeConsume { selectedTheme.value = it }

                // The navigation app choice is shown once a valid selection is known or apps are available
                if (selectedNavigationApp.value >= 0 || state.availableMaps.isNotEmpty()) {
                    Spacer(Modifier.height(space_3x))
                    // The options follow the order of availableMaps, so the selected index refers
                    // to a position in that list.
                    LimeRadioGroup(
                        title = context.getString(R.string.navigation_app),
                        options = state.availableMaps.map { context.getString(it.stringRes) },
                        selectedOption = selectedNavigationApp,
                        false,
                        false,
                        modifier = Modifier.padding(start = space_3x, end = space_3x),
                        onChange = { eventStream.onNavigationAppSelected(it) }
                    )
                }

                Spacer(Modifier.height(space_3x))
                // The light then dark order of this list is what defaultThemeIndex and the
                // selected index are matched against.
                LimeRadioGroup(
                    title = context.getString(R.string.appearance),
                    options = (listOf(
                        context.getString(R.string.light_mode),
                        context.getString(R.string.dark_mode)
                    )),
                    selectedOption = selectedTheme,
                    false,
                    false,
                    modifier = Modifier.padding(start = space_3x, end = space_3x),
                    onChange = { eventStream.onThemeSelected(it) }
                )
            }
        }
    }
}
