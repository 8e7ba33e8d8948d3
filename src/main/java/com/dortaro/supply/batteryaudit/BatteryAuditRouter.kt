/*
 * Controls moving between the battery audit scanner and its take-photo child screen through a
 * shared ScreenStack. attachAddPhotoScreen builds the child from the scope, attaches it and pushes
 * its view with this router's listener. When the screen stack later pops that child's tag, the
 * listener detaches it and asks the interactor to rebuild the scanner view.
 */
package com.dortaro.supply.batteryaudit

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.batteryaudit.batteryaudittakephoto.BatteryAuditTakePhotoRouter
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.uber.rib.core.BasicViewRouter

class BatteryAuditRouter(
    private val composeView: ComposeView,
    interactor: BatteryAuditInteractor,
    private val screenStack: ScreenStack,
    private val scope: BatteryAuditScope,
) : BasicViewRouter<ComposeView, BatteryAuditInteractor>(composeView, interactor) {

    /**
     * Holds at most one take-photo child. A non-null value means that screen is attached, and this
     * blocks a second attach.
     */
    private var takePhotoRouter: BatteryAuditTakePhotoRouter? = null

    private val backStackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            // Reacts only to the pop of the take-photo screen's own tag. Other tags are ignored.
            if (routerName == takePhotoRouter?.tag()) {
                detachAddPhotoScreen()
            }
        }
    }

    internal fun goBack() {
        // Pops the top of the shared stack. If that top is the take-photo screen, backStackManager
        // then detaches it.
        screenStack.pop()
    }

    fun attachAddPhotoScreen(response: BatteryAuditResponse) {
        // Any further call is ignored while a photo screen is already attached, so the new
        // response is dropped.
        if (takePhotoRouter == null) {
            val builder = scope.takePhotoScope(
                viewGroup = composeView as ViewGroup,
                response = response
            )
            takePhotoRouter = builder.router()
            val router = takePhotoRouter!!
            // The child is attached to the RIB tree first, and its view is pushed onto the stack
            // only after that.
            attachChild(router)
            screenStack.push(
                viewProvider = router.view.buildViewProvider(),
                tag = router.tag(),
                childListener = router.interactor.childListener,
                parentListener = backStackManager
            )
        }
    }

    private fun detachAddPhotoScreen() {
        takePhotoRouter?.let { detachChild(it) }
        // Clearing the field lets a later attachAddPhotoScreen call build a new child.
        takePhotoRouter = null
        interactor.initView()
    }
}
