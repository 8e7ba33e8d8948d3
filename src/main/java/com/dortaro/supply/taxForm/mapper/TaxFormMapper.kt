/*
 * Converts a fetched tax-form response into the screen model and back. mapFrom copies the title,
 * button and bottom-sheet texts. It turns each response form unit into the matching TaxFormUnit
 * kind and records the response's form type in the mutable formType field. mapTo walks the model's
 * units the other way but rebuilds only the form list, so the texts and form type are not carried
 * back. Both when blocks must stay exhaustive, so a new unit kind needs a branch in both methods.
 */
package com.dortaro.supply.taxForm.mapper

import com.dortaro.supply.app.network.response.taxform.FetchTaxFormResponse
import com.dortaro.supply.taxForm.FetchTaxFormInfo
import com.dortaro.supply.taxForm.recyclerView.TaxFormUnit

class TaxFormMapper : BaseMapper<FetchTaxFormResponse, FetchTaxFormInfo> {

  /**
   * Overwritten on every mapFrom call with that response's taxFormType, so it reflects only the
   * last mapped response; mapTo neither reads nor resets it.
   */
  var formType: String? = null

  override fun mapFrom(response: FetchTaxFormResponse): FetchTaxFormInfo {
    formType = response.taxFormType
    // A null backendDrivenText or null form list yields null for the matching fields rather than
    // empty values.
    return FetchTaxFormInfo(
      screenName = response.backendDrivenText?.formTitle,
      buttonName = response.backendDrivenText?.buttonName,
      bottomSheetHtmlText = response.backendDrivenText?.bottomSheetText,
      form = response.backendDrivenText?.form?.map {
        // The is checks already guarantee that the casts below succeed; in every branch a null
        // hidden flag becomes false.
        when (it.data) {
          is FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText -> {
            val data = it.data as FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText
            // The raw type value becomes an EditTextType through from, and mapTo turns it back
            // through the type property.
            TaxFormUnit.TaxFormEditText(
              key = data.key,
              value = data.value,
              hint = data.hint,
              isEditable = data.isEditable,
              isRequired = data.isRequired,
              type = TaxFormUnit.TaxFormEditText.EditTextType.from(data.type),
              hidden = data.hidden ?: false
            )
          }

          is FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView -> {
            val data = it.data as FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView
            // The response's name field becomes the unit's key here, and mapTo writes the key back
            // into name.
            TaxFormUnit.TaxFormTextView(
              htmlContent = data.htmlContent,
              key = data.name,
              hidden = data.hidden ?: false
            )
          }

          is FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup -> {
            val data = it.data as FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup
            // The response's value becomes selectedValue, and a null option list stays null
            // instead of becoming empty.
            TaxFormUnit.TaxFormRadioGroup(
              key = data.key,
              title = data.title,
              options = data.options?.map { option ->
                TaxFormUnit.TaxFormRadioGroup.RadioGroupOption(
                  value = option.value,
                  content = option.content,
                )
              },
              isRequired = data.isRequired,
              selectedValue = data.value,
              hidden = data.hidden ?: false,
            )
          }

          is FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox -> {
            val data = it.data as FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox
            // checkedHideNames is copied unchanged; this mapper does not act on it.
            TaxFormUnit.TaxFormCheckbox(
              value = data.value,
              content = data.content,
              key = data.key,
              checkedHideNames = data.checkedHideNames,
              hidden = data.hidden ?: false
            )
          }
        }
      },
      formType = response.taxFormType
    )
  }

  override fun mapTo(model: FetchTaxFormInfo): FetchTaxFormResponse {
    // Only backendDrivenText.form is set, so every other constructor argument keeps its default. A
    // model built by mapFrom sends an explicit false wherever the original response had a null
    // hidden flag.
    return FetchTaxFormResponse(
      backendDrivenText = FetchTaxFormResponse.BackendDrivenText(
        form = model.form?.map {
          FetchTaxFormResponse.TaxFormUnitResponse(
            data = when (it) {
              is TaxFormUnit.TaxFormEditText -> {
                // it.type.type gives back the raw type value that mapFrom passed to
                // EditTextType.from.
                FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText(
                  key = it.key,
                  value = it.value,
                  hint = it.hint,
                  isEditable = it.isEditable,
                  isRequired = it.isRequired,
                  type = it.type.type,
                  hidden = it.hidden
                )
              }

              is TaxFormUnit.TaxFormTextView -> {
                FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView(
                  name = it.key,
                  htmlContent = it.htmlContent,
                  hidden = it.hidden
                )
              }

              is TaxFormUnit.TaxFormRadioGroup -> {
                FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup(
                  key = it.key,
                  title = it.title,
                  options = it.options?.map { option ->
                    FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption(
                      value = option.value,
                      content = option.content,
                    )
                  },
                  isRequired = it.isRequired,
                  value = it.selectedValue,
                  hidden = it.hidden
                )
              }

              is TaxFormUnit.TaxFormCheckbox -> {
                FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox(
                  value = it.value,
                  content = it.content,
                  key = it.key,
                  checkedHideNames = it.checkedHideNames,
                  hidden = it.hidden
                )
              }
            }
          )
        }
      )
    )
  }
}
