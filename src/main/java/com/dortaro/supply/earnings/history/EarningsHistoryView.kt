/*
 * Top-level Compose screen for earnings history. It collects the state stream into Compose state
 * and applies the lime theme chosen from the given theme type. Everything sits in a full-screen
 * ConstraintLayout with a dark background, and a content builder supplies the children.
 */
package com.dortaro.supply.earnings.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

@Composable
fun EarningsHistoryView(
    theme: ThemeType,
    stateStream: StateStream<EarningsHistoryState>,
    eventStream: EventStream<EarningsHistoryEvent>
) {
    val context = LocalContext.current
    // collectAsState with no initial value is defined only for StateFlow, so observe() supplies a
    // current state at once. Each new emission recomposes this screen.
    val state by stateStream.observe().collectAsState()

    LimeTheme(isLightTheme = theme.isLightTheme()) {
        // The content builder receives this ConstraintLayoutScope and is invoked immediately, so
        // the children it creates are placed inside this layout.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.limeDarkBG),
            content = {
                EarningsHistoryConstraintLayoutContent(
                    this, state, theme, eventStream
                )()
            })
    }
}
