package com.dortaro.base.proto.model;

import com.google.protobuf.BoolValue;
import com.google.protobuf.BytesValue;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by BytesField and its Builder. Getters never return null: an unset field
 * yields the type's default instance, so only the has methods tell unset from default.
 */
public interface BytesFieldOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>.google.protobuf.BytesValue originalValue = 1;</code>
   */
  boolean hasOriginalValue();
  /**
   * <code>.google.protobuf.BytesValue originalValue = 1;</code>
   */
  BytesValue getOriginalValue();

  /**
   * <code>.google.protobuf.BytesValue debugValue = 2;</code>
   */
  boolean hasDebugValue();
  /**
   * <code>.google.protobuf.BytesValue debugValue = 2;</code>
   */
  BytesValue getDebugValue();

  /**
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  boolean hasFieldProperty();
  /**
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  FieldProperty getFieldProperty();

  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  boolean hasUpdatedByUser();
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  BoolValue getUpdatedByUser();
}
