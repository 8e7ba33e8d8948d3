/*
 * Reads and writes ObjectData<T> as a JSON object with one "data" key, and hands the nested value
 * to a Moshi adapter for ObjectData.Data<T> built from the single type argument. While reading, a
 * bit mask records whether "data" appeared. If it did, the normal constructor is used; if not, a
 * reflective defaults constructor fills the missing field, and that constructor is looked up once
 * and then cached.
 */
package com.dortaro.supply.foundation.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

internal class ObjectDataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<ObjectData<T>>() {
    init {
        // Exactly one type argument is required because only types[0] supplies T.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                "but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableDataOfTNullableAnyAdapter: JsonAdapter<ObjectData.Data<T>?> = moshi.adapter<ObjectData.Data<T>?>(Types.newParameterizedTypeWithOwner(ObjectData::class.java, ObjectData.Data::class.java, types[0]), emptySet(), "data")

    /**
     * Concurrent first reads may each look the constructor up, and each stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<ObjectData<T>>? = null

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ObjectData").append(')')
        }

    override fun fromJson(reader: JsonReader): ObjectData<T> {
        var data: ObjectData.Data<T>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataOfTNullableAnyAdapter.fromJson(reader)
                    // Clearing bit 0 marks "data" as seen and turns the mask from -1 to -2; if the
                    // key repeats, the last value is kept.
                    mask = mask and 1.inv()
            }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // A mask of -2 means every field was present. A mask of -1 leaves bit 0 set, so the
        // defaults constructor supplies null for data, and its marker argument is passed as null.
        if (mask == -2) {
            return ObjectData(
                data = data
            )
        } else {
            // Defaults are applied through the synthetic constructor when fields are missing
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ObjectData<T>> = this.constructorRef ?:
                (ObjectData::class.java.getDeclaredConstructor(ObjectData.Data::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ObjectData<T>>).also { this.constructorRef = it }
            return localConstructor.newInstance(
                data,
                mask,
                null
                )
        }
        }

    override fun toJson(writer: JsonWriter, value_: ObjectData<T>?) {
        // A null value throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The key is always written, and a null data value is left to the nested adapter.
        nullableDataOfTNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
        }
    }
