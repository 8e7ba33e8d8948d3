/*
 * Reads and writes ErrorBlockerResponse.Data as a JSON object with the keys ui_type, subtitle,
 * selection_actions and button_actions. The two string fields share one string adapter and the two
 * action lists share one list adapter, so any change to how SelectionAction decodes affects both
 * lists. fromJson clears one mask bit for each key it reads and uses that mask to choose between
 * the direct constructor and a cached reflective defaults constructor. toJson writes all four keys
 * in a fixed order.
 */
package com.dortaro.supply.app.network.response.blocker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorBlockerResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorBlockerResponse.Data>() {
  /**
   * selectName returns indices in this order, so the when branches 0 to 3 must stay aligned with
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ui_type", "subtitle",
      "selection_actions", "button_actions")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableListOfSelectionActionAdapter:
      JsonAdapter<List<ErrorBlockerResponse.SelectionAction>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ErrorBlockerResponse.SelectionAction::class.java), emptySet(), "selectionActions")

  @Volatile
  private var constructorRef: Constructor<ErrorBlockerResponse.Data>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ErrorBlockerResponse.Data").append(')') }

  override fun fromJson(reader: JsonReader): ErrorBlockerResponse.Data {
    var type: String? = null
    var subtitle: String? = null
    var selectionActions: List<ErrorBlockerResponse.SelectionAction>? = null
    var buttonActions: List<ErrorBlockerResponse.SelectionAction>? = null
    // Bits 0 to 3 stand for type, subtitle, selectionActions and buttonActions, and a bit that is
    // still set means its key was absent. A repeated key overwrites the earlier value and clears
    // the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          selectionActions = nullableListOfSelectionActionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          buttonActions = nullableListOfSelectionActionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON that holds only subtitle gives -1 and not 2, which is 0xfffffffd, so the
    // reflective path runs with bits 0, 2 and 3 set and those parameters take their null defaults.
    return if (mask0 == 0xffff_fff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ErrorBlockerResponse.Data(
          type = type,
          subtitle = subtitle,
          selectionActions = selectionActions,
          buttonActions = buttonActions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ErrorBlockerResponse.Data> = this.constructorRef ?:
          ErrorBlockerResponse.Data::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          type,
          subtitle,
          selectionActions,
          buttonActions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBlockerResponse.Data?) {
    // A null value is rejected, so callers who need null output must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ui_type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("selection_actions")
    nullableListOfSelectionActionAdapter.toJson(writer, value_.selectionActions)
    writer.name("button_actions")
    nullableListOfSelectionActionAdapter.toJson(writer, value_.buttonActions)
    writer.endObject()
  }
}
