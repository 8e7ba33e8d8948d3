package com.dortaro.featureflag.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.composeui.color.colorStateBlackAlpha15
import com.dortaro.composeui.font.limeTypography
import com.dortaro.composeui.space_0x
import com.dortaro.composeui.space_1x

/**
 * Draws the secondary input message as referencingRef, under a bottom barrier over
 * barrierReferences, so it sits below whichever of them ends lowest. referencingSubRef is the
 * element placed under the message; it links itself to referencingRef.
 */
@Composable
internal fun ConstraintLayoutScope.SecondaryInputErrorHandler(
    secondaryInputErrorText: String,
    barrierReferences: List<ConstrainedLayoutReference>,
    referencingRef: ConstrainedLayoutReference,
    referencingSubRef: ConstrainedLayoutReference,
) {
    val barrier = createBottomBarrier(*barrierReferences.toTypedArray())
    Text(
        text = secondaryInputErrorText,
        style = limeTypography.body2,
        color = colorStateBlackAlpha15,
        modifier = Modifier.constrainAs(referencingRef) {
            top.linkTo(barrier, margin = space_0x)
            start.linkTo(parent.start, margin = space_1x)
        }
    )
}
