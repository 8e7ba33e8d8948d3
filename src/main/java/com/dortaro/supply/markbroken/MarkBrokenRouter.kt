/*
 * Routes the mark-broken screen: goBack pops the screen stack, and attachAddPhotoScreen attaches
 * the take-photo child router and pushes its view. The push registers backStackManager as parent
 * listener, so when the stack reports that view popped, the child is detached and the stored
 * reference cleared. markBrokenPhotoRouter holds the attached child and is null when none is
 * attached.
 */
package com.dortaro.supply.markbroken

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.takephoto.MarkBrokenTakePhotoRouter
import com.uber.rib.core.BasicViewRouter

class MarkBrokenRouter(
    interactor: MarkBrokenInteractor,
    private val scope: MarkBrokenScope,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, MarkBrokenInteractor>(
    composeView,
    interactor
) {

    /**
     * Set when a photo child is attached and cleared when its view is popped.
     */
    private var markBrokenPhotoRouter: MarkBrokenTakePhotoRouter? = null

    fun goBack() {
        screenStack.pop()
    }

    fun attachAddPhotoScreen() {
        // Only one photo screen is attached at a time
        val router = markBrokenPhotoRouter ?: scope
            .takePhotoScope(composeView)
            .router()
            .also { photoRouter ->
                attachChild(photoRouter)
                // The push runs only when a new router is built; an already stored router is
                // reused without being pushed again.
                screenStack.push(
                    photoRouter.view.buildViewProvider(),
                    photoRouter.tag(),
                    photoRouter.interactor.childListener,
                    backStackManager
                )
            }

        markBrokenPhotoRouter = router
    }

    private fun detachAddPhotoScreen() {
        markBrokenPhotoRouter?.let { detachChild(it) }
        markBrokenPhotoRouter = null
    }

    private val backStackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            // Pops of other screens are ignored, since only the stored child's tag matches.
            if (routerName == markBrokenPhotoRouter?.tag()) {
                detachAddPhotoScreen()
            }
        }
    }
}
