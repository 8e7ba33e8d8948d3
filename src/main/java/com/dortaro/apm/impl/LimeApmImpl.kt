/*
 * Records app performance data (events, traces, periodic samples, network requests, connectivity
 * changes, screens and crashes) into one mutable session at a time, stores it on disk and
 * schedules WorkManager uploads for it. initialize sets up the session, then startSession
 * registers a process lifecycle observer and starts the background jobs. Moving to the foreground
 * starts the samplers and the rolling upload job. Moving to the background cancels them and starts
 * an inactivity timer, which seals the session when it runs out. Every recorder shares
 * currentSession and signals writeToDiskFlowable, whose throttled collector writes the session to
 * disk.
 */
package com.dortaro.apm.impl

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dortaro.apm.Event
import com.dortaro.apm.LimeApm
import com.dortaro.apm.SampleItem
import com.dortaro.apm.Sampler
import com.dortaro.apm.ScreenLogger
import com.dortaro.apm.Trace
import com.dortaro.apm.TraceListener
import com.dortaro.apm.impl.sampler.BatterySampler
import com.dortaro.apm.impl.sampler.CpuSampler
import com.dortaro.apm.impl.sampler.MemorySampler
import com.dortaro.apm.impl.upload.LimeApmSessionUploadWorker
import com.dortaro.apm.impl.upload.SessionPersistenceManager
import com.dortaro.apm.impl.util.ColdStartMeasurer
import com.dortaro.apm.impl.util.DensityUtil
import com.dortaro.apm.impl.util.FirstDrawMeasurer
import com.dortaro.apm.impl.util.NextActivityCreatedListener
import dagger.hilt.EntryPoints
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.zip
import timber.log.Timber

/**
 * Implements the public API and also receives finished traces, so every Trace created here records
 * itself into the current session when stopped.
 */
class LimeApmImpl : LimeApm, TraceListener {

    /**
     * A write-request signal with no replay: an emit made while no collector is running (before
     * startBackgroundJobs, or after the background scope is cancelled) triggers no write.
     */
    private var writeToDiskFlowable = MutableSharedFlow<Unit>()

    /**
     * Each scope wraps an empty context, so CoroutineScope adds a fresh Job and runs on the
     * default dispatcher. The foreground scope is cancelled on ON_STOP, and the background scope
     * only when the inactivity timeout ends the session.
     */
    private var foregroundJobScope: CoroutineScope? = null
    private var backgroundJobScope: CoroutineScope? = null
    private var inactivityTimerJob: Job? = null

    private lateinit var application: Application
    private lateinit var config: Config

    /**
     * Starts non-null so that data recorded before startSession has somewhere to go. It is null
     * between an inactivity timeout or logout and the next session, and recorders then drop their
     * data.
     */
    private var currentSession: MutableSession? = MutableSession()
    private var currentUserId: String? = null

    private var connectivityChangeListener: ConnectivityChangeListener? = null

    private var networkInterceptor: LimeApmNetworkInterceptor? = null

    /**
     * Intervals are kept apart from jobs so that samplers can be relaunched in each new foreground
     * scope. A job is null when no foreground scope existed at scheduling time.
     */
    private val samplers = HashMap<Sampler<*>, Long>()
    private val samplerJobs = HashMap<Sampler<*>, Job?>()

    private lateinit var sessionPersistenceManager: SessionPersistenceManager

