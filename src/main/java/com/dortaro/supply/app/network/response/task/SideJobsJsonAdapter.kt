/*
 * Converts SideJobs to and from a JSON object with its single key upload_qr_code_screenshot.
 * fromJson clears a mask bit when the key is read. It builds the object directly when the key was
 * present, and through the cached default-argument constructor when it was missing.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SideJobsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SideJobs>() {
    /**
     * Looked up only when the key is absent, then kept for later calls.
     */
    @Volatile
    private var constructorRef:
            Constructor<SideJobs>? = null
    private val options: JsonReader.Options =
        JsonReader.Options.of("upload_qr_code_screenshot")

    private val nullableBooleanAdapter:
            JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(),
        "uploadQrCodeScreenshot")

    /**
     * A capacity of 30 matches "GeneratedJsonAdapter(SideJobs)", which is 21 + 8 + 1.
     */
    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("SideJobs").append(')')
        }

    override fun fromJson(reader: JsonReader): SideJobs {
        var uploadQrCodeScreenshot0: Boolean? = null
        // Bit 0 stays set unless upload_qr_code_screenshot is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uploadQrCodeScreenshot0 =
                        nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key was read, even when its value was null. An empty object {}
        // leaves the mask at -1, so the reflective branch runs and the default null is applied.
        return if (mask0 == 0xfffffffe.toInt()) {
            SideJobs(
                uploadQrCodeScreenshot = uploadQrCodeScreenshot0
            )
        } else {
            val localConstructor: Constructor<SideJobs> =
                this.constructorRef ?:
                SideJobs::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the constructor to use the default for bit 0; null fills the marker
            // parameter.
            localConstructor.newInstance(
                uploadQrCodeScreenshot0,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SideJobs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null!"
                    + " Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upload_qr_code_screenshot")
        nullableBooleanAdapter.toJson(writer,
            value_.uploadQrCodeScreenshot)
        writer.endObject()
    }
}
