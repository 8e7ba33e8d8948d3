/*
 * Converts the backend_driven_text object between JSON and FetchTaxFormResponse.BackendDrivenText.
 * It holds a list of form units read by a list adapter and three strings that share one nullable
 * String adapter. As in the parent adapter, fromJson tracks the keys it sees in a bitmask. It
 * calls the plain constructor only when all four keys arrived, and otherwise the default-arguments
 * constructor, found once by reflection and then cached. toJson writes the four keys in the order
 * given in options.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class FetchTaxFormResponse_BackendDrivenTextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchTaxFormResponse.BackendDrivenText>() {

    /**
     * Indices 0 to 3 match the fromJson branches; form_info_pop_up_html is stored in
     * bottomSheetText, not in a property of the same name.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("form", "button_name", "form_title", "form_info_pop_up_html")

    /**
     * Each list element is decoded by whatever adapter the Moshi instance supplies for
     * TaxFormUnitResponse.
     */
    private val nullableListOfTaxFormUnitResponseAdapter:
            JsonAdapter<List<FetchTaxFormResponse.TaxFormUnitResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FetchTaxFormResponse.TaxFormUnitResponse::class.java), emptySet(), "form")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "buttonName")

    @Volatile
    private var constructorRef: Constructor<FetchTaxFormResponse.BackendDrivenText>? = null

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("FetchTaxFormResponse.BackendDrivenText")
            .append(')') }

    override fun fromJson(reader: JsonReader): FetchTaxFormResponse.BackendDrivenText {
        var form: List<FetchTaxFormResponse.TaxFormUnitResponse>? = null
        var buttonName: String? = null
        var formTitle: String? = null
        var bottomSheetText: String? = null
        // Bits 0 to 3 stand for form, button_name, form_title and form_info_pop_up_html in that
        // order, and each is cleared when its key is read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    form = nullableListOfTaxFormUnitResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    buttonName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    formTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bottomSheetText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields sent by the
                    // server do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has all four low bits cleared, meaning every key was present.
        if (mask0 == 0xfffffff0.toInt()) {
            return FetchTaxFormResponse.BackendDrivenText(
                    form = form,
                    buttonName = buttonName,
                    formTitle = formTitle,
                    bottomSheetText = bottomSheetText
            )
        } else {
            // Example: a body with only form and form_title gives -1 & ~1 & ~4 = 0xfffffffa,
            // leaving bits 1 and 3 set, so buttonName and bottomSheetText take their defaults. The
            // lookup result is stored for later calls.
            val localConstructor: Constructor<FetchTaxFormResponse.BackendDrivenText> =
                    this.constructorRef ?:
                    FetchTaxFormResponse.BackendDrivenText::class.java.getDeclaredConstructor(
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                    form,
                    buttonName,
                    formTitle,
                    bottomSheetText,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FetchTaxFormResponse.BackendDrivenText?) {
        if (value_ == null) {
            // Null input is rejected here; callers must wrap the adapter with nullSafe() to accept
            // it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("form")
        nullableListOfTaxFormUnitResponseAdapter.toJson(writer, value_.form)
        writer.name("button_name")
        nullableStringAdapter.toJson(writer, value_.buttonName)
        writer.name("form_title")
        nullableStringAdapter.toJson(writer, value_.formTitle)
        writer.name("form_info_pop_up_html")
        nullableStringAdapter.toJson(writer, value_.bottomSheetText)
        writer.endObject()
    }
}
