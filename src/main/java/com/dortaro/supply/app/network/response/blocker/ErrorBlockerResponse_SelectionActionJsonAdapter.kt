/*
 * Converts a JSON selection action with keys type, display_message, id and reasons to and from
 * ErrorBlockerResponse.SelectionAction. The reasons key holds a list of the same type, so a read
 * recurses through a list adapter that Moshi builds for SelectionAction, and each nested object is
 * decoded the same way. As each key is read it clears one bit of a mask, and the mask then decides
 * between the plain constructor and the defaults constructor. A write emits the four keys in fixed
 * order and recurses into reasons the same way.
 */
package com.dortaro.supply.app.network.response.blocker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorBlockerResponse_SelectionActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorBlockerResponse.SelectionAction>() {
  /**
   * The position of each key is the index that selectName returns: type 0, display_message 1, id
   * 2, reasons 3. The snake_case key display_message maps to displayMessage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "display_message", "id",
      "reasons")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * The list type is built with Types because a Class literal alone cannot carry the element type,
   * and the adapter needs that element type to decode nested actions.
   */
  private val nullableListOfSelectionActionAdapter:
      JsonAdapter<List<ErrorBlockerResponse.SelectionAction>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ErrorBlockerResponse.SelectionAction::class.java), emptySet(), "reasons")

  @Volatile
  private var constructorRef: Constructor<ErrorBlockerResponse.SelectionAction>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ErrorBlockerResponse.SelectionAction")
      append(')') }

  override
      fun fromJson(reader: JsonReader): ErrorBlockerResponse.SelectionAction {
    val result: ErrorBlockerResponse.SelectionAction
    // Bit mask of parameters not read from JSON; a cleared bit means the value was present.
    var mask0 = -1
    // Value for local variable 'type' or null if not present in JSON.
    var type: String? = null
    // Value for local variable 'displayMessage' or null if not present in JSON.
    var displayMessage: String? = null
    // Value for local variable 'id' or null if not present in JSON.
    var id: String? = null
    // Value for local variable 'reasons' or null if not present in JSON.
    var reasons: List<ErrorBlockerResponse.SelectionAction>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys outside the options give -1 and are skipped with their values. A key that appears
      // twice keeps its last value, and a JSON null still counts as present.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          displayMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          reasons = nullableListOfSelectionActionAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffff0 means bits 0 to 3 were all cleared, so every parameter came from JSON
    // and no defaults are needed.
    if (mask0 == 0xfffffff0.toInt()) {
        @Suppress("UNCHECKED_CAST")
      result = ErrorBlockerResponse.SelectionAction(type,
          displayMessage,
          id,
          reasons
          ) 
    } else  {
      // The reflective signature uses raw List, since generics are erased, then Int for the mask
      // and the marker type. For example, JSON with only type and id leaves 0xfffffffa, so
      // displayMessage and reasons take their declared defaults. The constructor found here is
      // cached for later reads.
      val localConstructor = constructorRef
          ?: ErrorBlockerResponse.SelectionAction::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      result = localConstructor.newInstance(type, displayMessage, id, reasons, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBlockerResponse.SelectionAction?) {
    // A null value is rejected here, so a nullable value must be written through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("display_message")
    nullableStringAdapter.toJson(writer, value_.displayMessage)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("reasons")
    nullableListOfSelectionActionAdapter.toJson(writer, value_.reasons)
    writer.endObject()
  }
}
