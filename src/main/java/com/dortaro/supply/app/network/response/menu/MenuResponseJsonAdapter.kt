/*
 * Converts MenuResponse to and from JSON by matching keys directly, with one shared adapter for
 * nullable strings and one for nullable boxed integers. fromJson reads the object key by key into
 * locals and skips unknown keys. When initial_activated_at was present it builds the result
 * through the ordinary constructor. When that key was absent it uses Kotlin's default-argument
 * constructor, found by reflection and cached. toJson writes the same nine keys in the order of
 * the options table.
 */
package com.dortaro.supply.app.network.response.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MenuResponse>() {

    /**
     * Positions here are the numbers selectName returns, so the when branches in fromJson must
     * keep the same order. Adding a key needs both an entry here and a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar_url",
            "background_url", "lifetime_earnings", "lifetime_num_of_tasks",
            "reservation_capacity", "pickup_capacity", "order_chargers_link",
            "learning_center_link", "initial_activated_at")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    /**
     * javaObjectType gives the boxed Integer adapter, so a JSON null decodes to null instead of
     * failing as a primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "lifetimeNumTasks")

    @Volatile
    private var constructorRef: Constructor<MenuResponse>? = null

    /**
     * The capacity 34 is the exact length of GeneratedJsonAdapter(MenuResponse), which is 21 + 12
     * + 1 characters.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("MenuResponse").append(')') }

    override fun fromJson(reader: JsonReader): MenuResponse {
        var avatarUrl: String? = null
        var backgroundUrl: String? = null
        var lifetimeEarnings: String? = null
        var lifetimeNumTasks: Int? = null
        var reservationCapacity: Int? = null
        var pickupCapacity: Int? = null
        var orderChargesLink: String? = null
        var learningCenterLink: String? = null
        var subtitle: String? = null
        // Bit 8 is cleared once "initial_activated_at" has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatarUrl = this.nullableStringAdapter.fromJson(reader)
                1 -> backgroundUrl = this.nullableStringAdapter.fromJson(reader)
                2 -> lifetimeEarnings = this.nullableStringAdapter.fromJson(reader)
                3 -> lifetimeNumTasks = this.nullableIntAdapter.fromJson(reader)
                4 -> reservationCapacity = this.nullableIntAdapter.fromJson(reader)
                5 -> pickupCapacity = this.nullableIntAdapter.fromJson(reader)
                6 -> orderChargesLink = this.nullableStringAdapter.fromJson(reader)
                7 -> learningCenterLink = this.nullableStringAdapter.fromJson(reader)
                8 -> {
                    subtitle = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    // selectName returned -1, so the key is not in options. Both the name and its
                    // value must be consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bit 8 (0x100 = 256) from -1 gives -257. This test holds exactly when
        // initial_activated_at appeared, even with a null value, and then every argument is passed
        // as read.
        if (mask == -257) {
            return MenuResponse(avatarUrl, backgroundUrl, lifetimeEarnings, lifetimeNumTasks,
                    reservationCapacity, pickupCapacity, orderChargesLink, learningCenterLink,
                    subtitle)
        }
        // A missing subtitle goes through the synthetic constructor so its default applies
        val localConstructor: Constructor<MenuResponse> = this.constructorRef
            ?: MenuResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Here mask is still -1. A set bit tells the synthetic constructor to use that parameter's
        // default, and only subtitle has one, so subtitle becomes null. The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(avatarUrl, backgroundUrl, lifetimeEarnings,
                lifetimeNumTasks, reservationCapacity, pickupCapacity, orderChargesLink,
                learningCenterLink, subtitle, mask, null)
    }

    /**
     * A null value throws instead of writing JSON null. Fields go through the same adapters used
     * for reading, and with Moshi's default writer settings a null field's key is dropped unless
     * serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: MenuResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar_url")
        this.nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("background_url")
        this.nullableStringAdapter.toJson(writer, value_.backgroundUrl)
        writer.name("lifetime_earnings")
        this.nullableStringAdapter.toJson(writer, value_.lifetimeEarnings)
        writer.name("lifetime_num_of_tasks")
        this.nullableIntAdapter.toJson(writer, value_.lifetimeNumTasks)
        writer.name("reservation_capacity")
        this.nullableIntAdapter.toJson(writer, value_.reservationCapacity)
        writer.name("pickup_capacity")
        this.nullableIntAdapter.toJson(writer, value_.pickupCapacity)
        writer.name("order_chargers_link")
        this.nullableStringAdapter.toJson(writer, value_.orderChargesLink)
        writer.name("learning_center_link")
        this.nullableStringAdapter.toJson(writer, value_.learningCenterLink)
        writer.name("initial_activated_at")
        this.nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }
}
