/*
 * A constraint block, passed as a function, that pins an element 3x-spaced from the parent start
 * and vertically aligns it with signInWithText's top and bottom.
 */
package com.dortaro.supply.login.phonelogin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.dortaro.suppply.ui.space_3x

internal class ConstrainSignInWithText(
    private val signInWithText: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start, margin = space_3x)
        p1.top.linkTo(signInWithText.top)
        p1.bottom.linkTo(signInWithText.bottom)
    }
}
