package com.dortaro.base.proto.model;

import com.google.protobuf.BoolValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.BytesValue;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BytesField extends
        GeneratedMessageLite<BytesField, BytesField.Builder> implements
        BytesFieldOrBuilder {
  private BytesField() {
  }
  public static final int ORIGINALVALUE_FIELD_NUMBER = 1;
  private BytesValue originalValue_;
  /**
   * <code>.google.protobuf.BytesValue originalValue = 1;</code>
   */
  @Override
  public boolean hasOriginalValue() {
    return originalValue_ != null;
  }
  /**
   * <code>.google.protobuf.BytesValue originalValue = 1;</code>
   */
  @Override
  public BytesValue getOriginalValue() {
    return originalValue_ == null ? BytesValue.getDefaultInstance() : originalValue_;
  }
  /**
   * <code>.google.protobuf.BytesValue originalValue = 1;</code>
   */
  private void setOriginalValue(BytesValue value) {
      if (value == null) {
    throw new NullPointerException();
  }
    originalValue_ = value;
    
    }
  /**
   * <code>.google.protobuf.BytesValue originalValue = 1;</code>
   */
  private void mergeOriginalValue(BytesValue value) {
    if (value == null) {
    throw new NullPointerException();
  }
    if (originalValue_ != null &&
        originalValue_ != BytesValue.getDefaultInstance()) {
      originalValue_ =
        BytesValue.newBuilder(originalValue_).mergeFrom(value).buildPartial();
    } else {
      originalValue_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.BytesValue originalValue = 1;</code>
   */
  private void clearOriginalValue() {  originalValue_ = null;
    
  }

  public static final int DEBUGVALUE_FIELD_NUMBER = 2;
  private BytesValue debugValue_;
  /**
   * <code>.google.protobuf.BytesValue debugValue = 2;</code>
   */
  @Override
  public boolean hasDebugValue() {
    return debugValue_ != null;
  }
  /**
   * <code>.google.protobuf.BytesValue debugValue = 2;</code>
   */
  @Override
  public BytesValue getDebugValue() {
    return debugValue_ == null ? BytesValue.getDefaultInstance() : debugValue_;
  }
  /**
   * <code>.google.protobuf.BytesValue debugValue = 2;</code>
   */
  private void setDebugValue(BytesValue value) {
      if (value == null) {
    throw new NullPointerException();
  }
    debugValue_ = value;
    
    }
  /**
   * <code>.google.protobuf.BytesValue debugValue = 2;</code>
   */
  private void mergeDebugValue(BytesValue value) {
    if (value == null) {
    throw new NullPointerException();
  }
    if (debugValue_ != null &&
        debugValue_ != BytesValue.getDefaultInstance()) {
      debugValue_ =
        BytesValue.newBuilder(debugValue_).mergeFrom(value).buildPartial();
    } else {
      debugValue_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.BytesValue debugValue = 2;</code>
   */
  private void clearDebugValue() {  debugValue_ = null;
    
  }

  public static final int FIELDPROPERTY_FIELD_NUMBER = 3;
  private FieldProperty fieldProperty_;
  /**
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  @Override
  public boolean hasFieldProperty() {
    return fieldProperty_ != null;
  }
  /**
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  @Override
  public FieldProperty getFieldProperty() {
    return fieldProperty_ == null ? FieldProperty.getDefaultInstance() : fieldProperty_;
  }
  /**
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  private void setFieldProperty(FieldProperty value) {
      if (value == null) {
    throw new NullPointerException();
  }
    fieldProperty_ = value;
    
    }
  /**
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  private void mergeFieldProperty(FieldProperty value) {
    if (value == null) {
    throw new NullPointerException();
  }
    if (fieldProperty_ != null &&
        fieldProperty_ != FieldProperty.getDefaultInstance()) {
      fieldProperty_ =
        FieldProperty.newBuilder(fieldProperty_).mergeFrom(value).buildPartial();
    } else {
      fieldProperty_ = value;
    }
    
  }
  /**
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  private void clearFieldProperty() {  fieldProperty_ = null;
    
  }

  public static final int UPDATEDBYUSER_FIELD_NUMBER = 4;
  private BoolValue updatedByUser_;
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  @Override
  public boolean hasUpdatedByUser() {
    return updatedByUser_ != null;
  }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  @Override
  public BoolValue getUpdatedByUser() {
    return updatedByUser_ == null ? BoolValue.getDefaultInstance() : updatedByUser_;
  }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void setUpdatedByUser(BoolValue value) {
      if (value == null) {
    throw new NullPointerException();
  }
    updatedByUser_ = value;
    
    }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void mergeUpdatedByUser(BoolValue value) {
    if (value == null) {
    throw new NullPointerException();
  }
    if (updatedByUser_ != null &&
        updatedByUser_ != BoolValue.getDefaultInstance()) {
      updatedByUser_ =
        BoolValue.newBuilder(updatedByUser_).mergeFrom(value).buildPartial();
    } else {
      updatedByUser_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void clearUpdatedByUser() {  updatedByUser_ = null;
    
  }

  public static BytesField parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BytesField parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BytesField parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BytesField parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BytesField parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BytesField parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BytesField parseFrom(
      InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static BytesField parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BytesField parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static BytesField parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static BytesField parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static BytesField parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(BytesField prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.dortaro.base.proto.model.BytesField}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        BytesField, Builder> implements
      BytesFieldOrBuilder {
    // Construct using com.dortaro.base.proto.model.BytesField.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.google.protobuf.BytesValue originalValue = 1;</code>
     */
    @Override
    public boolean hasOriginalValue() {
      return instance.hasOriginalValue();
    }
    /**
     * <code>.google.protobuf.BytesValue originalValue = 1;</code>
     */
    @Override
    public BytesValue getOriginalValue() {
      return instance.getOriginalValue();
    }
    /**
     * <code>.google.protobuf.BytesValue originalValue = 1;</code>
     */
    public Builder setOriginalValue(BytesValue value) {
      copyOnWrite();
      instance.setOriginalValue(value);
      return this;
      }
    /**
     * <code>.google.protobuf.BytesValue originalValue = 1;</code>
     */
    public Builder setOriginalValue(
        BytesValue.Builder builderForValue) {
      copyOnWrite();
      instance.setOriginalValue(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.BytesValue originalValue = 1;</code>
     */
    public Builder mergeOriginalValue(BytesValue value) {
      copyOnWrite();
      instance.mergeOriginalValue(value);
      return this;
    }
    /**
     * <code>.google.protobuf.BytesValue originalValue = 1;</code>
     */
    public Builder clearOriginalValue() {  copyOnWrite();
      instance.clearOriginalValue();
      return this;
    }

    /**
     * <code>.google.protobuf.BytesValue debugValue = 2;</code>
     */
    @Override
    public boolean hasDebugValue() {
      return instance.hasDebugValue();
    }
    /**
     * <code>.google.protobuf.BytesValue debugValue = 2;</code>
     */
    @Override
    public BytesValue getDebugValue() {
      return instance.getDebugValue();
    }
    /**
     * <code>.google.protobuf.BytesValue debugValue = 2;</code>
     */
    public Builder setDebugValue(BytesValue value) {
      copyOnWrite();
      instance.setDebugValue(value);
      return this;
      }
    /**
     * <code>.google.protobuf.BytesValue debugValue = 2;</code>
     */
    public Builder setDebugValue(
        BytesValue.Builder builderForValue) {
      copyOnWrite();
      instance.setDebugValue(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.BytesValue debugValue = 2;</code>
     */
    public Builder mergeDebugValue(BytesValue value) {
      copyOnWrite();
      instance.mergeDebugValue(value);
      return this;
    }
    /**
     * <code>.google.protobuf.BytesValue debugValue = 2;</code>
     */
    public Builder clearDebugValue() {  copyOnWrite();
      instance.clearDebugValue();
      return this;
    }

    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    @Override
    public boolean hasFieldProperty() {
      return instance.hasFieldProperty();
    }
    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    @Override
    public FieldProperty getFieldProperty() {
      return instance.getFieldProperty();
    }
    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder setFieldProperty(FieldProperty value) {
      copyOnWrite();
      instance.setFieldProperty(value);
      return this;
      }
    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder setFieldProperty(
        FieldProperty.Builder builderForValue) {
      copyOnWrite();
      instance.setFieldProperty(builderForValue.build());
      return this;
    }
    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder mergeFieldProperty(FieldProperty value) {
      copyOnWrite();
      instance.mergeFieldProperty(value);
      return this;
    }
    /**
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder clearFieldProperty() {  copyOnWrite();
      instance.clearFieldProperty();
      return this;
    }

    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    @Override
    public boolean hasUpdatedByUser() {
      return instance.hasUpdatedByUser();
    }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    @Override
    public BoolValue getUpdatedByUser() {
      return instance.getUpdatedByUser();
    }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder setUpdatedByUser(BoolValue value) {
      copyOnWrite();
      instance.setUpdatedByUser(value);
      return this;
      }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder setUpdatedByUser(
        BoolValue.Builder builderForValue) {
      copyOnWrite();
      instance.setUpdatedByUser(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder mergeUpdatedByUser(BoolValue value) {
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
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BytesField();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "originalValue_",
            "debugValue_",
            "fieldProperty_",
            "updatedByUser_",
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t\u0003" +
              "\t\u0004\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<BytesField> parser = PARSER;
        if (parser == null) {
          synchronized (BytesField.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<BytesField>(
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


  private static final BytesField DEFAULT_INSTANCE;
  static {
    // New instances are implicitly initialized to their default values, so we don't
    // need to do anything.
    BytesField defaultInstance = new BytesField();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      BytesField.class, defaultInstance);
  }

  public static BytesField getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BytesField> PARSER;

  public static com.google.protobuf.Parser<BytesField> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
