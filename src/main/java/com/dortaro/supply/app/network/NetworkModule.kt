/*
 * Wires the app's HTTP stack as Dagger singletons, so each type here is built once per component
 * and shared by every injection site. Header data from the data store and session flows through
 * OneAppHeader into AuthHeaderInterceptor, which heads the OkHttpClient's interceptor chain. The
 * client, a Moshi instance with custom adapters and the base URL from ApiEndpoint combine into one
 * Retrofit. That Retrofit creates OneAppNetworkService, which SupplyNetworkManager wraps. Dagger
 * derives the build order from these parameter dependencies, so no explicit call sequence is
 * needed.
 */
package com.dortaro.supply.app.network

import android.content.Context

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import com.dortaro.apm.impl.LimeApmNetworkInterceptor
import com.dortaro.supply.app.network.interceptors.AuthHeaderInterceptor
import com.dortaro.supply.app.network.interceptors.InterceptorListener
import com.dortaro.supply.app.network.interceptors.OneAppHeader
import com.dortaro.supply.app.network.interceptors.SessionManager
import com.dortaro.supply.app.network.response.JSONAdapter
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDComponent
import com.dortaro.supply.app.network.response.map.filter.MapFilterAdapter
import com.dortaro.supply.app.network.response.taxform.FetchTaxFormResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.debug.network.DebugNetworkInterceptor
import com.dravetix.badnetwork.interceptor.BadNetworkInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class NetworkModule {

    /**
     * Being a singleton, this same SessionManager is the one handed to OneAppHeader, so header
     * building and other callers see one shared session state.
     */
    @Provides
    @Singleton
    fun providesSessionManager(supplyOneDataStoreController: SupplyOneDataStoreController): SessionManager =
        SessionManager(supplyOneDataStoreController)

    @Provides
    @Singleton
    fun providesNetworkManager(
        supplyOneDataStoreController: SupplyOneDataStoreController,
        networkService: OneAppNetworkService
    ): SupplyNetworkManager =
        SupplyNetworkManager(networkService, supplyOneDataStoreController)

    @Provides
    @Singleton
    fun providesNetworkFlipperPlugin(): NetworkFlipperPlugin = NetworkFlipperPlugin()

    @Provides
    @Singleton
    fun providesInstabugOkHttpInterceptor(): InstabugOkhttpInterceptor =
        InstabugOkhttpInterceptor()

    @Provides
    @Singleton
    fun providesLimeApmNetworkInterceptor(): LimeApmNetworkInterceptor =
        LimeApmNetworkInterceptor()

    @Provides
    @Singleton
    fun providesDebugNetworkInterceptor(): DebugNetworkInterceptor = DebugNetworkInterceptor()

    @Provides
    @Singleton
    fun providesBadNetworkInterceptor(): BadNetworkInterceptor = BadNetworkInterceptor()

    /**
     * OkHttp runs application interceptors in the order added for outgoing requests and in reverse
     * for responses. Because AuthHeaderInterceptor is first, every later interceptor sees requests
     * that already carry its headers. Moving it down would change what they log or alter.
     */
    @Provides
    @Singleton
    fun providesOkHttpClient(
        interceptor: AuthHeaderInterceptor,
        networkFlipperPlugin: NetworkFlipperPlugin,
        debugNetworkInterceptor: DebugNetworkInterceptor,
        instabugOkhttpInterceptor: InstabugOkhttpInterceptor,
        limeApmNetworkInterceptor: LimeApmNetworkInterceptor,
        badNetworkInterceptor: BadNetworkInterceptor
    ): OkHttpClient = OkHttpClient.Builder().apply {
        addInterceptor(interceptor)
        addInterceptor(debugNetworkInterceptor)
        addInterceptor(instabugOkhttpInterceptor)
        addInterceptor(limeApmNetworkInterceptor)
        addInterceptor(badNetworkInterceptor)
        // As a network interceptor, this one sits below OkHttp's retry and redirect handling, so
        // it sees each actual network exchange, including headers OkHttp adds itself. It runs only
        // for calls that reach the network.
        addNetworkInterceptor(FlipperOkhttpInterceptor(networkFlipperPlugin))
        // Each timeout is 45 seconds and applies separately to connecting, to each read and to
        // each write, so one slow call can take longer than 45 seconds in total.
        connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }.build()

    @Provides
    @Singleton
    fun providesHeaders(
        @ApplicationContext context: Context,
        storageManager: SupplyOneDataStoreController,
        sessionManager: SessionManager
    ) =
        OneAppHeader(context, storageManager, sessionManager)

    @Provides
    @Singleton
    fun providesInterceptor(
        headers: OneAppHeader,
        interceptorListener: InterceptorListener
    ) =
        AuthHeaderInterceptor(headers, interceptorListener)

    /**
     * The endpoint is read from the data store once, when this singleton is first built. Retrofit
     * below captures its base URL, so a stored endpoint changed later has no effect until the
     * component is rebuilt.
     */
    @Provides
    @Singleton
    fun providesApiEndpoint(
        supplyOneDataStoreController: SupplyOneDataStoreController
    ): ApiEndpoint =
        ApiEndpoint.apiEndpointFromJson(supplyOneDataStoreController)

    /**
     * Moshi tries adapters in the order added, so the custom adapters take precedence. The
     * reflective Kotlin factory is last and only handles types none of them claim.
     */
    @Provides
    @Singleton
    fun providesMoshi() = Moshi.Builder().apply {
        add(JSONAdapter())
        add(MapFilterAdapter())
        add(BDComponent.ADAPTER)
        add(BDAction.ADAPTER)
        add(FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.ADAPTER)
        add(KotlinJsonAdapterFactory())
    }.build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash.
     * NetworkResponseAdapterFactory lets service methods return NetworkResponse wrappers instead
     * of throwing on HTTP or I/O errors.
     */
    @Provides
    @Singleton
    fun providesRetrofit(
        apiEndpoint: ApiEndpoint,
        client: OkHttpClient,
        moshi: Moshi
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(apiEndpoint.baseUrl)
            .client(client)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    @Provides
    @Singleton
    fun providesOneAppService(retrofit: Retrofit): OneAppNetworkService =
        retrofit.create(OneAppNetworkService::class.java)

    companion object {
        // Shared by all three timeouts in providesOkHttpClient.
        private const val NETWORK_TIMEOUT_SECONDS: Long = 45
    }

}
