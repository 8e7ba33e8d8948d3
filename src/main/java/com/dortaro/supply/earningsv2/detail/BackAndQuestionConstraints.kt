/*
 * Places a view horizontally between two given references, with a fixed margin below the parent's
 * top; an instance can go anywhere a ConstrainScope lambda is accepted.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_8x

internal class BackAndQuestionConstraints(
    private val backButton: ConstrainedLayoutReference,
    private val questionIcon: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Start and end are both linked, so the view sits in the gap between the back button
            // and the question icon.
            start.linkTo(backButton.end, margin = space_2x)
            end.linkTo(questionIcon.start, margin = space_2x)
            top.linkTo(parent.top, margin = space_8x)
        }
    }
}
