/*
 * Suspends until the network service's bootstrap call returns its response.
 */
package com.dortaro.supply.home

import com.dortaro.supply.app.network.response.BootstrapResponse

internal suspend fun HomeInteractor.fetchBootstrapResponse(): BootstrapResponse = networkManager.service.bootstrap()
