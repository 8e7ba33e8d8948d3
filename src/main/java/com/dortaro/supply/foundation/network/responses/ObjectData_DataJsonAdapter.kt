/*
 * Reads and writes ObjectData.Data<T> with the keys attributes, id and type, using a Moshi adapter
 * for T and one nullable String adapter shared by id and type. A bit mask that starts at -1
 * records which keys appeared. Once the object ends, the mask decides between the plain
 * constructor and a cached reflective constructor that applies defaults for the absent keys.
 * Writing always emits all three keys.
 */
package com.dortaro.supply.foundation.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

internal class ObjectData_DataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<ObjectData.Data<T>>() {
    init {
        // types[0] is the only source of T, so exactly one type argument is accepted.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                "but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "id", "type")

    /**
     * The attributes value is decoded with whatever adapter Moshi resolves for T.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0], emptySet(), "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::
        class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ObjectData.Data<T>>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ObjectData.Data").append(')')
        }

    override fun fromJson(reader: JsonReader): ObjectData.Data<T> {
        var attributes: T? = null
        var id: String? = null
        var type: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attributes = nullableTNullableAnyAdapter.fromJson(reader)
                    // Each key clears its own bit: attributes clears bit 0, id clears bit 1 and
                    // type clears bit 2.
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // If all three keys are seen, -1 with bits 0 to 2 cleared gives -8. If only id and type
        // are seen, the mask is -7, and bit 0 stays set.
        if (mask == -8) {
            @Suppress("UNCHECKED_CAST")
            return ObjectData.Data(
                attributes = attributes as T?,
                id = id,
                type = type
            )
        } else {
            // Defaults are applied through the synthetic constructor when fields are missing
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ObjectData.Data<T>> = this.constructorRef ?:
                (ObjectData.Data::class.java.getDeclaredConstructor(Any::class.java, String::class.java,
                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ObjectData.Data<T>>).also { this.constructorRef = it }
            // The set bits in the mask tell the defaults constructor which parameters take their
            // default null, and the final marker argument is passed as null.
            return localConstructor.newInstance(
                attributes,
                id,
                type,
                mask,
                null
                )
        }
        }

    override fun toJson(writer: JsonWriter, value_: ObjectData.Data<T>?) {
        if (value_ == null) {
            // A null value throws instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null id or type still produces its key, and how the null is written is left to each
        // adapter.
        writer.beginObject()
        writer.name("attributes")
        nullableTNullableAnyAdapter.toJson(writer, value_.attributes)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
        }
    }
