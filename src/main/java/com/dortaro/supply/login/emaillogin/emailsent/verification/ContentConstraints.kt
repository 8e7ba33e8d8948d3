/*
 * A constraint block that pins an element near the parent's top-start corner, space_3x in from the
 * start and space_7_5x down from the top.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

/**
 * It holds no state, so one shared object serves every caller.
 */
internal object ContentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = space_3x)
        scope.top.linkTo(scope.parent.top, margin = space_7_5x)
    }
}
