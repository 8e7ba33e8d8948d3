/*
 * Converts Session objects to and from JSON objects with Moshi, mapping snake_case keys to Session
 * properties. The constructor builds one delegate adapter per property type from the given Moshi
 * instance, and both fromJson and toJson send every property through these delegates. fromJson
 * collects values into locals and records in a bitmask whether exception and platform appeared. It
 * then builds the Session through its normal constructor, or, when either of those two is absent,
 * through a reflective defaults constructor that is looked up once and cached. toJson writes all
 * sixteen keys in one fixed order.
 */
package com.dortaro.apm

import com.dortaro.apm.impl.sampler.BatterySampler
import com.dortaro.apm.impl.sampler.CpuSampler
import com.dortaro.apm.impl.sampler.MemorySampler
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the delegate adapters are built; the adapter keeps no
 * reference to it.
 */
class SessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Session>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * keyed by those positions. Reordering or inserting names here without renumbering the
     * branches would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "session_id", "user_id", "app_name", "timestamp", "metadata", "events",
    "screens", "cpu", "battery", "memory", "traces", "network_requests", "connectivity", "exception",
    "platform", "last_updated")

    /**
     * Both string adapters come from the same String type. The non-null rule for keys such as
     * session_id is enforced in fromJson by the elvis throws, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Long::class.java is the primitive long class, and this one adapter serves both timestamp and
     * last_updated.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * Metadata values are typed as Any, so Moshi's object adapter picks their runtime types: maps,
     * lists, strings, booleans, and numbers read as Double.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "metadata")

    private val listOfEventAdapter: JsonAdapter<List<Event>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Event::class.java), emptySet(), "events")

    private val listOfScreenAdapter: JsonAdapter<List<Screen>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Screen::class.java),
        emptySet(),
        "screens")

    private val listOfCpuSampleAdapter: JsonAdapter<List<CpuSampler.CpuSample>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CpuSampler.CpuSample::class.java),
        emptySet(),
        "cpu")

    private val listOfBatterySampleAdapter: JsonAdapter<List<BatterySampler.BatterySample>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BatterySampler.BatterySample::class.java),
        emptySet(),
        "battery")

    private val listOfMemorySampleAdapter: JsonAdapter<List<MemorySampler.MemorySample>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MemorySampler.MemorySample::class.java),
            emptySet(),
            "memory")

    private val listOfTraceItemAdapter: JsonAdapter<List<TraceItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TraceItem::class.java),
        emptySet(),
        "traces")

    private val listOfNetworkRequestAdapter: JsonAdapter<List<NetworkRequest>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkRequest::class.java),
        emptySet(),
        "networkRequests")

    private val listOfConnectivityStatusAdapter: JsonAdapter<List<ConnectivityStatus>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConnectivityStatus::class.java),
        emptySet(),
        "connectivity")

    @Volatile
    private var constructorRef: Constructor<Session>? = null


    /**
     * The capacity 29 is the exact length of the text built here: 21 characters for the prefix, 7
     * for Session and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Session").append(')')
        }
    }

    /**
     * Reads one JSON object into a Session. Each property starts as null in a local, so a missing
     * key can be told apart from a present one. Keys may come in any order, and a repeated key
     * overwrites the earlier value. A required key that is missing or holds null raises the
     * JsonDataException built by Util.
     */
    override fun fromJson(reader: JsonReader): Session {
        var sessionId: String? = null
    var userId: String? = null
    var appName: String? = null
    var timestamp: Long? = null
    var metadata: Map<String, Any>? = null
    var events: List<Event>? = null
    var screens: List<Screen>? = null
    var cpu: List<CpuSampler.CpuSample>? = null
    var battery: List<BatterySampler.BatterySample>? = null
    var memory: List<MemorySampler.MemorySample>? = null
    var traces: List<TraceItem>? = null
    var networkRequests: List<NetworkRequest>? = null
    var connectivity: List<ConnectivityStatus>? = null
    var exception: String? = null
    var platform: String? = null
    var lastUpdated: Long? = null

        reader.beginObject()
        // Bit i stands for constructor parameter i, and a set bit tells the defaults constructor
        // to use that parameter's default. Starting at -1 sets all 32 bits, and only bit 13
        // (exception) and bit 14 (platform) are ever cleared.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the reader would be out of
                    // step for the next hasNext call.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key fails here, naming both the Kotlin property
                    // and the JSON key, instead of later at construction.
                    sessionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sessionId", "session_id", reader)
                }
                1 -> {
                    // user_id may be null and has no mask bit, so a missing key and an explicit
                    // null both give null.
                    userId = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    appName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appName", "app_name", reader)
                }
                3 -> {
                    timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
                4 -> {
                    metadata = mapOfStringAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                }
                5 -> {
                    events = listOfEventAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("events", "events", reader)
                }
                6 -> {
                    screens = listOfScreenAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("screens", "screens", reader)
                }
                7 -> {
                    cpu = listOfCpuSampleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cpu", "cpu", reader)
                }
                8 -> {
                    battery = listOfBatterySampleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("battery", "battery", reader)
                }
                9 -> {
                    memory = listOfMemorySampleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("memory", "memory", reader)
                }
                10 -> {
                    traces = listOfTraceItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("traces", "traces", reader)
                }
                11 -> {
                    networkRequests = listOfNetworkRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "networkRequests",
                            "network_requests",
                            reader
                        )
                }
                12 -> {
                    connectivity = listOfConnectivityStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectivity", "connectivity", reader)
                }
                13 -> {
                    exception = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 13 (0x2000) marks exception as supplied even when the JSON
                    // value is null, so an explicit null is passed through instead of being
                    // replaced by the default.
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    platform = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platform", "platform", reader)
                    // Bit 14 (0x4000) is cleared only after a non-null platform was read, so a
                    // mask of 0xffff9fff below guarantees platform is non-null.
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    lastUpdated = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdated", "last_updated", reader)
                }
            }
        }
        reader.endObject()
        // 0xffff9fff is -1 with bits 13 and 14 cleared, meaning both exception and platform
        // appeared. For example, JSON with platform but no exception leaves the mask at
        // 0xffffbfff. That fails this test and takes the reflective path with bit 13 still set.
        if (mask == 0xffff9fff.toInt()) {
            // All parameters with default values are present.
            // Arguments cannot be null because they are not marked nullable in Kotlin.
            return Session(
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
                userId = userId,
                appName = appName ?: throw Util.missingProperty("appName", "app_name", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp",
                        reader),
                metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
                events = events ?: throw Util.missingProperty("events", "events", reader),
                screens = screens ?: throw Util.missingProperty("screens", "screens", reader),
                cpu = cpu ?: throw Util.missingProperty("cpu", "cpu", reader),
                battery = battery ?: throw Util.missingProperty("battery", "battery", reader),
                memory = memory ?: throw Util.missingProperty("memory", "memory", reader),
                traces = traces ?: throw Util.missingProperty("traces", "traces", reader),
                networkRequests = networkRequests ?: throw Util.missingProperty("networkRequests",
                        "network_requests", reader),
                connectivity = connectivity ?: throw Util.missingProperty("connectivity",
                        "connectivity", reader),
                exception = exception, platform = platform as String,
                lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated",
                        "last_updated", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The argument types list Session's primary constructor parameters, then the Int
                // mask and the marker type that Kotlin appends to a defaults constructor.
                // timestamp and lastUpdated use the primitive long class, so a lookup with boxed
                // Long would throw NoSuchMethodException.
                localConstructorRef = Session::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Map::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            }
            // Required values are still checked one by one, so a missing key throws before the
            // call. exception and platform are passed as read, possibly null, and Kotlin's
            // defaults constructor replaces whichever has its mask bit set. The trailing null
            // fills the marker parameter.
            return localConstructorRef.newInstance(
                sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
                userId,
                appName ?: throw Util.missingProperty("appName", "app_name", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
                events ?: throw Util.missingProperty("events", "events", reader),
                screens ?: throw Util.missingProperty("screens", "screens", reader),
                cpu ?: throw Util.missingProperty("cpu", "cpu", reader),
                battery ?: throw Util.missingProperty("battery", "battery", reader),
                memory ?: throw Util.missingProperty("memory", "memory", reader),
                traces ?: throw Util.missingProperty("traces", "traces", reader),
                networkRequests ?: throw Util.missingProperty("networkRequests",
                    "network_requests", reader),
                connectivity ?: throw Util.missingProperty("connectivity", "connectivity", reader),
                exception,
                platform,
                lastUpdated ?: throw Util.missingProperty("lastUpdated", "last_updated", reader),
                mask,
                null
            )
        }
    }

    /**
     * Writes a non-null Session as one JSON object, always in the same key order, whatever order
     * the keys had when read.
     */
    override fun toJson(writer: JsonWriter, value_: Session?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session_id")
        stringAdapter.toJson(writer, value_.sessionId)

        writer.name("user_id")
        // A null userId is written as a null value. Whether the user_id key then appears depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.userId)

        writer.name("app_name")
        stringAdapter.toJson(writer, value_.appName)

        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)

        writer.name("metadata")
        mapOfStringAnyAdapter.toJson(writer, value_.metadata)

        writer.name("events")
        listOfEventAdapter.toJson(writer, value_.events)

        writer.name("screens")
        listOfScreenAdapter.toJson(writer, value_.screens)

        writer.name("cpu")
        listOfCpuSampleAdapter.toJson(writer, value_.cpu)

        writer.name("battery")
        listOfBatterySampleAdapter.toJson(writer, value_.battery)

        writer.name("memory")
        listOfMemorySampleAdapter.toJson(writer, value_.memory)

        writer.name("traces")
        listOfTraceItemAdapter.toJson(writer, value_.traces)

        writer.name("network_requests")
        listOfNetworkRequestAdapter.toJson(writer, value_.networkRequests)

        writer.name("connectivity")
        listOfConnectivityStatusAdapter.toJson(writer, value_.connectivity)

        writer.name("exception")
        // A round trip reaches fromJson's direct-constructor path only if both the exception and
        // platform keys survive. With serializeNulls off, a null exception drops its key and
        // leaves bit 13 set.
        nullableStringAdapter.toJson(writer, value_.exception)

        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)

        writer.name("last_updated")
        longAdapter.toJson(writer, value_.lastUpdated)

        writer.endObject()
    }
}
