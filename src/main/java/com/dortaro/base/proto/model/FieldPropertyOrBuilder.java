/*
 * Read-only contract for the two wrapped string fields, implemented by both the message and its
 * Builder; unset fields read back as default instances, so only the has-methods tell absent from
 * empty.
 */
package com.dortaro.base.proto.model;

/**
 * Accepting this type lets callers read a message or an unfinished Builder alike.
 */
public interface FieldPropertyOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.dortaro.base.proto.model.FieldProperty)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>.google.protobuf.StringValue experimentName = 1;</code>
   */
  boolean hasExperimentName();
  /**
   * <code>.google.protobuf.StringValue experimentName = 1;</code>
   */
  com.google.protobuf.StringValue getExperimentName();

  /**
   * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
   */
  boolean hasExperimentDescription();
  /**
   * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
   */
  com.google.protobuf.StringValue getExperimentDescription();
}
