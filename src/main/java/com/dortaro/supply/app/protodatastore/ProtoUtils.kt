/*
 * Builds protobuf field messages for booleans, doubles, ints and strings, each holding an original
 * value, a debug value and a FieldProperty that names the field. Default creators start from a
 * blank builder and set both values to the same wrapped value. Update creators take an existing
 * builder and always replace the original value. They also overwrite the debug value only when the
 * caller asks for it. Every public method first calls the private createFieldProperty, which wraps
 * the name and description in StringValue.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.google.protobuf.DoubleValue
import com.google.protobuf.Int32Value
import com.google.protobuf.StringValue
import com.dortaro.base.proto.model.BooleanField
import com.dortaro.base.proto.model.DoubleField
import com.dortaro.base.proto.model.FieldProperty
import com.dortaro.base.proto.model.IntField
import com.dortaro.base.proto.model.StringField

object ProtoUtils {
    /**
     * The field name goes into experimentName. The description wrapper is set even when the caller
     * passes none, so the property never has that slot unset.
     */
    private fun createFieldProperty(
        experimentName: String,
        experimentDescription: String = ""
    ): FieldProperty = FieldProperty.newBuilder()
        .setExperimentDescription(StringValue.of(experimentDescription))
        .setExperimentName(StringValue.of(experimentName))
        .build()

    fun createDefaultBooleanField(
        fieldName: String,
        defaultValue: Boolean,
        description: String = ""
    ): BooleanField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = BoolValue.of(defaultValue)
        // Original and debug start as the same wrapped value: createDefaultIntField("x", 3) yields
        // originalValue 3 and debugValue 3.
        return BooleanField
            .newBuilder()
            .setOriginalValue(value)
            .setDebugValue(value)
            .setFieldProperty(fieldProperty)
            .build()
    }

    fun createDefaultDoubleField(
        fieldName: String,
        defaultValue: Double,
        description: String = ""
    ): DoubleField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = DoubleValue.of(defaultValue)
        return DoubleField
            .newBuilder()
            .setOriginalValue(value)
            .setDebugValue(value)
            .setFieldProperty(fieldProperty)
            .build()
    }

    fun createDefaultIntField(
        fieldName: String,
        defaultValue: Int,
        description: String = ""
    ): IntField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = Int32Value.of(defaultValue)
        return IntField
            .newBuilder()
            .setOriginalValue(value)
            .setDebugValue(value)
            .setFieldProperty(fieldProperty)
            .build()
    }

    fun createDefaultStringField(
        fieldName: String,
        defaultValue: String,
        description: String = ""
    ): StringField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = StringValue.of(defaultValue)
        return StringField
            .newBuilder()
            .setOriginalValue(value)
            .setDebugValue(value)
            .setFieldProperty(fieldProperty)
            .build()
    }

    /**
     * Writes into the caller's builder, so that builder is changed as well as returning the built
     * message.
     */
    fun createUpdateBooleanField(
        builder: BooleanField.Builder,
        value: Boolean,
        needUpdateDebugValue: Boolean,
        fieldName: String,
        description: String = ""
    ): BooleanField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = BoolValue.of(value)

        // When true, the field property, original and debug are all replaced. When false, only the
        // original is set, and the debug value and field property keep what the builder held. For
        // example, debug true with a new value false leaves debug true.
        return if (needUpdateDebugValue) {
            builder
                .setFieldProperty(fieldProperty)
                .setOriginalValue(value)
                .setDebugValue(value)
                .build()
        } else {
            builder
                .setOriginalValue(value)
                .build()
        }
    }

    fun createUpdateDoubleField(
        builder: DoubleField.Builder,
        value: Double,
        needUpdateDebugValue: Boolean,
        fieldName: String,
        description: String = ""
    ): DoubleField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = DoubleValue.of(value)
        // Unlike the boolean variant's false branch, this one still refreshes the field property,
        // and only the debug value keeps its previous contents.
        return if (needUpdateDebugValue) {
            builder
                .setFieldProperty(fieldProperty)
                .setOriginalValue(value)
                .setDebugValue(value)
                .build()
        } else {
            builder
                .setFieldProperty(fieldProperty)
                .setOriginalValue(value)
                .build()
        }
    }

    fun createUpdateIntField(
        builder: IntField.Builder,
        value: Int,
        needUpdateDebugValue: Boolean,
        fieldName: String,
        description: String = ""
    ): IntField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = Int32Value.of(value)
        // The int update follows the double variant: both branches refresh the field property, and
        // only the true branch overwrites the debug value.
        return if (needUpdateDebugValue) {
            builder
                .setFieldProperty(fieldProperty)
                .setOriginalValue(value)
                .setDebugValue(value)
                .build()
        } else {
            builder
                .setFieldProperty(fieldProperty)
                .setOriginalValue(value)
                .build()
        }
    }

    fun createUpdateStringField(
        builder: StringField.Builder,
        value: String,
        needUpdateDebugValue: Boolean,
        fieldName: String,
        description: String = ""
    ): StringField {
        val fieldProperty = createFieldProperty(fieldName, description)
        val value = StringValue.of(value)
        // The string update follows the boolean variant: the false branch sets only the original
        // value, so the field property built above goes unused there.
        return if (needUpdateDebugValue) {
            builder
                .setFieldProperty(fieldProperty)
                .setOriginalValue(value)
                .setDebugValue(value)
                .build()
        } else {
            builder
                .setOriginalValue(value)
                .build()
        }
    }
}
