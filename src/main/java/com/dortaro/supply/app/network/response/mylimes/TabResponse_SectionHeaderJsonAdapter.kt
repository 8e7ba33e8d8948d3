/*
 * Converts a TabResponse.SectionHeader to and from a JSON object that holds one key,
 * completed_task_section. The key's value is handed to a nested CompletedTaskSession adapter taken
 * from Moshi when this adapter is built. While reading, a bit mask records whether the key
 * appeared. That mask decides between the plain constructor and a defaults constructor found by
 * reflection and cached in a volatile field.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TabResponse_SectionHeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TabResponse.SectionHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("completed_task_section")

  private val nullableCompletedTaskSessionAdapter: JsonAdapter<TabResponse.CompletedTaskSession?> =
      moshi.adapter(TabResponse.CompletedTaskSession::class.java, emptySet(),
      "completedTaskSession")

  @Volatile
  private var constructorRef: Constructor<TabResponse.SectionHeader>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TabResponse.SectionHeader").append(')') }

  override fun fromJson(reader: JsonReader): TabResponse.SectionHeader {
    var completedTaskSession: TabResponse.CompletedTaskSession? = null
    // Every bit starts set. Clearing bit 0 records that completed_task_section was present, even
    // when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          completedTaskSession = nullableCompletedTaskSessionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 cleared means the key was read, so its value goes straight to the constructor. If the
    // key was absent the mask stays -1, and the defaults path lets the property take its declared
    // default.
    if (mask0 == 0xfffffffe.toInt()) {
      return TabResponse.SectionHeader(
        completedTaskSession = completedTaskSession
      )
    } else {
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<TabResponse.SectionHeader> =
          localConstructorRef ?: run {
        val newConstructor =
            TabResponse.SectionHeader::class.java.getDeclaredConstructor(TabResponse.CompletedTaskSession::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored so later calls skip the reflective lookup; @Volatile makes the stored reference
        // visible to other threads.
        this.constructorRef = newConstructor
        newConstructor
      }
      return localConstructor.newInstance(
        completedTaskSession,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: TabResponse.SectionHeader?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("completed_task_section")
    nullableCompletedTaskSessionAdapter.toJson(writer, value.completedTaskSession)
    writer.endObject()
  }
}
