package com.dortaro.supply.app.protodatastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.dortaro.supply.proto.model.OneApp
import java.io.InputStream
import java.io.OutputStream

/**
 * Implements [Serializer<OneApp>] to handle the serialization and deserialization
 * of the [OneApp] proto object.
 */
object SupplyOneAppSerializer : Serializer<OneApp> {

    /**
     * DataStore returns this empty instance when no file has been written yet.
     */
    override val defaultValue: OneApp = OneApp.getDefaultInstance()

    /**
     * Reads and parses the [OneApp] proto object from the proto file.
     *
     * @param input The [InputStream] for reading the proto data.
     * @return The deserialized [OneApp] proto instance.
     * @throws CorruptionException If the proto file is corrupt and can't be read.
     */
    override suspend fun readFrom(input: InputStream): OneApp {
        try {
            return OneApp.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore treats only CorruptionException as corrupt data, so it can run a
            // corruption handler. Other exceptions pass through unchanged.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    /**
     * Writes the [OneApp] proto object to the proto file.
     *
     * @param t The [OneApp] proto instance to write.
     * @param output The [OutputStream] for writing the proto data.
     */
    override suspend fun writeTo(t: OneApp, output: OutputStream) = t.writeTo(output)
}
