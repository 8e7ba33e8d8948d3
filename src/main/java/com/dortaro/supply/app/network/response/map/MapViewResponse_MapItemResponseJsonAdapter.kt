/*
 * Converts MapItemResponse to and from JSON with Moshi's streaming reader and writer, mapping
 * twelve snake_case keys to constructor parameters. fromJson reads the object once, keeping each
 * known key's value in a local and clearing that key's bit in a mask. When the object ends, the
 * mask picks the plain constructor, used when every key appeared, or a defaults constructor found
 * by reflection and cached in constructorRef. toJson writes all twelve keys back in a fixed order
 * through delegate adapters taken from the Moshi instance.
 */
package com.dortaro.supply.app.network.response.map

import com.dortaro.supply.app.network.response.map.MapViewResponse.MapItemResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MapViewResponse_MapItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MapItemResponse>() {
    /**
     * Each name's position in this list is the index selectName returns, so the when branches and
     * mask bits in fromJson follow this order; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "type", "text",
        "associated_item_type", "latitude", "longitude", "priority", "reservation_expire_at",
        "radius", "badges", "bottom_sheet", "additional_item")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "token")
    /**
     * The boxed Double type yields an adapter that accepts JSON null, and this one instance serves
     * latitude, longitude and radius.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "latitude")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "badges")
    private val nullableBottomSheetResponseAdapter: JsonAdapter<BottomSheetResponse?> =
        moshi.adapter(BottomSheetResponse::class.java, emptySet(), "bottomSheet")
    /**
     * Lets "additional_item" hold another MapItemResponse, read and written by the adapter Moshi
     * supplies for this same type.
     */
    private val nullableMapItemResponseAdapter: JsonAdapter<MapItemResponse?> =
        moshi.adapter(MapItemResponse::class.java, emptySet(), "additionalItem")

    /**
     * Cached after the first reflective lookup; volatile so a value stored by one thread is seen
     * by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef:
            Constructor<MapItemResponse>? = null

    override fun toString(): String {
        // 53 is the exact length: 21 characters for "GeneratedJsonAdapter(", 31 for the type name,
        // one for the parenthesis.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("MapViewResponse.MapItemResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MapItemResponse {
        var token: String? = null
        var type: String? = null
        var text: String? = null
        var associatedItemType: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var priority: String? = null
        var reservationExpiry: String? = null
        var radius: Double? = null
        var badges: List<String>? = null
        var bottomSheet: BottomSheetResponse? = null
        var associatedItem: MapItemResponse? = null
        // All bits start set and each branch clears its key's bit, so a set bit among the low
        // twelve marks a missing key; a key sent as explicit null still clears its bit and passes
        // null instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped with their whole value; a repeated key
            // is read again and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    associatedItemType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    priority = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    reservationExpiry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    radius = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    badges = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    bottomSheet = nullableBottomSheetResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    // associatedItem holds the "additional_item" value and fills the twelfth
                    // parameter, which toJson reads back as additionalItem.
                    associatedItem = nullableMapItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffff000 only when bits 0 to 11 are all cleared, meaning every key appeared, so
        // no default is needed.
        if (mask0 == 0xfffff000.toInt()) {
            return MapItemResponse(token, type, text, associatedItemType, latitude, longitude, priority,
                reservationExpiry, radius, badges, bottomSheet, associatedItem)
        }
        val localConstructorRef: Constructor<MapItemResponse>? =
            this.constructorRef
        // Kotlin's defaults constructor takes the twelve values plus an Int mask and a marker; a
        // set bit selects that parameter's declared default. JSON holding only "token" and
        // "latitude" leaves mask0 at 0xffffffee, so those two values are kept and the other ten
        // use defaults.
        val constructorRef: Constructor<MapItemResponse> =
            localConstructorRef
                ?: MapItemResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                    String::class.java, String::class.java, Double::class.javaObjectType, List::class.java,
                    BottomSheetResponse::class.java, MapItemResponse::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        return constructorRef.newInstance(token, type, text, associatedItemType, latitude, longitude, priority,
            reservationExpiry, radius, badges, bottomSheet, associatedItem, mask0, null)
    }

    /**
     * Null input throws; callers needing JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MapItemResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written; for a null property the writer's serializeNulls setting decides
        // whether the name appears.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("associated_item_type")
        nullableStringAdapter.toJson(writer, value_.associatedItemType)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("priority")
        nullableStringAdapter.toJson(writer, value_.priority)
        writer.name("reservation_expire_at")
        nullableStringAdapter.toJson(writer, value_.reservationExpireAt)
        writer.name("radius")
        nullableDoubleAdapter.toJson(writer, value_.radius)
        writer.name("badges")
        nullableListOfStringAdapter.toJson(writer, value_.badges)
        writer.name("bottom_sheet")
        nullableBottomSheetResponseAdapter.toJson(writer, value_.bottomSheet)
        writer.name("additional_item")
        nullableMapItemResponseAdapter.toJson(writer, value_.additionalItem)
        writer.endObject()
    }
}
