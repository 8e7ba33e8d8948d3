package com.dortaro.base.proto.model;

import com.google.protobuf.BoolValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.StringValue;

import java.io.IOException;
import java.io.InputStream;

public final class StringField extends
    GeneratedMessageLite<StringField, StringField.Builder> implements
    StringFieldOrBuilder {
  private StringField() {
  }
  public static final int ORIGINALVALUE_FIELD_NUMBER = 1;
  private StringValue originalValue_;
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>.google.protobuf.StringValue originalValue = 1;</code>
   */
  @java.lang.Override
  public boolean hasOriginalValue() {
    return originalValue_ != null;
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>.google.protobuf.StringValue originalValue = 1;</code>
   */
  @java.lang.Override
  public StringValue getOriginalValue() {
    return originalValue_ == null ? StringValue.getDefaultInstance() : originalValue_;
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>.google.protobuf.StringValue originalValue = 1;</code>
   */
  private void setOriginalValue(StringValue value) {
    value.getClass();
    originalValue_ = value;
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>.google.protobuf.StringValue originalValue = 1;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeOriginalValue(StringValue value) {
    value.getClass();
    if (originalValue_ != null &&
        originalValue_ != StringValue.getDefaultInstance()) {
      originalValue_ =
        StringValue.newBuilder(originalValue_).mergeFrom(value).buildPartial();
    } else {
      originalValue_ = value;
    }
  }
  /**
   * <pre>
   *原始数据
   * </pre>
   *
   * <code>.google.protobuf.StringValue originalValue = 1;</code>
   */
  private void clearOriginalValue() {  originalValue_ = null;
  }

  public static final int DEBUGVALUE_FIELD_NUMBER = 2;
  private StringValue debugValue_;
  /**
   * <pre>
   *调试用的值
   * </pre>
   *
   * <code>.google.protobuf.StringValue debugValue = 2;</code>
   */
  @java.lang.Override
  public boolean hasDebugValue() {
    return debugValue_ != null;
  }
  /**
   * <pre>
   *调试用的值
   * </pre>
   *
   * <code>.google.protobuf.StringValue debugValue = 2;</code>
   */
  @java.lang.Override
  public StringValue getDebugValue() {
    return debugValue_ == null ? StringValue.getDefaultInstance() : debugValue_;
  }
  /**
   * <pre>
   *调试用的值
   * </pre>
   *
   * <code>.google.protobuf.StringValue debugValue = 2;</code>
   */
  private void setDebugValue(StringValue value) {
    value.getClass();
    debugValue_ = value;
  }
  /**
   * <pre>
   *调试用的值
   * </pre>
   *
   * <code>.google.protobuf.StringValue debugValue = 2;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeDebugValue(StringValue value) {
    value.getClass();
    if (debugValue_ != null &&
        debugValue_ != StringValue.getDefaultInstance()) {
      debugValue_ =
        StringValue.newBuilder(debugValue_).mergeFrom(value).buildPartial();
    } else {
      debugValue_ = value;
    }
  }
  /**
   * <pre>
   *调试用的值
   * </pre>
   *
   * <code>.google.protobuf.StringValue debugValue = 2;</code>
   */
  private void clearDebugValue() {  debugValue_ = null;
  }

  public static final int FIELDPROPERTY_FIELD_NUMBER = 3;
  private FieldProperty fieldProperty_;
  /**
   * <pre>
   *字段属性
   * </pre>
   *
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  @java.lang.Override
  public boolean hasFieldProperty() {
    return fieldProperty_ != null;
  }
  /**
   * <pre>
   *字段属性
   * </pre>
   *
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  @java.lang.Override
  public FieldProperty getFieldProperty() {
    return fieldProperty_ == null ? FieldProperty.getDefaultInstance() : fieldProperty_;
  }
  /**
   * <pre>
   *字段属性
   * </pre>
   *
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  private void setFieldProperty(FieldProperty value) {
    value.getClass();
    fieldProperty_ = value;
  }
  /**
   * <pre>
   *字段属性
   * </pre>
   *
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeFieldProperty(FieldProperty value) {
    value.getClass();
    if (fieldProperty_ != null &&
        fieldProperty_ != FieldProperty.getDefaultInstance()) {
      fieldProperty_ =
        FieldProperty.newBuilder(fieldProperty_).mergeFrom(value).buildPartial();
    } else {
      fieldProperty_ = value;
    }
  }
  /**
   * <pre>
   *字段属性
   * </pre>
   *
   * <code>FieldProperty fieldProperty = 3;</code>
   */
  private void clearFieldProperty() {  fieldProperty_ = null;
  }

  public static final int UPDATEDBYUSER_FIELD_NUMBER = 4;
  private BoolValue updatedByUser_;
  /**
   * <pre>
   *是否修改
   * </pre>
   *
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  @java.lang.Override
  public boolean hasUpdatedByUser() {
    return updatedByUser_ != null;
  }
  /**
   * <pre>
   *是否修改
   * </pre>
   *
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  @java.lang.Override
  public BoolValue getUpdatedByUser() {
    return updatedByUser_ == null ? BoolValue.getDefaultInstance() : updatedByUser_;
  }
  /**
   * <pre>
   *是否修改
   * </pre>
   *
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void setUpdatedByUser(BoolValue value) {
    value.getClass();
    updatedByUser_ = value;
  }
  /**
   * <pre>
   *是否修改
   * </pre>
   *
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeUpdatedByUser(BoolValue value) {
    value.getClass();
    if (updatedByUser_ != null &&
        updatedByUser_ != BoolValue.getDefaultInstance()) {
      updatedByUser_ =
        BoolValue.newBuilder(updatedByUser_).mergeFrom(value).buildPartial();
    } else {
      updatedByUser_ = value;
    }
  }
  /**
   * <pre>
   *是否修改
   * </pre>
   *
   * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
   */
  private void clearUpdatedByUser() {  updatedByUser_ = null;
  }

  public static StringField parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static StringField parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StringField parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static StringField parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StringField parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static StringField parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StringField parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static StringField parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StringField parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static StringField parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StringField parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static StringField parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(StringField prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   *string字段
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        StringField, Builder> implements
      StringFieldOrBuilder {
    // Construct using com.dortaro.base.proto.model.StringField.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>.google.protobuf.StringValue originalValue = 1;</code>
     */
    @java.lang.Override
    public boolean hasOriginalValue() {
      return instance.hasOriginalValue();
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>.google.protobuf.StringValue originalValue = 1;</code>
     */
    @java.lang.Override
    public StringValue getOriginalValue() {
      return instance.getOriginalValue();
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>.google.protobuf.StringValue originalValue = 1;</code>
     */
    public Builder setOriginalValue(StringValue value) {
      copyOnWrite();
      instance.setOriginalValue(value);
      return this;
      }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>.google.protobuf.StringValue originalValue = 1;</code>
     */
    public Builder setOriginalValue(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setOriginalValue(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>.google.protobuf.StringValue originalValue = 1;</code>
     */
    public Builder mergeOriginalValue(StringValue value) {
      copyOnWrite();
      instance.mergeOriginalValue(value);
      return this;
    }
    /**
     * <pre>
     *原始数据
     * </pre>
     *
     * <code>.google.protobuf.StringValue originalValue = 1;</code>
     */
    public Builder clearOriginalValue() {  copyOnWrite();
      instance.clearOriginalValue();
      return this;
    }

    /**
     * <pre>
     *调试用的值
     * </pre>
     *
     * <code>.google.protobuf.StringValue debugValue = 2;</code>
     */
    @java.lang.Override
    public boolean hasDebugValue() {
      return instance.hasDebugValue();
    }
    /**
     * <pre>
     *调试用的值
     * </pre>
     *
     * <code>.google.protobuf.StringValue debugValue = 2;</code>
     */
    @java.lang.Override
    public StringValue getDebugValue() {
      return instance.getDebugValue();
    }
    /**
     * <pre>
     *调试用的值
     * </pre>
     *
     * <code>.google.protobuf.StringValue debugValue = 2;</code>
     */
    public Builder setDebugValue(StringValue value) {
      copyOnWrite();
      instance.setDebugValue(value);
      return this;
      }
    /**
     * <pre>
     *调试用的值
     * </pre>
     *
     * <code>.google.protobuf.StringValue debugValue = 2;</code>
     */
    public Builder setDebugValue(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setDebugValue(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     *调试用的值
     * </pre>
     *
     * <code>.google.protobuf.StringValue debugValue = 2;</code>
     */
    public Builder mergeDebugValue(StringValue value) {
      copyOnWrite();
      instance.mergeDebugValue(value);
      return this;
    }
    /**
     * <pre>
     *调试用的值
     * </pre>
     *
     * <code>.google.protobuf.StringValue debugValue = 2;</code>
     */
    public Builder clearDebugValue() {  copyOnWrite();
      instance.clearDebugValue();
      return this;
    }

    /**
     * <pre>
     *字段属性
     * </pre>
     *
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    @java.lang.Override
    public boolean hasFieldProperty() {
      return instance.hasFieldProperty();
    }
    /**
     * <pre>
     *字段属性
     * </pre>
     *
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    @java.lang.Override
    public FieldProperty getFieldProperty() {
      return instance.getFieldProperty();
    }
    /**
     * <pre>
     *字段属性
     * </pre>
     *
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder setFieldProperty(FieldProperty value) {
      copyOnWrite();
      instance.setFieldProperty(value);
      return this;
      }
    /**
     * <pre>
     *字段属性
     * </pre>
     *
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder setFieldProperty(
        FieldProperty.Builder builderForValue) {
      copyOnWrite();
      instance.setFieldProperty(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     *字段属性
     * </pre>
     *
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder mergeFieldProperty(FieldProperty value) {
      copyOnWrite();
      instance.mergeFieldProperty(value);
      return this;
    }
    /**
     * <pre>
     *字段属性
     * </pre>
     *
     * <code>FieldProperty fieldProperty = 3;</code>
     */
    public Builder clearFieldProperty() {  copyOnWrite();
      instance.clearFieldProperty();
      return this;
    }

    /**
     * <pre>
     *是否修改
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    @java.lang.Override
    public boolean hasUpdatedByUser() {
      return instance.hasUpdatedByUser();
    }
    /**
     * <pre>
     *是否修改
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    @java.lang.Override
    public BoolValue getUpdatedByUser() {
      return instance.getUpdatedByUser();
    }
    /**
     * <pre>
     *是否修改
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder setUpdatedByUser(BoolValue value) {
      copyOnWrite();
      instance.setUpdatedByUser(value);
      return this;
      }
    /**
     * <pre>
     *是否修改
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder setUpdatedByUser(
        BoolValue.Builder builderForValue) {
      copyOnWrite();
      instance.setUpdatedByUser(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     *是否修改
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder mergeUpdatedByUser(BoolValue value) {
      copyOnWrite();
      instance.mergeUpdatedByUser(value);
      return this;
    }
    /**
     * <pre>
     *是否修改
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    public Builder clearUpdatedByUser() {  copyOnWrite();
      instance.clearUpdatedByUser();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StringField();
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
        Parser<StringField> parser = PARSER;
        if (parser == null) {
          synchronized (StringField.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<StringField>(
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


  private static final StringField DEFAULT_INSTANCE;
  static {
    StringField defaultInstance = new StringField();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StringField.class, defaultInstance);
  }

  public static StringField getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<StringField> PARSER;

  public static Parser<StringField> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
