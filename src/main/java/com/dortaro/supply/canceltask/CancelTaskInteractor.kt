/*
 * Runs a task-cancellation screen. When it becomes active it logs an impression, starts collecting
 * UI events and fetches a survey for the injected task id, which is passed to the presenter or
 * turned into an error bottom sheet through the state stream. The chosen reason and the comment
 * text are kept in mutable fields that events fill and that submit reads later. Submitting sets a
 * loading flag, sends the cancel request, then clears the flag. On success it posts a Submitted
 * event back into the same stream, which routes back.
 */
package com.dortaro.supply.canceltask

import android.content.Context
import android.widget.Toast
import com.example.canceltask.R
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.CancelTaskEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CancelTaskInteractor(
  presenter: CancelTaskPresenter,
  private val context: Context,
  private val stateStream: StateStream<CancelTaskViewModelState>,
  private val eventStream: EventStream<CancelTaskEvent>,
  private val networkManager: SupplyNetworkManager,
  private val cancelTaskEventsManager: CancelTaskEventsManager,
  private val activity: RibActivity,
  @Named("CancelTaskID")
  private val taskId: String,
) : LimeInteractor<CancelTaskPresenter, CancelTaskRouter>(presenter) {

  /**
   * Stays null until a ReasonSelected event arrives, and handleSubmit refuses to send while it is
   * null. Only the latest selection is kept.
   */
  private var selectedReason: String? = null
  /**
   * Starts empty, so a submit with no CommentChanged event sends an empty comment.
   */
  private var comment: String = ""

  /**
   * Consumes the system back press by returning true and routes back, without the exit-tap logging
   * that handleBackClicked does.
   */
  override val childListener: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
    override fun onBackPressed(): Boolean {
      router.goBack()
      return true
    }
  }

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    cancelTaskEventsManager.logCancelTaskImpression()
    registerEvents()
    loadData()
  }

  private fun loadData() {
    coroutineScope.launch {
      // Any result that is neither Success nor HttpError reaches the else branch, which shows the
      // generic error sheet with no failure logged.
      when (
        val dataState = networkManager.launchRequestForResult {
          networkManager.service.cancelTaskSurvey(taskId)
        }
      ) {
        is DataState.Success -> {
          cancelTaskEventsManager.logCancelTaskFetchDataSuccess()
          presenter.presentData(dataState.value)
        }
        is DataState.HttpError -> {
          // Only HTTP errors are logged, using the response error's title and message, while the
          // sheet itself uses the data state's error title and detail.
          cancelTaskEventsManager.logCancelTaskFetchDataFailure(
            title = dataState.responseError.responseErrorTitle(),
            message = dataState.responseError.errorMessage,
          )
          stateStream.applyState {
            it.copy(
              showBottomSheet = SingleEvent(Unit),
              modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context, dataState.errorTitle, dataState.errorDetail)
            )
          }
        }
        else -> stateStream.applyState { it.copy(showBottomSheet = SingleEvent(Unit), modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context)) }
      }
    }
  }

  private fun registerEvents() {
    eventStream
      .observe()
      .onEach {
        // Both error-sheet buttons only dismiss the sheet and never retry the survey fetch.
        // CommentChanged stores the text without touching view state.
        when (it) {
          is CancelTaskEvent.ReasonSelected -> handleReasonSelected(it.reasonId)
          CancelTaskEvent.BackClicked -> handleBackClicked()
          CancelTaskEvent.SubmitButtonClicked -> handleSubmit()
          CancelTaskEvent.QuestionButtonClicked -> handleQuestionButton()
          CancelTaskEvent.Submitted -> handleSubmitted()
          is CancelTaskEvent.ErrorBottomSheetButtonClicked,
          CancelTaskEvent.ErrorBottomSheetCloseButtonClicked -> stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
          is CancelTaskEvent.CommentChanged -> comment = it.comment
        }
      }
      .launchIn(coroutineScope)
  }

  private fun handleBackClicked() {
    cancelTaskEventsManager.logCancelTaskExitTap()
    router.goBack()
  }

  /**
   * Reached through the Submitted event that submit posts after a successful request, so the
   * success toast is shown before the screen leaves.
   */
  private fun handleSubmitted() {
    router.goBack()
  }

  private fun handleQuestionButton() {
    Toast.makeText(activity, context.getString(R.string.question_button_tapped), Toast.LENGTH_LONG).show()
  }

  private fun handleReasonSelected(reason: String) {
    selectedReason = reason
  }

  private fun handleSubmit() {
    cancelTaskEventsManager.logCancelTaskSubmitTap()
    // The submit tap is logged whether or not a reason exists. With no reason, only a toast
    // appears and the loading flag is left untouched.
    selectedReason?.let { reason ->
      stateStream.applyState { it.copy(isLoading = true) }
      submit(reason)
    }
      ?: run {
        Toast.makeText(activity, context.getString(R.string.no_reason_selected), Toast.LENGTH_LONG).show()
      }
  }

  private fun submit(reason: String) {
    coroutineScope.launch {
      val dataState = networkManager.launchRequestForResult {
        // Sends the single selected reason wrapped in a one-element list, together with whatever
        // comment was last received.
        networkManager.service.cancelTask(taskId, comment, listOf(reason))
      }
      // The request has finished, whatever its result
      stateStream.applyState { it.copy(isLoading = false) }
      when (dataState) {
        is DataState.Success -> {
          cancelTaskEventsManager.logCancelTaskSubmitSuccess()
          Toast.makeText(activity, activity.getText(R.string.success), Toast.LENGTH_LONG).show()
          // Leaving is done by emitting into eventStream rather than calling the router, so it
          // passes through registerEvents to handleSubmitted.
          eventStream.notify(CancelTaskEvent.Submitted)
        }
        is DataState.HttpError -> {
          cancelTaskEventsManager.logCancelTaskSubmitFailure(
            title = dataState.responseError.responseErrorTitle(),
            message = dataState.responseError.errorMessage
          )
          stateStream.applyState {
            it.copy(
              showBottomSheet = SingleEvent(Unit),
              modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context, dataState.errorTitle, dataState.errorDetail)
            )
          }
        }
        is DataState.GenericError -> stateStream.applyState {
          it.copy(showBottomSheet = SingleEvent(Unit), modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context))
        }
        else -> Unit
      }
    }
  }
}
