package com.dortaro.base.proto.model;

/**
 * Read side shared by the message and its Builder. Each has-method tells an unset field from one
 * set to its default. Getters on an unset field return the default instance.
 */
public interface BooleanFieldOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.google.protobuf.BoolValue originalValue = 1;</code>
   */
  boolean hasOriginalValue();
  /**
   * <code>.google.protobuf.BoolValue originalValue = 1;</code>
   */
  com.google.protobuf.BoolValue getOriginalValue();

  /**
   * <code>.google.protobuf.BoolValue debugValue = 2;</code>
   */
  boolean hasDebugValue();
  /**
   * <code>.google.protobuf.BoolValue debugValue = 2;</code>
   */
  com.google.protobuf.BoolValue getDebugValue();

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
