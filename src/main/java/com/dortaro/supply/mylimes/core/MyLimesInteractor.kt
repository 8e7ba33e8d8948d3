/*
 * Drives a task-list screen with tabs. On activation it subscribes to UI events, fetches the tab
 * info and then loads every typed tab concurrently before presenting them. The completed tab is
 * paged through a Paging 3 Pager into the injected completedTaskPagingFlow, while other tabs are
 * fetched once. Tapping a task card opens a bottom sheet of actions built from the card's action
 * strings. Choosing an action hides the sheet and either calls the network and reports the outcome
 * in a toast, or attaches a child through the router; all screen state changes go through
 * stateStream copies.
 */
package com.dortaro.supply.mylimes.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.compose.material.ModalBottomSheetValue
import androidx.core.content.ContextCompat
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.mylimes.TabInfoResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MyLimesEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.mylimes.R
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.supply.mylimes.model.TasksTabCard
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetItem
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetViewModel
import com.dortaro.suppply.ui.components.listbottomsheet.TaskActions
import com.dortaro.suppply.ui.components.listbottomsheet.TaskBottomSheetActionBuilder
import com.dortaro.suppply.ui.model.StringWrapper
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

/**
 * Every coroutine here is launched in the interactor's coroutineScope, so its collectors and
 * requests stop when that scope ends.
 */
