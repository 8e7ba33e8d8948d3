package com.dortaro.supply.home

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content of the home container's ConstraintLayout: places the content of [mainViewProvider]
 * in a constrained box.
 */
class HomeContainerLayout(
    private val scope: ConstraintLayoutScope,
    private val mainViewProvider: MainViewProvider
) {
    @Composable
    operator fun invoke() {
        // Clears earlier references so createRefs starts fresh on every recomposition.
        scope.reset()
        val (contentContainer) = scope.createRefs()
        Box(
            with(scope) { Modifier.constrainAs(contentContainer, HomeContainerConstraints) }
        ) {
            mainViewProvider.content?.invoke()
        }
    }
}
