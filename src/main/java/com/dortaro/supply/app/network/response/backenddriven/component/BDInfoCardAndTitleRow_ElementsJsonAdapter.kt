/*
 * Reads and writes BDInfoCardAndTitleRow.Elements as JSON by streaming through the object. Each
 * value is handed to a type adapter obtained from the Moshi instance. A bit mask records which
 * optional keys appeared. The mask then chooses between the plain constructor and Kotlin's
 * constructor for default arguments, which is looked up once by reflection and cached.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDInfoCard
import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class BDInfoCardAndTitleRow_ElementsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDInfoCardAndTitleRow.Elements>() {
  /**
   * selectName returns the index in this table: 0 id, 1 info_card, 2 title, 3 subtitle, or -1 for
   * no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "info_card", "title",
      "subtitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableBDInfoCardAdapter: JsonAdapter<BDInfoCard?> =
      moshi.adapter(BDInfoCard::class.java, emptySet(), "card")

  /**
   * Used for both title and subtitle, since both are BDText.
   */
  private val nullableBDTextAdapter: JsonAdapter<BDText?> =
      moshi.adapter(BDText::class.java, emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<BDInfoCardAndTitleRow.Elements>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("BDInfoCardAndTitleRow.Elements").append(')') }

  override fun fromJson(reader: JsonReader): BDInfoCardAndTitleRow.Elements {
    var id: String? = null
    var card: BDInfoCard? = null
    var title: BDText? = null
    var subtitle: BDText? = null
    // All bits start set. Bits 1, 2 and 3 are cleared when info_card, title or subtitle is read,
    // even if its value is an explicit null. A bit still set tells the defaults constructor to use
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails at once. A missing id fails only after the whole
        // object has been read. If a key repeats, its last value wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          card = nullableBDInfoCardAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableBDTextAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subtitle = nullableBDTextAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all three optional keys were present. With only title read, the mask is
    // 0xfffffffb, so the else branch runs and card and subtitle take their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      return BDInfoCardAndTitleRow.Elements(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        card = card,
        title = title,
        subtitle = subtitle
      )
    } else {
      // The trailing Int and marker parameters match Kotlin's constructor for default arguments.
      // Concurrent first calls may each do the lookup before the cached reference is set.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          BDInfoCardAndTitleRow.Elements::class.java.getDeclaredConstructor(String::class.java,
          BDInfoCard::class.java, BDText::class.java, BDText::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        card,
        title,
        subtitle,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDInfoCardAndTitleRow.Elements?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("info_card")
    nullableBDInfoCardAdapter.toJson(writer, value_.card)
    writer.name("title")
    nullableBDTextAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableBDTextAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }
}
