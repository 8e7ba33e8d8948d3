/*
 * Loads the tax form from the network and turns the reply into a single FetchTaxFormCallback
 * emitted on a cold flow. On success, the mapper's result is first scanned for checked, shown
 * checkboxes whose hide lists mark other keys invisible. Every non-hidden unit then becomes a
 * recycler item, with nulls replaced by defaults and visibility drawn from that set. HTTP failures
 * show the server's error title, and generic failures show a fixed resource string. Loading is not
 * emitted here.
 */
package com.dortaro.supply.taxForm.useCases

import android.widget.RadioButton
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.taxForm.FetchTaxFormInfo
import com.dortaro.supply.taxForm.mapper.TaxFormMapper
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem
import com.dortaro.supply.taxForm.recyclerView.TaxFormUnit
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.model.StringWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class FetchTaxFormUseCase(
    private val networkManager: SupplyNetworkManager,
    private val taxFormMapper: TaxFormMapper
) {

    /**
     * The request runs only when the flow is collected, and each collection repeats it.
     */
    suspend fun fetchTaxForm(): Flow<FetchTaxFormCallback> = channelFlow {
        when (val serverResponse = networkManager.launchRequestForResult {
            networkManager.service.fetchTaxForm()
        }) {
            is DataState.Success -> {
                val mappedData: FetchTaxFormInfo = taxFormMapper.mapFrom(serverResponse.value)
                // This set is filled before any items are built, because a checkbox can hide a
                // field that appears earlier in the list.
                val hiddenKeys = mutableSetOf<String>()

                // keys hidden by visible, checked checkboxes
                mappedData.form?.filterIsInstance<TaxFormUnit.TaxFormCheckbox>()?.map { checkBox ->
                    if (checkBox.value == true && checkBox.hidden == false) {
                        // Example: a checked, shown checkbox with hide names [x, y] adds both
                        // keys, so items keyed x or y get isVisible false but stay in the list.
                        val checkedHideNames = checkBox.checkedHideNames ?: emptyList()
                        hiddenKeys.addAll(checkedHideNames)
                    }
                }

                // Units flagged hidden by the server are dropped outright, while units whose keys
                // are in hiddenKeys are kept as items with isVisible false.
                val screenData = FetchTaxFormCallback.ScreenData(
                    screenName = mappedData.screenName,
                    buttonText = mappedData.buttonName,
                    bottomSheetHtmlText = mappedData.bottomSheetHtmlText,
                    form = mappedData.form?.filter { !it.hidden }?.map {
                        when (it) {
                            is TaxFormUnit.TaxFormTextView -> TaxFormDataItem.TextViewItem(
                                htmlString = it.htmlContent ?: "",
                                isVisible = !it.hidden && it.key !in hiddenKeys
                            )
                            is TaxFormUnit.TaxFormEditText -> TaxFormDataItem.EditTextItem(
                                key = it.key ?: "",
                                hint = it.hint ?: "",
                                value = it.value ?: "",
                                isEditable = it.isEditable ?: false,
                                isRequired = it.isRequired ?: false,
                                type = it.type,
                                isVisible = !it.hidden && it.key !in hiddenKeys
                            )
                            is TaxFormUnit.TaxFormCheckbox -> TaxFormDataItem.CheckBoxItem(
                                key = it.key ?: "",
                                content = it.content ?: "",
                                isSelected = it.value ?: false,
                                controlledVisibilityKeys = it.checkedHideNames?.toSet() ?: setOf(),
                                isVisible = !it.hidden && it.key !in hiddenKeys
                            )
                            is TaxFormUnit.TaxFormRadioGroup -> {
                                // no radio button is selected unless an option matches the selected value
                                var selectedIndex = RadioButton.NO_ID
                                // Example: option values [a, b, c] with selectedValue b give
                                // selectedIndex 1. If several options match, the last one wins,
                                // and a null option value matches a null selectedValue.
                                val items = it.options?.mapIndexed { index, option ->
                                    if (option.value == it.selectedValue) {
                                        selectedIndex = index
                                    }
                                    // Each option becomes a value/content pair, with null parts
                                    // replaced by empty strings.
                                    Pair(option.value ?: "", option.content ?: "")
                                } ?: emptyList()
                                TaxFormDataItem.RadioGroupItem(
                                    key = it.key ?: "",
                                    title = it.title ?: "",
                                    options = items,
                                    selectedIndex = selectedIndex,
                                    isVisible = !it.hidden && it.key !in hiddenKeys
                                )
                            }
                        }
                    },
                    formType = mappedData.formType
                )
                send(screenData)
            }

            is DataState.HttpError -> {
                // A missing title yields an empty toast text rather than falling back to the
                // generic message.
                send (FetchTaxFormCallback.ErrorToast(StringWrapper.Text(serverResponse.responseError.title() ?: "")))
            }
            is DataState.GenericError -> {
                send (FetchTaxFormCallback.ErrorToast(StringWrapper.Res(R.string.something_went_wrong)))
            }
        }
    }
}
