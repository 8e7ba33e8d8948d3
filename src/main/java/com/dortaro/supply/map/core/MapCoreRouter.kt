/*
 * Manages the child RIBs of the map screen, keeping each child's router in its own nullable field
 * that is set on attach and cleared on detach. Each child's router comes from a child scope built
 * through MapCoreScope. The task and location map data providers are attached without any view,
 * and their interactors are handed back to the caller as MapDataProviding. The filter and settings
 * children are shown by writing their presenter's composable into bottom sheet providers, while
 * the remaining children are pushed onto the ScreenStack with backstackManager as their parent
 * listener. When the stack pops a screen, backstackManager matches the popped name against the
 * held routers' tags and runs the matching detach method.
 */
package com.dortaro.supply.map.core

import android.view.ViewGroup
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.dortaro.supply.lastphoto.LastPhotoRouter
import com.dortaro.supply.map.core.ui.MapFilterBottomSheetViewProvider
import com.dortaro.supply.map.core.ui.MapSettingsBottomSheetProvider
import com.dortaro.supply.map.filter.MapFilterRouter
import com.dortaro.supply.map.mdp.MapDataProviding
import com.dortaro.supply.map.mdp.location.LocationMDPRouter
import com.dortaro.supply.map.mdp.task.TaskMDPRouter
import com.dortaro.supply.map.settings.MapSettingRouter
import com.dortaro.supply.markbroken.MarkBrokenRouter
import com.dortaro.supply.markmissing.MarkMissingRouter
import com.dortaro.supply.taxForm.TaxFormRouter
import com.dortaro.supply.vehicledetails.VehicleDetailsRouter
import com.uber.rib.core.BasicRouter

