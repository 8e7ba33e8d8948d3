/*
 * Motif scope for the account screen, pairing a RIB router and interactor with a Compose UI. The
 * Objects class builds a ComposeView whose content is the presenter's composable, and that
 * composable renders AccountView from an event stream, a state stream and the stored theme. The
 * child-scope methods open the name, phone, email and tax-form screens, each taking the parent
 * ViewGroup plus @Named values.
 */
package com.dortaro.supply.mainmenu.account

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.AccountEventsManager
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.mainmenu.account.editemail.EditEmailScope
import com.dortaro.supply.mainmenu.account.editname.EditNameScope
import com.dortaro.supply.mainmenu.account.editphone.EditPhoneScope
import com.dortaro.supply.taxForm.TaxFormScope
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.Scope

@Scope
interface AccountScope {
  fun router(): AccountRouter
  fun presenter(): ComposePresenter

  fun editNameScope(parentViewGroup: ViewGroup, @Named("EditNameFirstName") firstName: String, @Named("EditNameLastName") lastName: String): EditNameScope
  fun editPhoneScope(parentViewGroup: ViewGroup, @Named("EditPhonePhone") phone: String, @Named("EditAccountVerifyFlow") verifyFlow: Boolean): EditPhoneScope
  fun editEmailScope(parentViewGroup: ViewGroup, @Named("EditEmailEmail") phone: String, @Named("EditAccountVerifyFlow") verifyFlow: Boolean): EditEmailScope
  fun taxFormScope(parentViewGroup: ViewGroup, @Named("TaxFormIsHardBlocker") isHardBlocker: Boolean): TaxFormScope


  @motif.Objects
  abstract class Objects {
    abstract fun interactor(): AccountInteractor
    abstract fun router(): AccountRouter

    fun view(
      parentViewGroup: ViewGroup,
      activity: RibActivity,
      presenter: ComposePresenter
    ) : ComposeView {
      val view = ComposeView(
        parentViewGroup.context
      )
      // Compose looks up these owners in the view tree when the view is attached; without both
      // setter calls, composition fails to start.
      view.setViewTreeLifecycleOwner(activity)
      view.setViewTreeSavedStateRegistryOwner(activity)
      view.setContent {
        presenter.composable()
      }
      return view
    }

    fun presenter(
      eventStream: EventStream<AccountEvent>,
      stateStream: StateStream<AccountState>,
      supplyOneDataStoreController: SupplyOneDataStoreController
    ): ComposePresenter {
      // The theme is read inside the composable lambda, so it is fetched when composition runs
      // rather than when the presenter is built.
      return object : ComposePresenter() {
        override val composable: @Composable () -> Unit = {
          AccountView(eventStream = eventStream, stateStream = stateStream, theme = supplyOneDataStoreController.theme())
        }
      }
    }

    /**
     * The screen starts from a default-constructed AccountState until new states are pushed to the
     * stream.
     */
    fun stateStream(): StateStream<AccountState> = StateStream(AccountState())

    fun eventStream(): EventStream<AccountEvent> = EventStream()

    fun accountEventsManager(): AccountEventsManager = AccountEventsManager()

    @motif.Expose
    fun editAccountEventsManager(): EditUserProfileEventsManager = EditUserProfileEventsManager()
  }

  companion object {
    const val KEY_FIRST_NAME: String = "AccountScopeFirstName"
    const val KEY_LAST_NAME: String = "AccountScopeLastName"
    const val KEY_PHONE_NUMBER: String = "AccountScopePhoneNumber"
    const val KEY_EMAIL: String = "AccountScopeEmail"
  }
}
