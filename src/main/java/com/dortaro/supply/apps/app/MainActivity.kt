/*
 * Hosts the app's RIB tree and routes incoming links into it. onCreate applies the stored night
 * mode before the activity is built, starts Firebase and Amplitude, then handles the launch
 * intent; onNewIntent does the same for later intents after swapping in the new one. onStart, and
 * onNewIntent when asked, start or restart a Branch session that only logs its result. VIEW
 * intents whose path matches one of two routes become a workflow run against the root interactor,
 * with failures shown as a toast. Permission requests share one launcher and one stored callback.
 */
package com.dortaro.supply.apps.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.firebase.FirebaseApp
import com.dortaro.supply.R
import com.dortaro.supply.apps.app.root.EditEmailWorkflow
import com.dortaro.supply.apps.app.root.MagicLinkWorkflow
import com.dortaro.supply.apps.app.root.RootActionableItem
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.amplitude.setup.AmplitudeSetup
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.platform.PermissionManager
import com.uber.autodispose.AutoDispose
import com.uber.rib.core.RibActivity
import com.uber.rib.core.ViewRouter
import dagger.hilt.EntryPoints
import io.branch.referral.Branch
import io.branch.referral.BranchError
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import motif.ScopeFactory
import org.json.JSONObject
import timber.log.Timber

class MainActivity :
    RibActivity(),
    PermissionManager {

    /**
     * Holds only the latest caller's callback, so a second request before the first result arrives
     * replaces it and the first caller is never answered.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            permissionCallback?.invoke(isGranted)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the chosen night mode is already in effect when the first
        // views are inflated.
        setTheme()
        super.onCreate(savedInstanceState)

        FirebaseApp.initializeApp(this)
        supportActionBar?.hide()

        // Let content lay out behind the status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // amplitude setup
        AmplitudeSetup.setup(this, getString(R.string.amplitude_api_key))

        // Runs after super.onCreate, where RibActivity builds the router through createRouter, so
        // the root interactor exists when handleIntent looks it up.
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        Branch.sessionBuilder(this)
            .withCallback(branchListener)
            .withData(this.intent?.data)
            .init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Needed because the workflow helpers read the activity's intent property rather than the
        // parameter passed to handleIntent.
        setIntent(intent)
        if (intent.hasExtra("branch_force_new_session") &&
            intent.getBooleanExtra("branch_force_new_session", false)
        ) {
            Branch.sessionBuilder(this)
                .withCallback(branchListener)
                .reInit()
        }
        handleIntent(intent)
    }

    override fun requestPermission(
        permission: String,
        callback: (Boolean) -> Unit,
    ) {
        permissionCallback = callback
        requestPermissionLauncher.launch(permission)
    }

    override fun createRouter(parentViewGroup: ViewGroup): ViewRouter<*, *> {
        val entryPoint =
            EntryPoints.get(
                applicationContext,
                RootEntryPoint::class.java,
            )

        // The Motif scope is built from the Hilt entry point, then given this activity and the
        // parent view to produce the root router.
        return ScopeFactory.create(MainScope::class.java, entryPoint)
            .rootScope(this, parentViewGroup)
            .router()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Applies the stored theme before the activity is created
    private fun setTheme() {
        // Blocks the main thread until DataStore emits its first value; if the "theme" key is
        // absent, the default night mode is left unchanged.
        runBlocking {
            val theme = getDataStore(this@MainActivity).data.firstOrNull()?.get(stringPreferencesKey("theme"))
            theme?.let {
                val themeMode = when (ThemeType.from(theme)) {
                    ThemeType.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                    ThemeType.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                }
                AppCompatDelegate.setDefaultNightMode(themeMode)
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val action = intent.action ?: return

        if (action != Intent.ACTION_VIEW) {
            return
        }

        val uri = intent.data ?: return

        // When the interactor is not a RootActionableItem the link is ignored; for example a path
        // of "/login/email_verification" starts the login workflow, while any other path does
        // nothing.
        val interactor = interactor
        val actionableItem = interactor as? RootActionableItem
        if (actionableItem != null) {
            when (uri.path) {
                "/login/email_verification" ->
                    handleLoginWorkflow(actionableItem)
                "/home_page/menu/user_profile/edit_email/verify" ->
                    handleEditEmailWorkflow(actionableItem)
            }
        }
    }

    private fun handleLoginWorkflow(actionableItem: RootActionableItem) {
        // A null workflow or a null single ends handling silently, with no message to the user.
        val workflow = MagicLinkWorkflow.create(intent) ?: return
        val singleToExecute =
            workflow.createSingle(actionableItem) ?: return
        // AutoDispose ties the subscription to this activity's lifecycle; success is ignored and
        // any error's message is shown in a long toast.
        val autoDispose = singleToExecute.`as`(AutoDispose.autoDisposable(this))
        autoDispose?.subscribe(
            { },
            { error -> Toast.makeText(this, error.message, Toast.LENGTH_LONG).show() },
        )
    }

    private fun handleEditEmailWorkflow(actionableItem: RootActionableItem) {
        val workflow = EditEmailWorkflow.create(intent) ?: return
        val singleToExecute =
            workflow.createSingle(actionableItem) ?: return
        val autoDispose = singleToExecute.`as`(AutoDispose.autoDisposable(this))
        autoDispose?.subscribe(
            { },
            { error -> Toast.makeText(this, error.message, Toast.LENGTH_LONG).show() },
        )
    }

    /**
     * One shared listener serves both the initial session and forced re-initialisation, logging
     * referring parameters on success and the error message otherwise.
     */
    object branchListener : Branch.BranchReferralInitListener {
        override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
            when {
                error == null -> Timber.i("BRANCH SDK", referringParams.toString())
                else -> Timber.e("BRANCH SDK", error.message)
            }
        }
    }
}
