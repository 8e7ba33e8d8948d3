/*
 * Drives a feature flag editing screen: each UI event passed to handleEvent runs in its own
 * coroutine and either reshapes the bottom sheet fields of the UI state or calls the listener.
 * Add, update, delete and reset go through the listener and then dispatch FetchFeatureFlags, which
 * reloads the list and hides the sheet. The close LiveData is a separate one-way signal set by the
 * close event.
 */
package com.dortaro.featureflag.viewmodel

import androidx.compose.material.ModalBottomSheetValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortaro.composeui.SingleEvent
import com.dortaro.featureflag.FeatureFlagDataChangeListener
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.ui.FeatureFlagUiState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FeatureFlagViewModel(
    private val listener: FeatureFlagDataChangeListener
) : ViewModel() {

    /**
     * Every handler writes through update with copy, so fields a handler does not name keep their
     * earlier values.
     */
    private val _uiState = MutableStateFlow(FeatureFlagUiState())
    val featureFlagUiState: StateFlow<FeatureFlagUiState> = _uiState.asStateFlow()

    /**
     * Starts false; only close sets it, and nothing sets it back to false.
     */
    private val _close = MutableLiveData(false)
    val close: LiveData<Boolean> = _close

    init {
        // Loads the list on creation, so the screen does not need to send an initial fetch event.
        handleEvent(FeatureFlagUiEvent.FetchFeatureFlags)
    }

    fun handleEvent(event: FeatureFlagUiEvent) {
        // Each event gets its own coroutine, so suspended listener calls from separate events are
        // not queued and may finish in any order.
        viewModelScope.launch {
            when (event) {
                is FeatureFlagUiEvent.FetchFeatureFlags -> fetchFeatureFlags()
                is FeatureFlagUiEvent.CloseClicked -> close()
                is FeatureFlagUiEvent.UpdateFeatureFlag -> updateFeatureFlag(event.item)
                is FeatureFlagUiEvent.ItemClicked -> handleItemClicked(event.item)
                is FeatureFlagUiEvent.DeleteFeatureFlag -> handleDeleteFeatureFlag(event.fieldName)
                is FeatureFlagUiEvent.AddFeatureFlag -> handleAddFeatureFlag(event.item)
                is FeatureFlagUiEvent.Reset -> handleReset()
                is FeatureFlagUiEvent.AddButtonClicked -> handleAddButtonClicked()
                is FeatureFlagUiEvent.SearchKeyChanged -> handleSearchKeyChanged(event.key)
            }
        }
    }

    private suspend fun handleSearchKeyChanged(key: String) {
        // The full list is fetched again on every key change and filtered by case-insensitive
        // substring, so key "pay" keeps an item keyed "PaymentV2".
        val list = listener.getFeatureFlagData()
        _uiState.update {
            it.copy(
                featureFlagBottomSheetState = SingleEvent(ModalBottomSheetValue.Hidden),
                featureFlagItems = list.filter { item ->
                    item.key.contains(other = key, ignoreCase = true)
                },
                item = null,
                isAddFeatureFlag = false
            )
        }
    }

    /**
     * isAddFeatureFlag true with item null marks the expanded sheet as an add form.
     * handleItemClicked sets the opposite.
     */
    private fun handleAddButtonClicked() {
        _uiState.update {
            it.copy(
                featureFlagBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded),
                isAddFeatureFlag = true,
                item = null
            )
        }
    }

    private suspend fun handleReset() {
        listener.resetFeatureFlags()
        // The reload is dispatched as a new event rather than awaited, so the same path is used
        // for delete, add and update too.
        handleEvent(FeatureFlagUiEvent.FetchFeatureFlags)
    }

    private suspend fun handleAddFeatureFlag(item: FeatureFlagItem) {
        listener.addFeatureFlag(item)
        handleEvent(FeatureFlagUiEvent.FetchFeatureFlags)
    }

    private suspend fun handleDeleteFeatureFlag(fieldName: String) {
        listener.deleteFeatureFlag(fieldName)
        handleEvent(FeatureFlagUiEvent.FetchFeatureFlags)
    }

    /**
     * A null item with isAddFeatureFlag false still expands the sheet.
     */
    private fun handleItemClicked(featureFlagItem: FeatureFlagItem?) {
        _uiState.update {
            it.copy(
                featureFlagBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded),
                item = featureFlagItem,
                isAddFeatureFlag = false
            )
        }
    }

    private suspend fun fetchFeatureFlags() {
        val list = listener.getFeatureFlagData()
        // Clearing item and hiding the sheet with the new list dismisses any open form after each
        // change.
        _uiState.update {
            it.copy(
                featureFlagItems = list,
                featureFlagBottomSheetState = SingleEvent(ModalBottomSheetValue.Hidden),
                isAddFeatureFlag = false,
                item = null
            )
        }
    }

    private suspend fun updateFeatureFlag(item: FeatureFlagItem) {
        listener.updateFeatureFlag(item)
        handleEvent(FeatureFlagUiEvent.FetchFeatureFlags)
    }

    private fun close() {
        // Setting value must happen on the main thread, which holds here because viewModelScope
        // runs on the main dispatcher.
        _close.value = true
    }
}
