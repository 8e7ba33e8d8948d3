/*
 * Builds a tax form request body from a list of form items and submits it, reporting progress as a
 * flow of callbacks. The flow first emits Loading. It then builds a map from the mapper's form
 * type plus the value of each visible item and sends it through the network manager. It ends with
 * a single Success or ErrorToast, chosen by the returned DataState.
 */
package com.dortaro.supply.taxForm.useCases

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.taxForm.R
import com.dortaro.supply.taxForm.mapper.TaxFormMapper
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem
import com.dortaro.suppply.ui.model.StringWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class SubmitTaxFormUseCase(
    private val networkManager: SupplyNetworkManager,
    private val taxFormMapper: TaxFormMapper,
) {
    /**
     * The flow is cold, so nothing is built or sent until it is collected.
     */
    suspend fun submitTaxForm(form: List<TaxFormDataItem>?): Flow<SubmitTaxFormCallback> = channelFlow {
        send(SubmitTaxFormCallback.Loading)
        // Only visible fields are submitted, keyed by their form key
        val data = mutableMapOf<String, Any>()
            .apply {
                // A null form type is sent as an empty string, and a null form list sends only
                // this entry.
                put("tax_form_type", taxFormMapper.formType ?: "")
                form?.forEach {
                    if (!it.isVisible) return@forEach
                    // Radio groups send the first element of the selected option; a group whose
                    // selectedIndex matches no option is left out.
                    when (it) {
                        is TaxFormDataItem.EditTextItem -> put(it.key, it.value)
                        is TaxFormDataItem.RadioGroupItem -> it.options.getOrNull(it.selectedIndex)?.let { option ->
                            put(
                                it.key,
                                option.first
                            )
                        }

                        is TaxFormDataItem.CheckBoxItem -> put(it.key, it.isSelected)
                        is TaxFormDataItem.TextViewItem -> Unit
                    }
                }
            }

        when (val apiResult = networkManager.launchRequestForResult {
            networkManager.service.submitTaxForm(data)
        }) {
            is DataState.Success -> send(SubmitTaxFormCallback.Success(StringWrapper.Res(R.string.success)))
            is DataState.HttpError -> {
                // HTTP errors show the server's title text, or an empty string when there is none.
                send(SubmitTaxFormCallback.ErrorToast(StringWrapper.Text(apiResult.responseError.title() ?: "")))
            }

            is DataState.GenericError -> {
                // Any other failure falls back to a generic string resource.
                send(
                    SubmitTaxFormCallback.ErrorToast(
                        StringWrapper.Res(R.string.something_went_wrong)
                    )
                )
            }
        }
    }
}
