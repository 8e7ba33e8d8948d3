/*
 * Models the JSON reply for fetching a tax form: a form type plus text sent by the backend,
 * holding an ordered list of form units, a button label, a title and pop-up HTML. Each unit wraps
 * one data object. Its concrete class is chosen by ADAPTER from the unit's "view_type" label. The
 * sealed base has no generated adapter of its own, so decoding a unit needs ADAPTER added to the
 * Moshi instance first.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Every field defaults to null, so keys missing from the JSON decode to null instead of failing.
 */
@JsonClass(generateAdapter = true)
data class FetchTaxFormResponse(
    @Json(name = "tax_form_type") val taxFormType: String? = null,
    @Json(name = "backend_driven_text") val backendDrivenText: BackendDrivenText? = null,
) {
    /**
     * The JSON key "form_info_pop_up_html" is read into bottomSheetText, so the Kotlin name
     * differs from the wire name.
     */
    @JsonClass(generateAdapter = true)
    data class BackendDrivenText(
        @Json(name = "form") val form: List<TaxFormUnitResponse>? = null,
        @Json(name = "button_name") val buttonName: String? = null,
        @Json(name = "form_title") val formTitle: String? = null,
        @Json(name = "form_info_pop_up_html") val bottomSheetText: String? = null,
    )

    /**
     * data is non-null and has no default, so a unit whose "data" object is missing makes decoding
     * fail.
     */
    @JsonClass(generateAdapter = true)
    data class TaxFormUnitResponse(
        @Json(name = "data") val data: TaxFormUnitDataResponse,
    ) {
        /**
         * Each subtype passes a fixed enum constant to the base, so viewType follows the chosen
         * class rather than being read from the JSON field.
         */
        sealed class TaxFormUnitDataResponse(
            @Json(name = "view_type") val viewType: TaxFormUnitType,
        ) {
            /**
             * Each subtype overrides hidden with its own "hidden" key, so callers can read it
             * without knowing the subtype.
             */
            abstract val hidden: Boolean?

            @JsonClass(generateAdapter = true)
            data class TaxFormTextView(
                @Json(name = "name") val name: String?,
                @Json(name = "content") val htmlContent: String?,
                @Json(name = "hidden") override val hidden: Boolean?,
            ) : TaxFormUnitDataResponse(TaxFormUnitType.html_textview)

            /**
             * The JSON "name" field is stored as key.
             */
            @JsonClass(generateAdapter = true)
            data class TaxFormEditText(
                @Json(name = "name") val key: String?,
                @Json(name = "value") val value: String?,
                @Json(name = "hint") val hint: String?,
                @Json(name = "is_editable") val isEditable: Boolean?,
                @Json(name = "is_required") val isRequired: Boolean?,
                @Json(name = "type") val type: String?,
                @Json(name = "hidden") override val hidden: Boolean?,
            ) : TaxFormUnitDataResponse(TaxFormUnitType.input_text)

            /**
             * options stays null when the "options" key is absent.
             */
            @JsonClass(generateAdapter = true)
            data class TaxFormRadioGroup(
                @Json(name = "name") val key: String?,
                @Json(name = "title") val title: String?,
                @Json(name = "options") val options: List<RadioGroupOption>?,
                @Json(name = "is_required") val isRequired: Boolean?,
                @Json(name = "value") val value: String?,
                @Json(name = "hidden") override val hidden: Boolean?,
            ) : TaxFormUnitDataResponse(TaxFormUnitType.input_radio) {
                @JsonClass(generateAdapter = true)
                data class RadioGroupOption(
                    @Json(name = "value") val value: String?,
                    @Json(name = "content") val content: String?,
                )
            }

            /**
             * Unlike the other subtypes, value here is a Boolean.
             */
            @JsonClass(generateAdapter = true)
            data class TaxFormCheckbox(
                @Json(name = "name") val key: String?,
                @Json(name = "value") val value: Boolean?,
                @Json(name = "content") val content: String?,
                @Json(name = "checked_hide_names") val checkedHideNames: List<String>?,
                @Json(name = "hidden") override val hidden: Boolean?,
            ) : TaxFormUnitDataResponse(TaxFormUnitType.input_checkbox)

            /**
             * No default subtype is set, so a "view_type" label missing or outside these four
             * makes Moshi throw a JsonDataException.
             */
            companion object {
                // Picks the subtype from the "view_type" label in the JSON
                val ADAPTER: PolymorphicJsonAdapterFactory<TaxFormUnitDataResponse> =
                    PolymorphicJsonAdapterFactory.of(TaxFormUnitDataResponse::class.java, "view_type")
                        .withSubtype(TaxFormEditText::class.java, "input_text")
                        .withSubtype(TaxFormTextView::class.java, "html_textview")
                        .withSubtype(TaxFormRadioGroup::class.java, "input_radio")
                        .withSubtype(TaxFormCheckbox::class.java, "input_checkbox")
            }
        }

        /**
         * The constant names match the labels given to ADAPTER, so each subtype's viewType equals
         * its JSON label.
         */
        enum class TaxFormUnitType {
            html_textview, input_radio, input_checkbox, input_text
        }
    }
}
