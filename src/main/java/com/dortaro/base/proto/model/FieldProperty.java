package com.dortaro.base.proto.model;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code com.dortaro.base.proto.model.FieldProperty}
 */
public  final class FieldProperty extends
    GeneratedMessageLite<
        FieldProperty, FieldProperty.Builder> implements
    // @@protoc_insertion_point(message_implements:com.dortaro.base.proto.model.FieldProperty)
    FieldPropertyOrBuilder {
  private FieldProperty() {
  }
  public static final int EXPERIMENTNAME_FIELD_NUMBER = 1;
  private com.google.protobuf.StringValue experimentName_;
  /**
   * <code>.google.protobuf.StringValue experimentName = 1;</code>
   */
  @java.lang.Override
  public boolean hasExperimentName() {
    return experimentName_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue experimentName = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getExperimentName() {
    return experimentName_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : experimentName_;
  }
  /**
   * <code>.google.protobuf.StringValue experimentName = 1;</code>
   */
  private void setExperimentName(com.google.protobuf.StringValue value) {
    value.getClass();
    experimentName_ = value;
    
    }
  /**
   * <code>.google.protobuf.StringValue experimentName = 1;</code>
   */
  private void mergeExperimentName(com.google.protobuf.StringValue value) {
    value.getClass();
  if (experimentName_ != null &&
        experimentName_ != com.google.protobuf.StringValue.getDefaultInstance()) {
      experimentName_ =
        com.google.protobuf.StringValue.newBuilder(experimentName_).mergeFrom(value).buildPartial();
    } else {
      experimentName_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.StringValue experimentName = 1;</code>
   */
  private void clearExperimentName() {  experimentName_ = null;
    
  }

  public static final int EXPERIMENTDESCRIPTION_FIELD_NUMBER = 2;
  private com.google.protobuf.StringValue experimentDescription_;
  /**
   * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
   */
  @java.lang.Override
  public boolean hasExperimentDescription() {
    return experimentDescription_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getExperimentDescription() {
    return experimentDescription_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : experimentDescription_;
  }
  /**
   * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
   */
  private void setExperimentDescription(com.google.protobuf.StringValue value) {
    value.getClass();
    experimentDescription_ = value;
    
    }
  /**
   * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
   */
  private void mergeExperimentDescription(com.google.protobuf.StringValue value) {
    value.getClass();
  if (experimentDescription_ != null &&
        experimentDescription_ != com.google.protobuf.StringValue.getDefaultInstance()) {
      experimentDescription_ =
        com.google.protobuf.StringValue.newBuilder(experimentDescription_).mergeFrom(value).buildPartial();
    } else {
      experimentDescription_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
   */
  private void clearExperimentDescription() {  experimentDescription_ = null;
    
  }

  public static FieldProperty parseFrom(java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FieldProperty parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FieldProperty parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FieldProperty parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FieldProperty parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static FieldProperty parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FieldProperty parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static FieldProperty parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FieldProperty parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static FieldProperty parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FieldProperty parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static FieldProperty parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(FieldProperty prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.dortaro.base.proto.model.FieldProperty}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        FieldProperty, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.dortaro.base.proto.model.FieldProperty)
      FieldPropertyOrBuilder {
    // Construct using com.dortaro.base.proto.model.FieldProperty.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.google.protobuf.StringValue experimentName = 1;</code>
     */
    @java.lang.Override
    public boolean hasExperimentName() {
      return instance.hasExperimentName();
    }
    /**
     * <code>.google.protobuf.StringValue experimentName = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getExperimentName() {
      return instance.getExperimentName();
    }
    /**
     * <code>.google.protobuf.StringValue experimentName = 1;</code>
     */
    public Builder setExperimentName(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setExperimentName(value);
      return this;
      }
    /**
     * <code>.google.protobuf.StringValue experimentName = 1;</code>
     */
    public Builder setExperimentName(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setExperimentName(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.StringValue experimentName = 1;</code>
     */
    public Builder mergeExperimentName(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeExperimentName(value);
      return this;
    }
    /**
     * <code>.google.protobuf.StringValue experimentName = 1;</code>
     */
    public Builder clearExperimentName() {  copyOnWrite();
      instance.clearExperimentName();
      return this;
    }

    /**
     * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
     */
    @java.lang.Override
    public boolean hasExperimentDescription() {
      return instance.hasExperimentDescription();
    }
    /**
     * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getExperimentDescription() {
      return instance.getExperimentDescription();
    }
    /**
     * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
     */
    public Builder setExperimentDescription(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setExperimentDescription(value);
      return this;
      }
    /**
     * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
     */
    public Builder setExperimentDescription(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setExperimentDescription(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
     */
    public Builder mergeExperimentDescription(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeExperimentDescription(value);
      return this;
    }
    /**
     * <code>.google.protobuf.StringValue experimentDescription = 2;</code>
     */
    public Builder clearExperimentDescription() {  copyOnWrite();
      instance.clearExperimentDescription();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.dortaro.base.proto.model.FieldProperty)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FieldProperty();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "experimentName_",
            "experimentDescription_",
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<FieldProperty> parser = PARSER;
        if (parser == null) {
          synchronized (FieldProperty.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<FieldProperty>(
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


  // @@protoc_insertion_point(class_scope:com.dortaro.base.proto.model.FieldProperty)
  private static final FieldProperty DEFAULT_INSTANCE;
  static {
    FieldProperty defaultInstance = new FieldProperty();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      FieldProperty.class, defaultInstance);
  }

  public static FieldProperty getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<FieldProperty> PARSER;

  public static com.google.protobuf.Parser<FieldProperty> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
