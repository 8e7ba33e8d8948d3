/*
 * Builds and caches the object graph for the last-photo scope. A call to router() builds the
 * router, which asks for the ComposeView, the interactor and the ScreenStack; each of these pulls
 * its own inputs, so one call builds the whole graph. Every built object is kept in a @Volatile
 * field that holds None.NONE until its first use and is filled under synchronized(this). After
 * that, each accessor returns the same instance, so the presenter and the interactor share one
 * state stream and one event stream. Outside inputs come only from Dependencies.
 */
package com.dortaro.supply.lastphoto

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.LastPhotoEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
  children = [],
  scope = LastPhotoScope::class,
  dependencies = LastPhotoScopeImpl.Dependencies::class
)
class LastPhotoScopeImpl(private val dependencies: Dependencies) : LastPhotoScope {
  private val objects = Objects()
  /**
   * The fields are typed Any? so that None.NONE can mark "not built yet" apart from any real
   * value.
   */
  @Volatile private var _lastPhotoRouter: Any? = None.NONE
  @Volatile private var _lastPhotoInteractor: Any? = None.NONE
  @Volatile private var _lastPhotoPresenter: Any? = None.NONE
  @Volatile private var _composeView: Any? = None.NONE
  @Volatile private var _lastPhotoEventEventStream: Any? = None.NONE
  @Volatile private var _lastPhotoStateStateStream: Any? = None.NONE
  @Volatile private var _lastPhotoEventsManager: Any? = None.NONE

  override fun router(): LastPhotoRouter {
    return lastPhotoRouter()
  }

  fun lastPhotoScope(): LastPhotoScope {
    return this
  }

  fun lastPhotoRouter(): LastPhotoRouter {
    // The unlocked read skips the lock once the router is built. The second read inside the lock
    // stops two threads that both saw None.NONE from each building a router. Nested accessors take
    // the same monitor again, which reentrant synchronized allows, so there is no deadlock.
    if (this._lastPhotoRouter == None.NONE) {
      synchronized(this) {
        if (this._lastPhotoRouter == None.NONE) {
          this._lastPhotoRouter =
            LastPhotoRouter(composeView(), lastPhotoInteractor(), screenStack())
        }
      }
    }

    return this._lastPhotoRouter as LastPhotoRouter
  }

  fun lastPhotoInteractor(): LastPhotoInteractor {
    if (this._lastPhotoInteractor == None.NONE) {
      synchronized(this) {
        if (this._lastPhotoInteractor == None.NONE) {
          // The interactor gets the cached presenter, streams and events manager, so it and the
          // presenter hold the same state and event stream objects.
          this._lastPhotoInteractor = LastPhotoInteractor(lastPhotoPresenter(), context(), lastPhotoStateStateStream(), lastPhotoEventEventStream(), supplyNetworkManager(), lastPhotoEventsManager(), lastPhotoBikeIdString())
        }
      }
    }

    return this._lastPhotoInteractor as LastPhotoInteractor
  }

  fun lastPhotoPresenter(): LastPhotoPresenter {
    if (this._lastPhotoPresenter == None.NONE) {
      synchronized(this) {
        if (this._lastPhotoPresenter == None.NONE) {
          this._lastPhotoPresenter = objects.presenter(lastPhotoStateStateStream(), lastPhotoEventEventStream(), supplyOneDataStoreController())
        }
      }
    }

    return this._lastPhotoPresenter as LastPhotoPresenter
  }

  fun composeView(): ComposeView {
    if (this._composeView == None.NONE) {
      synchronized(this) {
        if (this._composeView == None.NONE) {
          // The view takes the cached presenter, so calling composeView() first also builds the
          // presenter and both streams.
          this._composeView = objects.view(viewGroup(), ribActivity(), lastPhotoPresenter())
        }
      }
    }

    return this._composeView as ComposeView
  }

  fun lastPhotoEventEventStream(): EventStream<LastPhotoEvent> {
    if (this._lastPhotoEventEventStream == None.NONE) {
      synchronized(this) {
        if (this._lastPhotoEventEventStream == None.NONE) {
          this._lastPhotoEventEventStream = objects.eventStream()
        }
      }
    }

    return this._lastPhotoEventEventStream as EventStream<LastPhotoEvent>
  }

  fun lastPhotoStateStateStream(): StateStream<LastPhotoState> {
    if (this._lastPhotoStateStateStream == None.NONE) {
      synchronized(this) {
        if (this._lastPhotoStateStateStream == None.NONE) {
          this._lastPhotoStateStateStream = objects.stateStream()
        }
      }
    }

    return this._lastPhotoStateStateStream as StateStream<LastPhotoState>
  }

  fun lastPhotoEventsManager(): LastPhotoEventsManager {
    if (this._lastPhotoEventsManager == None.NONE) {
      synchronized(this) {
        if (this._lastPhotoEventsManager == None.NONE) {
          this._lastPhotoEventsManager = objects.lastPhotoEventsManager()
        }
      }
    }

    return this._lastPhotoEventsManager as LastPhotoEventsManager
  }

  /**
   * The accessors from here down forward to Dependencies on every call and cache nothing
   * themselves.
   */
  fun context(): Context {
    return dependencies.context()
  }

  fun viewGroup(): ViewGroup {
    return dependencies.viewGroup()
  }

  fun supplyNetworkManager(): SupplyNetworkManager {
    return dependencies.supplyNetworkManager()
  }

  fun supplyOneDataStoreController(): SupplyOneDataStoreController {
    return dependencies.supplyOneDataStoreController()
  }

  fun screenStack(): ScreenStack {
    return dependencies.screenStack()
  }

  fun ribActivity(): RibActivity {
    return dependencies.ribActivity()
  }

  fun lastPhotoBikeIdString(): String {
    return dependencies.lastPhotoBikeIdString()
  }

  interface Dependencies {
    @Named("LastPhotoBikeId")
    fun lastPhotoBikeIdString(): String

    fun context(): Context

    fun viewGroup(): ViewGroup

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun screenStack(): ScreenStack

    fun ribActivity(): RibActivity
  }

  /**
   * interactor() and router() throw because lastPhotoInteractor() and lastPhotoRouter() call the
   * constructors directly and never use these methods.
   */
  private class Objects : LastPhotoScope.Objects() {
    override fun interactor(): LastPhotoInteractor {
      throw UnsupportedOperationException()
    }

    override fun router(): LastPhotoRouter {
      throw UnsupportedOperationException()
    }
  }
}
