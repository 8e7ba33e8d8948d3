/*
 * Runs an on-site repair form screen for one bike. On activation it fetches the form, turns each
 * returned section into one expandable radio selection, and writes it into the state stream with a
 * loading flag. Submit reads the current state and splits item ids into selected and unselected
 * lists. It posts them with the free-text description, and on success shows a toast and routes
 * home. Submit errors put a bottom sheet into state, but fetch errors only clear loading. Both
 * back paths emit the bike id to the core flow callback and then route back.
 */
package com.dortaro.supply.onsite_repair.report

import android.content.Context
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.onsiterepair.OnsiteRepairFormResponse
import com.dortaro.supply.app.network.response.onsiterepair.ReportFormRequestBody
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.onsite_repair.R
import com.dortaro.supply.onsite_repair.report.callbacks.CoreFlowEventCallback
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.widget.ExpandableRadioSelectionModel
import com.dortaro.suppply.ui.widget.RadioSelectionItemModel
import com.dortaro.suppply.ui.widget.RadioSelectionModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

/**
 * bikeId is used by the fetch, the submit body and both back paths, while lastThree only fills the
 * success toast text.
 */
class RepairReportInteractor(
    presenter: RepairReportPresenter,
    private val stateStream: StateStream<RepairReportState>,
    private val eventStream: EventStream<RepairReportEvent>,
    private val context: Context,
    private val networkManager: SupplyNetworkManager,
    private val coreFlowEventCallback: CoreFlowEventCallback,
    private val onsiteRepairEventsManager: OnsiteRepairEventsManager,
    @Named("ReportFormBikeId")
    private val bikeId: String,
    @Named("ReportFormLastThree")
    private val lastThree: String
) : LimeInteractor<RepairReportPresenter, RepairReportRouter>(presenter) {

    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            // onBackPressed returns true at once, so the press counts as handled before the
            // logging, emission and navigation run later on the main dispatcher.
            coroutineScope.launch(Dispatchers.Main) {
                onsiteRepairEventsManager.logOnsiteRepairRepairFormImpressionBackTapped()
                // The bike id is emitted before goBack runs, so the task detail request comes
                // before navigation.
                coreFlowEventCallback.showTaskDetailBottomSheet.emit(bikeId)
                router.goBack()
            }
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        // fetchForm sets isLoading synchronously before its request starts, and handleEvents
        // subscribes right after.
        fetchForm()
        handleEvents()
        onsiteRepairEventsManager.logOnsiteRepairRepairFormImpression()
    }

    private fun handleEvents() {
        coroutineScope.launch {
            // launchIn(this) collects inside the outer launched coroutine, so events are handled
            // for as long as coroutineScope stays active.
            eventStream.observe().onEach { repairReportEvent ->
                when (repairReportEvent) {
                    // Unlike backstackCallback, this back path logs no analytics event.
                    RepairReportEvent.BackClicked -> {
                        coroutineScope.launch(Dispatchers.Main) {
                            coreFlowEventCallback.showTaskDetailBottomSheet.emit(bikeId)
                            router.goBack()
                        }
                    }

                    is RepairReportEvent.ErrorBottomSheetButtonClicked,
                    RepairReportEvent.ErrorBottomSheetCloseButtonClicked -> {
                        // Both close actions clear the sheet model and set a new dismiss
                        // SingleEvent.
                        stateStream.applyState {
                            it.copy(modalBottomSheetViewModel = null, dismissBottomSheet = SingleEvent(Unit))
                        }
                    }

                    is RepairReportEvent.SubmitClicked -> {
                        submitForm()
                    }

                    is RepairReportEvent.ItemSelected -> {}
                }
            }.launchIn(this)
        }
    }

    private fun submitForm() {
        // State is read once at tap time, so edits made while the request runs are not part of
        // this submission.
        val state = stateStream.current()
        val fixedIds = arrayListOf<String>()
        val unFixedIds = arrayListOf<String>()
        val editTextValue = state.editText.value

        // Selected items are reported as fixed, the others as needing no fix
        state.formModel?.sections?.forEach { section ->
            section.models.forEach { model ->
                val selectedIds = model.radioSelectionModel.selectedIds
                // Example: items a, b, c with selectedIds {b} give fixedIds [b] and unFixedIds [a,
                // c]; ids are not deduplicated across sections.
                model.radioSelectionModel.items.forEach { item ->
                    if (selectedIds.contains(item.id)) {
                        fixedIds.add(item.id)
                    } else {
                        unFixedIds.add(item.id)
                    }
                }
            }
        }

        // The lists are joined with commas, so an empty list logs an empty string.
        onsiteRepairEventsManager.logOnsiteRepairRepairFormSubmitTapped(
            servicedKeys = fixedIds.joinToString(","), cannotServiceKeys = unFixedIds.joinToString(",")
        )

        // isLoading is cleared again on errors; on success the router goes home instead.
        stateStream.applyState { it.copy(isLoading = true) }

        coroutineScope.launch {
            // bikeState is FIXED whatever was selected; the selection split is only carried in
            // formSelection under the two constant keys.
            when (val submitResult = networkManager.launchRequestForResult {
                networkManager.service.submitRepairForm(
                    ReportFormRequestBody(
                        bikeId = bikeId,
                        bikeState = FIXED,
                        description = editTextValue,
                        formSelection = mapOf(
                            FIXED to fixedIds,
                            UNABLE_TO_FIX to unFixedIds
                        )
                    )
                )
            }) {
                is DataState.GenericError -> {
                    // GenericError shows the default network error sheet, without server text.
                    stateStream.applyState {
                        it.copy(
                            isLoading = false,
                            modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                            showBottomSheet = SingleEvent(Unit)
                        )
                    }
                }

                is DataState.HttpError -> {
                    // HttpError passes the server's errorTitle and errorDetail into the same sheet
                    // builder.
                    stateStream.applyState {
                        it.copy(
                            isLoading = false,
                            modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                                context,
                                submitResult.errorTitle,
                                submitResult.errorDetail
                            ),
                            showBottomSheet = SingleEvent(Unit)
                        )
                    }
                }

                is DataState.Success<*> -> {
                    // isLoading is not reset here, because the screen leaves via goHome after the
                    // toast.
                    onsiteRepairEventsManager.logOnsiteRepairRepairFormSubmitAPISuccess()
                    Toast.makeText(
                        context,
                        context.getString(R.string.completed_service_xxx, lastThree),
                        Toast.LENGTH_LONG
                    ).show()
                    router.goHome()
                }
            }
        }
    }

    private fun fetchForm() {
        // Setting isLoading before launching lets the loading state show before the request
        // resolves.
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            when (val networkResponse = networkManager.launchRequestForResult {
                networkManager.service.onsiteRepairForm(id = bikeId)
            }) {
                is DataState.Success<*> -> {
                    onsiteRepairEventsManager.logOnsiteRepairRepairFormFetchFormAPISuccess(
                        id = bikeId
                    )
                    // The success value is cast to a Retrofit Response, and its body may be null,
                    // which displayForm handles.
                    val response = networkResponse.value as Response<OnsiteRepairFormResponse>
                    displayForm(response.body())
                }

                is DataState.GenericError -> {
                    // Fetch failures show no sheet and leave formModel unset, so a later submit
                    // would send two empty id lists.
                    stateStream.applyState { it.copy(isLoading = false) }
                }

                is DataState.HttpError -> {
                    stateStream.applyState { it.copy(isLoading = false) }
                }
            }
        }
    }

    private suspend fun displayForm(onsiteRepairFormResponse: OnsiteRepairFormResponse?) {
        // A null body clears isLoading and returns before the form is built.
        if (onsiteRepairFormResponse == null) {
            stateStream.applyState { it.copy(isLoading = false) }
            return
        }
        val sections = mutableListOf<FormModel.Section>()
        onsiteRepairFormResponse.form.forEach { section ->
            val models = mutableListOf<RadioSelectionItemModel>()
            section.items.forEach {
                // Only the first entry of each item map is used, and an empty map makes first()
                // throw NoSuchElementException.
                models.add(RadioSelectionItemModel(it.keys.first(), it.values.first()))
            }

            // sectionName serves as id and title, and only the exact string "multiple" turns on
            // multi-select.
            val item = RadioSelectionModel(
                id = section.sectionName,
                items = models,
                multiple = section.selectionType == "multiple"
            )

            // Each section holds exactly one expandable model, so submitForm's inner loop sees one
            // model per section.
            sections.add(
                FormModel.Section(
                    title = section.sectionName, models = listOf(ExpandableRadioSelectionModel(
                        title = section.sectionName,
                        radioSelectionModel = item,
                        id = section.sectionName
                    )
                    )
                )
            )
        }

        val formModel = FormModel(sections = sections)

        // The final state write runs on the Default dispatcher, after all sections are built.
        withContext(Dispatchers.Default) {
            stateStream.applyState {
                it.copy(
                    isLoading = false,
                    formModel = formModel
                )
            }
        }
    }

    companion object {
        private const val FIXED = "fixed"
        /**
         * FIXED is both the bikeState value and the key for selected ids, and UNABLE_TO_FIX keys
         * the unselected ones.
         */
        private const val UNABLE_TO_FIX = "no_fix_needed"
    }
}
