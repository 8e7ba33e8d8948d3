package com.dortaro.base.proto.model;

/**
 * Read view shared by DoubleField and its Builder. Getters never return null: when the matching
 * has-method is false, they return that type's default instance.
 */
public interface DoubleFieldOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
     */
    boolean hasOriginalValue();

    /**
     * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
     */
    com.google.protobuf.DoubleValue getOriginalValue();

    /**
     * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
     */
    boolean hasDebugValue();

    /**
     * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
     */
    com.google.protobuf.DoubleValue getDebugValue();

    boolean hasFieldProperty();

    FieldProperty getFieldProperty();

    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    boolean hasUpdatedByUser();

    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    com.google.protobuf.BoolValue getUpdatedByUser();
}
