package com.dortaro.base.proto.model;

/**
 * Read-only view shared by LongField and its Builder. Getters never return null: an unset field
 * yields the default instance, so an unset originalValue reads as 0 unless hasOriginalValue() is
 * checked first.
 */
public interface LongFieldOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.google.protobuf.Int64Value originalValue = 1;</code>
     */
    boolean hasOriginalValue();
    /**
     * <code>.google.protobuf.Int64Value originalValue = 1;</code>
     */
    com.google.protobuf.Int64Value getOriginalValue();

    /**
     * <code>.google.protobuf.Int64Value debugValue = 2;</code>
     */
    boolean hasDebugValue();
    /**
     * <code>.google.protobuf.Int64Value debugValue = 2;</code>
     */
    com.google.protobuf.Int64Value getDebugValue();

    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    boolean hasFieldProperty();
    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    com.dortaro.base.proto.model.FieldProperty getFieldProperty();

    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    boolean hasUpdatedByUser();
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    com.google.protobuf.BoolValue getUpdatedByUser();
}
