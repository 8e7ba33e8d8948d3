/*
 * Drives a screen for reporting a bike as broken. On activation it loads the bike's plate number,
 * image and selectable options into the shared view state. It then turns UI events into state
 * updates, routing, or a submission. Submission reads a snapshot of that state and builds a
 * multipart request from the first photo, the selected option ids, the input text and bikeId. On
 * the main thread it either shows a toast and goes back, or shows an error bottom sheet.
 * plateNumber carries the loaded plate from the fetch to the success toast.
 */
package com.dortaro.supply.markbroken

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.asAndroidBitmap
import com.example.mark_broken.R
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.MarkBrokenEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.getJsonArrayStringFromCollection
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.components.multiselectionpills.PillButtonModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import java.io.ByteArrayOutputStream
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class MarkBrokenInteractor(
  presenter: MarkBrokenPresenter,
  private val context: Context,
  private val eventStream: EventStream<MarkBrokenEvent>,
  private val stateStream: StateStream<MarkBrokenViewModelState>,
  private val networkManager: SupplyNetworkManager,
  private val markBrokenEventsManager: MarkBrokenEventsManager,
  @Named("MarkBrokenBikeID") private val bikeId: String,
) :
  LimeInteractor<MarkBrokenPresenter, MarkBrokenRouter>(presenter) {

  /**
   * Set only when the screen data loads successfully and read only by the submit success toast, so
   * it stays null until a load succeeds.
   */
  private var plateNumber: String? = null

  override val childListener = object : ScreenStack.ChildListener {
    // Returning true marks the back press as handled here after routing back.
    override fun onBackPressed(): Boolean {
      router.goBack()
      return true
    }
  }

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    // Logged on every activation, before any data is requested.
    markBrokenEventsManager.logMarkBrokenImpression(
      channel = "Android"
    )
    // Loading and event collection run in separate coroutines, so events are handled while the
    // screen data is still in flight.
    coroutineScope.launch {
      fetchScreen()
    }

    coroutineScope.launch {
      eventStream.observe().onEach { event ->
        when (event) {
          // Pills and the text field hold MutableState, so by the time these events arrive the
          // state already carries the new selection or text, and only buttonEnable has to be
          // recomputed from it.
          MarkBrokenEvent.OptionChanged, MarkBrokenEvent.TextChanged -> {
            stateStream.applyState { state ->
              state.copy(
                buttonEnable = shouldEnableButton(
                  state.options,
                  state.inputText.value
                )
              )
            }
          }

          MarkBrokenEvent.AddPhotoClicked -> {
            markBrokenEventsManager.logMarkBrokenAddPhotoTap()
            router.attachAddPhotoScreen()
          }

          MarkBrokenEvent.SubmitClicked -> {
            markBrokenEventsManager.logMarkBrokenSubmitTap(channel = "Android")
            // Launched in its own coroutine so the event collector keeps running during the
            // upload.
            coroutineScope.launch { submitReport() }
          }

          MarkBrokenEvent.GoBackClicked -> {
            markBrokenEventsManager.logMarkBrokenExitTap(channel = "Android")
            router.goBack()
          }

          is MarkBrokenEvent.ErrorBottomSheetButtonClicked, MarkBrokenEvent.ErrorBottomSheetCloseButtonClicked -> {
            // Both the action button and the close button only dismiss the sheet.
            stateStream.applyState {
              it.copy(dismissBottomSheet = SingleEvent(Unit))
            }
          }
        }

      }.launchIn(coroutineScope)
    }
  }

  private fun shouldEnableButton(
    options: List<PillButtonModel>,
    text: String,
  ): Boolean {
    // A lone 'other' selection also needs some input text
    return options.filter { it.selected.value }.let {
      // Example: no pill selected gives false. Only "other" selected gives false with empty text
      // and true with "x". "other" plus any second option gives true whatever the text.
      when {
        it.isEmpty() -> false
        it.size == 1 && it.first().id == "other" -> text.isNotEmpty()
        else -> true
      }
    }
  }

  /**
   * Sets loading, then starts the request in a child coroutine, so this returns before the
   * response arrives.
   */
  private suspend fun fetchScreen() {
    // Setup loading prop
    stateStream.applyState { it.copy(isLoading = true) }
    coroutineScope.launch {
      val dataState = networkManager.launchRequestForResult {
        networkManager.service.markBrokenInfo(bikeId)
      }
      // Every branch clears isLoading, so the spinner ends on success and on both error kinds.
      when (dataState) {
        is DataState.Success -> {
          markBrokenEventsManager.logMarkBrokenFetchDataSuccess(channel = "Android")
          // Initializing state
          // Hold data for reporting later
          plateNumber = dataState.value.plateNumber
          // Options missing an id or a name are filtered out first, which is why the !! below
          // cannot fail. A null option list becomes empty and a null image becomes an empty URL.
          stateStream.applyState {
            it.copy(
              isLoading = false,
              title = context.getString(
                R.string.report_plate_number,
                dataState.value.plateNumber
              ),
              imageUrl = dataState.value.imageFile ?: "",
              options = dataState.value.options?.filter { opt ->
                opt.id != null && opt.name != null
              }?.map { opt ->
                PillButtonModel(
                  id = opt.id!!,
                  text = opt.name!!,
                  selected = mutableStateOf(false)
                )
              } ?: emptyList()
            )
          }
        }
        is DataState.GenericError -> {
          // A generic error shows the default network error sheet and logs no analytics event,
          // unlike the HTTP error branch.
          stateStream.applyState {
            it.copy(
              isLoading = false,
              modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
              showBottomSheet = SingleEvent(Unit)
            )
          }
        }
        is DataState.HttpError -> {
          // The failure is logged with the title derived from the response error before the sheet
          // is shown with the server's title and detail.
          markBrokenEventsManager.logMarkBrokenFetchDataFailure(
            title = responseErrorTitle(dataState.responseError),
            message = dataState.responseError.errorMessage,
            channel = "Android"
          )
          stateStream.applyState {
            it.copy(
              isLoading = false,
              modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                context = context,
                title = dataState.errorTitle,
                detail = dataState.errorDetail
              ),
              showBottomSheet = SingleEvent(Unit)
            )
          }
        }
      }
    }
  }

  /**
   * Shows loading, then works from the state captured by withState, so edits made after the tap
   * are not sent.
   */
  private suspend fun submitReport() {
    // Show loading
    stateStream.applyState {
      it.copy(isLoading = true)
    }
    stateStream.withState { state ->
      coroutineScope.launch(Dispatchers.IO) {
        // Only the first photo is uploaded. With no photos, photoPart is null and the image part
        // is passed as null.
        val photoPart = state.photos.firstOrNull()?.let { bm ->
          val stream = ByteArrayOutputStream()
          // Compressed to JPEG in memory at IMAGE_QUALITY. This runs on Dispatchers.IO because
          // compression and upload block.
          bm.asAndroidBitmap().compress(
            Bitmap.CompressFormat.JPEG,
            MarkBrokenInteractor.IMAGE_QUALITY,
            stream
          )
          val byteArray = stream.toByteArray()
          MultipartBody.Part.createFormData(
            "image",
            "image.jpeg",
            byteArray
              .toRequestBody("image/jpeg".toMediaTypeOrNull())
          )
        }
        // Selected option ids are sent as a JSON array string.
        val optionIds = state.options.filter { opt -> opt.selected.value }.map { it.id }
        // The list order is relied on below: index 0 is options, 1 is the comment and 2 is the
        // token, which here is bikeId.
        val requestBodies = listOf(
          getJsonArrayStringFromCollection(optionIds),
          state.inputText.value,
          bikeId
        ).map { content -> content.toRequestBody("text/plain".toMediaTypeOrNull()) }

        val dataState = networkManager.launchRequestForResult {
          networkManager.service.markBroken(
            image = photoPart,
            options = requestBodies[0],
            comment = requestBodies[1],
            token = requestBodies[2]
          )
        }

        // Dispatch result
        withContext(Dispatchers.Main) {
          // Switched back to the main thread because the Toast and the router below run here.
          when (dataState) {
            is DataState.Success -> {
              markBrokenEventsManager.logMarkBrokenSubmitSuccess(channel = "Android")
              Toast.makeText(
                context,
                context.getString(
                  R.string.successfully_reported,
                  plateNumber
                ),
                Toast.LENGTH_LONG
              ).show()
              // Success leaves the screen directly, so isLoading is not cleared on this path.
              router.goBack()
            }
            is DataState.GenericError -> {
              stateStream.applyState {
                it.copy(
                  isLoading = false,
                  modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                  showBottomSheet = SingleEvent(Unit)
                )
              }
            }
            is DataState.HttpError -> {
              markBrokenEventsManager.logMarkBrokenSubmitFailure(
                title = responseErrorTitle(dataState.responseError),
                message = dataState.responseError.errorMessage,
                channel = "Android"
              )
              stateStream.applyState {
                it.copy(
                  isLoading = false,
                  modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                    context = context,
                    title = dataState.errorTitle,
                    detail = dataState.errorDetail
                  ),
                  showBottomSheet = SingleEvent(Unit)
                )
              }
            }
          }
        }
      }
    }
  }

  companion object {
    /**
     * Passed as the quality argument of Bitmap.compress, whose range is 0 to 100, so this is the
     * highest JPEG quality.
     */
    const val IMAGE_QUALITY = 100
  }
}
