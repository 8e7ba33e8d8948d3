/*
 * Registers app-wide singletons with Dagger: application performance monitoring, an interceptor
 * listener, a preferences DataStore and a OneApp proto DataStore, plus the managers, repositories
 * and controllers built on top of them. Both preference-backed managers share one
 * DataStore<Preferences>, and both proto repositories share one DataStore<OneApp>. Each controller
 * combines a preferences-backed component with a proto-backed repository. The experiment
 * controller receives them as oldRepository and newRepository.
 */
package com.dortaro.supply.apps.app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.dortaro.apm.LimeApm
import com.dortaro.apm.impl.LimeApmImpl
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.datastore.SupplyExperimentManager
import com.dortaro.supply.app.network.ApiEndpoint
import com.dortaro.supply.app.network.interceptors.InterceptorListener
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.protodatastore.ProtoDataStoreFactory
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyExperimentRepository
import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.datastore.DataStoreFactory
import com.dortaro.supply.proto.model.OneApp
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

/**
 * A Dagger module that provides global application-level dependencies that live for the whole life of the app.
 */
@Module
internal class ApplicationModule {
	@Provides
	@Singleton
	fun limeAmpImpl(): LimeApmImpl {
		return LimeApmImpl()
	}

	/**
	 * Returning the injected LimeApmImpl singleton means code asking for LimeApm or LimeApmImpl
	 * gets the same object. Constructing a new impl here would give two separate instances.
	 */
	@Provides
	@Singleton
	fun limeApm(limeApmImpl: LimeApmImpl): LimeApm {
		return limeApmImpl
	}

	@Provides
	@Singleton
	fun supplyExperimentManager(dataStore: DataStore<Preferences>): SupplyExperimentManager {
		return SupplyExperimentManager(dataStore)
	}

	@Provides
	@Singleton
	fun dataStore(@ApplicationContext context: Context): DataStore<Preferences> {
		return DataStoreFactory(context).dataStore
	}

	@Provides
	@Singleton
	fun oneAppStorageManager(dataStore: DataStore<Preferences>): OneAppStorageManager {
		return OneAppStorageManager(dataStore)
	}

    @Provides
    @Singleton
    fun interceptorListenerImpl() = InterceptorListenerImpl()

    /**
     * Binds the interface to the injected singleton, so InterceptorListener and
     * InterceptorListenerImpl both resolve to one instance.
     */
    @Provides
    @Singleton
    fun interceptorListener(impl: InterceptorListenerImpl): InterceptorListener = impl

	/**
	 * The endpoint's baseUrl is exposed as a plain String under the "HOST_NAME" qualifier.
	 * Consumers must request it with that exact name.
	 */
	@Provides
	@Named("HOST_NAME")
	@Singleton
	fun hostName(
        apiEndpoint: ApiEndpoint,
    ): String {
		return apiEndpoint.baseUrl
	}

	/**
	 * One proto store, shared by both repositories below, so they read and write the same OneApp
	 * data.
	 */
	@Provides
	@Singleton
	fun supplyOneAppDataStore(
        @ApplicationContext context: Context,
    ): DataStore<OneApp> {
		return ProtoDataStoreFactory(context).supplyOneAppDataStore
	}

	@Provides
	@Singleton
	fun supplyOneAppRepository(dataStore: DataStore<OneApp>): SupplyOneAppRepository {
		return SupplyOneAppRepository(dataStore)
	}

	@Provides
	@Singleton
	fun supplyExperimentRepository(dataStore: DataStore<OneApp>): SupplyExperimentRepository {
		return SupplyExperimentRepository(dataStore)
	}

	@Provides
	@Singleton
	fun supplyOneDataStoreController(
        @ApplicationContext context: Context,
        oneAppStorageManager: OneAppStorageManager,
        supplyOneAppRepository: SupplyOneAppRepository,
    ): SupplyOneDataStoreController {
		return SupplyOneDataStoreController(context, oneAppStorageManager, supplyOneAppRepository)
	}

	@Provides
	@Singleton
	fun supplyExperimentDataStoreController(
        @ApplicationContext context: Context,
        supplyExperimentManager: SupplyExperimentManager,
        supplyExperimentRepository: SupplyExperimentRepository,
    ): SupplyExperimentDataStoreController {
		// Named arguments pin the preferences-backed manager to oldRepository and the proto-backed
		// repository to newRepository.
		return SupplyExperimentDataStoreController(
            context = context,
            oldRepository = supplyExperimentManager,
            newRepository = supplyExperimentRepository,
        )
	}
}
