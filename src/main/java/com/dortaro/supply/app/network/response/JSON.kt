package com.dortaro.supply.app.network.response

import java.lang.reflect.Type

/**
 * This class provides a versatile representation for JSON data by wrapping any of the
 * five possible non-null data types: `Map<String, JSON?>`, `List<JSON?>`, `String`, `Number` and `Boolean`. It
 * offers properties to check the type of the JSON and to convert it to a specific type safely.
 * The class also provides methods to get elements from the JSON if it is of `Map<String, JSON?>` or `List<JSON?>` type.
 *
 * @property value Any of the five data types.
 */
data class JSON(private val value: Any) {
  companion object {
    /**
     * Creates a `JSON` instance from a given map by converting all its entries to `JSON` instances.
     *
     * @param map The source map containing elements of any type.
     * @return A JSON instance that contains the converted map.
     */
    fun <T: Any> fromMap(map: Map<String, T>): JSON {
      // Values are wrapped one level deep. A nested map or list keeps raw elements, so map, list
      // and get on it yield null for each of those elements.
      val newMap = mutableMapOf<String, JSON?>()
      map.forEach { (key, value) -> newMap[key] = JSON(value) }
      return JSON(newMap)
    }
  }

  /**
   * Returns the JSON value as a `String`, or null if it isn't a `String`.
   */
  val string: String? by lazy { value as? String }

  /**
   * Returns the JSON value as a `Number`, or null if it isn't a `Number`.
   */
  val number: Number? by lazy { value as? Number }

  /**
   * Returns the JSON value as a `Double`, or null if it isn't a `Double`.
   */
  val double: Double? by lazy { value as? Double }

  /**
   * Returns the JSON value as an `Int`, or null if it isn't a `Double`.
   */
  val int: Int? by lazy { (value as? Double)?.toInt() }

  /**
   * Returns the JSON value as a `Long`, or null if it isn't a `Double`.
   */
  val long: Long? by lazy { (value as? Double)?.toLong() }

  /**
   * Returns the JSON value as a `Boolean`, or null if it isn't a `Boolean`.
   */
  val bool: Boolean? by lazy { value as? Boolean }

  /**
   * Returns the type of the underlying JSON value.
   */
  val type: Type by lazy {
    // A Boolean maps to the primitive boolean class, not java.lang.Boolean.
    when (value) {
      is Map<*, *> -> Map::class.java
      is List<*> -> List::class.java
      is Number -> Number::class.java
      is String -> String::class.java
      is Boolean -> Boolean::class.javaPrimitiveType!!
      else -> Any::class.java
    }
  }

  /**
   * Converts the underlying JSON value into a `List<JSON?>`. Returns an empty list if it's not a List.
   * Elements that aren't `JSON` become null.
   */
  val list: List<JSON?> by lazy {
    if (value !is List<*>) return@lazy listOf()
    value.map { element -> element as? JSON }
  }

  /**
   * Converts the underlying JSON value into a `MutableMap<String, JSON?>`. Returns an empty map if it's not a Map.
   * Entries with non-`String` keys are skipped; values that aren't `JSON` become null.
   */
  val map: MutableMap<String, JSON?> by lazy {
    // Computed once and cached by lazy, so every read returns the same copy. Changes to that copy
    // persist between reads but never reach the wrapped value or get().
    val map = mutableMapOf<String, JSON?>()
    if (value !is Map<*, *>) return@lazy map
    value.forEach { (key, json) ->
      if (key !is String) return@forEach
      map[key] = json as? JSON
    }
    map
  }

  /**
   * Attempts to retrieve the JSON associated with the given key. Returns null if the underlying value isn't a map
   * or if the key isn't found.
   *
   * @param key Key to find the corresponding JSON for.
   */
  operator fun get(key: String) = if (value !is Map<*, *>) null else value[key] as? JSON

  /**
   * Attempts to retrieve the JSON at the given index. Returns null if the underlying value isn't a list or if
   * the element isn't a JSON.
   *
   * @param index Index of the JSON to retrieve.
   */
  fun get(index: Int) = if (value !is List<*>) null else value[index] as? JSON

  /**
   * Casts the underlying JSON value to a specified generic type.
   * Please note that the cast is unchecked, so a mismatching type only fails where the result is used.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> cast(): T? = value as? T

  /**
   * Converts the JSON object into a `Map<String, T>` format. Ignores entries that don't conform to the format.
   */
  fun <T> toMap(): Map<String, T> {
    val map = mutableMapOf<String, T>()
    if (value !is Map<*, *>) return map
    // Entries with non-String keys or non-JSON values are left out.
    value.forEach { (key, json) ->
      if (key !is String || json !is JSON) return@forEach
      val castedValue = json.cast<T>() ?: return@forEach
      map[key] = castedValue
    }
    return map
  }

  /**
   * Allows the user to iterate over the JSON object if it is of map format. If the JSON object isn't of map format,
   * the method has no effect.
   *
   * @param action The action to apply to each key-value pair.
   */
  fun forEach(action: (key: String, value: JSON?) -> Unit) {
    // On a value that isn't a map, this does nothing.
    if (value !is Map<*, *>) return
    value.forEach { (key, json) ->
      if (key !is String) return@forEach
      // A value that isn't JSON is passed to action as null, while its key is still reported.
      action(key, json as? JSON)
    }
  }

  /**
   * Allows the user to iterate over the JSON object if it is of list format. If the JSON object isn't of list format,
   * the method has no effect.
   *
   * @param action The action to apply to each element.
   */
  fun forEach(action: (value: JSON?) -> Unit) {
    // On a value that isn't a list, this does nothing.
    if (value !is List<*>) return
    value.forEach { json ->
      action(json as? JSON)
    }
  }
}
