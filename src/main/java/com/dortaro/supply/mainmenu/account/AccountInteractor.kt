/*
 * Runs the account screen: when it becomes active it logs an impression, puts the app version into
 * state, loads the current user and then handles UI events from the event stream. The loaded user
 * fields go through handleFetchUserSuccess into the shared AccountState. Later event handlers read
 * that state to attach the edit-name, edit-email, edit-phone and tax-form children through the
 * router. The attached edit-email child is cached so that showEditEmail, a workflow step, reuses
 * it until relaseEditEmail clears the cache.
 */
package com.dortaro.supply.mainmenu.account

import android.content.ClipData
import android.widget.Toast
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.user.UserResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.foundation.amplitude.setup.AccountEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.responses.ObjectData
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.account.editemail.EditEmailActionableItem
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.utils.copyToClipboard
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import com.uber.rib.workflow.core.Step
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Also serves as AccountActionableItem, so workflows can open the edit-email or tax screen through
 * Step objects.
 */
class AccountInteractor(
    presenter: ComposePresenter,
    private val eventStream: EventStream<AccountEvent>,
    private val stateStream: StateStream<AccountState>,
    private val accountEventsManager: AccountEventsManager,
    private val logoutListener: LogoutListener,
    private val networkManager: SupplyNetworkManager,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val activity: RibActivity

) :
    LimeInteractor<ComposePresenter, AccountRouter>(presenter), AccountActionableItem {

    /**
     * Always consumes the back press by returning true after the router goes back; BackClicked
     * reuses this same path.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    /**
     * Shared libphonenumber instance, used only to reformat the loaded phone number.
     */
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        accountEventsManager.logAccountImpression()

        // The version name comes from this app's own package info, read with no extra flags (0).
        stateStream.applyState {
            it.copy(
                versionText = activity.getString(
                    R.string.dravetix_version,
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                )
            )
        }

        refreshData()

        // Collection runs in the interactor's coroutineScope, so events stop being handled once
        // that scope ends.
        eventStream.observe()
        .onEach { event ->
            when (event) {
                AccountEvent.BackClicked -> backstackCallback.onBackPressed()
                AccountEvent.NameClicked -> {
                    accountEventsManager.logAccountEditUsernameTap()
                    // Reads the current state so the edit-name screen opens prefilled with the
                    // loaded names.
                    stateStream.withState {
                        router.attachEditNameRouter(
                            firstName = it.firstName,
                            lastName = it.lastName
                        )
                    }
                }
                AccountEvent.EmailClicked -> {
                    stateStream.withState {
                        // Logs true when the email is not verified.
                        accountEventsManager.logAccountEditEmailTap(!it.emailVerified)
                    }
                    routeToEditEmail()
                }
                AccountEvent.PhoneClicked -> {
                    stateStream.withState {
                        accountEventsManager.logAccountEditPhoneTap(!it.phoneVerified)
                        // An unverified phone opens the edit screen in verify mode (verifyFlow =
                        // true).
                        router.attachEditPhoneRouter(phone = it.phone, verifyFlow = !it.phoneVerified)
                    }
                }
                AccountEvent.LogoutClicked -> {
                    accountEventsManager.logAccountLogoutTap()
                    // The logout request's result is not inspected; logoutListener.logout runs
                    // after the request returns, whatever DataState it yields.
                    coroutineScope.launch {
                        networkManager.launchRequestForResult {
                            networkManager.service.logout()
                        }
                        logoutListener.logout()
                    }
                }
                AccountEvent.TaxInformationClicked -> {
                    accountEventsManager.logAccountEnterTaxInfoTap()
                    router.attachTaxFormRouter()
                }
                AccountEvent.PartnerEmailClicked -> {
                    stateStream.withState {
                        // With no partner email in state, nothing is copied and no toast appears.
                        if (it.lpEmail != null) copyToClipboard(it.lpEmail)
                    }
                }
                AccountEvent.PartnerTokenClicked -> {
                    stateStream.withState {
                        if (it.lpToken != null) copyToClipboard(it.lpToken)
                    }
                }
            }
        }.launchIn(coroutineScope)
    }

    /**
     * The toast is shown only from the helper's success callback, so a failed copy shows nothing.
     */
    private fun copyToClipboard(text: String) {
        activity.copyToClipboard(
            clipData = ClipData.newPlainText("", text),
            success = {
                Toast.makeText(
                    /* context = */ activity,
                    /* text = */ activity.getString(R.string.copied_to_clipboard),
                    /* duration = */ Toast.LENGTH_SHORT
                ).show()
            }
        )
    }

    /**
     * The last attached edit-email child, kept so showEditEmail can return it instead of attaching
     * a second one.
     */
    private var editEmailActionableItem: EditEmailActionableItem? = null

    /**
     * Uses a snapshot of the current state: the email prefills the screen, and an unverified email
     * turns on verifyFlow. Every call attaches a new child and replaces the cached one.
     * EmailClicked always goes through here, bypassing the cache.
     */
    private fun routeToEditEmail(): EditEmailActionableItem {
        val state = stateStream.current()
        val localEditEmailActionableItem =
            router.attachEditEmailRouter(email = state.email, verifyFlow = !state.emailVerified)

        editEmailActionableItem = localEditEmailActionableItem
        return localEditEmailActionableItem
    }

    override fun showEditEmail(): Step<Step.NoValue, EditEmailActionableItem> {
        // Attach the edit-email screen right away unless it is already attached
        val item = editEmailActionableItem ?: routeToEditEmail()
        // The item is resolved eagerly, when this method is called. The defer only wraps the ready
        // Single, so subscribers get that same item as the step's next actionable item.
        return Step.from(Single.just(Step.Data.toActionableItem(item)).let { Single.defer { it } })
    }

    /**
     * Unlike showEditEmail there is no cache, so each call attaches the tax-form router again. The
     * step resolves to this interactor.
     */
    override fun showEditTax(): Step<Step.NoValue, AccountActionableItem> {
        router.attachTaxFormRouter()

        return Step.from(Single.just(Step.Data.toActionableItem(this)))
    }

    /**
     * isLoading is set before the request starts, and every result branch clears it again, the
     * success branch inside handleFetchUserSuccess.
     */
    fun refreshData() {
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            networkManager.launchRequestForResult {
                networkManager.service.currentUser()
            }.let {
                when (it) {
                    is DataState.Success -> handleFetchUserSuccess(it)
                    is DataState.GenericError -> {
                        stateStream.applyState { it.copy(isLoading = false) }
                    }
                    is DataState.HttpError -> {
                        stateStream.applyState { it.copy(isLoading = false) }
                    }
                }
            }
        }
    }

    /**
     * When attributes are missing, text fields fall back to empty strings and both verified flags
     * fall back to true, so no verify flow is offered. Only the first agentType entry is used. It
     * is saved to the data store on the IO dispatcher before the state update, so the store is
     * written first.
     */
    private suspend fun handleFetchUserSuccess(it: DataState.Success<ObjectData<UserResponse>>) {
        val attribs = it.value.data?.attributes
        val phone = attribs?.phoneNumber ?: ""
        val taxStatus = TaxInfoStatus.fromString(attribs?.taxInfoStatus)
        // For example, if no agentType list is returned, AgentType.UNKNOWN.type is saved.
        val agentType = attribs?.agentType?.firstOrNull()?.name ?: AgentType.UNKNOWN.type

        withContext(Dispatchers.IO) {
            supplyOneDataStoreController.saveAgentType(agentType = agentType)
        }

        // For example, a stored phone "15551234567" is parsed as "+15551234567" and shown in
        // international format.
        stateStream.applyState {
            it.copy(
                isLoading = false,
                firstName = attribs?.firstName ?: "",
                lastName = attribs?.lastName ?: "",
                email = attribs?.emailAddress ?: "",
                // Stored numbers may lack the leading '+', which the parser needs without a region;
                // a user without a phone number keeps it empty (a lone "+" does not parse)
                phone = if (phone.isEmpty()) "" else phoneNumberUtil.format(
                    phoneNumberUtil.parse(
                        if (phone.startsWith("+")) phone else "+$phone",
                        null
                    ), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                ),
                emailVerified = attribs?.emailVerified ?: true,
                phoneVerified = attribs?.phoneVerified ?: true,
                showAddTaxInfo = taxStatus != TaxInfoStatus.NOT_REQUIRED,
                taxFormAction = when (taxStatus) {
                    // Label for the tax action: NOT_PROVIDED gives the "add" string and PROVIDED
                    // gives the "edit" string. NOT_REQUIRED gives an empty label, and
                    // showAddTaxInfo is false in that case.
                    TaxInfoStatus.NOT_PROVIDED -> activity.getString(R.string.add)
                    TaxInfoStatus.PROVIDED -> activity.getString(R.string.edit)
                    TaxInfoStatus.NOT_REQUIRED -> ""
                },
                agentType = AgentType.fromString(attribs?.agentType?.firstOrNull()?.name),
                lpEmail = attribs?.agentType?.firstOrNull()?.partnerEmailAddress,
                lpToken = attribs?.agentType?.firstOrNull()?.partnerToken
            )
        }
    }

    /**
     * Drops the cached child so the next showEditEmail attaches a fresh edit-email screen.
     */
    fun relaseEditEmail() {
        editEmailActionableItem = null
    }

}
