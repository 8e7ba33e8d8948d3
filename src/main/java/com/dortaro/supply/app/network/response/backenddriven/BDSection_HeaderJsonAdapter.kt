/*
 * Reads and writes the JSON object for BDSection.Header. The "text" key must hold a non-null
 * BDText, while the "image" key may be absent or null. Keys are matched by their position in
 * options, so the order of options ties each index to a branch in fromJson. A bitmask records
 * which defaulted fields were seen, and that decides between the plain constructor and a cached
 * reflective one that fills in defaults.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDSection_HeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BDSection.Header>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "image")

  private val bDTextAdapter: JsonAdapter<BDText> = moshi.adapter(BDText::class.java, emptySet(),
      "text")

  private val nullableBDImageAdapter: JsonAdapter<BDImage?> = moshi.adapter(BDImage::class.java,
      emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<BDSection.Header>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BDSection.Header)"

  override fun fromJson(reader: JsonReader): BDSection.Header? {
    var text: BDText? = null
    var image: BDImage? = null
    // Starts with all bits set, and bit 1 is cleared once "image" is read. A JSON null also clears
    // it, so an explicit null is passed on rather than replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = bDTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> {
          image = nullableBDImageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When only bit 1 is cleared, image was present and the ordinary constructor is enough. With
    // no "image" key, mask0 stays -1 and the branch below lets Kotlin supply image's default.
    if (mask0 == 0xfffffffd.toInt()) {
      return BDSection.Header(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        image = image
      )
    } else {
      // The constructor is looked up the first time it is needed and kept in the volatile field.
      // Concurrent first calls may each do the lookup, but they store the same constructor.
      val localConstructor: Constructor<BDSection.Header> = this.constructorRef ?:
          BDSection.Header::class.java.getDeclaredConstructor(BDText::class.java, BDImage::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          image,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDSection.Header?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    bDTextAdapter.toJson(writer, value_.text)
    writer.name("image")
    nullableBDImageAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