class MapCoreRouter(
    interactor: MapCoreInteractor,
    private val viewGroup: ViewGroup,
    private val scope: MapCoreScope,
    private val filterProvider: MapFilterBottomSheetViewProvider,
    private val settingProvider: MapSettingsBottomSheetProvider,
    private val screenStack: ScreenStack,
) : BasicRouter<MapCoreInteractor>(interactor) {

    /**
     * Each field holds its child's router between attach and detach, and every detach method sets
     * it back to null; most attach methods reuse a router already held here instead of building a
     * new one.
     */
    private var editTaxFormRouter: TaxFormRouter? = null
    private var vehicleDetailsRouter: VehicleDetailsRouter? = null
    private var lastPhotoRouter: LastPhotoRouter? = null
    private var markBrokenRouter: MarkBrokenRouter? = null
    private var markMissingRouter: MarkMissingRouter? = null
    private var filterRouter: MapFilterRouter? = null
    private var settingRouter: MapSettingRouter? = null
    private var taskMDPRouter: TaskMDPRouter? = null
    private var locationMDPRouter: LocationMDPRouter? = null

    // Detaches the child whose screen was popped off the stack.
    private val backstackManager = object : ScreenStack.ParentListener {
        // Checks the held routers in this fixed order and detaches only the first whose tag equals
        // routerName; a null field gives a null tag, which never equals the String routerName, and
        // a name that matches none of them is ignored.
        override fun onChildViewPopped(routerName: String) {
            if (routerName == markBrokenRouter?.tag())
                detachMarkBroken()
            else if (routerName == markMissingRouter?.tag())
                detachMarkMissing()
            else if (routerName == lastPhotoRouter?.tag())
                detachLastPhoto()
            else if (routerName == editTaxFormRouter?.tag())
                detachTaxFormRouter()
            else if (routerName == filterRouter?.tag())
                detachMapFilter()
            else if (routerName == settingRouter?.tag())
                detachMapSetting()
            else if (routerName == taskMDPRouter?.tag())
                detachTaskMDP()
            else if (routerName == locationMDPRouter?.tag())
                detachLocationMDP()
            else if (routerName == vehicleDetailsRouter?.tag())
                detachVehicleDetails()
        }
    }

    /**
     * Each detach does nothing for a provider that is not held, so this works whether zero, one or
     * both providers are attached.
     */
    internal fun detachAllMDP() {
        detachTaskMDP()
        detachLocationMDP()
    }

    /**
     * Returns the child's interactor so the caller can read map data from it; a held router is
     * reused rather than building another TaskMDPScope.
     */
    internal fun attachTaskMDP(): MapDataProviding {
        val router = taskMDPRouter ?: scope.taskMDPScope().router()
        attachChild(router)
        taskMDPRouter = router
        return router.interactor
    }

    internal fun detachTaskMDP() {
        taskMDPRouter?.let { detachChild(it) }
        taskMDPRouter = null
    }

    internal fun attachLocationMDP(
        vehicleToken: String,
        taskToken: String,
        mapIcon: MapIcon
    ): MapDataProviding {
        // The tokens and icon reach only a newly built scope; if a router is already held, it
        // keeps the values it was built with.
        val router = locationMDPRouter
            ?: scope.locationMDPScope(vehicleToken, taskToken, mapIcon).router()
        attachChild(router)
        locationMDPRouter = router
        return router.interactor
    }

    internal fun detachLocationMDP() {
        locationMDPRouter?.let { detachChild(it) }
        locationMDPRouter = null
    }

    /**
     * A filter scope is built on every call, and the sheet content is taken from that scope's
     * presenter even when a held router is reused.
     */
    internal fun attachMapFilter() {
        val filterScope = scope.filterScope()
        val router = filterRouter ?: filterScope.router()
        attachChild(router)
        filterRouter = router
        filterProvider.content = filterScope.presenter().composable
    }

    internal fun detachMapFilter() {
        filterRouter?.let {
            // The sheet content is cleared only when a filter router is held, and it is cleared
            // before that child is detached.
            filterProvider.content = null
            detachChild(it)
        }
        filterRouter = null
    }

    internal fun attachMapSetting() {
        // Follows the filter pattern, but the settings scope also receives viewGroup.
        val settingScope = scope.settingScope(viewGroup)
        val router = settingRouter ?: settingScope.router()
        attachChild(router)
        settingRouter = router
        settingProvider.content = settingScope.presenter().composable
    }

    internal fun detachMapSetting() {
        settingRouter?.let {
            settingProvider.content = null
            detachChild(it)
        }
        settingRouter = null
    }

    internal fun attachMarkBroken(bikeId: String) {
        // The scope, carrying bikeId, is built on every call, but its router is used only when
        // none is held.
        val markBrokenScope = scope.markBrokenScope(viewGroup, bikeId)
        val router = markBrokenRouter ?: markBrokenScope.router()
        attachChild(router)
        // Registering backstackManager here means that a pop of this screen reaches
        // detachMarkBroken through the tag match.
        screenStack.push(router.view.buildViewProvider(), router.tag(), router.interactor.childListener, backstackManager)
        markBrokenRouter = router
    }

    internal fun detachMarkBroken() {
        markBrokenRouter?.let {
            detachChild(it)
        }
        markBrokenRouter = null
    }

    internal fun attachVehicleDetails(id: String, title: String) {
        // Unlike the other screens, any held details child is detached first, so every call builds
        // a new scope with the given id and title. The local scope only comes into scope after its
        // initializer, so the right-hand side still calls the property.
        detachVehicleDetails()
        val scope = scope.vehicleDetailsScope(viewGroup, id, title)
        val router = scope.router()
        attachChild(router)
        screenStack.push(router.view.buildViewProvider(), router.tag(), router.interactor.childListener, backstackManager)
        vehicleDetailsRouter = router
    }

    internal fun detachVehicleDetails() {
        vehicleDetailsRouter?.let {
            detachChild(it)
        }
        vehicleDetailsRouter = null
    }

    internal fun attachMarkMissing(bikeId: String) {
        val scope = scope.markMissingScope(viewGroup, bikeId)
        val router = markMissingRouter ?: scope.router()
        attachChild(router)
        screenStack.push(router.view.buildViewProvider(), router.tag(), router.interactor.childListener, backstackManager)
        markMissingRouter = router
    }

    internal fun detachMarkMissing() {
        markMissingRouter?.let {
            detachChild(it)
        }
        markMissingRouter = null
    }

    /**
     * Follows the same flow as mark broken: the held router is reused if present, and the screen
     * is pushed with backstackManager so that a pop calls detachLastPhoto.
     */
    internal fun attachLastPhoto(bikeId: String) {
        val scope = scope.lastPhotoScope(viewGroup, bikeId)
        val router = lastPhotoRouter ?: scope.router()
        attachChild(router)
        screenStack.push(
            router.view.buildViewProvider(),
            router.tag(),
            router.interactor.childListener,
            backstackManager
        )
        lastPhotoRouter = router
    }

    internal fun detachLastPhoto() {
        lastPhotoRouter?.let {
            detachChild(it)
        }
        lastPhotoRouter = null
    }

    internal fun attachTaxFormRouter(isHardBlocker: Boolean) {
        val scope = scope.taxFormScope(viewGroup, isHardBlocker)
        var router = editTaxFormRouter
        // A child is attached and pushed only when no tax form router is held; a repeat call
        // attaches and pushes nothing. This push passes the interactor's backstackCallback and an
        // explicit GO transition, which the other pushes do not.
        if (router == null) {
            router = scope.router()
            val taxFormRouter = scope.router()
            attachChild(taxFormRouter)
            screenStack.push(
                taxFormRouter.view.buildViewProvider(),
                taxFormRouter.tag(),
                taxFormRouter.interactor.backstackCallback,
                backstackManager,
                DefaultTransition(DefaultTransition.NavigationType.GO)
            )
        }
        editTaxFormRouter = router
    }

    /**
     * Reached directly or from backstackManager when the tax form screen is popped; it detaches
     * the held router and clears the field.
     */
    internal fun detachTaxFormRouter() {
        editTaxFormRouter?.let {
            detachChild(it)
        }
        editTaxFormRouter = null
    }
}
