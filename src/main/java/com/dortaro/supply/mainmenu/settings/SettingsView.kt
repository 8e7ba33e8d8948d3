/*
 * Builds the settings screen: a full-size ConstraintLayout on the dark background colour inside
 * LimeTheme. Light or dark comes from the ThemeType passed in. All the content, and the state it
 * reads, are left to SettingsConstraintContent.
 */
package com.dortaro.supply.mainmenu.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

/** The settings screen: back button, title, navigation app and appearance choices. */
@Composable
fun SettingsView(
    stateStream: StateStream<SettingsState>,
    eventStream: EventStream<SettingsEvent>,
    theme: ThemeType,
) {
    // The context is read here during composition and passed down, because the content builder is
    // given it as a parameter.
    val context = LocalContext.current
    LimeTheme(theme.isLightTheme()) {
        ConstraintLayout(Modifier.fillMaxSize().background(MaterialTheme.colors.limeDarkBG)) {
            // The state stream itself is passed, not a collected value, so collecting it is left
            // to SettingsConstraintContent. The function it returns is invoked at once.
            SettingsConstraintContent(this, stateStream, context, eventStream)()
        }
    }
}
