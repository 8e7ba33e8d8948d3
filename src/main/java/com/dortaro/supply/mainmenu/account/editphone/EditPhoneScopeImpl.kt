/*
 * Builds and caches the object graph for the edit-phone screen: the router, the interactor, a
 * Compose presenter and view, and one state stream and one event stream. Each object is created on
 * its first request and kept for the life of the scope. The presenter and the interactor get the
 * same stream instances, so state and events pass between them. Outside services come from
 * Dependencies, and Objects makes the presenter, view and streams. verificationScope opens a child
 * VerificationCodeScope that reuses this scope's services plus the values passed in.
 */
package com.dortaro.supply.mainmenu.account.editphone

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeScope
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeScopeImpl
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(scope = EditPhoneScope::class, dependencies = EditPhoneScopeImpl.Dependencies::class,
        children = arrayOf(VerificationCodeScope::class)) class EditPhoneScopeImpl(
  private val dependencies: Dependencies
) : EditPhoneScope {
  /**
   * Objects makes the presenter, view and streams; its router() and interactor() throw, so
   * editPhoneRouter() and editPhoneInteractor() construct those two directly.
   */
  private val objects: EditPhoneScope.Objects = Objects()

  @Volatile
  private var editPhoneRouter: Any = None.NONE

  @Volatile
  private var editPhoneInteractor: Any = None.NONE

  @Volatile
  private var composePresenter: Any = None.NONE

  @Volatile
  private var composeView: Any = None.NONE

  @Volatile
  private var editPhoneViewModelStateStateStream: Any = None.NONE

  @Volatile
  private var editPhoneEventEventStream: Any = None.NONE

  override fun router(): EditPhoneRouter = editPhoneRouter()

  override fun presenter(): ComposePresenter = composePresenter()

  /**
   * Context, network manager, data store, events manager, screen stack and activity are forwarded
   * from this scope, while viewGroup, the use case and the flag come from the caller. Each call
   * builds a new child scope, and the child caches nothing from earlier calls.
   */
  override fun verificationScope(viewGroup: ViewGroup, verificationCodeUseCase: VerificationCodeUseCase,
      editAccountVerifyFlow: Boolean): VerificationCodeScope = VerificationCodeScopeImpl(object :
      VerificationCodeScopeImpl.Dependencies {
    override fun context(): Context = this@EditPhoneScopeImpl.context()

    override fun viewGroup(): ViewGroup = viewGroup

    override fun editAccountVerifyFlowBoolean(): Boolean = editAccountVerifyFlow

    override fun supplyNetworkManager(): SupplyNetworkManager =
        this@EditPhoneScopeImpl.supplyNetworkManager()

    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        this@EditPhoneScopeImpl.supplyOneDataStoreController()

    override fun editUserProfileEventsManager(): EditUserProfileEventsManager =
        this@EditPhoneScopeImpl.editUserProfileEventsManager()

    override fun screenStack(): ScreenStack = this@EditPhoneScopeImpl.screenStack()

    override fun verificationCodeUseCase(): VerificationCodeUseCase = verificationCodeUseCase

    override fun ribActivity(): RibActivity = this@EditPhoneScopeImpl.ribActivity()
  })

  fun editPhoneScope(): EditPhoneScope = this

  /**
   * Double-checked creation: the cheap unlocked check skips the lock once the object exists, and
   * the second check inside synchronized(this) stops two threads from both building it. A first
   * call to router() builds the chain in order: interactor, then presenter and both streams, then
   * view.
   */
  fun editPhoneRouter(): EditPhoneRouter {
    if (editPhoneRouter == None.NONE) {
      synchronized(this) {
        if (editPhoneRouter == None.NONE) {
          editPhoneRouter = EditPhoneRouter(editPhoneInteractor(), composeView(), screenStack(),
              editPhoneScope())
        }}
    }
    return editPhoneRouter as EditPhoneRouter
  }

  fun editPhoneInteractor(): EditPhoneInteractor {
    if (editPhoneInteractor == None.NONE) {
      synchronized(this) {
        if (editPhoneInteractor == None.NONE) {
          // The phone string and the verify flag come from Dependencies under their @Named
          // qualifiers, and the streams and presenter are the cached instances.
          editPhoneInteractor = EditPhoneInteractor(composePresenter(), context(),
              editPhoneEventEventStream(), editPhoneViewModelStateStateStream(),
              supplyNetworkManager(), editUserProfileEventsManager(), editPhonePhoneString(),
              editAccountVerifyFlowBoolean())
        }}
    }
    return editPhoneInteractor as EditPhoneInteractor
  }

  fun composePresenter(): ComposePresenter {
    if (composePresenter == None.NONE) {
      synchronized(this) {
        if (composePresenter == None.NONE) {
          // This receives the same two stream instances that the interactor gets, so both sides
          // observe one state and one event channel.
          composePresenter = objects.presenter(editPhoneViewModelStateStateStream(),
              editPhoneEventEventStream(), supplyOneDataStoreController())
        }}
    }
    return composePresenter as ComposePresenter
  }

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          // The view takes the presenter, so building the view forces the presenter and its
          // streams to exist first.
          composeView = objects.view(viewGroup(), ribActivity(), composePresenter())
        }}
    }
    return composeView as ComposeView
  }

  fun editPhoneViewModelStateStateStream(): StateStream<EditPhoneViewModelState> {
    if (editPhoneViewModelStateStateStream == None.NONE) {
      synchronized(this) {
        if (editPhoneViewModelStateStateStream == None.NONE) {
          editPhoneViewModelStateStateStream = objects.stateStream()
        }}
    }
    // The cast holds because, once it is no longer None.NONE, this field only ever holds the
    // result of objects.stateStream().
    return editPhoneViewModelStateStateStream as StateStream<EditPhoneViewModelState>
  }

  fun editPhoneEventEventStream(): EventStream<EditPhoneEvent> {
    if (editPhoneEventEventStream == None.NONE) {
      synchronized(this) {
        if (editPhoneEventEventStream == None.NONE) {
          editPhoneEventEventStream = objects.eventStream()
        }}
    }
    return editPhoneEventEventStream as EventStream<EditPhoneEvent>
  }

  fun context(): Context = dependencies.context()

  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  fun editAccountVerifyFlowBoolean(): Boolean = dependencies.editAccountVerifyFlowBoolean()

  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
      dependencies.supplyOneDataStoreController()

  fun editUserProfileEventsManager(): EditUserProfileEventsManager =
      dependencies.editUserProfileEventsManager()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun ribActivity(): RibActivity = dependencies.ribActivity()

  fun editPhonePhoneString(): String = dependencies.editPhonePhoneString()

  /**
   * The qualifiers keep the Boolean verify flag and the String phone apart from other bindings of
   * the same type.
   */
  interface Dependencies {
    fun context(): Context

    @Named(value = "EditAccountVerifyFlow")
    fun editAccountVerifyFlowBoolean(): Boolean

    @Named(value = "EditPhonePhone")
    fun editPhonePhoneString(): String

    fun editUserProfileEventsManager(): EditUserProfileEventsManager

    fun ribActivity(): RibActivity

    fun screenStack(): ScreenStack

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun viewGroup(): ViewGroup
  }

  private class Objects : EditPhoneScope.Objects() {
    override fun router(): EditPhoneRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): EditPhoneInteractor {
      throw UnsupportedOperationException()
    }
  }
}
