/*
 * Converts a tax form response between JSON and FetchTaxFormResponse, mapping tax_form_type and
 * backend_driven_text onto taxFormType and backendDrivenText through delegate adapters taken from
 * the Moshi instance. fromJson reads values into locals and records in a bitmask which keys
 * appeared. It then builds the object directly, or through a cached reflective constructor so that
 * absent keys keep their declared defaults. toJson writes both keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class FetchTaxFormResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchTaxFormResponse>() {

    private val options: JsonReader.Options = JsonReader.Options
            .of("tax_form_type", "backend_driven_text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "taxFormType")

    private val nullableBackendDrivenTextAdapter: JsonAdapter<FetchTaxFormResponse.BackendDrivenText?>
            = moshi.adapter(FetchTaxFormResponse.BackendDrivenText::class.java, emptySet(),
            "backendDrivenText")

    /**
     * Set on the first pass through the reflective branch of fromJson and reused afterwards; if
     * two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<FetchTaxFormResponse>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("FetchTaxFormResponse").append(')') }

    override fun fromJson(reader: JsonReader): FetchTaxFormResponse {
        var taxFormType: String? = null
        var backendDrivenText: FetchTaxFormResponse.BackendDrivenText? = null
        // Starts with all bits set, and each key seen clears its bit: bit 0 for tax_form_type, bit
        // 1 for backend_driven_text. An explicit JSON null still clears the bit and so overrides a
        // default, while a missing key leaves it set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    taxFormType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    backendDrivenText = nullableBackendDrivenTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // selectName returns -1 for names not in options, so the name and its whole
                    // value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so every property was given and no defaults
        // are needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return FetchTaxFormResponse(
                    taxFormType = taxFormType,
                    backendDrivenText = backendDrivenText
            )
        } else {
            // Kotlin's default-arguments constructor reads the trailing mask, and each set bit
            // selects that parameter's default. Example: only tax_form_type present gives
            // 0xfffffffe, so bit 1 is set and backendDrivenText takes its default.
            val localConstructor: Constructor<FetchTaxFormResponse> = this.constructorRef ?:
                    FetchTaxFormResponse::class.java.getDeclaredConstructor(String::class.java,
                    FetchTaxFormResponse.BackendDrivenText::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    taxFormType,
                    backendDrivenText,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FetchTaxFormResponse?) {
        if (value_ == null) {
            // Null must be handled by wrapping with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tax_form_type")
        nullableStringAdapter.toJson(writer, value_.taxFormType)
        writer.name("backend_driven_text")
        nullableBackendDrivenTextAdapter.toJson(writer, value_.backendDrivenText)
        writer.endObject()
    }
}
