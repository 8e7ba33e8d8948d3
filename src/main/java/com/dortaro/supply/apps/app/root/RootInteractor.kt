/*
 * Decides at activation whether to show login or home, and wires app-wide listeners for logout
 * events, HTTP 401 responses, queued dropoff photo uploads, the device token, Instabug and the
 * location heartbeat. loginSubject replays the most recently attached home actionable item, so
 * deep-link workflow steps can wait until a user is logged in. Login ends in detachLogin followed
 * by attachHome, either through LoginListenerImpl or through requestLogin and handleLoginResponse.
 * handleLogout reverses this and swaps in a fresh subject, so later steps wait for the next home
 * attach.
 */
package com.dortaro.supply.apps.app.root

import android.content.Context
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.dortaro.apm.LimeApm
import com.dortaro.supply.R
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.network.interceptors.SessionManager
import com.dortaro.supply.app.network.response.user.LoginResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.apps.app.MainApplication
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListenerImpl
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.workflows.HomeActionableItem
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.login.LoginListener
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationCodeListenerImpl
import com.uber.rib.core.Bundle
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.coroutineScope
import com.uber.rib.workflow.core.Step

import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RootInteractor(
  presenter: EmptyPresenter,
  private val context: Context,
  private val screenStack: ScreenStack,
  internal val supplyOneDataStoreController: SupplyOneDataStoreController,
  private val asyncPhotoUploader: AsyncPhotoUploader,
  private val sessionManager: SessionManager,
  private val logoutListenerImpl: LogoutListenerImpl,
  private val interceptorListenerImpl: InterceptorListenerImpl,
  private val mainApplication: MainApplication,
  private val verificationCodeListener: PhoneVerificationCodeListenerImpl,
  private val locationProvider: LocationProvider,
  internal val networkManager: SupplyNetworkManager,
  private val dokit: Dokit,
  private val limeApm: LimeApm
) : LimeInteractor<EmptyPresenter, RootRouter>(presenter),
  RootActionableItem {

  /**
   * Holds at most one item, the latest home actionable item, and replays it to new subscribers; it
   * is a var because handleLogout replaces it.
   */
  private var loginSubject =
    ReplaySubject.createWithSize<Step.Data<Step.NoValue, HomeActionableItem>>(1)

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)

    // Runs first so that, when a session already exists, attachHome has already emitted into
    // loginSubject before any workflow subscribes.
    launch()

    maybeEnableInstabug()

    dokit.start()

    // Generates a random UUID only when the stored device token is missing or empty, so an
    // existing token is kept across launches.
    coroutineScope.launch(Dispatchers.IO) {
      val deviceToken = supplyOneDataStoreController.getDeviceToken().firstOrNull()
      if (deviceToken.isNullOrEmpty())
        supplyOneDataStoreController.saveDeviceToken(UUID.randomUUID().toString())
    }

    logoutListenerImpl.logoutFlow
      .onEach {
        handleLogout()
      }.launchIn(coroutineScope)

    interceptorListenerImpl.errorCodeFlow
      .onEach { errorCode ->
        withContext(Dispatchers.Main) {
          // Only a 401 logs the user out; the switch to Main is needed because handleLogout drives
          // the router.
          if (errorCode == 401)
            handleLogout()
        }
      }.launchIn(coroutineScope)

    // Only Dropoff items are handled; the upload result is not inspected.
    asyncPhotoUploader.photoFlow
      .onEach { data ->
        when (data) {
          is AsyncPhotoUploader.Data.Dropoff -> {
            networkManager.launchRequestForResult {
              networkManager.service.uploadDeployPhoto(
                data.part,
                data.taskIds,
                data.destinationId,
                data.destinationType
              )
            }
          }
        }
      }.launchIn(coroutineScope)
    locationProvider.runFetchLocationHeartBeatJob()
  }

  private fun maybeEnableInstabug() {
    // runBlocking holds the calling thread until the stored flag is read; a flow that ends without
    // emitting counts as false.
    val enable = runBlocking {
      supplyOneDataStoreController.getEnableInstabug(false).firstOrNull() ?: false
    }
    if (enable) { // only enable Instabug when the stored flag is set
      // With invocation events set to NONE, no gesture opens Instabug on its own.
      Instabug.Builder(
        mainApplication,
        mainApplication.getString(R.string.instabug_api_key)
      ).setInvocationEvents(InstabugInvocationEvent.NONE).build()
    }
  }

  override fun handleBackPress(): Boolean {
    return screenStack.handleBackPress()
  }

  //region LoginListener
  inner class LoginListenerImpl : LoginListener {
    /**
     * Sets the APM user id from the stored session, which may be null if no session exists.
     */
    override fun didFinishLogin() {
      router.detachLogin()
      attachHome()
      limeApm.setUserId(sessionManager.getSession()?.userId)
    }
  }

  //endregion

  //region RootActionableItem

  override fun magicLinkLogIn(token: String): Step<Step.NoValue, HomeActionableItem> =
    Step.from(
      Single.defer {
        // A login request is sent only when no home item exists yet; otherwise the replayed item
        // satisfies the step immediately.
        if (!loginSubject.hasValue()) {
          requestLogin(token)
        }
        loginSubject.distinctUntilChanged().firstOrError()
      }
    )

  override fun magicLinkHome(): Step<Step.NoValue, HomeActionableItem> =
    Step.from(
      Single.defer {
        // Reads the replayed item without subscribing, so an already attached home is returned at
        // once.
        val value = loginSubject.value
        if (value == null) {
          // Login hasn't completed yet, wait for a new value.
          loginSubject.distinctUntilChanged().firstOrError()
        } else {
          Single.just(value)
        }
      }
    )

  //endregion

  private fun launch() {
    if (!sessionManager.isLoggedIn()) {
      router.attachLogin()
      mainApplication.setVerificationCodeReceivedListener(verificationCodeListener)
    } else {
      // if logged in attach home
      logFirebaseUser()
      attachHome()
    }
    // The messaging token is fetched whether or not the user is logged in.
    firebaseMessagingId()
  }

  internal fun attachHome() {
    val home = router.attachHome()
    // This emission releases every magic-link step that is waiting on the current subject.
    loginSubject.onNext(Step.Data.toActionableItem(home))
  }

  internal fun handleLogout() {
    // Clears the APM user and the session before swapping screens, so home is never shown with
    // stale identity.
    limeApm.setUserId(null)
    sessionManager.logout()
    router.detachHome()
    router.attachLogin()
    mainApplication.setVerificationCodeReceivedListener(verificationCodeListener)
    // A fresh subject stops later steps from receiving the home item that was just detached.
    loginSubject =
      ReplaySubject.createWithSize(1)
  }

  private fun logFirebaseUser() {
    coroutineScope.launch {
      // collect keeps running, so every later stored user id that is not empty is also sent to
      // Crashlytics.
      supplyOneDataStoreController.getUserId().collect { userId ->
        if (userId.isNotEmpty()) {
          FirebaseCrashlytics.getInstance().setUserId(userId)
        }
      }
    }
  }

  private fun firebaseMessagingId() {
    // The token arrives asynchronously; blank tokens are not stored.
    FirebaseMessaging.getInstance().token.addOnSuccessListener { firebaseMessagingToken ->
      if (firebaseMessagingToken.isNotBlank()) {
        coroutineScope.launch(Dispatchers.IO) {
          supplyOneDataStoreController.saveFirebaseMessagingToken(firebaseMessagingToken)
        }
      }
    }
  }

  //region coroutines
  private fun requestLogin(token: String) {
    coroutineScope.launch {
      val loginResult = networkManager.launchRequestForResult {
        // Falls back to an empty email when none is stored, and the request is still sent.
        val email = supplyOneDataStoreController.getUserEmail().firstOrNull() ?: ""
        networkManager.service.emailLogin(token, email)
      }
      when (loginResult) {
        is DataState.Success -> {
          handleLoginResponse(loginResult.value)
        }
        else -> {
          // Any result other than Success shows a toast. loginSubject gets no value from this
          // attempt, so a pending magic-link step keeps waiting.
          Toast
            .makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
            .show()
        }
      }
    }
  }

  //endregion

  //region Helpers
  private fun handleLoginResponse(loginResponse: LoginResponse) {

    val token = loginResponse.token
    // A missing token, user or user id returns silently: nothing is saved, no toast is shown and
    // home is not attached.
    if (token.isNullOrEmpty()) return

    val loginUserData = loginResponse.user ?: return
    val userId = loginUserData.id
    if (userId.isNullOrEmpty()) return

    // Uses the name of the first agent type, or UNKNOWN's type when the list is missing or empty.
    val agentType = loginUserData.attributes?.agentType?.firstOrNull()?.name
      ?: AgentType.UNKNOWN.type

    // The token, id and agent type are saved on IO before the switch to Main, so they are stored
    // before home is attached.
    coroutineScope.launch(Dispatchers.IO) {
      with(supplyOneDataStoreController) {
        saveAuthToken(authToken = token)
        saveUserId(userId = userId)
        saveAgentType(agentType)
      }

      withContext(Dispatchers.Main) {
        router.detachLogin()
        attachHome()

      }
    }
  }

  //endregion
}
