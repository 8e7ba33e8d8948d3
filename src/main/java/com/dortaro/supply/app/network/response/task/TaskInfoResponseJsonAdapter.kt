/*
 * Converts TaskInfoResponse to and from JSON with Moshi, matching the nine wire keys by position
 * through one Options table. fromJson reads keys in any order into locals and clears one bit of a
 * mask for each key it sees. When all nine keys appeared it calls the primary constructor;
 * otherwise it calls Kotlin's default-arguments constructor, which it looks up once by reflection
 * and caches. toJson writes the same nine keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaskInfoResponse>() {

    /**
     * The order here fixes the indexes selectName returns; index 4, plate_number_last_three, maps
     * to lastThree, so inserting a key shifts every later branch and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "vehicle_token",
        "task_type",
        "associated_item_type",
        "plate_number_last_three",
        "payout",
        "expected_due_time",
        "upload_qr_code_screenshot",
        "collected_user_message",
    )

    /**
     * One String? adapter serves all eight string properties, even though it is looked up under
     * the name token.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token",
    )

    /**
     * javaObjectType gives the boxed Boolean, which can hold the JSON null that
     * upload_qr_code_screenshot may carry.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "uploadQrCodeScreenshot",
    )

    override fun toString(): String = "GeneratedJsonAdapter(TaskInfoResponse)"

    @Volatile
    private var constructorRef: Constructor<TaskInfoResponse>? = null

    override fun fromJson(reader: JsonReader): TaskInfoResponse {
        // Starting at -1 sets every bit; bit i stays set while key i is unread, and the
        // default-arguments constructor reads a set bit as "use the default".
        var localMask = -1
        var token: String? = null
        var vehicleToken: String? = null
        var taskType: String? = null
        var associatedItemType: String? = null
        var lastThree: String? = null
        var payout: String? = null
        var expectedDueTime: String? = null
        var uploadQrCodeScreenshot: Boolean? = null
        var collectedUserMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value and clears the same bit again,
                    // so the last occurrence wins.
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    vehicleToken = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 2.inv()
                }
                2 -> {
                    taskType = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 4.inv()
                }
                3 -> {
                    associatedItemType = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 8.inv()
                }
                4 -> {
                    lastThree = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x10.inv()
                }
                5 -> {
                    payout = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x20.inv()
                }
                6 -> {
                    expectedDueTime = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x40.inv()
                }
                7 -> {
                    uploadQrCodeScreenshot = nullableBooleanAdapter.fromJson(reader)
                    localMask = localMask and 0x80.inv()
                }
                8 -> {
                    collectedUserMessage = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x100.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -512 is -1 with the low nine bits cleared, meaning every key came in. If only token and
        // payout were read, the mask is -1 and ~1 and ~0x20 = -34, so the else branch runs.
        // Because every default is null, both branches build equal objects.
        return if (localMask == -512) {
            // Every property was present, so no defaults are needed — just call the constructor.
            TaskInfoResponse(
                token = token,
                vehicleToken = vehicleToken,
                taskType = taskType,
                associatedItemType = associatedItemType,
                lastThree = lastThree,
                payout = payout,
                expectedDueTime = expectedDueTime,
                uploadQrCodeScreenshot = uploadQrCodeScreenshot,
                collectedUserMessage = collectedUserMessage,
            )
        } else {
            // These parameter types must match the constructor exactly: the nine properties, then
            // the Int mask, then the marker class. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<TaskInfoResponse> = this.constructorRef
                ?: TaskInfoResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // localMask marks which arguments to replace with defaults, and the trailing null
            // fills the marker slot.
            localConstructor.newInstance(
                token,
                vehicleToken,
                taskType,
                associatedItemType,
                lastThree,
                payout,
                expectedDueTime,
                uploadQrCodeScreenshot,
                collectedUserMessage,
                localMask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TaskInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written every time, in the Options order; whether null values appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("vehicle_token")
        nullableStringAdapter.toJson(writer, value_.vehicleToken)
        writer.name("task_type")
        nullableStringAdapter.toJson(writer, value_.taskType)
        writer.name("associated_item_type")
        nullableStringAdapter.toJson(writer, value_.associatedItemType)
        writer.name("plate_number_last_three")
        nullableStringAdapter.toJson(writer, value_.lastThree)
        writer.name("payout")
        nullableStringAdapter.toJson(writer, value_.payout)
        writer.name("expected_due_time")
        nullableStringAdapter.toJson(writer, value_.expectedDueTime)
        writer.name("upload_qr_code_screenshot")
        nullableBooleanAdapter.toJson(writer, value_.uploadQrCodeScreenshot)
        writer.name("collected_user_message")
        nullableStringAdapter.toJson(writer, value_.collectedUserMessage)
        writer.endObject()
    }
}
