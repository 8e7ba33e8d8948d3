/*
 * Sets up the application process. Hilt injects the fields during super.onCreate, after which
 * onCreate starts APM in a main-thread coroutine and then initialises engagement, analytics,
 * attribution, SMS retrieval and bundle-size logging. APM is turned on only when the stored
 * experiment config parses and opts in, and its samplers fall back to the companion defaults. A
 * verification code handed to verificationCodeReceived reaches whichever
 * PhoneVerificationCodeListener was set last.
 */
package com.dortaro.supply.apps.app

import android.content.Context
import com.braze.BrazeActivityLifecycleCallbackListener
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.analytics.FirebaseAnalytics
import com.gu.toolargetool.TooLargeTool
import com.dortaro.apm.impl.LimeApmImpl
import com.dortaro.apm.impl.LimeApmNetworkInterceptor
import com.dortaro.apm.impl.sampler.BatterySampler
import com.dortaro.apm.impl.sampler.CpuSampler
import com.dortaro.apm.impl.sampler.MemorySampler
import com.dortaro.supply.app.network.response.BootstrapResponse
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationCodeListener
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltAndroidApp
class MainApplication : Hilt_MainApplication() {

    /**
     * Hilt fills these lateinit fields inside super.onCreate, so none of them may be read before
     * that call returns.
     */
    @Inject
    lateinit var supplyOneDataStoreController: SupplyOneDataStoreController

    @Inject
    lateinit var supplyExperimentManager: SupplyExperimentDataStoreController

    @Inject
    lateinit var limeApmImpl: LimeApmImpl

    @Inject
    lateinit var limeApmNetworkInterceptor: LimeApmNetworkInterceptor

    @Inject
    lateinit var networkFlipperPlugin: NetworkFlipperPlugin

    /**
     * Holds at most one listener. It stays null until set, and a later set call replaces the
     * earlier listener.
     */
    private var verificationCodeReceivedListener: PhoneVerificationCodeListener? = null

    override fun onCreate() {
        // Must run first, because Hilt performs field injection here and launchAPM reads the
        // injected fields.
        super.onCreate()

        // The coroutine is dispatched onto the main thread, so the rest of onCreate does not wait
        // for the config read.
        launchAPM()

        // Register Activity Lifecycle callbacks.
        registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener(
                true,
                true
            )
        )

        // Called only to create the analytics instance; the returned object is not kept.
        FirebaseAnalytics.getInstance(this)

        Branch.enableTestMode()
        Branch.getAutoInstance(this)

        val client = SmsRetriever.getClient(this /* context */)
        client.startSmsRetriever()

        TooLargeTool.startLogging(this)
    }

    fun verificationCodeReceived(code: String) {
        // If no listener has been set, the code is dropped.
        verificationCodeReceivedListener?.codeReceived(code)
    }

    fun setVerificationCodeReceivedListener(listener: PhoneVerificationCodeListener) {
        verificationCodeReceivedListener = listener
    }

    private fun launchAPM() {
        MainScope().launch {
            // Initialise APM
            val apmConfigString = supplyExperimentManager.getApmConfig().first()
            // A blank string, such as "" or "  ", skips parsing and leaves APM off.
            val bootstrapApmConfig = if (apmConfigString.isNotBlank()) {
                BootstrapResponse.ApmConfig.fromJson(
                    apmConfigString
                )
            } else {
                null
            }

            // captureEnabled is nullable, so != true rejects both false and null; a config with no
            // captureEnabled field leaves APM uninitialised.
            if ((bootstrapApmConfig == null) || (bootstrapApmConfig.captureEnabled != true)) {
                return@launch
            }

            val apmConfig = LimeApmImpl.Config(
                captureEnabled = bootstrapApmConfig.captureEnabled,
                uploadMode = LimeApmImpl.Config.UploadMode.fromString(bootstrapApmConfig.uploadMode),
                sessionTimeoutMinutes = bootstrapApmConfig.sessionTimeoutMinutes,
                localSessionRetentionDays = bootstrapApmConfig.localSessionRetentionDays
            )

            limeApmImpl.initialize(
                applicationContext = this@MainApplication,
                apmConfig = apmConfig,
                userId = supplyOneDataStoreController.getUserId().firstOrNull(),
                useSQLBackedManager = false
            )

            limeApmImpl.registerScreenLogger(SupplyRibScreenLogger())
            limeApmImpl.registerNetworkInterceptor(limeApmNetworkInterceptor)

            // Register Samplers
            limeApmImpl.registerSampler(
                CpuSampler(),
                bootstrapApmConfig.cpuSampleFrequencyMs ?: DEFAULT_CPU_SAMPLE_TIME
            )
            // Each sampler uses the config frequency in milliseconds when present and the default
            // otherwise; a null memorySampleFrequencyMs gives 5000.
            limeApmImpl.registerSampler(
                MemorySampler(this@MainApplication),
                bootstrapApmConfig.memorySampleFrequencyMs ?: DEFAULT_MEMORY_SAMPLE_TIME
            )

            limeApmImpl.registerSampler(
                BatterySampler(this@MainApplication),
                bootstrapApmConfig.batterySampleFrequencyMs ?: DEFAULT_BATTERY_SAMPLE_TIME
            )
        }
    }

    private fun initFlipper() {
    }

    companion object {
        /**
         * Fallback sampling intervals in milliseconds, used when the APM config leaves a frequency
         * null.
         */
        private const val DEFAULT_CPU_SAMPLE_TIME = 2000L
        private const val DEFAULT_MEMORY_SAMPLE_TIME = 5000L
        private const val DEFAULT_BATTERY_SAMPLE_TIME = 5000L
    }
}
