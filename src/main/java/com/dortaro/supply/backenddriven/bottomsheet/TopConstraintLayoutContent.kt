/*
 * Renders the top part of a bottom sheet inside a Compose ConstraintLayout: an optional
 * drag-handle image, a close button and a column of backend-driven sections. Invoking the class
 * resets the scope, creates three refs and constrains each child to the parent. Components of
 * "List" sections each go through HandleComponent in their own Box, while other sections go
 * through HandleSection. Both paths report actions to onBDAction. The close button hides the sheet
 * through the shared behavior.
 */
package com.dortaro.supply.backenddriven.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.example.backenddriven.R
import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.dortaro.supply.backenddriven.HandleComponent
import com.dortaro.supply.backenddriven.HandleSection
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.components.fixedbuttonbottomsheet.ThreePhaseBottomSheetBehavior
import com.dortaro.suppply.ui.widget.CloseButton
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TopConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isSinglePhase: Boolean,
    private val behavior: ThreePhaseBottomSheetBehavior<*>,
    private val sections: List<BDSection>?,
    private val onBDAction: (Any?) -> Unit
) {
    /**
     * Must be called from the content of an enclosing ConstraintLayout, because its constraints
     * are built on the scope passed in at construction.
     */
    @Composable
    operator fun invoke() {
        // Clears refs left in the scope by an earlier composition, so the refs created below start
        // from a fresh set on every recomposition.
        scope.reset()

        with(scope) {
            // When isSinglePhase is true, topHandle is created but never constrained to anything.
            val (closeButton, topHandle, contentText) = scope.createRefs()

            // Only sheets with more than one phase show the handle image, centred at the top with
            // a space_1x gap.
            if (!isSinglePhase) {
                Image(
                    painter = painterResource(id = R.drawable.ic_slideup_bar),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(topHandle) {
                        top.linkTo(parent.top, space_1x)
                        centerHorizontallyTo(parent)
                    }
                )
            }
            CloseButton(
                modifier = Modifier.constrainAs(closeButton) {
                    end.linkTo(parent.end, space_2x)
                },
                onClick = closeButtonAction(behavior)
            )
            // The Column is linked to both the parent's top and bottom, with wrap-content height.
            // Its space_1x top padding adds to its space_1x top margin, so content begins two
            // steps of space_1x below the parent's top.
            Column(
                modifier = Modifier
                    .padding(top = space_1x)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(contentText) {
                        top.linkTo(parent.top, margin = space_1x)
                        bottom.linkTo(parent.bottom, margin = space_1x)
                        start.linkTo(parent.start, margin = space_2x)
                        end.linkTo(parent.end, margin = space_2x)
                        // fillToConstraints makes the width span between the space_2x start and
                        // end margins.
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // With null sections the Column still lays out with its margins but draws nothing.
                if(sections != null) {
                    // Normal render
                    sections.forEach { section ->
                        when {
                            // The match is exact and case-sensitive, so "list" would fall through
                            // to HandleSection.
                            section.type == "List" -> {
                                section.components.forEach { component ->
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight()
                                            .padding(horizontal = space_2x),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // Each component sits in its own full-width Box. The Box's
                                        // horizontal space_2x padding adds to the Column's
                                        // space_2x margins.
                                        component.HandleComponent(onBDAction)
                                    }
                                }
                            }

                            else -> {
                                // Every section type other than "List" is rendered as a whole by
                                // HandleSection.
                                section.HandleSection(onBDAction)
                            }
                        }
                    }
                }

            }
        }
    }

}

/** The close button hides the sheet. */
private fun closeButtonAction(behavior: ThreePhaseBottomSheetBehavior<*>): () -> Unit = {
    behavior.state = BottomSheetBehavior.STATE_HIDDEN
}
