package com.dortaro.base.proto.model;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code com.dortaro.base.proto.model.FloatField}
 */
public  final class FloatField extends
    GeneratedMessageLite<
        FloatField, FloatField.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dortaro.base.proto.model.FloatField)
    FloatFieldOrBuilder {
  private FloatField() {
  }
  public static final int ORIGINALVALUE_FIELD_NUMBER = 1;
  private com.google.protobuf.FloatValue originalValue_;
  /**
   * <code>.google.protobuf.FloatValue originalValue = 1;</code>
   */
  @java.lang.Override
  public boolean hasOriginalValue() {
    return originalValue_ != null;
  }
  /**
   * <code>.google.protobuf.FloatValue originalValue = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.FloatValue getOriginalValue() {
    return originalValue_ == null ? com.google.protobuf.FloatValue.getDefaultInstance() : originalValue_;
  }
  /**
   * <code>.google.protobuf.FloatValue originalValue = 1;</code>
   */
  private void setOriginalValue(com.google.protobuf.FloatValue value) {
    value.getClass();
    originalValue_ = value;
    
    }
  /**
   * <code>.google.protobuf.FloatValue originalValue = 1;</code>
   */
  private void mergeOriginalValue(com.google.protobuf.FloatValue value) {
    value.getClass();
  if (originalValue_ != null &&
        originalValue_ != com.google.protobuf.FloatValue.getDefaultInstance()) {
      originalValue_ =
        com.google.protobuf.FloatValue.newBuilder(originalValue_).mergeFrom(value).buildPartial();
    } else {
      originalValue_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.FloatValue originalValue = 1;</code>
   */
  private void clearOriginalValue() {  originalValue_ = null;
    
  }

  public static final int DEBUGVALUE_FIELD_NUMBER = 2;
  private com.google.protobuf.FloatValue debugValue_;
  /**
   * <code>.google.protobuf.FloatValue debugValue = 2;</code>
   */
  @java.lang.Override
  public boolean hasDebugValue() {
    return debugValue_ != null;
  }
  /**
   * <code>.google.protobuf.FloatValue debugValue = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.FloatValue getDebugValue() {
    return debugValue_ == null ? com.google.protobuf.FloatValue.getDefaultInstance() : debugValue_;
  }
  /**
   * <code>.google.protobuf.FloatValue debugValue = 2;</code>
   */
  private void setDebugValue(com.google.protobuf.FloatValue value) {
    value.getClass();
    debugValue_ = value;
    
    }
  /**
   * <code>.google.protobuf.FloatValue debugValue = 2;</code>
   */
  private void mergeDebugValue(com.google.protobuf.FloatValue value) {
    value.getClass();
  if (debugValue_ != null &&
        debugValue_ != com.google.protobuf.FloatValue.getDefaultInstance()) {
      debugValue_ =
        com.google.protobuf.FloatValue.newBuilder(debugValue_).mergeFrom(value).buildPartial();
    } else {
      debugValue_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.FloatValue debugValue = 2;</code>
   */
  private void clearDebugValue() {  debugValue_ = null;
    
  }

  public static final int FIELDPROPERTY_FIELD_NUMBER = 3;
  private com.dortaro.base.proto.model.FieldProperty fieldProperty_;
  /**
   * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
   */
  @java.lang.Override
  public boolean hasFieldProperty() {
    return fieldProperty_ != null;
  }
  /**
   * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
   */
  @java.lang.Override
  public com.dortaro.base.proto.model.FieldProperty getFieldProperty() {
    return fieldProperty_ == null ? com.dortaro.base.proto.model.FieldProperty.getDefaultInstance() : fieldProperty_;
  }
  /**
   * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
   */
  private void setFieldProperty(com.dortaro.base.proto.model.FieldProperty value) {
    value.getClass();
    fieldProperty_ = value;
    
    }
  /**
   * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
   */
  private void mergeFieldProperty(com.dortaro.base.proto.model.FieldProperty value) {
    value.getClass();
  if (fieldProperty_ != null &&
        fieldProperty_ != com.dortaro.base.proto.model.FieldProperty.getDefaultInstance()) {
      fieldProperty_ =
        com.dortaro.base.proto.model.FieldProperty.newBuilder(fieldProperty_).mergeFrom(value).buildPartial();
    } else {
      fieldProperty_ = value;
    }
    
  }
  /**
   * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
   */
  private void clearFieldProperty() {  fieldProperty_ = null;
    
  }

  public static final int UPDATEDBYUSER_FIELD_NUMBER = 4;
  private com.google.protobuf.BoolValue updatedByUser_;
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  @java.lang.Override
  public boolean hasUpdatedByUser() {
    return updatedByUser_ != null;
  }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  @java.lang.Override
  public com.google.protobuf.BoolValue getUpdatedByUser() {
    return updatedByUser_ == null ? com.google.protobuf.BoolValue.getDefaultInstance() : updatedByUser_;
  }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void setUpdatedByUser(com.google.protobuf.BoolValue value) {
    value.getClass();
    updatedByUser_ = value;
    
    }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void mergeUpdatedByUser(com.google.protobuf.BoolValue value) {
    value.getClass();
  if (updatedByUser_ != null &&
        updatedByUser_ != com.google.protobuf.BoolValue.getDefaultInstance()) {
      updatedByUser_ =
        com.google.protobuf.BoolValue.newBuilder(updatedByUser_).mergeFrom(value).buildPartial();
    } else {
      updatedByUser_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void clearUpdatedByUser() {  updatedByUser_ = null;
    
  }

  public static com.dortaro.base.proto.model.FloatField parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.FloatField parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.dortaro.base.proto.model.FloatField parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.dortaro.base.proto.model.FloatField parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.dortaro.base.proto.model.FloatField prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.dortaro.base.proto.model.FloatField}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.dortaro.base.proto.model.FloatField, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dortaro.base.proto.model.FloatField)
      com.dortaro.base.proto.model.FloatFieldOrBuilder {
    // Construct using com.dortaro.base.proto.model.FloatField.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.google.protobuf.FloatValue originalValue = 1;</code>
     */
    @java.lang.Override
    public boolean hasOriginalValue() {
      return instance.hasOriginalValue();
    }
    /**
     * <code>.google.protobuf.FloatValue originalValue = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.FloatValue getOriginalValue() {
      return instance.getOriginalValue();
    }
    /**
     * <code>.google.protobuf.FloatValue originalValue = 1;</code>
     */
    public Builder setOriginalValue(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.setOriginalValue(value);
      return this;
      }
    /**
     * <code>.google.protobuf.FloatValue originalValue = 1;</code>
     */
    public Builder setOriginalValue(
        com.google.protobuf.FloatValue.Builder builderForValue) {
      copyOnWrite();
      instance.setOriginalValue(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue originalValue = 1;</code>
     */
    public Builder mergeOriginalValue(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.mergeOriginalValue(value);
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue originalValue = 1;</code>
     */
    public Builder clearOriginalValue() {  copyOnWrite();
      instance.clearOriginalValue();
      return this;
    }

    /**
     * <code>.google.protobuf.FloatValue debugValue = 2;</code>
     */
    @java.lang.Override
    public boolean hasDebugValue() {
      return instance.hasDebugValue();
    }
    /**
     * <code>.google.protobuf.FloatValue debugValue = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.FloatValue getDebugValue() {
      return instance.getDebugValue();
    }
    /**
     * <code>.google.protobuf.FloatValue debugValue = 2;</code>
     */
    public Builder setDebugValue(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.setDebugValue(value);
      return this;
      }
    /**
     * <code>.google.protobuf.FloatValue debugValue = 2;</code>
     */
    public Builder setDebugValue(
        com.google.protobuf.FloatValue.Builder builderForValue) {
      copyOnWrite();
      instance.setDebugValue(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue debugValue = 2;</code>
     */
    public Builder mergeDebugValue(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.mergeDebugValue(value);
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue debugValue = 2;</code>
     */
    public Builder clearDebugValue() {  copyOnWrite();
      instance.clearDebugValue();
      return this;
    }

    /**
     * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
     */
    @java.lang.Override
    public boolean hasFieldProperty() {
      return instance.hasFieldProperty();
    }
    /**
     * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
     */
    @java.lang.Override
    public com.dortaro.base.proto.model.FieldProperty getFieldProperty() {
      return instance.getFieldProperty();
    }
    /**
     * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
     */
    public Builder setFieldProperty(com.dortaro.base.proto.model.FieldProperty value) {
      copyOnWrite();
      instance.setFieldProperty(value);
      return this;
      }
    /**
     * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
     */
    public Builder setFieldProperty(
        com.dortaro.base.proto.model.FieldProperty.Builder builderForValue) {
      copyOnWrite();
      instance.setFieldProperty(builderForValue.build());
      return this;
    }
    /**
     * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
     */
    public Builder mergeFieldProperty(com.dortaro.base.proto.model.FieldProperty value) {
      copyOnWrite();
      instance.mergeFieldProperty(value);
      return this;
    }
    /**
     * <code>.com.dortaro.base.proto.model.FieldProperty fieldProperty = 3;</code>
     */
    public Builder clearFieldProperty() {  copyOnWrite();
      instance.clearFieldProperty();
      return this;
    }

    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    @java.lang.Override
    public boolean hasUpdatedByUser() {
      return instance.hasUpdatedByUser();
    }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.BoolValue getUpdatedByUser() {
      return instance.getUpdatedByUser();
    }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder setUpdatedByUser(com.google.protobuf.BoolValue value) {
      copyOnWrite();
      instance.setUpdatedByUser(value);
      return this;
      }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder setUpdatedByUser(
        com.google.protobuf.BoolValue.Builder builderForValue) {
      copyOnWrite();
      instance.setUpdatedByUser(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder mergeUpdatedByUser(com.google.protobuf.BoolValue value) {
      copyOnWrite();
      instance.mergeUpdatedByUser(value);
      return this;
    }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder clearUpdatedByUser() {  copyOnWrite();
      instance.clearUpdatedByUser();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dortaro.base.proto.model.FloatField)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.dortaro.base.proto.model.FloatField();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "originalValue_",
            "debugValue_",
            "fieldProperty_",
            "updatedByUser_",
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t\u0003" +
              "\t\u0004\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.dortaro.base.proto.model.FloatField> parser = PARSER;
        if (parser == null) {
          synchronized (com.dortaro.base.proto.model.FloatField.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.dortaro.base.proto.model.FloatField>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.dortaro.base.proto.model.FloatField)
  private static final com.dortaro.base.proto.model.FloatField DEFAULT_INSTANCE;
  static {
    FloatField defaultInstance = new FloatField();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      FloatField.class, defaultInstance);
  }

  public static com.dortaro.base.proto.model.FloatField getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<FloatField> PARSER;

  public static com.google.protobuf.Parser<FloatField> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
