package com.dortaro.base.proto.model;

/**
 * Read view shared by FloatField and its Builder. Every field is a message, so has* tells an unset
 * value from a set zero, false or empty one. get* never returns null; when unset it returns the
 * default instance.
 */
public interface FloatFieldOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dortaro.base.proto.model.FloatField)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.google.protobuf.FloatValue originalValue = 1;</code>
   */
  boolean hasOriginalValue();
  /**
   * <code>.google.protobuf.FloatValue originalValue = 1;</code>
   */
  com.google.protobuf.FloatValue getOriginalValue();

  /**
   * <code>.google.protobuf.FloatValue debugValue = 2;</code>
   */
  boolean hasDebugValue();
  /**
   * <code>.google.protobuf.FloatValue debugValue = 2;</code>
   */
  com.google.protobuf.FloatValue getDebugValue();

  /**
   * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
   */
  boolean hasFieldProperty();
  /**
   * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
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
