/*
 * Routes the core flow to its child screens. Each attach method builds a child scope from
 * CoreFlowScope, attaches the child router to the RIB tree and, for most children, pushes its view
 * onto the shared ScreenStack. The nullable fields hold the attached child of each kind, so detach
 * methods know what to remove and the pop listener can match a popped screen back to its owner.
 * When ScreenStack reports a popped view, backstackManager compares its tag with each held child
 * and calls the matching detach, which removes the router and clears its field. The blocker is
 * attached as a child but never pushed, so only detachBlocker removes it.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import com.dortaro.supply.backenddriven.list.BDListRouter
import com.dortaro.supply.canceltask.CancelTaskRouter
import com.dortaro.supply.core.coreflow.blocker.CoreFlowBlockerRouter
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffPhotoRouter
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.dortaro.supply.markbroken.MarkBrokenRouter
import com.dortaro.supply.markmissing.MarkMissingRouter
import com.dortaro.supply.onsite_repair.report.RepairReportRouter
import com.dortaro.supply.vehicledetails.VehicleDetailsRouter
import com.uber.rib.core.BasicViewRouter

class CoreFlowRouter constructor(
    view: ComposeView,
    interactor: CoreFlowInteractor,
    private val screenStack: ScreenStack,
    private val scope: CoreFlowScope
) : BasicViewRouter<ComposeView, CoreFlowInteractor>(view, interactor) {

    /**
     * There is one slot for each kind of child, and null means that child is not attached. Each
     * slot is set at the end of its attach method and cleared by its detach method.
     * backstackManager matches popped screens against the tag of the router held here.
     */
    private var blockerRouter: CoreFlowBlockerRouter? = null
    private var repairReportRouter: RepairReportRouter? = null
    private var vehicleDetailsRouter: VehicleDetailsRouter? = null
    private var markBrokenRouter: MarkBrokenRouter? = null
    private var markMissingRouter: MarkMissingRouter? = null
    private var dropoffPhotoRouter: DropoffPhotoRouter? = null
    private var cancelTaskRouter: CancelTaskRouter? = null
    private var bdListRouter: BDListRouter? = null

    internal fun goBack() {
        screenStack.pop()
    }

    fun goHome() {
        // Asks the stack to pop back to position 0, the bottom of the stack, rather than one
        // screen as goBack does.
        screenStack.popTo(0)
    }

    internal fun attachBlocker(responseError: ResponseError, lastThree: String) {
        // Only one blocker is kept. An existing one is detached first, so the tree never holds two
        // blocker routers.
        if (blockerRouter != null) {
            detachBlocker()
        }

        val router = scope.blockerScope(view, responseError, lastThree).router()
        attachChild(router)
        blockerRouter = router
    }

    internal fun detachBlocker() {
        blockerRouter?.let { detachChild(it) }
        blockerRouter = null
    }

    internal fun attachRepairReportRouter(id: String, lastThree: String) {

        // A new scope is built on every call, but a held repairReportRouter is used instead of
        // that scope's router(). The attach and push below run in either case.
        val router = scope.repairFormScope(view, id, lastThree).let {
            repairReportRouter ?: it.router()
        }

        // Attach us to the router tree
        attachChild(router)

        // The child interactor's backstackCallback is the screen's own listener, and
        // backstackManager is the parent listener. Popping this screen therefore reaches
        // onChildViewPopped with this router's tag.
        screenStack.push(
            buildViewProvider(router.view),
            router.tag(),
            router.interactor.backstackCallback,
            backstackManager
        )

        repairReportRouter = router
    }

    internal fun detachRepairReportRouter() {
        repairReportRouter?.let {
            detachChild(it)
        }
        repairReportRouter = null
    }

    internal fun attachVehicleDetails(id: String, title: String) {
        // Here a held details router is detached and replaced by one built from the new id and
        // title, not reused.
        if (vehicleDetailsRouter != null) {
            detachVehicleDetails()
        }

        val router = scope.vehicleDetailsScope(view, id, title).router()

        attachChild(router)
        screenStack.push(router, backstackManager)
        vehicleDetailsRouter = router
    }

    internal fun detachVehicleDetails() {
        vehicleDetailsRouter?.let { detachChild(it) }
        vehicleDetailsRouter = null
    }

    internal fun attachMarkBroken(bikeId: String) {
        // A held markBrokenRouter is reused; otherwise one is built from the new scope. The bikeId
        // reaches the child only when a new router is built.
        val router = scope.markBrokenScope(view, bikeId).let {
            markBrokenRouter ?: it.router()
        }

        attachChild(router)
        screenStack.push(router, backstackManager)
        markBrokenRouter = router
    }

    internal fun detachMarkBroken() {
        markBrokenRouter?.let { detachChild(it) }
        markBrokenRouter = null
    }

    internal fun attachMarkMissing(bikeId: String) {
        val router = scope.markMissingScope(view, bikeId).let {
            markMissingRouter ?: it.router()
        }

        attachChild(router)
        screenStack.push(router, backstackManager)
        markMissingRouter = router
    }

    internal fun detachMarkMissing() {
        markMissingRouter?.let { detachChild(it) }
        markMissingRouter = null
    }

    internal fun attachDropoffPhoto(
        taskIds: List<String>,
        batteryIds: List<String>,
        destinationId: String,
        destinationType: String,
        oneScanner: Boolean
    ) {
        val router = scope.dropoffPhotoScope(
            view, taskIds, batteryIds, destinationId, destinationType, oneScanner
        ).let {
            dropoffPhotoRouter ?: it.router()
        }

        // Attach and push run only when no drop-off router is held. Calling this again while one
        // is shown keeps the existing screen and adds no second stack entry, though the field is
        // still reassigned below.
        if (dropoffPhotoRouter == null) {
            attachChild(router)
            // The screen's own listener is the interactor's childListener, and it opens with the
            // GO transition.
            screenStack.push(
                buildViewProvider(router.view),
                router.tag(),
                router.interactor.childListener,
                backstackManager,
                DefaultTransition(DefaultTransition.NavigationType.GO)
            )
        }

        dropoffPhotoRouter = router
    }

    internal fun detachDropoffPhoto() {
        dropoffPhotoRouter?.let { detachChild(it) }
        dropoffPhotoRouter = null
        // The interactor is notified after the field is cleared, so it sees no drop-off router at
        // that point.
        interactor.dropoffPhotoDetached()
    }

    internal fun attachCancelTask(bikeId: String) {
        val router = scope.cancelTaskScope(view, bikeId).let {
            cancelTaskRouter ?: it.router()
        }

        attachChild(router)
        screenStack.push(router, backstackManager)
        cancelTaskRouter = router
    }

    internal fun detachCancelTask() {
        cancelTaskRouter?.let { detachChild(it) }
        cancelTaskRouter = null
    }

    internal fun attachBDList(list: BDListPage) {
        val router = scope.bdListScope(view, list).let {
            bdListRouter ?: it.router()
        }

        attachChild(router)
        screenStack.push(router, backstackManager)
        bdListRouter = router
    }

    internal fun detachBDList() {
        bdListRouter?.let { detachChild(it) }
        bdListRouter = null
    }

    /**
     * This is the parent listener shared by every pushed child. The when compares the popped name
     * with each held router's tag in order, and the first match wins. An empty slot gives a null
     * tag, which never equals the String. Example: popping the mark-missing screen passes its tag,
     * which matches markMissingRouter?.tag() and calls detachMarkMissing, clearing that slot. A
     * name that matches no held router is ignored, as is the blocker, which is never pushed.
     */
    private val backstackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            when (routerName) {
                dropoffPhotoRouter?.tag() -> detachDropoffPhoto()
                markMissingRouter?.tag() -> detachMarkMissing()
                markBrokenRouter?.tag() -> detachMarkBroken()
                cancelTaskRouter?.tag() -> detachCancelTask()
                bdListRouter?.tag() -> detachBDList()
                repairReportRouter?.tag() -> detachRepairReportRouter()
                vehicleDetailsRouter?.tag() -> detachVehicleDetails()
            }
        }
    }
}
