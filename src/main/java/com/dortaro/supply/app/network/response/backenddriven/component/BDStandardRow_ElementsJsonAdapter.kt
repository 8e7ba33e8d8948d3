/*
 * Converts a standard row's elements between JSON and BDStandardRow.Elements through Moshi. Each
 * of the seven JSON keys is matched against a fixed option list and read by a child adapter that
 * the Moshi instance supplies at construction; one image adapter serves both image keys. While
 * reading, a bit mask records which of the defaulted properties appeared. That mask decides
 * between the plain constructor and a reflectively found one that fills in defaults. Writing emits
 * every key in a fixed order.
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

class BDStandardRow_ElementsJsonAdapter(moshi: Moshi) :
    JsonAdapter<BDStandardRow.Elements>() {

    /**
     * The order here fixes the indexes that selectName returns below, from 0 for id to 6 for
     * properties, so any reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "leading_image",
        "trailing_image", "title", "subtitle", "properties")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableBDActionAdapter: JsonAdapter<BDAction?> =
        moshi.adapter(BDAction::class.java, emptySet(), "action")

    private val nullableBDImageAdapter: JsonAdapter<BDImage?> =
        moshi.adapter(BDImage::class.java, emptySet(), "leadingImage")

    private val bDTextAdapter: JsonAdapter<BDText> = moshi.adapter(BDText::class.java, emptySet(),
        "title")

    private val nullableBDTextAdapter: JsonAdapter<BDText?> =
        moshi.adapter(BDText::class.java, emptySet(), "subtitle")

    private val nullablePropertiesAdapter: JsonAdapter<BDStandardRow.Properties?> =
        moshi.adapter(BDStandardRow.Properties::class.java, emptySet(), "properties")

    /**
     * Caches the default-argument constructor once it has been looked up. Volatile makes a value
     * stored by one thread visible to others, and if two threads race they only repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BDStandardRow.Elements>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BDStandardRow.Elements").append(')')
    }

    override fun fromJson(reader: JsonReader): BDStandardRow.Elements {
        var id: String? = null
        var action: BDAction? = null
        var leadingImage: BDImage? = null
        var trailingImage: BDImage? = null
        var title: BDText? = null
        var subtitle: BDText? = null
        var properties: BDStandardRow.Properties? = null
        // All bits start set, and a cleared bit means the key appeared in the JSON, even with a
        // null value. Bits 1, 2, 3 and 6 track action, leading_image, trailing_image and
        // properties.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An id that is present but null fails here at once, while an absent id is
                    // reported only after the object is closed.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    action = nullableBDActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    leadingImage = nullableBDImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    trailingImage = nullableBDImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    title = bDTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                5 -> {
                    // Subtitle clears no bit, so when it is absent it is passed as null on either
                    // path.
                    subtitle = nullableBDTextAdapter.fromJson(reader)
                }
                6 -> {
                    properties = nullablePropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffb1 is the start value with bits 1, 2, 3 and 6 cleared, so this branch runs only
        // when all four tracked keys were present. For example, JSON with only id and title leaves
        // mask0 at -1 and goes to the else branch.
        if (mask0 == 0xffffffb1.toInt()) {
            val result = id ?: throw Util.missingProperty("id", "id", reader)
            val tmp_result1 = title ?: throw Util.missingProperty("title", "title", reader)
            return BDStandardRow.Elements(result, action, leadingImage, trailingImage, tmp_result1,
                subtitle, properties)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes the seven values, the mask and a
                // marker. For each set bit it ignores the value passed and uses that property's
                // declared default, so a missing action gets its default rather than null.
                localConstructor = BDStandardRow.Elements::class.java.getDeclaredConstructor(
                    String::class.java, BDAction::class.java, BDImage::class.java, BDImage::class.java,
                    BDText::class.java, BDText::class.java, BDStandardRow.Properties::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id",
                reader), action, leadingImage, trailingImage, title ?:
                    throw Util.missingProperty("title", "title", reader),
                subtitle, properties, mask0, null)
        }
    }

    /**
     * A null root value throws. Otherwise all seven names are written in this order whatever the
     * values, and nullable values go to their adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: BDStandardRow.Elements?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("action")
        nullableBDActionAdapter.toJson(writer, value_.action)
        writer.name("leading_image")
        nullableBDImageAdapter.toJson(writer, value_.leadingImage)
        writer.name("trailing_image")
        nullableBDImageAdapter.toJson(writer, value_.trailingImage)
        writer.name("title")
        bDTextAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableBDTextAdapter.toJson(writer, value_.subtitle)
        writer.name("properties")
        nullablePropertiesAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }
}
