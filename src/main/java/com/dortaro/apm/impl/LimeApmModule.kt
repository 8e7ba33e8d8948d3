/*
 * Dagger providers wiring the APM upload path. One Moshi under the apm_moshi name feeds both the
 * persistence manager and Retrofit's JSON converter, and the resulting ApmService and persistence
 * manager build the uploader. The host name string and OkHttpClient must be bound elsewhere in the
 * graph.
 */
package com.dortaro.apm.impl

import android.content.Context
import com.dortaro.apm.impl.upload.LimeApmSessionUploader
import com.dortaro.apm.impl.upload.SessionPersistenceManager
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The internal providers carry the JVM names (internal name + "$" + the library's module name) that
 * the checked-in LimeApmModule_*Factory classes call, whatever module this is compiled in.
 */
@Module
class LimeApmModule {

    companion object {
        /**
         * A String bound under this name is required by providesLimeApmService.
         */
        const val APM_HOST_NAME = "HOST_NAME"
        const val APM_MOSHI = "apm_moshi"
    }

    /**
     * A plain Moshi with no added adapters; it is unscoped, so each injection may get a new
     * instance.
     */
    @Provides
    @Named(APM_MOSHI)
    fun providesMoshi(): Moshi = Moshi.Builder()
        .build()

    @Provides
    @JvmName("providesSessionPersistenceManager\$_libraries_foundation_apm")
    internal fun providesSessionPersistenceManager(
        @ApplicationContext context: Context,
        @Named(APM_MOSHI) moshi: Moshi,
    ) = SessionPersistenceManager(context, moshi)

    /**
     * hostName must be a full URL; the absolute paths in ApmService replace any path on it,
     * keeping only scheme, host and port.
     */
    @Provides
    @JvmName("providesLimeApmService\$_libraries_foundation_apm")
    internal fun providesLimeApmService(
        @Named(APM_HOST_NAME) hostName: String,
        @Named(APM_MOSHI) moshi: Moshi,
        okHttpClient: OkHttpClient,
    ): ApmService = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(hostName)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(ApmService::class.java)

    /**
     * Both dependencies come from the providers above, so the uploader shares the apm_moshi-based
     * service and persistence.
     */
    @Provides
    @JvmName("providesLimeApmSessionUploader\$_libraries_foundation_apm")
    internal fun providesLimeApmSessionUploader(
        apmService: ApmService,
        sessionPersistenceManager: SessionPersistenceManager,
    ) = LimeApmSessionUploader(apmService, sessionPersistenceManager)
}
