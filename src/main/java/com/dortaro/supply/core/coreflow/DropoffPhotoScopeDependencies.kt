/*
 * Adapts the core flow scope to what the dropoff photo child needs: the view group, scanner flag,
 * destination id and type, and battery and task id lists are returned as given. The worker,
 * callback, event managers and platform services are read from the core flow scope on each
 * request, so the child shares that scope's cached instances. Keep the constructor order in step
 * with the caller, since several parameters share a type.
 */
package com.dortaro.supply.core.coreflow

import android.view.ViewGroup

import com.dortaro.supply.core.coreflow.dropoffphoto.CoreFlowDropoffCallback
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffPhotoScopeImpl

class DropoffPhotoScopeDependencies(
    private val parentViewGroup: ViewGroup,
    private val oneScanner: Boolean,
    private val scope: CoreFlowScopeImpl,
    private val destinationId: String,
    private val destinationType: String,
    private val batteryIds: List<String>,
    private val taskIds: List<String>
) : DropoffPhotoScopeImpl.Dependencies {
    override fun viewGroup() = parentViewGroup
    override fun oneScannerBoolean() = oneScanner
    override fun coreFlowDropoffCallback(): CoreFlowDropoffCallback = scope.coreFlowDropoffCallback()
    override fun dropoffTaskWorker() = scope.dropoffTaskWorker()
    override fun supplyOneDataStoreController() = scope.supplyOneDataStoreController()
    override fun dropoffTaskFlowEventsManager() = scope.dropoffTaskFlowEventsManager()
    override fun oneScannerEventsManager() = scope.oneScannerEventsManager()
    override fun asyncPhotoUploader() = scope.asyncPhotoUploader()
    override fun permissionManager() = scope.permissionManager()
    override fun screenStack() = scope.screenStack()
    override fun ribActivity() = scope.ribActivity()
    override fun coreFlowScopeDestinationIdString() = destinationId
    override fun coreFlowScopeDestinationTypeString() = destinationType
    override fun coreFlowScopeBatteryIdsStringList() = batteryIds
    override fun coreFlowScopeTaskIdsStringList() = taskIds
}
