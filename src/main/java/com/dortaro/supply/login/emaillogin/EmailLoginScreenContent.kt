/*
 * Builds the email login screen as a full-size ConstraintLayout filled with the theme's limeDarkBG
 * color, then passes every argument unchanged to EmailLoginConstraintContent, which draws the
 * screen's children.
 */
package com.dortaro.supply.login.emaillogin

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeDarkBG

/**
 * The opt-in is needed because the SoftwareKeyboardController parameter type is marked
 * experimental in Compose UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun EmailLoginScreenContent(
    context: Context,
    state: EmailLoginState,
    type: ThemeType,
    controller: SoftwareKeyboardController?,
    stream: EventStream<EmailLoginEvent>,
) {
    // fillMaxSize comes before background so the color covers the whole screen, not just the space
    // the children use.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.limeDarkBG)
    ) {
        // Whatever this call emits becomes a child of the ConstraintLayout above.
        EmailLoginConstraintContent(
            context,
            state,
            type,
            controller,
            stream
        )
    }
}
