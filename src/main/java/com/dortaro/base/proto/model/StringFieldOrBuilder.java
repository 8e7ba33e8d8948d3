package com.dortaro.base.proto.model;

import com.google.protobuf.BoolValue;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.StringValue;

/**
 * Read-only view shared by StringField and its Builder, so callers can read either one. Each get
 * method returns the type's default instance when the field is unset, so only the matching has
 * method tells unset apart from an empty value.
 */
public interface StringFieldOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>.google.protobuf.StringValue originalValue = 1;</code>
   */
  boolean hasOriginalValue();
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>.google.protobuf.StringValue originalValue = 1;</code>
   */
  StringValue getOriginalValue();

  /**
   * <pre>
   *调试用的值
   * </pre>
   *
   * <code>.google.protobuf.StringValue debugValue = 2;</code>
   */
  boolean hasDebugValue();
  /**
   * <pre>
   *调试用的值
   * </pre>
   *
   * <code>.google.protobuf.StringValue debugValue = 2;</code>
   */
  StringValue getDebugValue();

  /**
   * <pre>
   *字段属性
   * </pre>
   *
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  boolean hasFieldProperty();
  /**
   * <pre>
   *字段属性
   * </pre>
   *
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  FieldProperty getFieldProperty();

  /**
   * <pre>
   *是否修改
   * </pre>
   *
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  boolean hasUpdatedByUser();
  /**
   * <pre>
   *是否修改
   * </pre>
   *
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  BoolValue getUpdatedByUser();
}
