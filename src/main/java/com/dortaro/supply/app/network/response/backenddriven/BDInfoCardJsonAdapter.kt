/*
 * Reads and writes BDInfoCard as a JSON object with optional "title", "subtitle" and "badge" keys,
 * and one BDText adapter serves both text fields. fromJson clears a mask bit for each key it sees.
 * Unless all three keys appeared, it builds the card through a cached reflective constructor that
 * fills the rest with their defaults.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDInfoCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDInfoCard>() {
    /**
     * The positions here are the indexes selectName returns, and they match mask bits 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "badge")

    private val nullableBDTextAdapter: JsonAdapter<BDText?> = moshi.adapter(BDText::class.java,
        emptySet(), "title")

    private val nullableBDBadgeAdapter: JsonAdapter<BDBadge?> =
        moshi.adapter(BDBadge::class.java, emptySet(), "badge")

    @Volatile
    private var constructorRef: Constructor<BDInfoCard>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BDInfoCard").append(')')
    }

    override fun fromJson(reader: JsonReader): BDInfoCard {
        var title: BDText? = null
        var subtitle: BDText? = null
        var badge: BDBadge? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableBDTextAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null and a missing key both
                    // end as null but take different construction paths.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    subtitle = nullableBDTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    badge = nullableBDBadgeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared; for example, a body with only "title"
        // leaves 0xfffffffe, so the else branch runs.
        return if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("USELESS_CAST")
            BDInfoCard(
                title = title,
                subtitle = subtitle,
                badge = badge
            )
        } else {
            val localConstructor = this.constructorRef ?:
                    BDInfoCard::class.java.getDeclaredConstructor(BDText::class.java, BDText::class.java,
                    BDBadge::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The mask is passed so the constructor takes defaults for every property whose bit is
            // still set, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                title,
                subtitle,
                badge,
                mask0,
                null
            )
        }
    }

    /**
     * All three names are written; for null values, the writer's serializeNulls setting decides
     * whether the name and the null are emitted.
     */
    override fun toJson(writer: JsonWriter, value_: BDInfoCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableBDTextAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableBDTextAdapter.toJson(writer, value_.subtitle)
        writer.name("badge")
        nullableBDBadgeAdapter.toJson(writer, value_.badge)
        writer.endObject()
    }
}