    /**
     * Only the file-backed SessionPersistenceManager exists, so useSQLBackedManager has no effect.
     */
    fun initialize(
        applicationContext: Application,
        apmConfig: Config,
        userId: String? = null,
        useSQLBackedManager: Boolean,
        waitForActivity: Boolean = false
    ) {
        this.application = applicationContext
        this.config = apmConfig

        // Only an explicit false stops setup; a null captureEnabled counts as enabled. Returning
        // here leaves sessionPersistenceManager and the observers unset.
        if (config.captureEnabled == false) {
            // do not initialize if capture is disabled
            return
        }

        val entryPoint = EntryPoints.get(application, LimeApmEntryPoint::class.java)
        sessionPersistenceManager = entryPoint.sessionPersistenceManager()
        this.currentUserId = userId
        // Applies to the initial session only; initSession later replaces it with a new session
        // carrying the same user id.
        currentSession?.setUserid(currentUserId)

        registerUncaughtExceptionHandler()

        val isColdLaunch = ColdStartMeasurer().isColdStart(application)
        val firstDraw = FirstDrawMeasurer().start(application)

        // Pairs the cold-start flag with the first-draw duration into a single app_start trace
        // whose start is moved back to the recorded class-load time. Stopping it routes it through
        // onTraceStopped into the current session.
        isColdLaunch.zip(firstDraw) { isColdStart, launchDurationMs ->
            val trace = Trace("app_start", this)
            trace.overrideStart(StartTimeProvider.providerClassLoadMs)
            trace.addAttribute("cold_start", isColdStart)
            trace.stop(launchDurationMs)
        }
            .launchIn(MainScope())

        // With waitForActivity set, the session and observers start only once the next activity is
        // created. Until then, data lands in the field-initialised session.
        if (waitForActivity) {
            NextActivityCreatedListener()
                .onNextActivityCreated(application) {
                    startSession()
                }
        } else {
            startSession()
        }

        // delete old local sessions on each init
        val retentionDays = config.localSessionRetentionDays ?: DEFAULT_LOCAL_SESSION_RETENTION
        // Runs on every successful init; a null retention falls back to 14 days.
        sessionPersistenceManager.cleanupOldSessions(retentionDays)
    }

    /**
     * Order matters: the new session must exist before the observer and background collectors
     * start writing into it. Adding the observer while the process is already started makes the
     * lifecycle deliver ON_START at once.
     */
    private fun startSession() {
        initSession()
        initLifecycleObserver()
        startBackgroundJobs()
    }


    /**
     * Always replaces the current session without writing or sealing the previous one, so callers
     * use it only at start or when the session is null.
     */
    private fun initSession() {
        // create a new session
        currentSession = MutableSession().apply {
            setUserid(currentUserId)
        }
        collectDeviceMetadata()
        if (config.enableDebugLogging) {
            Timber.i("Initialized session ${currentSession!!.sessionId}")
        }
    }