class MyLimesInteractor(
  presenter: MyLimesPresenter,
  private val context: RibActivity,
  private val stateStream: StateStream<MyLimesState>,
  private val eventStream: EventStream<MyLimesEvent>,
  @get:VisibleForTesting
  internal val networkManager: SupplyNetworkManager,
  private val myLimesEventManager: MyLimesEventsManager,
  private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
  private val myLimesPagingSource: MyLimesPagingSource,
  private val dataStoreController: SupplyOneDataStoreController,
  @param:Named("CompletedTaskPagingFlow") private val completedTaskPagingFlow: MutableStateFlow<PagingData<TasksListItem>>,
) : LimeInteractor<MyLimesPresenter, MyLimesRouter>(presenter) {

  companion object {
    /**
     * Page size used when the data store's flow yields no value.
     */
    private const val DEFAULT_PAGING_LIMIT = 10

    /**
     * Tab type that loadTab sends through the pager instead of a single fetch, and the key under
     * which paged results reach the presenter.
     */
    private const val COMPLETED = "completed"
  }

  /**
   * The coroutine that owns the current pager and its cache; it is cancelled before a new pager
   * starts, so only one pager writes to completedTaskPagingFlow at a time.
   */
  private var completedPagerJob: Job? = null

  /**
   * The collection of the newest paging source's resultFlow; it is cancelled whenever another
   * source is made, so results from older sources stop reaching the presenter.
   */
  private var completedSourceJob: Job? = null

  // Reads the stored page size once and applies it to the paging source.
  private var pagingLimit = runBlocking {
    (dataStoreController.getMyLimesPagingLimit().firstOrNull() ?: DEFAULT_PAGING_LIMIT).also {
      myLimesPagingSource.limit = it
    }
  }

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)

    registerEvents()
    loadData()

    myLimesEventManager.logMyTasksImpression()

    myLimesPagingSource
      .resultFlow
      .onEach {
        // Only the injected source's results arrive here; sources built by newPagingSource are
        // forwarded through completedSourceJob instead.
        presenter.updateTabData(COMPLETED, it)
      }.launchIn(coroutineScope)
  }

  override fun willResignActive() {
    super.willResignActive()

    myLimesEventManager.logMyTasksDismiss()
  }

  override fun resumeScreen() {
    // Every resume triggers a full reload.
    refreshScreen()
  }

  fun refreshScreen() {
    // Clearing tabData first keeps the tabs from the previous load off screen while the new ones
    // load; unreserve also calls this after it succeeds.
    stateStream.applyState { it.copy(tabData = listOf()) }
    loadData()
  }

  private fun registerEvents() {
    eventStream
      .observe()
      .onEach { event ->
        when (event) {
          is MyLimesEvent.CardClicked -> handleCardClicked(event.card)

          is MyLimesEvent.TaskActionBottomSheetCloseButtonClicked ->
            stateStream.applyState { it.copy(taskActionsBottomSheetState = SingleEvent(ModalBottomSheetValue.Hidden)) }

          is MyLimesEvent.TaskActionBottomSheetItemClicked -> handleBottomSheetItemClicked(event)
          is MyLimesEvent.OpenTaskHelperBottomSheet ->
            stateStream.applyState { it.copy(taskHelperBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded)) }

          is MyLimesEvent.LearnMoreClicked -> {
            try {
              // The options bundle is null, and if no app can handle the view intent the exception
              // is swallowed, so the tap does nothing.
              ContextCompat.startActivity(
                context,
                Intent(Intent.ACTION_VIEW, Uri.parse(event.link)),
                null
              )
            } catch (_: ActivityNotFoundException) {
              /* noop */
            }
          }

          else -> Log.w("MyLimesEvent", "[${this::class.java.name}] unhandled event: ${event::class.java.name}")
        }
      }.launchIn(coroutineScope)
  }

  private fun handleCardClicked(card: TasksTabCard) {
    // Every card tap is logged the same way, whatever its type, but only a TaskCard can open the
    // action sheet.
    myLimesEventManager.logMyTasksCardTap("task_card")
    if (card is TasksTabCard.TaskCard) handleTaskCardClicked(card)
  }

  private fun handleTaskCardClicked(card: TasksTabCard.TaskCard) {
    // Completed tasks never open the action sheet.
    if (TasksTabCard.Action.fromString(card.action) == TasksTabCard.Action.COMPLETED) return

    stateStream.applyState {
      it.copy(
        taskActionsBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded),
        taskActionsBottomSheetViewModel = ListBottomSheetViewModel(
          title = StringWrapper.Res(R.string.vehicle_task_actions),
          items = buildTaskActionList(card)
        ),
      )
    }
  }

  /**
   * Unknown action strings are dropped and order is kept. For example, ["ring", "foo", "cancel"]
   * gives two items: Ring(bikeId), then CancelTask(taskId).
   */
  private fun buildTaskActionList(card: TasksTabCard.TaskCard): List<ListBottomSheetItem> =
    card.bottomSheetActions
      .mapNotNull { action -> getTaskActionsFrom(action, card) }
      .map(TaskBottomSheetActionBuilder::createListBottomSheetItem)

  /**
   * Ring and the two report actions carry the bike id; unreserve, cancel and battery unlock carry
   * the task id.
   */
  private fun getTaskActionsFrom(action: String, card: TasksTabCard.TaskCard): TaskActions? =
    when (action) {
      "unreserve" -> TaskActions.Unreserve(card.taskId)
      "cancel" -> TaskActions.CancelTask(card.taskId)
      "ring" -> TaskActions.Ring(card.bikeId)
      "unlock_battery" -> TaskActions.UnlockBattery(card.taskId)
      "report_missing" -> TaskActions.ReportMissing(card.bikeId)
      "report_broken" -> TaskActions.ReportBroken(card.bikeId)
      else -> null
    }

  private fun showToast(text: CharSequence?) {
    // A null text, such as an error without a title, falls back to the generic message.
    val body = text ?: context.getString(R.string.something_went_wrong)
    Toast.makeText(context, body, Toast.LENGTH_LONG).show()
  }

  private fun handleBottomSheetItemClicked(event: MyLimesEvent.TaskActionBottomSheetItemClicked) {
    taskBottomSheetEventsManager.logTaskBottomSheetActionTap(event.action.rawValue)
    // The sheet is hidden before dispatch, so it closes whether or not the chosen action later
    // succeeds.
    stateStream.applyState {
      it.copy(
        taskActionsBottomSheetState = SingleEvent(ModalBottomSheetValue.Hidden)
      )
    }

    when (val action = event.action) {
      is TaskActions.Unreserve -> handleUnreserveAction(action)
      is TaskActions.CancelTask -> handleCancelTaskAction(action)
      is TaskActions.Ring -> handleRingAction(action)
      is TaskActions.ReportMissing -> handleReportMissing(action)
      is TaskActions.ReportBroken -> handleReportBroken(action)
      is TaskActions.UnlockBattery -> handleUnlockBattery(action)
    }
  }

  private fun handleReportMissing(action: TaskActions.ReportMissing) {
    // A missing token reaches the router as an empty string.
    router.attachMarkMissing(action.token ?: "")
  }

  private fun handleReportBroken(action: TaskActions.ReportBroken) {
    router.attachMarkBroken(action.token ?: "")
  }

  private fun handleRingAction(action: TaskActions.Ring) {
    coroutineScope.launch {
      val state =
        networkManager.launchRequestForResult { networkManager.service.ringBike(action.token ?: "") }

      // An HTTP error shows the server's title, success shows the ringing text, and any other
      // outcome shows the generic message.
      when (state) {
        is DataState.HttpError -> showToast(state.responseError.title())
        is DataState.Success -> showToast(context.getText(R.string.ringing))
        else -> showToast(context.getText(R.string.something_went_wrong))
      }
    }
  }

  private fun handleUnlockBattery(action: TaskActions.UnlockBattery) {
    // The flag is set before the request and cleared at the end of the coroutine, after the toast,
    // whatever the outcome.
    stateStream.applyState {
      it.copy(
        isTaskLoading = true,
      )
    }

    coroutineScope.launch {
      val state = networkManager.launchRequestForResult {
        networkManager.service.startTask(
          action.token ?: ""
        )
      }

      when (state) {
        is DataState.HttpError -> {
          myLimesEventManager.logMyTasksUnlockBatteryFailure(
            title = state.responseError.responseErrorTitle(),
            message = state.responseError.errorMessage
          )
          // If errorTitleAndBody gives null, showToast substitutes the generic message.
          showToast(state.responseError.errorTitleAndBody())
        }

        is DataState.Success -> {
          showToast(context.getText(R.string.task_restarted))
          myLimesEventManager.logMyTasksUnlockBatterySuccess()
        }

        else -> showToast(context.getText(R.string.something_went_wrong))
      }

      stateStream.applyState {
        it.copy(
          isTaskLoading = false,
        )
      }
    }
  }

  private fun handleCancelTaskAction(action: TaskActions.CancelTask) {
    router.attachCancelTask(action.token ?: "")
  }

  private fun handleUnreserveAction(action: TaskActions.Unreserve) {
    // Without a token, nothing is sent and no toast is shown.
    val token = action.token ?: return

    coroutineScope.launch {
      val state = networkManager.launchRequestForResult {
        networkManager.service.unreserveTask(
          token
        )
      }

      // Every non-success outcome, including an HTTP error, gets the same generic toast.
      if (state is DataState.Success) {
        showToast(context.getText(R.string.successfully_unreserved_task))

        refreshScreen()
      } else showToast(context.getText(R.string.something_went_wrong))
    }
  }

  private fun loadData() {
    // Only isTitleLoading is reset in this method, once the tab-info request returns.
    stateStream.applyState {
      it.copy(
        isTitleLoading = true,
        isTabLoading = true
      )
    }

    coroutineScope.launch {
      val state = networkManager.launchRequestForResult { networkManager.service.fetchMyTasksTabInfo() }

      stateStream.applyState {
        it.copy(
          isTitleLoading = false
        )
      }

      when (state) {

        is DataState.HttpError -> {
          val body = state.responseError.errorTitleAndBody() ?: context.getString(R.string.something_went_wrong)
          showToast(body)
          myLimesEventManager.logMyTasksFetchTabInfoFailure(
            title = state.responseError.responseErrorTitle(),
            message = state.responseError.errorMessage
          )

          // The failed response's request id goes to the presenter, or an empty string if it has
          // none.
          presenter.updateRequestId(state.requestId ?: "")
        }

        is DataState.Success -> handleInfoResponse(state.value)

        else -> showToast(context.getString(R.string.something_went_wrong))
      }
    }
  }

  @VisibleForTesting
  internal suspend fun loadTab(tabName: String) {
    if (tabName == COMPLETED) {
      // This returns as soon as the pager coroutine is launched, not when the first completed page
      // arrives.
      loadCompletedTasks()
      return
    }

    val response = networkManager.launchRequestForResult { networkManager.service.fetchMyTasksTab(tabName) }

    when (response) {
      is DataState.HttpError -> {
        myLimesEventManager.logMyTasksFetchTabFailure(
          title = response.responseError.responseErrorTitle(),
          message = response.responseError.errorMessage,
          tab = tabName
        )
        presenter.updateRequestId(response.requestId ?: "")
      }

      is DataState.Success -> {
        val body = response.value.body()
        if (body != null) {
          myLimesEventManager.logMyTasksFetchTabSuccess()
          presenter.updateTabData(tabName, body)
          presenter.updateRequestId(response.value.getRequestId())
        }
      }

      else -> {}
    }
  }

  private fun loadCompletedTasks() {
    // With a limit of 10, the first load asks for 20 items, later pages for 10 each, and the next
    // page is fetched once the list is within 10 items of its end. Each call builds a new Pager,
    // and every Pager generation gets a new paging source (a used one keeps its cut-off time and
    // the section titles it has shown, and Paging rejects a source handed out twice).
    completedPagerJob?.cancel()
    // Both cachedIn(this) and launchIn(this) are children of this job, so cancelling
    // completedPagerJob stops the shared cache and the write into completedTaskPagingFlow
    // together.
    completedPagerJob = coroutineScope.launch {
    Pager(
      PagingConfig(
        pageSize = pagingLimit,
        initialLoadSize = 2 * pagingLimit,
        enablePlaceholders = true,
        prefetchDistance = pagingLimit,
      ),
      pagingSourceFactory = { newPagingSource() },
    ).flow
      .cachedIn(this)
      .onEach { tasks ->
        completedTaskPagingFlow.value = tasks
      }
      .launchIn(this)
    }
  }

  /** A fresh source with the stored page size, whose responses reach the presenter as the first one's do. */
  private fun newPagingSource() = MyLimesPagingSource(networkManager).also { source ->
    source.limit = pagingLimit
    // Replacing the previous collector keeps stale sources from overwriting the completed tab with
    // older data.
    completedSourceJob?.cancel()
    completedSourceJob = source.resultFlow.onEach { presenter.updateTabData(COMPLETED, it) }.launchIn(coroutineScope)
  }

  private fun handleInfoResponse(response: Response<TabInfoResponse>) {
    // A null body does nothing: no toast, no tabs, and the tab loading flag stays as loadData set
    // it.
    response.body()?.let { result ->
      presenter.updateRequestId(response.getRequestId())
      myLimesEventManager.logMyTasksFetchTabInfoSuccess()
      presenter.updateTabInfo(result)

      // Tabs with a null type are skipped, and the others are fetched on the IO dispatcher in
      // parallel, so presenter calls from loadTab come from IO threads. For example, with tabs of
      // types "active", "completed" and null, two loads run. Because the completed branch returns
      // right after starting its pager, presentTabs can run before any completed item has loaded.
      coroutineScope.launch(Dispatchers.IO) {
        result.tabs.mapNotNull { tab -> tab.type?.let { type -> async { loadTab(type) } } }
          .forEach { it.await() }
        // This runs only after every tab's load has been awaited.
        presenter.presentTabs()
      }
    }
  }
}
