/*
 * Converts MapExtraInfoResponse to and from JSON through Moshi, reading only the
 * "tax_hard_blocker_required" key and skipping every other key. While reading, fromJson notes in a
 * bit mask whether the key appeared. It then either calls the Kotlin constructor directly or goes
 * through a reflected default-arguments constructor that it looks up once and caches. toJson
 * writes the single key back, delegating the Boolean value to the nullable Boolean adapter.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class MapExtraInfoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MapExtraInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tax_hard_blocker_required")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "taxHardBlockerRequired")

  @Volatile
  private var constructorRef: Constructor<MapExtraInfoResponse>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MapExtraInfoResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): MapExtraInfoResponse {
    var taxHardBlockerRequired: Boolean? = null
    // All bits start set, and a set bit means that field was absent and should take its default.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // TAX_HARD_BLOCKER_REQUIRED
          taxHardBlockerRequired = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 into 0xfffffffe, which records that the key was present even
          // if its value was JSON null. A repeated key clears the same bit again, and the last
          // value wins.
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when the key was read, so the default never needs to apply
    // here.
    if (_mask0 == 0xfffffffe.toInt()) {
      // Every defaulted field was present, call the constructor directly
      return MapExtraInfoResponse(
          taxHardBlockerRequired = taxHardBlockerRequired
      )
    }
    // Missing fields take their defaults through the synthetic default constructor
    val localConstructor: Constructor<MapExtraInfoResponse> = this.constructorRef
        ?: MapExtraInfoResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // A mask still equal to -1 has bit 0 set, so the constructor replaces the null argument with
    // the property's declared default. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        taxHardBlockerRequired,
        _mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MapExtraInfoResponse?) {
    // A null value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tax_hard_blocker_required")
    nullableBooleanAdapter.toJson(writer, value_.taxHardBlockerRequired)
    writer.endObject()
  }
}
