package com.dortaro.supply.home

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content of the home container's ConstraintLayout: places the content of [mainViewProvider]
 * in a constrained box and calls [onHelpersChanged] when the layout helpers change.
 */
class HomeContainerLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mainViewProvider: MainViewProvider
) {
    @Composable
    operator fun invoke() {
        // Captured before the reset and rebuild, so comparing afterwards shows whether this
        // composition changed the helpers; only then is onHelpersChanged called.
        val helpersHashCode = scope.helpersHashCode
        // Clears earlier references so createRefs starts fresh on every recomposition.
        scope.reset()
        val (contentContainer) = scope.createRefs()
        Box(
            with(scope) { Modifier.constrainAs(contentContainer, HomeContainerConstraints) }
        ) {
            mainViewProvider.content?.invoke()
        }

        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
