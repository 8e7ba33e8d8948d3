package com.dortaro.supply.app.network

import android.content.Context
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.network.interceptors.SessionManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController

/**
 * The app's network layer as NetworkModule's providers build it in the app's graph, for tests that
 * build a part of the app without its start; [store]'s endpoint setting picks the server.
 */
fun testNetworkManager(
    context: Context,
    store: SupplyOneDataStoreController,
    sessionManager: SessionManager = NetworkModule().providesSessionManager(store),
    listener: InterceptorListenerImpl = InterceptorListenerImpl(),
): SupplyNetworkManager = with(NetworkModule()) {
    val client = providesOkHttpClient(
        providesInterceptor(providesHeaders(context, store, sessionManager), listener),
        providesNetworkFlipperPlugin(), providesDebugNetworkInterceptor(), providesInstabugOkHttpInterceptor(),
        providesLimeApmNetworkInterceptor(), providesBadNetworkInterceptor()
    )
    providesNetworkManager(store, providesOneAppService(providesRetrofit(providesApiEndpoint(store), client, providesMoshi())))
}
