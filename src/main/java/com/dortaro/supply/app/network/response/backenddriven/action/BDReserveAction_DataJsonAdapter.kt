/*
 * Converts BDReserveAction.Data to and from a JSON object keyed "token" and "amplitude_event",
 * with one value adapter per key obtained from Moshi at construction. fromJson fills two locals
 * and a bit mask while scanning. It then picks the direct constructor or a cached reflective one,
 * depending on whether amplitude_event was seen. toJson writes token first and then
 * amplitude_event, and throws on a null value.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BDReserveAction_DataJsonAdapter(moshi: Moshi) : JsonAdapter<BDReserveAction.Data>() {

    /**
     * Position defines the index that selectName returns: 0 for "token" and 1 for
     * "amplitude_event".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "amplitude_event")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "token")

    private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
        moshi.adapter<BDAmplitudeEvent?>(BDAmplitudeEvent::class.java, emptySet(), "amplitudeEvent")

    /**
     * Looked up lazily on the first object lacking amplitude_event; concurrent first calls may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<BDReserveAction.Data>? = null

    /**
     * The capacity of 42 matches the text exactly: 21 for the prefix, 20 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("BDReserveAction.Data").append(')')
        }

    /**
     * 1.  定义 token 和 amplitudeEvent 来存储解析到的值。
     * 2.  定义 mask0 用位图的方式，来标记哪些有默认值的参数已被读取。初始值为-1（全部为1）
     * 3.  采用 reader.selectName() 方法来匹配JSON字段名。
     * 4.  -1 代表有未知字段，则跳过。
     * 5.  访问 token 字段，当为null时，抛出异常。
     * 6.  当 amplitude_event 字段存在的时候，用 2.inv() 在 mask0 中清除第二位，代表这个字段存在。
     * 7.  判断 mask0 是否为 -3，即所有有默认值的参数都已读取。
     * 8.  直接通过构造函数来初始化 BDReserveAction.Data
     * 9.  否则通过带掩码参数的构造函数来初始化，未读取的参数使用默认值。
     * 10. mask0 是参数掩码。
     * 11. null 是 DefaultConstructorMarker 参数。
     *  */
    override fun fromJson(reader: JsonReader): BDReserveAction.Data {
        var token: String? = null
        var amplitudeEvent: BDAmplitudeEvent? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName does not consume an unmatched name, so the -1 branch must call skipName
            // before skipValue.
            when (reader.selectName(options)) {
                // An explicit null token throws unexpectedNull here; an absent token is caught
                // only after endObject by missingProperty.
                0 -> {
                    //token 的访问
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                }
                1 -> {
                    //amplitude_event 的访问
                    amplitudeEvent = nullableBDAmplitudeEventAdapter.fromJson(reader)
                    //清除第二位
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    //跳过未知字段
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -3) {
            //设置参数可以直接访问
            return BDReserveAction.Data(token = token ?: throw Util.missingProperty("token",
                "token", reader), amplitudeEvent = amplitudeEvent)
        } else {
            //constructor 访问
            val localConstructor: Constructor<BDReserveAction.Data> =
                this.constructorRef ?: BDReserveAction.Data::class.java.getDeclaredConstructor(
                        String::class.java,
                        BDAmplitudeEvent::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Bits for parameters without defaults, such as token, are ignored, so a mask of -1
            // only makes amplitudeEvent fall back to null.
            return localConstructor.newInstance(
                    (token ?: throw Util.missingProperty("token",
                    "token", reader)), amplitudeEvent, mask0, null
                )
        }
    }

    /**
     * When amplitudeEvent is null, whether the amplitude_event key is emitted depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BDReserveAction.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("amplitude_event")
        nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
        writer.endObject()
    }
}
