package com.dortaro.supply.login.phonelogin.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.dortaro.suppply.ui.space_3x

// Aligns the constrained item to the parent's start and vertically to the "sign in with" text.
internal class SignInWithTextConstraints(
    private val signInWithText: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Linking both top and bottom to the text centres this item vertically on the text's height;
     * start keeps a space_3x margin from the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = space_3x)
            top.linkTo(signInWithText.top)
            bottom.linkTo(signInWithText.bottom)
        }
    }
}
