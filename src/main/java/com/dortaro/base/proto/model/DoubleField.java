package com.dortaro.base.proto.model;

public final class DoubleField extends
        com.google.protobuf.GeneratedMessageLite<
                DoubleField, DoubleField.Builder> implements
        DoubleFieldOrBuilder {
    private DoubleField() {
    }

    public static final int ORIGINALVALUE_FIELD_NUMBER = 1;
    private com.google.protobuf.DoubleValue originalValue_;

    /**
     * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
     */
    @Override
    public boolean hasOriginalValue() {
        return originalValue_ != null;
    }

    /**
     * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
     */
    @Override
    public com.google.protobuf.DoubleValue getOriginalValue() {
        return originalValue_ == null ? com.google.protobuf.DoubleValue.getDefaultInstance() : originalValue_;
    }

    /**
     * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
     */
    private void setOriginalValue(com.google.protobuf.DoubleValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        originalValue_ = value;

    }

    /**
     * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
     */
    private void mergeOriginalValue(com.google.protobuf.DoubleValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (originalValue_ != null &&
                originalValue_ != com.google.protobuf.DoubleValue.getDefaultInstance()) {
            originalValue_ =
                    com.google.protobuf.DoubleValue.newBuilder(originalValue_).mergeFrom(value).buildPartial();
        } else {
            originalValue_ = value;
        }

    }

    /**
     * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
     */
    private void clearOriginalValue() {
        originalValue_ = null;

    }

    public static final int DEBUGVALUE_FIELD_NUMBER = 2;
    private com.google.protobuf.DoubleValue debugValue_;

    /**
     * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
     */
    @Override
    public boolean hasDebugValue() {
        return debugValue_ != null;
    }

    /**
     * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
     */
    @Override
    public com.google.protobuf.DoubleValue getDebugValue() {
        return debugValue_ == null ? com.google.protobuf.DoubleValue.getDefaultInstance() : debugValue_;
    }

    /**
     * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
     */
    private void setDebugValue(com.google.protobuf.DoubleValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        debugValue_ = value;

    }

    /**
     * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
     */
    private void mergeDebugValue(com.google.protobuf.DoubleValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (debugValue_ != null &&
                debugValue_ != com.google.protobuf.DoubleValue.getDefaultInstance()) {
            debugValue_ =
                    com.google.protobuf.DoubleValue.newBuilder(debugValue_).mergeFrom(value).buildPartial();
        } else {
            debugValue_ = value;
        }

    }

    /**
     * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
     */
    private void clearDebugValue() {
        debugValue_ = null;

    }

    public static final int FIELDPROPERTY_FIELD_NUMBER = 3;
    private FieldProperty fieldProperty_;

    @Override
    public boolean hasFieldProperty() {
        return fieldProperty_ != null;
    }

    @Override
    public FieldProperty getFieldProperty() {
        return fieldProperty_ == null ? FieldProperty.getDefaultInstance() : fieldProperty_;
    }

    private void setFieldProperty(FieldProperty value) {
        if (value == null) {
            throw new NullPointerException();
        }
        fieldProperty_ = value;

    }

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

    private void clearFieldProperty() {
        fieldProperty_ = null;

    }

    public static final int UPDATEDBYUSER_FIELD_NUMBER = 4;
    private com.google.protobuf.BoolValue updatedByUser_;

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
    public com.google.protobuf.BoolValue getUpdatedByUser() {
        return updatedByUser_ == null ? com.google.protobuf.BoolValue.getDefaultInstance() : updatedByUser_;
    }

    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    private void setUpdatedByUser(com.google.protobuf.BoolValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        updatedByUser_ = value;

    }

    /**
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    private void mergeUpdatedByUser(com.google.protobuf.BoolValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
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
    private void clearUpdatedByUser() {
        updatedByUser_ = null;

    }

    public static DoubleField parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static DoubleField parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DoubleField parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static DoubleField parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DoubleField parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static DoubleField parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DoubleField parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static DoubleField parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DoubleField parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DoubleField parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DoubleField parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static DoubleField parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DoubleField prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    DoubleField, Builder> implements
            DoubleFieldOrBuilder {
        // Construct using com.dortaro.base.proto.model.DoubleField.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
         */
        @Override
        public boolean hasOriginalValue() {
            return instance.hasOriginalValue();
        }

        /**
         * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
         */
        @Override
        public com.google.protobuf.DoubleValue getOriginalValue() {
            return instance.getOriginalValue();
        }

        /**
         * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
         */
        public Builder setOriginalValue(com.google.protobuf.DoubleValue value) {
            copyOnWrite();
            instance.setOriginalValue(value);
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
         */
        public Builder setOriginalValue(
                com.google.protobuf.DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setOriginalValue(builderForValue.build());
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
         */
        public Builder mergeOriginalValue(com.google.protobuf.DoubleValue value) {
            copyOnWrite();
            instance.mergeOriginalValue(value);
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue originalValue = 1;</code>
         */
        public Builder clearOriginalValue() {
            copyOnWrite();
            instance.clearOriginalValue();
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
         */
        @Override
        public boolean hasDebugValue() {
            return instance.hasDebugValue();
        }

        /**
         * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
         */
        @Override
        public com.google.protobuf.DoubleValue getDebugValue() {
            return instance.getDebugValue();
        }

        /**
         * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
         */
        public Builder setDebugValue(com.google.protobuf.DoubleValue value) {
            copyOnWrite();
            instance.setDebugValue(value);
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
         */
        public Builder setDebugValue(
                com.google.protobuf.DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setDebugValue(builderForValue.build());
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
         */
        public Builder mergeDebugValue(com.google.protobuf.DoubleValue value) {
            copyOnWrite();
            instance.mergeDebugValue(value);
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue debugValue = 2;</code>
         */
        public Builder clearDebugValue() {
            copyOnWrite();
            instance.clearDebugValue();
            return this;
        }

        @Override
        public boolean hasFieldProperty() {
            return instance.hasFieldProperty();
        }

        @Override
        public FieldProperty getFieldProperty() {
            return instance.getFieldProperty();
        }

        public Builder setFieldProperty(FieldProperty value) {
            copyOnWrite();
            instance.setFieldProperty(value);
            return this;
        }

        public Builder setFieldProperty(
                FieldProperty.Builder builderForValue) {
            copyOnWrite();
            instance.setFieldProperty(builderForValue.build());
            return this;
        }

        public Builder mergeFieldProperty(FieldProperty value) {
            copyOnWrite();
            instance.mergeFieldProperty(value);
            return this;
        }

        public Builder clearFieldProperty() {
            copyOnWrite();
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
        public Builder clearUpdatedByUser() {
            copyOnWrite();
            instance.clearUpdatedByUser();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DoubleField();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "originalValue_",
                        "debugValue_",
                        "fieldProperty_",
                        "updatedByUser_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t" +
                                "\u0004\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<DoubleField> parser = PARSER;
                if (parser == null) {
                    synchronized (DoubleField.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<DoubleField>(
                                            DEFAULT_INSTANCE);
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


    private static final DoubleField DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new DoubleField();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                DoubleField.class, DEFAULT_INSTANCE);
    }

    public static DoubleField getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DoubleField> PARSER;

    public static com.google.protobuf.Parser<DoubleField> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
