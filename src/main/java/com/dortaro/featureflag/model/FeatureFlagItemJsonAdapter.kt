/*
 * Reads and writes one FeatureFlagItem as a JSON object, passing each field to a Moshi adapter for
 * its type. fromJson accepts names in any order and skips unknown ones. It records in a bitmask
 * which fields with defaults were present. When all four appear, it calls the constructor
 * directly. Otherwise it calls Kotlin's defaults constructor through reflection, so absent fields
 * get their declared defaults. toJson writes all eight fields, including itemType, in a fixed
 * order.
 */
package com.dortaro.featureflag.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeatureFlagItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeatureFlagItem>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "type", "origin", "value",
        "description", "isCustomized", "updatedByUser", "itemType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "originValue")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isCustomized")

    private val itemTypeAdapter: JsonAdapter<ItemType> = moshi.adapter(ItemType::class.java,
        emptySet(), "itemType")

    @Volatile
    private var constructorRef: Constructor<FeatureFlagItem>? = null

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FeatureFlagItem").append(')')
    }

    public override fun fromJson(reader: JsonReader): FeatureFlagItem {
        var key: String? = null
        var type: String? = null
        var originValue: String? = null
        var value_: String? = null
        var description: String? = null
        var isCustomized: Boolean = false
        var updatedByUser: Boolean = false
        // Bitmask of parameters still to be defaulted. -1 sets every bit, and each field with a
        // default clears the bit at its constructor position: origin 2, isCustomized 5,
        // updatedByUser 6, itemType 7.
        var i: Int = -1
        var itemType: ItemType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for a name not in options. A key that repeats overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "key", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                2 -> {
                    originValue = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 because origin was present, even if its value is an explicit
                    // null.
                    i = i and 0xfffffffb.toInt()
                }
                3 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                    "value", reader)
                4 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                5 -> {
                    isCustomized = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isCustomized", "isCustomized", reader)
                    i = i and 0xffffffdf.toInt()
                }
                6 -> {
                    updatedByUser = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("updatedByUser", "updatedByUser", reader)
                    i = i and 0xffffffbf.toInt()
                }
                // When itemType is absent, its bit stays set and the constructor derives it from
                // type through ItemType.byNameIgnoreCase. When present, the read enum is used as
                // is, even if it differs from type.
                7 -> {
                    itemType = itemTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("itemType", "itemType", reader)
                    i = i and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff1b is -1 with bits 2, 5, 6 and 7 cleared, so equality means all four defaulted
        // fields were read. For example, an object with origin but no isCustomized leaves bit 5
        // set and takes the reflective path.
        if (i == 0xffffff1b.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FeatureFlagItem(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                originValue = originValue,
                value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                description = description ?: throw Util.missingProperty("description", "description",
                    reader),
                isCustomized = isCustomized,
                updatedByUser = updatedByUser,
                itemType = itemType as ItemType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FeatureFlagItem> = this.constructorRef ?:
                    FeatureFlagItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, ItemType::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Argument 8 is the mask: a set bit makes the constructor use that parameter's default
            // and ignore the value passed. Argument 9 fills the marker parameter. A missing key,
            // type, value or description still throws here.
            return localConstructor.newInstance(
                /* 0 */ key ?: throw Util.missingProperty("key", "key", reader),
                /* 1 */ type ?: throw Util.missingProperty("type", "type", reader),
                /* 2 */ originValue,
                /* 3 */ value_ ?: throw Util.missingProperty("value__", "value", reader),
                /* 4 */ description ?: throw Util.missingProperty("description", "description",
                    reader),
                /* 5 */ isCustomized,
                /* 6 */ updatedByUser,
                /* 7 */ itemType,
                /* 8 */ i,
                /* 9 */ null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: FeatureFlagItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("origin")
        nullableStringAdapter.toJson(writer, value_.originValue)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("isCustomized")
        booleanAdapter.toJson(writer, value_.isCustomized)
        writer.name("updatedByUser")
        booleanAdapter.toJson(writer, value_.updatedByUser)
        // itemType is always written, so a round trip reads it back rather than deriving it again
        // from type.
        writer.name("itemType")
        itemTypeAdapter.toJson(writer, value_.itemType)
        writer.endObject()
    }
}
