/*
 * Converts JSON objects with "title", "body", "type" and "actions" keys into BottomSheet and back.
 * The three text keys share one nullable string adapter, and "actions" uses a list-of-Action
 * adapter. fromJson clears one mask bit per key it reads. It then calls the plain constructor when
 * all four keys appeared, and otherwise a reflectively found defaults constructor cached in
 * constructorRef. toJson writes the four keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomSheetJsonAdapter(moshi: Moshi) : JsonAdapter<BottomSheet>() {
    /**
     * Positions 0 to 3 map to the when branches and to mask bits 0x1, 0x2, 0x4 and 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "type",
            "actions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
                    emptySet(), "actions")

    @Volatile
    private var constructorRef: Constructor<BottomSheet>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BottomSheet)"

    override fun fromJson(reader: JsonReader): BottomSheet {
        reader.beginObject()
        var title: String? = null
        var body: String? = null
        var type: String? = null
        var actions: List<Action>? = null
        // A key seen with a JSON null value still clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    actions = nullableListOfActionAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the low four bits cleared. For example, a body with only "title"
        // and "actions" gives -1 & ~0x1 & ~0x8 = 0xfffffff6, so the reflective branch runs.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BottomSheet(
                    title = title,
                    body = body,
                    type = type,
                    actions = actions
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BottomSheet> = this.constructorRef ?:
            BottomSheet::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Every BottomSheet default is null, so missing keys end up null on this path just as
            // on the direct one, and only the constructor used differs.
            localConstructor.newInstance(
                    title,
                    body,
                    type,
                    actions,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BottomSheet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // writer.name is called for every key even when its property is null, and that null is
        // handed to the nested adapter.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value.actions)
        writer.endObject()
    }
}
