/*
 * Converts the Elements object of an image-and-title row between JSON and Kotlin. fromJson reads
 * keys in any order into locals, skips unknown keys, and tracks in a bitmask which defaulted
 * fields (action, image, properties) appeared. It then calls the plain constructor when all three
 * did, or the cached reflective defaults constructor otherwise. id and title are required: a JSON
 * null fails while reading, and an absent key fails when building. toJson writes all six fields in
 * a fixed order through the per-type adapters.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDImageTitleRow_ElementsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BDImageTitleRow.Elements>() {
    /**
     * Key order here fixes the index selectName returns: 0 for id through 5 for properties, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "image", "title", "subtitle",
        "properties")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBDActionAdapter: JsonAdapter<BDAction?> =
        moshi.adapter(BDAction::class.java, emptySet(), "action")

    private val nullableBDImageAdapter: JsonAdapter<BDImage?> =
        moshi.adapter(BDImage::class.java, emptySet(), "image")

    private val bDTextAdapter: JsonAdapter<BDText> = moshi.adapter(BDText::class.java, emptySet(), "title")

    private val nullableBDTextAdapter: JsonAdapter<BDText?> =
        moshi.adapter(BDText::class.java, emptySet(), "subtitle")

    private val nullablePropertiesAdapter: JsonAdapter<BDImageTitleRow.Properties?> =
        moshi.adapter(BDImageTitleRow.Properties::class.java, emptySet(), "properties")

    @Volatile
    private var constructorRef: Constructor<BDImageTitleRow.Elements>? = null

    /**
     * 46 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BDImageTitleRow.Elements").append(')')
    }

    override fun fromJson(reader: JsonReader): BDImageTitleRow.Elements {
        var id: String? = null
        var action: BDAction? = null
        var image: BDImage? = null
        var title: BDText? = null
        var subtitle: BDText? = null
        var properties: BDImageTitleRow.Properties? = null

        reader.beginObject()
        // Starts with every bit set; clearing bit 1, 2 or 5 marks action, image or properties as
        // seen, matching their constructor positions.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    action = nullableBDActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    image = nullableBDImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> title = bDTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> subtitle = nullableBDTextAdapter.fromJson(reader)
                5 -> {
                    properties = nullablePropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present in the JSON
        if (mask0 == 0xffffffd9.toInt()) {
            return BDImageTitleRow.Elements(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                action = action,
                image = image,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle,
                properties = properties
            )
        } else {
            // The extra Int is the mask of parameters to default, and the last parameter is the
            // marker Kotlin's defaults constructor expects; e.g. if only action arrived, mask0 is
            // 0xfffffffd, so image and properties take their declared defaults.
            val localConstructor: Constructor<BDImageTitleRow.Elements> = this.constructorRef
                ?: BDImageTitleRow.Elements::class.java.getDeclaredConstructor(String::class.java,
                    BDAction::class.java, BDImage::class.java, BDText::class.java, BDText::class.java,
                    BDImageTitleRow.Properties::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                action,
                image,
                title ?: throw Util.missingProperty("title", "title", reader),
                subtitle,
                properties,
                mask0,
                null)
        }
    }

    /**
     * Non-null only; nullable fields go to nullable adapters, and whether a null is written or its
     * name dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BDImageTitleRow.Elements?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("action")
        nullableBDActionAdapter.toJson(writer, value_.action)
        writer.name("image")
        nullableBDImageAdapter.toJson(writer, value_.image)
        writer.name("title")
        bDTextAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableBDTextAdapter.toJson(writer, value_.subtitle)
        writer.name("properties")
        nullablePropertiesAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }
}
