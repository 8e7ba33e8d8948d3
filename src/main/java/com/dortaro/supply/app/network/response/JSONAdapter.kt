/*
 * Converts between Moshi's streaming reader and writer and the JSON tree type. fromJson picks a
 * parse helper from the next token. The object and array helpers call fromJson again for each
 * member, and every helper leaves its result in the shared json field, which fromJson then
 * returns. toJson branches on value.type and recurses through maps and lists, so a parsed tree can
 * be written back out.
 */
package com.dortaro.supply.app.network.response

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class JSONAdapter : JsonAdapter<JSON>() {
	/**
	 * Holds the last parse result. Each nested fromJson call overwrites it, so a caller must use
	 * the returned value at once.
	 */
	var json: JSON? = null

	/**
	 * Synchronized guards the shared field across threads. The recursive calls re-enter the same
	 * monitor, which works because JVM monitors are reentrant.
	 */
	@FromJson
	@Synchronized
	override fun fromJson(reader: JsonReader): JSON? {
		when (reader.peek()) {
			JsonReader.Token.BEGIN_OBJECT -> parseObject(reader)
			JsonReader.Token.BEGIN_ARRAY -> parseArray(reader)
			JsonReader.Token.STRING -> parseString(reader)
			JsonReader.Token.NUMBER -> parseNumber(reader)
			JsonReader.Token.BOOLEAN -> parseBoolean(reader)
			else -> skip(reader)
		}
		return json
	}

	private fun parseObject(reader: JsonReader) {
		val map = mutableMapOf<String, JSON?>()
		reader.beginObject()
		while (reader.hasNext()) {
			val key = reader.nextName()
			map[key] = this@JSONAdapter.fromJson(reader)
		}
		reader.endObject()
		// Set only after the loop, replacing the value of the last member that the recursive calls
		// left in json.
		json = JSON(map)
	}

	private fun parseArray(reader: JsonReader) {
		val list = mutableListOf<JSON?>()
		reader.beginArray()
		while (reader.hasNext()) {
			list.add(this@JSONAdapter.fromJson(reader))
		}
		reader.endArray()
		json = JSON(list)
	}


	private fun parseString(reader: JsonReader) {
		json = JSON(reader.nextString()!!)
	}

	private fun parseNumber(reader: JsonReader) {
		// Every number is read as a Double, so 3 comes back as 3.0.
		json = JSON(reader.nextDouble()!!)
	}

	private fun parseBoolean(reader: JsonReader) {
		json = JSON(reader.nextBoolean()!!)
	}

	private fun skip(reader: JsonReader) {
		reader.skipValue()
		json = null
	}

	@ToJson
	override fun toJson(writer: JsonWriter, value: JSON?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		val type = value.type
		when {
			type == Map::class.java -> writeObject(writer, value.map!!)
			type == List::class.java -> writeArray(writer, value.list!!)
			type == Boolean::class.java -> writeBoolean(writer, value.bool)
			type == Number::class.java -> writeNumber(writer, value.number)
			type == String::class.java -> writeString(writer, value.string)
			// A wrapped JSON (e.g. a fromMap value that already was JSON) is written as itself.
			else -> value.cast<Any>().let { if (it is JSON) toJson(writer, it) else writer.jsonValue(it) }
		}
	}

	private fun writeObject(writer: JsonWriter, value: Map<String, JSON?>) {
		writer.beginObject()
		value.entries.forEach {
			writer.name(it.key)
			// A null entry is written as JSON null.
			if (it.value == null) writer.nullValue() else toJson(writer, it.value)
		}
		writer.endObject()
	}

	private fun writeArray(writer: JsonWriter, value: List<JSON?>) {
		writer.beginArray()
		value.forEach {
			if (it == null) writer.nullValue() else toJson(writer, it)
		}
		writer.endArray()
	}

	private fun writeString(writer: JsonWriter, value: String?) {
		writer.value(value)
	}

	private fun writeNumber(writer: JsonWriter, value: Number?) {
		writer.value(value)
	}

	private fun writeBoolean(writer: JsonWriter, value: Boolean?) {
		writer.value(value)
	}
}
