/*
 * Supplies the backend-driven list child with the given view group and page as they are, and
 * forwards data store, screen stack and activity requests to the core flow scope on each call.
 */
package com.dortaro.supply.core.coreflow

import android.view.ViewGroup

import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import com.dortaro.supply.backenddriven.list.BDListScopeImpl

class BdListScopeDependencies(private val parentViewGroup: ViewGroup, private val list: BDListPage, private val scope: CoreFlowScopeImpl): BDListScopeImpl.Dependencies {
  override fun viewGroup() = parentViewGroup
  override fun bDListListBDListPage() = list
  override fun supplyOneDataStoreController() = scope.supplyOneDataStoreController()
  override fun screenStack() = scope.screenStack()
  override fun ribActivity() = scope.ribActivity()
}