    private fun initLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {

            // Cancelling the timer lets a return within the timeout keep the same session. A new
            // session is created only if the timeout or a logout has already cleared it.
            // startBackgroundJobs is a no-op while its scope is still active.
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onMoveToForeground() {
                // if needed cancel inactivity timer
                inactivityTimerJob?.cancel()

                // check if we need to create a new session
                if (currentSession == null) {
                    initSession()
                }

                logEvent("app_foreground")

                startForegroundJobs()
                startBackgroundJobs()
            }

            // Writes synchronously rather than through the throttled flow, so the session is on
            // disk before the process can be suspended in the background.
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onMoveToBackground() {
                // cancel foreground jobs
                foregroundJobScope?.cancel()

                logEvent("app_background")

                // write current session to disk
                writeSessionToDisk()

                // start inactivity timer
                startInactivityTimer()
            }
        })
    }

    /**
     * Example: a null sessionTimeoutMinutes gives 10 minutes, which is 600000 ms. An ON_START
     * before then cancels this job.
     */
    private fun startInactivityTimer() {
        if (config.enableDebugLogging) {
            Timber.d("Starting inactivity timer. Timeout in ${config.sessionTimeoutMinutes} minutes")
        }
        inactivityTimerJob = MainScope().launch {
            val sessionTimeoutMs = TimeUnit.MINUTES.toMillis(config.sessionTimeoutMinutes ?: DEFAULT_SESSION_TIMEOUT_IN_MINUTES)
            delay(sessionTimeoutMs)

            // end session
            if (config.enableDebugLogging) {
                Timber.d("Long background time detected for session ${currentSession?.sessionId}. Ending session...")
            }
            // The upload is scheduled before clearSession because scheduleUploadJob reads the
            // session id from currentSession, which is null afterwards.
            writeToDiskFlowable.emit(Unit)

            // schedule an upload job without buffer time to upload the session before we seal it
            scheduleUploadJob(false)

            // stop background jobs
            backgroundJobScope?.cancel()

            // reset session
            clearSession()
        }
    }

    /**
     * Any previous foreground scope is replaced by a fresh one. reinitSamplers then overwrites
     * each sampler's job entry with a job in the new scope.
     */
    private fun startForegroundJobs() {
        if (foregroundJobScope?.isActive == true) {
            foregroundJobScope?.cancel()
        }
        foregroundJobScope = CoroutineScope(GlobalScope.coroutineContext)
        reinitSamplers()
        startRefreshingUploadJob()
    }

    /**
     * Guarded so that repeated foreground transitions don't add duplicate collectors to the same
     * scope.
     */
    private fun startBackgroundJobs() {
        if (backgroundJobScope?.isActive == true) {
            // already active, nothing to do
            return
        }
        backgroundJobScope = CoroutineScope(GlobalScope.coroutineContext)

        initNetworkInterceptor()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerConnectivityChangeListener(application)
        }

        // sample(500) forwards at most one signal per 500 ms window. For example, ten emits within
        // one window cause a single writeSessionToDisk.
        writeToDiskFlowable
            .sample(500) // only write to disk every 500ms
            .onEach { writeSessionToDisk() }
            .launchIn(backgroundJobScope!!)
    }

    /**
     * Re-registering the same sampler cancels its old job and replaces its interval. The sampler
     * runs now only if a foreground scope exists; otherwise it starts on the next ON_START.
     */
    fun registerSampler(sampler: Sampler<*>, interval: Long) {
        unregisterSampler(sampler)

        samplers[sampler] = interval

        scheduleSampler(sampler, interval)
    }

    private fun unregisterSampler(sampler: Sampler<*>) {
        samplers.remove(sampler)
        samplerJobs.remove(sampler)?.cancel()
    }

    private fun reinitSamplers() {
        samplers.forEach { (sampler, periodMs) ->
            scheduleSampler(sampler, periodMs)
        }
    }

    /**
     * The loop ends only when the foreground scope is cancelled, which happens at the emit or
     * delay suspension points. Samplers of other types record nothing but still signal a write
     * every period.
     */
    private fun scheduleSampler(sampler: Sampler<*>, sampleRateMillis: Long) {
        samplerJobs[sampler] = foregroundJobScope?.launch {
            if (config.enableDebugLogging) {
                Timber.d("Scheduling sampler ${sampler.javaClass.name} with scope $foregroundJobScope")
            }
            while (true) {
                var sample: SampleItem? = null
                when (sampler) {
                    is CpuSampler -> {
                        sample = sampler.sample
                        currentSession?.addCpuSample(sample)
                    }
                    is MemorySampler -> {
                        sample = sampler.sample
                        currentSession?.addMemorySample(sample)
                    }
                    is BatterySampler -> {
                        sample = sampler.sample
                        currentSession?.addBatterySample(sampler.sample)
                    }
                    else -> {
                        // ignore
                    }
                }
                if (config.enableDebugLogging) {
                    Timber.d("${sampler.name}: $sample")
                }

                writeToDiskFlowable.emit(Unit)
                delay(sampleRateMillis)
            }
        }
    }

    /**
     * If the background scope is active, the interceptor's requests are collected at once;
     * otherwise collection starts with the next startBackgroundJobs.
     */
    fun registerNetworkInterceptor(limeApmNetworkInterceptor: LimeApmNetworkInterceptor) {
        this.networkInterceptor = limeApmNetworkInterceptor
        initNetworkInterceptor()
    }

    private fun initNetworkInterceptor() {
        // Inside apply, this is the background scope. The collector therefore lives until that
        // scope is cancelled and has to be relaunched for each new scope.
        backgroundJobScope?.apply {
            if (backgroundJobScope?.isActive == true) {
                networkInterceptor?.let {
                    it.onNetworkRequest()
                        .onEach { request ->
                            if (config.enableDebugLogging) {
                                Timber.d("NetworkRequest: $request")
                            }
                            currentSession?.addNetworkRequest(request)
                            writeToDiskFlowable.emit(Unit)
                        }
                        .launchIn(this)
                }
            }
        }
    }

    /**
     * Fills the session's metadata from the package, display, Build and locale. The not-null
     * assertion throws if the package has no versionName.
     */
    private fun collectDeviceMetadata() {
        currentSession?.apply {
            setMetadata(METADATA_KEY_PACKAGE_NAME, application.packageName)
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            setMetadata(METADATA_KEY_PACKAGE_VERSION, packageInfo.versionName!!)
            setMetadata(METADATA_KEY_SCREEN_DENSITY, with(DensityUtil) { application.resources.displayMetrics.getDensityDpiString() })
            setMetadata(METADATA_KEY_DEVICE_MODEL, Build.MODEL)
            setMetadata(METADATA_KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER)
            setMetadata(METADATA_KEY_OS_VERSION, Build.VERSION.RELEASE)
            setMetadata(METADATA_KEY_OS_SDK_VERSION, Build.VERSION.SDK_INT)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // security patch available since api 23
                setMetadata(METADATA_KEY_SECURITY_PATCH, Build.VERSION.SECURITY_PATCH)
            }

            val deviceLocale = application.resources.configuration.locale.toString()
            setMetadata(METADATA_KEY_DEVICE_LOCALE, deviceLocale)

            val deviceCountry = application.resources.configuration.locale.country
            setMetadata(METADATA_KEY_DEVICE_COUNTRY, deviceCountry)

            // The emit is launched on MainScope because this function doesn't suspend.
            MainScope().launch {
                writeToDiskFlowable.emit(Unit)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun registerConnectivityChangeListener(context: Context) {
        // The listener is created and initialised once, then reused. Each new background scope
        // subscribes to its event flow again.
        if (connectivityChangeListener == null) {
            connectivityChangeListener = ConnectivityChangeListener(context).apply {
                init()
            }
        }

        backgroundJobScope?.apply {
            if (backgroundJobScope?.isActive == true) {
                connectivityChangeListener
                    ?.getConnectivityEventFlow()
                    ?.onEach {
                        currentSession?.addConnectivity(it)
                        if (config.enableDebugLogging) {
                            Timber.d("ConnectivityChangeEvent: $it")
                        }
                        writeToDiskFlowable.emit(Unit)
                    }
                    ?.launchIn(this)
            }
        }
    }


    override fun startTrace(name: String): Trace {
        return Trace(name, traceListener = this)
    }

    /**
     * The isInitialized check makes calls made before initialize do nothing. The timestamp is
     * wall-clock milliseconds.
     */
    override fun logEvent(name: String, meta: Map<String, Any>?) {
        if (!::config.isInitialized || config.captureEnabled == false) return

        val event = Event(name, System.currentTimeMillis(), meta)
        if (config.enableDebugLogging) {
            Timber.d("logEvent: $event")
        }
        currentSession?.addEvent(event)

        MainScope().launch {
            writeToDiskFlowable.emit(Unit)
        }
    }

    override fun onTraceStopped(trace: Trace) {
        if (config.enableDebugLogging) {
            Timber.d("onTraceStopped: $trace")
        }
        currentSession?.addTrace(trace.toTraceItem())

        MainScope().launch {
            writeToDiskFlowable.emit(Unit)
        }
    }

    /**
     * Collected in GlobalScope, so this collector is never cancelled with the session. Each screen
     * goes to whichever session is current when it arrives.
     */
    fun registerScreenLogger(screenLogger: ScreenLogger) {
        screenLogger.screenFlow()
            .onEach {
                if (config.enableDebugLogging) {
                    Timber.d("logScreen: $it")

                }
                currentSession?.addScreen(it)
                writeToDiskFlowable.emit(Unit)
            }
            .launchIn(GlobalScope)
    }

    /**
     * Only authenticated sessions are written. A failed snapshot or write is logged even with
     * debug logging off and never propagates to the caller.
     */
    private fun writeSessionToDisk() {
        currentSession?.let {
            if (it.isAuthenticated) {
                try {
                    val snapshot = it.toImmutableSession(application)
                    val savedFile = sessionPersistenceManager.persistSession(snapshot)
                    if (config.enableDebugLogging) {
                        Timber.d("Writing session ${currentSession!!.sessionId} to ${savedFile.path}")
                    }
                } catch (e: Exception) {
                    Timber.d("Writing session failed with exception: $e")
                }
            }
        }
    }

    /**
     * Wraps the existing default handler: the crash is stored on the session, written
     * synchronously and queued for immediate upload. The throwable is then passed to the previous
     * handler, and the process exits with status 2 only when there was none.
     */
    private fun registerUncaughtExceptionHandler() {
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()

        val newHandler =
            Thread.UncaughtExceptionHandler { thread, throwable ->
                currentSession?.setException(throwable)
                writeSessionToDisk()

                // immediately upload session
                scheduleUploadJob(false)

                // pass the exception on to the previous default handler, or exit if there is none
                oldHandler?.uncaughtException(thread, throwable)
                    ?: exitProcess(2)
            }

        Thread.setDefaultUncaughtExceptionHandler(newHandler)
    }

    /**
     * Seals before nulling, so the session is finished when the next ON_START creates a new one.
     */
    private fun clearSession() {
        currentSession?.seal()
        if (config.enableDebugLogging) {
            Timber.d("Session ${currentSession?.sessionId} sealed")
        }
        currentSession = null
    }

    /**
     * Each call replaces this session's pending upload with one delayed by one minute, so uploads
     * keep being pushed back while in the foreground. Example: enqueued at 0, 1 and 2 minutes,
     * then backgrounded at 2.5; the request from minute 2 runs at about minute 3.
     */
    private fun startRefreshingUploadJob() {
        foregroundJobScope?.launch {
            // reschedule the upload job with a delay every minute
            while (true) {
                scheduleUploadJob(true)
                delay(TimeUnit.MINUTES.toMillis(1))
            }
        }
    }

    /**
     * Skips scheduling when there is no authenticated session, the mode is NEVER, or the mode is
     * ON_BUG_REPORT_OR_CRASH and no exception has been stored.
     */
    private fun scheduleUploadJob(withDelay: Boolean) {
        // make sure you only upload if the session is authenticated
        if (currentSession?.isAuthenticated != true || config.uploadMode == Config.UploadMode.NEVER ||
            (config.uploadMode == Config.UploadMode.ON_BUG_REPORT_OR_CRASH && currentSession?.hasException() == false)
        ) {
            if (config.enableDebugLogging) {
                Timber.d(
                    "Not scheduling upload job for session ${currentSession?.sessionId} " +
                            "because upload mode is ${config.uploadMode} and session has exception: ${currentSession?.hasException()}"
                )
            }
            return
        }
        if (config.enableDebugLogging) {
            Timber.d("Rescheduling upload job for session ${currentSession!!.sessionId} with delay: $withDelay")
        }
        // The tag and input data carry the session id, so the worker knows which session to upload
        // even after a new session has started.
        val request = OneTimeWorkRequest.Builder(LimeApmSessionUploadWorker::class.java)
            .apply {
                addTag("$UPLOAD_SESSION_JOB_TAG_SESSION_ID_PREFIX${currentSession!!.sessionId}")
            }
            .setInputData(
                Data.Builder()
                    .put(
                        "session_id",
                        currentSession!!.sessionId
                    ) // upload this session, even if we started a new one
                    .build()
            )
            .apply {
                if (withDelay) {
                    // delay upload to buffer short periods of inactivity
                    setInitialDelay(SESSION_UPLOAD_DELAY_BUFFER_IN_MINUTES, TimeUnit.MINUTES)
                }
            }
            .build()

        // designate a unique worker for this session, it's very important to have the workname bound to the session id!
        WorkManager.getInstance(application)
            .beginUniqueWork(
                "$UPLOAD_SESSION_JOB_NAME-${currentSession!!.sessionId}",
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
    }

    /**
     * A change from a set id to null is treated as a logout: on the main scope, the session is
     * sealed, written, uploaded without delay and cleared. Any other new id is just recorded, and
     * an unchanged id does nothing.
     */
    override fun setUserId(id: String?) {
        // ignore when capture is disabled
        if (!::config.isInitialized || config.captureEnabled == false) return

        if (id == null && currentUserId != null) {
            // user logout, we terminate the current session
            MainScope().launch {
                currentSession?.seal()
                writeSessionToDisk()
                scheduleUploadJob(false)
                currentUserId = null
                clearSession()
            }
        } else if (currentUserId == null || currentUserId != id) {
            currentUserId = id
            currentSession?.setUserid(id)
        }
    }

    companion object {
        const val UPLOAD_SESSION_JOB_NAME = "upload-apm-session"
        const val UPLOAD_SESSION_JOB_TAG_SESSION_ID_PREFIX = "session-id-"
        const val SESSION_UPLOAD_DELAY_BUFFER_IN_MINUTES = 1L
        const val DEFAULT_SESSION_TIMEOUT_IN_MINUTES = 10L
        const val DEFAULT_LOCAL_SESSION_RETENTION = 14L
        const val SAMPLE_INTERVAL_MILLIS = 500L

        const val METADATA_KEY_PACKAGE_NAME = "package_name"
        const val METADATA_KEY_PACKAGE_VERSION = "package_version"
        const val METADATA_KEY_SCREEN_DENSITY = "screen_density"
        const val METADATA_KEY_DEVICE_MODEL = "device_model"
        const val METADATA_KEY_DEVICE_MANUFACTURER = "device_manufacturer"
        const val METADATA_KEY_OS_VERSION = "os_version"
        const val METADATA_KEY_OS_SDK_VERSION = "os_sdk_version"
        const val METADATA_KEY_SECURITY_PATCH = "security_patch"
        const val METADATA_KEY_DEVICE_LOCALE = "device_locale"
        const val METADATA_KEY_DEVICE_COUNTRY = "device_country"
    }

    /**
     * Null captureEnabled counts as enabled, and null timeout or retention values fall back to the
     * companion defaults.
     */
    data class Config(
        // config options
        val captureEnabled: Boolean? = true,
        val uploadMode: UploadMode = UploadMode.ALWAYS,
        val sessionTimeoutMinutes: Long? = DEFAULT_SESSION_TIMEOUT_IN_MINUTES,
        val localSessionRetentionDays: Long? = DEFAULT_LOCAL_SESSION_RETENTION,
        val enableDebugLogging: Boolean = false
    ) {
        /**
         * Allows to overwrite the default upload mode.
         *
         * NEVER: the upload of APM data will be completely disabled.
         * ON_BUG_REPORT_OR_CRASH: APM data will only be uploaded in case a bug report is sent or a crash occurred.
         * ALWAYS: the upload of APM data is always enabled.
         */
        enum class UploadMode {
            NEVER, // upload of APM data disabled
            ON_BUG_REPORT_OR_CRASH, // upload of APM data only in case of crash or user feedback
            ALWAYS; // upload APM data

            companion object {
                /**
                 * Matching ignores case, so "Always" gives ALWAYS. Null or unknown strings give
                 * NEVER, which disables uploads.
                 */
                fun fromString(string: String?): UploadMode {
                    return when (string?.lowercase()) {
                        "always" -> ALWAYS
                        "on_bug_report_or_crash" -> ON_BUG_REPORT_OR_CRASH
                        "never" -> NEVER
                        else -> NEVER
                    }
                }
            }
        }
    }
}
