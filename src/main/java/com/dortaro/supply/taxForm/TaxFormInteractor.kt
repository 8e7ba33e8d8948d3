/*
 * Drives a tax form screen. On activation it marks the shared StateStream as loading, fetches the
 * form through a use-case flow and copies the result into that state for the view to render. User
 * actions arrive on the EventStream: edits, radio selections and checkbox toggles each rebuild the
 * item list at the reported adapter position and recompute whether submit is enabled. Submitting
 * sends the current list to the submit use case, whose callbacks set the loading flag, show toasts
 * and navigate back on success. The injected isHardBlocker flag hides the back button and stops
 * system back from leaving the screen.
 */
package com.dortaro.supply.taxForm

import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.dortaro.supply.foundation.amplitude.setup.TaxFormEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.taxForm.R
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem
import com.dortaro.supply.taxForm.useCases.FetchTaxFormCallback
import com.dortaro.supply.taxForm.useCases.SubmitTaxFormCallback
import com.dortaro.supply.taxForm.useCases.TaxFormUseCases
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TaxFormInteractor(
    presenter: TaxFormPresenter,
    private val stateStream: StateStream<TaxFormState>,
    private val eventStream: EventStream<TaxFormEvent>,
    private val context: RibActivity,
    private val useCases: TaxFormUseCases,
    private val taxFormEventsManager: TaxFormEventsManager,
    @Named("TaxFormIsHardBlocker")
    private val isHardBlocker: Boolean
) : LimeInteractor<TaxFormPresenter, TaxFormRouter>(presenter) {

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        fetchScreen()
        registerEventStream()
        taxFormEventsManager.logTaxInfoScreenImpression()
    }

    private fun fetchScreen() {
        // Set before the fetch starts, so the loading indicator and back-button visibility are
        // correct while the request is in flight.
        stateStream.applyState {
            it.copy(
                showBackButton = !isHardBlocker,
                isLoading = true
            )
        }
        // launchIn(this) collects inside a child of the interactor's coroutineScope, so collection
        // is tied to that scope rather than running on its own.
        coroutineScope.launch {
            useCases.fetchTaxFormUseCase
                .fetchTaxForm()
                .onEach { callback -> handleFetchTaxForm(callback) }
                .launchIn(this)
        }
    }

    /**
     * Always returns true, so the screen stack treats back as handled; with isHardBlocker set,
     * back is swallowed and the screen stays.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            if (!isHardBlocker) router.goBack()
            return true
        }
    }

    @VisibleForTesting
    internal fun handleFetchTaxForm(callback: FetchTaxFormCallback) {
        when (callback) {
            is FetchTaxFormCallback.Loading -> {
                stateStream.applyState { it.copy(isLoading = true) }
            }
            is FetchTaxFormCallback.ScreenData -> {
                // A null form type is logged as an empty string.
                val formType = callback.formType ?: ""
                taxFormEventsManager.logTaxInfoFetchTaxFormSuccess(formType)
                stateStream.applyState {
                    it.copy(
                        isLoading = false,
                        title = callback.screenName,
                        isSubmitButtonEnabled = checkShouldEnableSubmitButton(callback.form.orEmpty()),
                        submitButtonText = callback.buttonText,
                        bottomSheetHtml = callback.bottomSheetHtmlText,
                        listData = callback.form.orEmpty()
                    )
                }
            }
            is FetchTaxFormCallback.ErrorToast -> {
                taxFormEventsManager.logTaxInfoFetchTaxFormError()
                // Falls back to a generic message when the use case supplies blank text.
                val text = callback.text.getText(context).ifBlank { context.getString(R.string.something_went_wrong) }
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                stateStream.applyState {
                    it.copy(
                        isLoading = false
                    )
                }
            }
        }
    }

    @VisibleForTesting
    internal fun checkShouldEnableSubmitButton(list: List<TaxFormDataItem>):Boolean{
        // Submit is enabled only if both checks pass; an empty list passes both. Items that are
        // neither EditTextItem nor RadioGroupItem, such as checkboxes, never affect the result.
        var isPassedRadioGroupItems = true
        var isPassedEditTextItems = true

        list.forEach{
            if(it is TaxFormDataItem.EditTextItem ){
                // An empty field blocks submit only when it is required, editable and visible. For
                // example, an empty read-only field or a field hidden by a checkbox still passes.
                if(it.value.isEmpty()){
                    if(it.isRequired && it.isEditable && it.isVisible){
                        isPassedEditTextItems = false
                    }
                }
            } else if (it is TaxFormDataItem.RadioGroupItem) {
                // A negative index means nothing is selected; any visible radio group must have a
                // selection, whether or not it is marked required.
                if(it.selectedIndex < 0){
                    if(it.isVisible){
                        isPassedRadioGroupItems = false
                    }
                }
            }
        }
        return isPassedRadioGroupItems && isPassedEditTextItems
    }

    private fun registerEventStream() {
        // Event types not listed fall through to the else branch and are ignored.
        eventStream.observe().onEach {
            when (it) {
                is TaxFormEvent.BackClicked -> {
                    taxFormEventsManager.logTaxInfoScreenExitButtonTap()
                    router.goBack()
                }
                is TaxFormEvent.SubmitClicked -> {
                    taxFormEventsManager.logTaxInfoScreenSubmitButtonTap()
                    onSubmitClicked()
                }

                is TaxFormEvent.EditTextChanged -> {
                    onEditTextChanged(it.text, it.position)
                }
                is TaxFormEvent.RadioGroupSelectedIndexChanged -> {
                    radioGroupSelectedIndexChanged(it.index, it.position)
                }
                is TaxFormEvent.CheckboxCheckChanged -> {
                    onCheckboxCheckChanged(it.isChecked, it.position)
                }
                else -> Unit
            }
        }.launchIn(coroutineScope)
    }

    private fun onEditTextChanged(text: String, adapterPosition: Int) {
        // Works on the latest state snapshot and builds a new list instead of mutating the stored
        // one, so the state only changes through applyState.
        val listData = stateStream.current().listData
        val item = listData?.get(adapterPosition) as? TaxFormDataItem.EditTextItem
        // Skips the update when the text already matches, so repeated identical events cause no
        // new state emission.
        if (item?.value != text){
            val list = listData!!.toMutableList().also {
                // The cast assumes the item at this position is an EditTextItem.
                it[adapterPosition] = (it[adapterPosition] as TaxFormDataItem.EditTextItem).copy(value = text)
            }
            val shouldEnableSubmitButton = checkShouldEnableSubmitButton(list)
            stateStream.applyState { it.copy(isSubmitButtonEnabled = shouldEnableSubmitButton, listData = list) }
        }
    }

    private fun radioGroupSelectedIndexChanged(selectedIndex: Int, adapterPosition: Int) {
        val listData = stateStream.current().listData
        val item = listData?.get(adapterPosition) as? TaxFormDataItem.RadioGroupItem
        // Same no-op guard as for text edits: re-selecting the current index changes nothing.
        if (item?.selectedIndex != selectedIndex){
            val list = listData!!.toMutableList().also {
                // The cast assumes the item at this position is a RadioGroupItem.
                it[adapterPosition] = (it[adapterPosition] as TaxFormDataItem.RadioGroupItem).copy(selectedIndex = selectedIndex)
            }
            val shouldEnableSubmitButton = checkShouldEnableSubmitButton(list)
            stateStream.applyState { it.copy(isSubmitButtonEnabled = shouldEnableSubmitButton, listData = list) }
        }
    }

    private fun onCheckboxCheckChanged(isChecked: Boolean, adapterPosition: Int){
        val listData = stateStream.current().listData
        val item = listData?.get(adapterPosition) as? TaxFormDataItem.CheckBoxItem
        // Unchanged checkbox state is ignored; otherwise the toggle is written first and then
        // drives visibility of other items.
        if (item?.isSelected != isChecked){
            val list = listData!!.toMutableList().also {
                it[adapterPosition] = (it[adapterPosition] as TaxFormDataItem.CheckBoxItem).copy(isSelected = isChecked)
                // Checking the box hides the items it controls, unchecking shows them again
                (it[adapterPosition] as TaxFormDataItem.CheckBoxItem).controlledVisibilityKeys.forEachIndexed { _, key ->
                    it.forEachIndexed { index, item ->
                        if (item.id == key) {
                            // Every item whose id matches a key is updated. For example, with keys
                            // [a, b], checking hides a and b. A hidden required empty field then
                            // stops blocking submit in the check below.
                            it[index] = it[index].setVisibility(!isChecked)
                        }
                    }
                }
            }
            // Runs after the visibility changes, so the enabled flag reflects which items are now
            // shown.
            val shouldEnableSubmitButton = checkShouldEnableSubmitButton(list)
            stateStream.applyState { it.copy(isSubmitButtonEnabled = shouldEnableSubmitButton, listData = list) }
        }
    }

    private fun onSubmitClicked() {
        // Sends listData as it is at the moment of the click, including hidden items.
        coroutineScope.launch {
            useCases.submitTaxInfoUseCase
                .submitTaxForm(stateStream.current().listData)
                .onEach { callback -> handleSubmitTaxForm(callback) }
                .launchIn(this)
        }
    }

    @VisibleForTesting
    internal fun handleSubmitTaxForm(callback: SubmitTaxFormCallback) {
        when (callback) {
            is SubmitTaxFormCallback.Loading -> {
                stateStream.applyState { it.copy(isLoading = true) }
            }
            is SubmitTaxFormCallback.Success -> {
                taxFormEventsManager.logTaxInfoUpdateTaxInfoSuccess()
                // On success, the loading flag is cleared before the router leaves the screen.
                Toast.makeText(context, callback.text.getText(context), Toast.LENGTH_LONG).show()
                stateStream.applyState { it.copy(isLoading = false) }
                router.goBack()
            }
            is SubmitTaxFormCallback.ErrorToast -> {
                taxFormEventsManager.logTaxInfoUpdateTaxInfoError()
                // On failure, the screen stays open with the user's entries still in state, so
                // submit can be pressed again.
                Toast.makeText(context, callback.text.getText(context), Toast.LENGTH_LONG).show()
                stateStream.applyState { it.copy(isLoading = false) }
            }
        }
    }
}
