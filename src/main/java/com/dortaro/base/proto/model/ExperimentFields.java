package com.dortaro.base.proto.model;

public final class ExperimentFields
    extends com.google.protobuf.GeneratedMessageLite<
        ExperimentFields, ExperimentFields.Builder> implements
    ExperimentFieldsOrBuilder {
  private ExperimentFields() {
  }
  public static final int NETWORKTESTINGDEBUGTOOLSWITCH_FIELD_NUMBER = 1;
  private BooleanField networkTestingDebugToolSwitch_;
  /**
   * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
   */
  @java.lang.Override
  public boolean hasNetworkTestingDebugToolSwitch() {
    return networkTestingDebugToolSwitch_ != null;
  }
  /**
   * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
   */
  @java.lang.Override
  public BooleanField getNetworkTestingDebugToolSwitch() {
    return networkTestingDebugToolSwitch_ == null ? BooleanField.getDefaultInstance() : networkTestingDebugToolSwitch_;
  }
  /**
   * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
   */
  private void setNetworkTestingDebugToolSwitch(BooleanField value) {
    value.getClass();
  networkTestingDebugToolSwitch_ = value;
    
  }
  /**
   * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeNetworkTestingDebugToolSwitch(BooleanField value) {
    value.getClass();
  if (networkTestingDebugToolSwitch_ != null &&
        networkTestingDebugToolSwitch_ != BooleanField.getDefaultInstance()) {
      networkTestingDebugToolSwitch_ =
        BooleanField.newBuilder(networkTestingDebugToolSwitch_).mergeFrom(value).buildPartial();
    } else {
      networkTestingDebugToolSwitch_ = value;
    }
    
  }
  /**
   * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
   */
  private void clearNetworkTestingDebugToolSwitch() {  networkTestingDebugToolSwitch_ = null;
    
  }

  public static final int SKIPDROPOFFPHOTO_FIELD_NUMBER = 2;
  private BooleanField skipDropOffPhoto_;
  /**
   * <code>BooleanField skipDropOffPhoto = 2;</code>
   */
  @java.lang.Override
  public boolean hasSkipDropOffPhoto() {
    return skipDropOffPhoto_ != null;
  }
  /**
   * <code>BooleanField skipDropOffPhoto = 2;</code>
   */
  @java.lang.Override
  public BooleanField getSkipDropOffPhoto() {
    return skipDropOffPhoto_ == null ? BooleanField.getDefaultInstance() : skipDropOffPhoto_;
  }
  /**
   * <code>BooleanField skipDropOffPhoto = 2;</code>
   */
  private void setSkipDropOffPhoto(BooleanField value) {
    value.getClass();
  skipDropOffPhoto_ = value;
    
  }
  /**
   * <code>BooleanField skipDropOffPhoto = 2;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeSkipDropOffPhoto(BooleanField value) {
    value.getClass();
  if (skipDropOffPhoto_ != null &&
        skipDropOffPhoto_ != BooleanField.getDefaultInstance()) {
      skipDropOffPhoto_ =
        BooleanField.newBuilder(skipDropOffPhoto_).mergeFrom(value).buildPartial();
    } else {
      skipDropOffPhoto_ = value;
    }
    
  }
  /**
   * <code>BooleanField skipDropOffPhoto = 2;</code>
   */
  private void clearSkipDropOffPhoto() {  skipDropOffPhoto_ = null;
    
  }

  public static final int QRCODESCREENSHOT_FIELD_NUMBER = 3;
  private BooleanField qrCodeScreenshot_;
  /**
   * <code>BooleanField qrCodeScreenshot = 3;</code>
   */
  @java.lang.Override
  public boolean hasQrCodeScreenshot() {
    return qrCodeScreenshot_ != null;
  }
  /**
   * <code>BooleanField qrCodeScreenshot = 3;</code>
   */
  @java.lang.Override
  public BooleanField getQrCodeScreenshot() {
    return qrCodeScreenshot_ == null ? BooleanField.getDefaultInstance() : qrCodeScreenshot_;
  }
  /**
   * <code>BooleanField qrCodeScreenshot = 3;</code>
   */
  private void setQrCodeScreenshot(BooleanField value) {
    value.getClass();
  qrCodeScreenshot_ = value;
    
  }
  /**
   * <code>BooleanField qrCodeScreenshot = 3;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeQrCodeScreenshot(BooleanField value) {
    value.getClass();
  if (qrCodeScreenshot_ != null &&
        qrCodeScreenshot_ != BooleanField.getDefaultInstance()) {
      qrCodeScreenshot_ =
        BooleanField.newBuilder(qrCodeScreenshot_).mergeFrom(value).buildPartial();
    } else {
      qrCodeScreenshot_ = value;
    }
    
  }
  /**
   * <code>BooleanField qrCodeScreenshot = 3;</code>
   */
  private void clearQrCodeScreenshot() {  qrCodeScreenshot_ = null;
    
  }

  public static final int BADNETWORKCONFIG_FIELD_NUMBER = 4;
  private StringField badNetworkConfig_;
  /**
   * <code>StringField badNetworkConfig = 4;</code>
   */
  @java.lang.Override
  public boolean hasBadNetworkConfig() {
    return badNetworkConfig_ != null;
  }
  /**
   * <code>StringField badNetworkConfig = 4;</code>
   */
  @java.lang.Override
  public StringField getBadNetworkConfig() {
    return badNetworkConfig_ == null ? StringField.getDefaultInstance() : badNetworkConfig_;
  }
  /**
   * <code>StringField badNetworkConfig = 4;</code>
   */
  private void setBadNetworkConfig(StringField value) {
    value.getClass();
  badNetworkConfig_ = value;
    
  }
  /**
   * <code>StringField badNetworkConfig = 4;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeBadNetworkConfig(StringField value) {
    value.getClass();
  if (badNetworkConfig_ != null &&
        badNetworkConfig_ != StringField.getDefaultInstance()) {
      badNetworkConfig_ =
        StringField.newBuilder(badNetworkConfig_).mergeFrom(value).buildPartial();
    } else {
      badNetworkConfig_ = value;
    }
    
  }
  /**
   * <code>StringField badNetworkConfig = 4;</code>
   */
  private void clearBadNetworkConfig() {  badNetworkConfig_ = null;
    
  }

  public static final int ENABLEBATTERYAUDIT_FIELD_NUMBER = 5;
  private BooleanField enableBatteryAudit_;
  /**
   * <code>BooleanField enableBatteryAudit = 5;</code>
   */
  @java.lang.Override
  public boolean hasEnableBatteryAudit() {
    return enableBatteryAudit_ != null;
  }
  /**
   * <code>BooleanField enableBatteryAudit = 5;</code>
   */
  @java.lang.Override
  public BooleanField getEnableBatteryAudit() {
    return enableBatteryAudit_ == null ? BooleanField.getDefaultInstance() : enableBatteryAudit_;
  }
  /**
   * <code>BooleanField enableBatteryAudit = 5;</code>
   */
  private void setEnableBatteryAudit(BooleanField value) {
    value.getClass();
  enableBatteryAudit_ = value;
    
  }
  /**
   * <code>BooleanField enableBatteryAudit = 5;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeEnableBatteryAudit(BooleanField value) {
    value.getClass();
  if (enableBatteryAudit_ != null &&
        enableBatteryAudit_ != BooleanField.getDefaultInstance()) {
      enableBatteryAudit_ =
        BooleanField.newBuilder(enableBatteryAudit_).mergeFrom(value).buildPartial();
    } else {
      enableBatteryAudit_ = value;
    }
    
  }
  /**
   * <code>BooleanField enableBatteryAudit = 5;</code>
   */
  private void clearEnableBatteryAudit() {  enableBatteryAudit_ = null;
    
  }

  public static final int LIMENETWORKINGSWITCH_FIELD_NUMBER = 6;
  private BooleanField limeNetworkingSwitch_;
  /**
   * <code>BooleanField limeNetworkingSwitch = 6;</code>
   */
  @java.lang.Override
  public boolean hasLimeNetworkingSwitch() {
    return limeNetworkingSwitch_ != null;
  }
  /**
   * <code>BooleanField limeNetworkingSwitch = 6;</code>
   */
  @java.lang.Override
  public BooleanField getLimeNetworkingSwitch() {
    return limeNetworkingSwitch_ == null ? BooleanField.getDefaultInstance() : limeNetworkingSwitch_;
  }
  /**
   * <code>BooleanField limeNetworkingSwitch = 6;</code>
   */
  private void setLimeNetworkingSwitch(BooleanField value) {
    value.getClass();
  limeNetworkingSwitch_ = value;
    
  }
  /**
   * <code>BooleanField limeNetworkingSwitch = 6;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeLimeNetworkingSwitch(BooleanField value) {
    value.getClass();
  if (limeNetworkingSwitch_ != null &&
        limeNetworkingSwitch_ != BooleanField.getDefaultInstance()) {
      limeNetworkingSwitch_ =
        BooleanField.newBuilder(limeNetworkingSwitch_).mergeFrom(value).buildPartial();
    } else {
      limeNetworkingSwitch_ = value;
    }
    
  }
  /**
   * <code>BooleanField limeNetworkingSwitch = 6;</code>
   */
  private void clearLimeNetworkingSwitch() {  limeNetworkingSwitch_ = null;
    
  }

  public static final int APMCONFIG_FIELD_NUMBER = 7;
  private StringField apmConfig_;
  /**
   * <code>StringField apmConfig = 7;</code>
   */
  @java.lang.Override
  public boolean hasApmConfig() {
    return apmConfig_ != null;
  }
  /**
   * <code>StringField apmConfig = 7;</code>
   */
  @java.lang.Override
  public StringField getApmConfig() {
    return apmConfig_ == null ? StringField.getDefaultInstance() : apmConfig_;
  }
  /**
   * <code>StringField apmConfig = 7;</code>
   */
  private void setApmConfig(StringField value) {
    value.getClass();
  apmConfig_ = value;
    
  }
  /**
   * <code>StringField apmConfig = 7;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeApmConfig(StringField value) {
    value.getClass();
  if (apmConfig_ != null &&
        apmConfig_ != StringField.getDefaultInstance()) {
      apmConfig_ =
        StringField.newBuilder(apmConfig_).mergeFrom(value).buildPartial();
    } else {
      apmConfig_ = value;
    }
    
  }
  /**
   * <code>StringField apmConfig = 7;</code>
   */
  private void clearApmConfig() {  apmConfig_ = null;
    
  }

  public static final int ENABLEEARNINGSV2_FIELD_NUMBER = 8;
  private BooleanField enableEarningsV2_;
  /**
   * <code>BooleanField enableEarningsV2 = 8;</code>
   */
  @java.lang.Override
  public boolean hasEnableEarningsV2() {
    return enableEarningsV2_ != null;
  }
  /**
   * <code>BooleanField enableEarningsV2 = 8;</code>
   */
  @java.lang.Override
  public BooleanField getEnableEarningsV2() {
    return enableEarningsV2_ == null ? BooleanField.getDefaultInstance() : enableEarningsV2_;
  }
  /**
   * <code>BooleanField enableEarningsV2 = 8;</code>
   */
  private void setEnableEarningsV2(BooleanField value) {
    value.getClass();
  enableEarningsV2_ = value;
    
  }
  /**
   * <code>BooleanField enableEarningsV2 = 8;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeEnableEarningsV2(BooleanField value) {
    value.getClass();
  if (enableEarningsV2_ != null &&
        enableEarningsV2_ != BooleanField.getDefaultInstance()) {
      enableEarningsV2_ =
        BooleanField.newBuilder(enableEarningsV2_).mergeFrom(value).buildPartial();
    } else {
      enableEarningsV2_ = value;
    }
    
  }
  /**
   * <code>BooleanField enableEarningsV2 = 8;</code>
   */
  private void clearEnableEarningsV2() {  enableEarningsV2_ = null;
    
  }

  public static final int ENABLEONESCANNER_FIELD_NUMBER = 9;
  private BooleanField enableOneScanner_;
  /**
   * <code>BooleanField enableOneScanner = 9;</code>
   */
  @java.lang.Override
  public boolean hasEnableOneScanner() {
    return enableOneScanner_ != null;
  }
  /**
   * <code>BooleanField enableOneScanner = 9;</code>
   */
  @java.lang.Override
  public BooleanField getEnableOneScanner() {
    return enableOneScanner_ == null ? BooleanField.getDefaultInstance() : enableOneScanner_;
  }
  /**
   * <code>BooleanField enableOneScanner = 9;</code>
   */
  private void setEnableOneScanner(BooleanField value) {
    value.getClass();
  enableOneScanner_ = value;
    
  }
  /**
   * <code>BooleanField enableOneScanner = 9;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeEnableOneScanner(BooleanField value) {
    value.getClass();
  if (enableOneScanner_ != null &&
        enableOneScanner_ != BooleanField.getDefaultInstance()) {
      enableOneScanner_ =
        BooleanField.newBuilder(enableOneScanner_).mergeFrom(value).buildPartial();
    } else {
      enableOneScanner_ = value;
    }
    
  }
  /**
   * <code>BooleanField enableOneScanner = 9;</code>
   */
  private void clearEnableOneScanner() {  enableOneScanner_ = null;
    
  }

  public static final int MIGRATIONSTATUS_FIELD_NUMBER = 11;
  private IntField migrationStatus_;
  /**
   * <code>IntField migrationStatus = 11;</code>
   */
  @java.lang.Override
  public boolean hasMigrationStatus() {
    return migrationStatus_ != null;
  }
  /**
   * <code>IntField migrationStatus = 11;</code>
   */
  @java.lang.Override
  public IntField getMigrationStatus() {
    return migrationStatus_ == null ? IntField.getDefaultInstance() : migrationStatus_;
  }
  /**
   * <code>IntField migrationStatus = 11;</code>
   */
  private void setMigrationStatus(IntField value) {
    value.getClass();
  migrationStatus_ = value;
    
  }
  /**
   * <code>IntField migrationStatus = 11;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeMigrationStatus(IntField value) {
    value.getClass();
  if (migrationStatus_ != null &&
        migrationStatus_ != IntField.getDefaultInstance()) {
      migrationStatus_ =
        IntField.newBuilder(migrationStatus_).mergeFrom(value).buildPartial();
    } else {
      migrationStatus_ = value;
    }
    
  }
  /**
   * <code>IntField migrationStatus = 11;</code>
   */
  private void clearMigrationStatus() {  migrationStatus_ = null;
    
  }

  public static final int MAPFOCUSEDVIEWZOOMLEVEL_FIELD_NUMBER = 12;
  private DoubleField mapFocusedViewZoomLevel_;
  /**
   * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
   */
  @java.lang.Override
  public boolean hasMapFocusedViewZoomLevel() {
    return mapFocusedViewZoomLevel_ != null;
  }
  /**
   * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
   */
  @java.lang.Override
  public DoubleField getMapFocusedViewZoomLevel() {
    return mapFocusedViewZoomLevel_ == null ? DoubleField.getDefaultInstance() : mapFocusedViewZoomLevel_;
  }
  /**
   * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
   */
  private void setMapFocusedViewZoomLevel(DoubleField value) {
    value.getClass();
  mapFocusedViewZoomLevel_ = value;
    
  }
  /**
   * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeMapFocusedViewZoomLevel(DoubleField value) {
    value.getClass();
  if (mapFocusedViewZoomLevel_ != null &&
        mapFocusedViewZoomLevel_ != DoubleField.getDefaultInstance()) {
      mapFocusedViewZoomLevel_ =
        DoubleField.newBuilder(mapFocusedViewZoomLevel_).mergeFrom(value).buildPartial();
    } else {
      mapFocusedViewZoomLevel_ = value;
    }
    
  }
  /**
   * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
   */
  private void clearMapFocusedViewZoomLevel() {  mapFocusedViewZoomLevel_ = null;
    
  }

  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.dortaro.base.proto.model.ExperimentFields parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.dortaro.base.proto.model.ExperimentFields prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code ExperimentFields}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.dortaro.base.proto.model.ExperimentFields, Builder> implements
      com.dortaro.base.proto.model.ExperimentFieldsOrBuilder {
    // Construct using com.dortaro.base.proto.model.ExperimentFields.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
     */
    @java.lang.Override
    public boolean hasNetworkTestingDebugToolSwitch() {
      return instance.hasNetworkTestingDebugToolSwitch();
    }
    /**
     * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
     */
    @java.lang.Override
    public BooleanField getNetworkTestingDebugToolSwitch() {
      return instance.getNetworkTestingDebugToolSwitch();
    }
    /**
     * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
     */
    public Builder setNetworkTestingDebugToolSwitch(BooleanField value) {
      copyOnWrite();
      instance.setNetworkTestingDebugToolSwitch(value);
      return this;
      }
    /**
     * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
     */
    public Builder setNetworkTestingDebugToolSwitch(
        BooleanField.Builder builderForValue) {
      copyOnWrite();
      instance.setNetworkTestingDebugToolSwitch(builderForValue.build());
      return this;
    }
    /**
     * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
     */
    public Builder mergeNetworkTestingDebugToolSwitch(BooleanField value) {
      copyOnWrite();
      instance.mergeNetworkTestingDebugToolSwitch(value);
      return this;
    }
    /**
     * <code>BooleanField networkTestingDebugToolSwitch = 1;</code>
     */
    public Builder clearNetworkTestingDebugToolSwitch() {  copyOnWrite();
      instance.clearNetworkTestingDebugToolSwitch();
      return this;
    }

    /**
     * <code>BooleanField skipDropOffPhoto = 2;</code>
     */
    @java.lang.Override
    public boolean hasSkipDropOffPhoto() {
      return instance.hasSkipDropOffPhoto();
    }
    /**
     * <code>BooleanField skipDropOffPhoto = 2;</code>
     */
    @java.lang.Override
    public BooleanField getSkipDropOffPhoto() {
      return instance.getSkipDropOffPhoto();
    }
    /**
     * <code>BooleanField skipDropOffPhoto = 2;</code>
     */
    public Builder setSkipDropOffPhoto(BooleanField value) {
      copyOnWrite();
      instance.setSkipDropOffPhoto(value);
      return this;
      }
    /**
     * <code>BooleanField skipDropOffPhoto = 2;</code>
     */
    public Builder setSkipDropOffPhoto(
        BooleanField.Builder builderForValue) {
      copyOnWrite();
      instance.setSkipDropOffPhoto(builderForValue.build());
      return this;
    }
    /**
     * <code>BooleanField skipDropOffPhoto = 2;</code>
     */
    public Builder mergeSkipDropOffPhoto(BooleanField value) {
      copyOnWrite();
      instance.mergeSkipDropOffPhoto(value);
      return this;
    }
    /**
     * <code>BooleanField skipDropOffPhoto = 2;</code>
     */
    public Builder clearSkipDropOffPhoto() {  copyOnWrite();
      instance.clearSkipDropOffPhoto();
      return this;
    }

    /**
     * <code>BooleanField qrCodeScreenshot = 3;</code>
     */
    @java.lang.Override
    public boolean hasQrCodeScreenshot() {
      return instance.hasQrCodeScreenshot();
    }
    /**
     * <code>BooleanField qrCodeScreenshot = 3;</code>
     */
    @java.lang.Override
    public BooleanField getQrCodeScreenshot() {
      return instance.getQrCodeScreenshot();
    }
    /**
     * <code>BooleanField qrCodeScreenshot = 3;</code>
     */
    public Builder setQrCodeScreenshot(BooleanField value) {
      copyOnWrite();
      instance.setQrCodeScreenshot(value);
      return this;
      }
    /**
     * <code>BooleanField qrCodeScreenshot = 3;</code>
     */
    public Builder setQrCodeScreenshot(
        BooleanField.Builder builderForValue) {
      copyOnWrite();
      instance.setQrCodeScreenshot(builderForValue.build());
      return this;
    }
    /**
     * <code>BooleanField qrCodeScreenshot = 3;</code>
     */
    public Builder mergeQrCodeScreenshot(BooleanField value) {
      copyOnWrite();
      instance.mergeQrCodeScreenshot(value);
      return this;
    }
    /**
     * <code>BooleanField qrCodeScreenshot = 3;</code>
     */
    public Builder clearQrCodeScreenshot() {  copyOnWrite();
      instance.clearQrCodeScreenshot();
      return this;
    }

    /**
     * <code>StringField badNetworkConfig = 4;</code>
     */
    @java.lang.Override
    public boolean hasBadNetworkConfig() {
      return instance.hasBadNetworkConfig();
    }
    /**
     * <code>StringField badNetworkConfig = 4;</code>
     */
    @java.lang.Override
    public StringField getBadNetworkConfig() {
      return instance.getBadNetworkConfig();
    }
    /**
     * <code>StringField badNetworkConfig = 4;</code>
     */
    public Builder setBadNetworkConfig(StringField value) {
      copyOnWrite();
      instance.setBadNetworkConfig(value);
      return this;
      }
    /**
     * <code>StringField badNetworkConfig = 4;</code>
     */
    public Builder setBadNetworkConfig(
        StringField.Builder builderForValue) {
      copyOnWrite();
      instance.setBadNetworkConfig(builderForValue.build());
      return this;
    }
    /**
     * <code>StringField badNetworkConfig = 4;</code>
     */
    public Builder mergeBadNetworkConfig(StringField value) {
      copyOnWrite();
      instance.mergeBadNetworkConfig(value);
      return this;
    }
    /**
     * <code>StringField badNetworkConfig = 4;</code>
     */
    public Builder clearBadNetworkConfig() {  copyOnWrite();
      instance.clearBadNetworkConfig();
      return this;
    }

    /**
     * <code>BooleanField enableBatteryAudit = 5;</code>
     */
    @java.lang.Override
    public boolean hasEnableBatteryAudit() {
      return instance.hasEnableBatteryAudit();
    }
    /**
     * <code>BooleanField enableBatteryAudit = 5;</code>
     */
    @java.lang.Override
    public BooleanField getEnableBatteryAudit() {
      return instance.getEnableBatteryAudit();
    }
    /**
     * <code>BooleanField enableBatteryAudit = 5;</code>
     */
    public Builder setEnableBatteryAudit(BooleanField value) {
      copyOnWrite();
      instance.setEnableBatteryAudit(value);
      return this;
      }
    /**
     * <code>BooleanField enableBatteryAudit = 5;</code>
     */
    public Builder setEnableBatteryAudit(
        BooleanField.Builder builderForValue) {
      copyOnWrite();
      instance.setEnableBatteryAudit(builderForValue.build());
      return this;
    }
    /**
     * <code>BooleanField enableBatteryAudit = 5;</code>
     */
    public Builder mergeEnableBatteryAudit(BooleanField value) {
      copyOnWrite();
      instance.mergeEnableBatteryAudit(value);
      return this;
    }
    /**
     * <code>BooleanField enableBatteryAudit = 5;</code>
     */
    public Builder clearEnableBatteryAudit() {  copyOnWrite();
      instance.clearEnableBatteryAudit();
      return this;
    }

    /**
     * <code>BooleanField limeNetworkingSwitch = 6;</code>
     */
    @java.lang.Override
    public boolean hasLimeNetworkingSwitch() {
      return instance.hasLimeNetworkingSwitch();
    }
    /**
     * <code>BooleanField limeNetworkingSwitch = 6;</code>
     */
    @java.lang.Override
    public BooleanField getLimeNetworkingSwitch() {
      return instance.getLimeNetworkingSwitch();
    }
    /**
     * <code>BooleanField limeNetworkingSwitch = 6;</code>
     */
    public Builder setLimeNetworkingSwitch(BooleanField value) {
      copyOnWrite();
      instance.setLimeNetworkingSwitch(value);
      return this;
      }
    /**
     * <code>BooleanField limeNetworkingSwitch = 6;</code>
     */
    public Builder setLimeNetworkingSwitch(
        BooleanField.Builder builderForValue) {
      copyOnWrite();
      instance.setLimeNetworkingSwitch(builderForValue.build());
      return this;
    }
    /**
     * <code>BooleanField limeNetworkingSwitch = 6;</code>
     */
    public Builder mergeLimeNetworkingSwitch(BooleanField value) {
      copyOnWrite();
      instance.mergeLimeNetworkingSwitch(value);
      return this;
    }
    /**
     * <code>BooleanField limeNetworkingSwitch = 6;</code>
     */
    public Builder clearLimeNetworkingSwitch() {  copyOnWrite();
      instance.clearLimeNetworkingSwitch();
      return this;
    }

    /**
     * <code>StringField apmConfig = 7;</code>
     */
    @java.lang.Override
    public boolean hasApmConfig() {
      return instance.hasApmConfig();
    }
    /**
     * <code>StringField apmConfig = 7;</code>
     */
    @java.lang.Override
    public StringField getApmConfig() {
      return instance.getApmConfig();
    }
    /**
     * <code>StringField apmConfig = 7;</code>
     */
    public Builder setApmConfig(StringField value) {
      copyOnWrite();
      instance.setApmConfig(value);
      return this;
      }
    /**
     * <code>StringField apmConfig = 7;</code>
     */
    public Builder setApmConfig(
        StringField.Builder builderForValue) {
      copyOnWrite();
      instance.setApmConfig(builderForValue.build());
      return this;
    }
    /**
     * <code>StringField apmConfig = 7;</code>
     */
    public Builder mergeApmConfig(StringField value) {
      copyOnWrite();
      instance.mergeApmConfig(value);
      return this;
    }
    /**
     * <code>StringField apmConfig = 7;</code>
     */
    public Builder clearApmConfig() {  copyOnWrite();
      instance.clearApmConfig();
      return this;
    }

    /**
     * <code>BooleanField enableEarningsV2 = 8;</code>
     */
    @java.lang.Override
    public boolean hasEnableEarningsV2() {
      return instance.hasEnableEarningsV2();
    }
    /**
     * <code>BooleanField enableEarningsV2 = 8;</code>
     */
    @java.lang.Override
    public BooleanField getEnableEarningsV2() {
      return instance.getEnableEarningsV2();
    }
    /**
     * <code>BooleanField enableEarningsV2 = 8;</code>
     */
    public Builder setEnableEarningsV2(BooleanField value) {
      copyOnWrite();
      instance.setEnableEarningsV2(value);
      return this;
      }
    /**
     * <code>BooleanField enableEarningsV2 = 8;</code>
     */
    public Builder setEnableEarningsV2(
        BooleanField.Builder builderForValue) {
      copyOnWrite();
      instance.setEnableEarningsV2(builderForValue.build());
      return this;
    }
    /**
     * <code>BooleanField enableEarningsV2 = 8;</code>
     */
    public Builder mergeEnableEarningsV2(BooleanField value) {
      copyOnWrite();
      instance.mergeEnableEarningsV2(value);
      return this;
    }
    /**
     * <code>BooleanField enableEarningsV2 = 8;</code>
     */
    public Builder clearEnableEarningsV2() {  copyOnWrite();
      instance.clearEnableEarningsV2();
      return this;
    }

    /**
     * <code>BooleanField enableOneScanner = 9;</code>
     */
    @java.lang.Override
    public boolean hasEnableOneScanner() {
      return instance.hasEnableOneScanner();
    }
    /**
     * <code>BooleanField enableOneScanner = 9;</code>
     */
    @java.lang.Override
    public BooleanField getEnableOneScanner() {
      return instance.getEnableOneScanner();
    }
    /**
     * <code>BooleanField enableOneScanner = 9;</code>
     */
    public Builder setEnableOneScanner(BooleanField value) {
      copyOnWrite();
      instance.setEnableOneScanner(value);
      return this;
      }
    /**
     * <code>BooleanField enableOneScanner = 9;</code>
     */
    public Builder setEnableOneScanner(
        BooleanField.Builder builderForValue) {
      copyOnWrite();
      instance.setEnableOneScanner(builderForValue.build());
      return this;
    }
    /**
     * <code>BooleanField enableOneScanner = 9;</code>
     */
    public Builder mergeEnableOneScanner(BooleanField value) {
      copyOnWrite();
      instance.mergeEnableOneScanner(value);
      return this;
    }
    /**
     * <code>BooleanField enableOneScanner = 9;</code>
     */
    public Builder clearEnableOneScanner() {  copyOnWrite();
      instance.clearEnableOneScanner();
      return this;
    }

    /**
     * <code>IntField migrationStatus = 11;</code>
     */
    @java.lang.Override
    public boolean hasMigrationStatus() {
      return instance.hasMigrationStatus();
    }
    /**
     * <code>IntField migrationStatus = 11;</code>
     */
    @java.lang.Override
    public IntField getMigrationStatus() {
      return instance.getMigrationStatus();
    }
    /**
     * <code>IntField migrationStatus = 11;</code>
     */
    public Builder setMigrationStatus(IntField value) {
      copyOnWrite();
      instance.setMigrationStatus(value);
      return this;
      }
    /**
     * <code>IntField migrationStatus = 11;</code>
     */
    public Builder setMigrationStatus(
        IntField.Builder builderForValue) {
      copyOnWrite();
      instance.setMigrationStatus(builderForValue.build());
      return this;
    }
    /**
     * <code>IntField migrationStatus = 11;</code>
     */
    public Builder mergeMigrationStatus(IntField value) {
      copyOnWrite();
      instance.mergeMigrationStatus(value);
      return this;
    }
    /**
     * <code>IntField migrationStatus = 11;</code>
     */
    public Builder clearMigrationStatus() {  copyOnWrite();
      instance.clearMigrationStatus();
      return this;
    }

    /**
     * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
     */
    @java.lang.Override
    public boolean hasMapFocusedViewZoomLevel() {
      return instance.hasMapFocusedViewZoomLevel();
    }
    /**
     * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
     */
    @java.lang.Override
    public DoubleField getMapFocusedViewZoomLevel() {
      return instance.getMapFocusedViewZoomLevel();
    }
    /**
     * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
     */
    public Builder setMapFocusedViewZoomLevel(DoubleField value) {
      copyOnWrite();
      instance.setMapFocusedViewZoomLevel(value);
      return this;
      }
    /**
     * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
     */
    public Builder setMapFocusedViewZoomLevel(
        DoubleField.Builder builderForValue) {
      copyOnWrite();
      instance.setMapFocusedViewZoomLevel(builderForValue.build());
      return this;
    }
    /**
     * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
     */
    public Builder mergeMapFocusedViewZoomLevel(DoubleField value) {
      copyOnWrite();
      instance.mergeMapFocusedViewZoomLevel(value);
      return this;
    }
    /**
     * <code>DoubleField mapFocusedViewZoomLevel = 12;</code>
     */
    public Builder clearMapFocusedViewZoomLevel() {  copyOnWrite();
      instance.clearMapFocusedViewZoomLevel();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.dortaro.base.proto.model.ExperimentFields();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "networkTestingDebugToolSwitch_",
            "skipDropOffPhoto_",
            "qrCodeScreenshot_",
            "badNetworkConfig_",
            "enableBatteryAudit_",
            "limeNetworkingSwitch_",
            "apmConfig_",
            "enableEarningsV2_",
            "enableOneScanner_",
            "migrationStatus_",
            "mapFocusedViewZoomLevel_",
          };
          java.lang.String info =
              "\u0000\u000b\u0000\u0000\u0001\f\u000b\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t" +
              "\u0004\t\u0005\t\u0006\t\u0007\t\b\t\t\t\u000b\t\f\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.dortaro.base.proto.model.ExperimentFields> parser = PARSER;
        if (parser == null) {
          synchronized (com.dortaro.base.proto.model.ExperimentFields.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.dortaro.base.proto.model.ExperimentFields>(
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


  private static final com.dortaro.base.proto.model.ExperimentFields DEFAULT_INSTANCE;
  static {
    ExperimentFields defaultInstance = new ExperimentFields();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ExperimentFields.class, defaultInstance);
  }

  public static com.dortaro.base.proto.model.ExperimentFields getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ExperimentFields> PARSER;

  public static com.google.protobuf.Parser<ExperimentFields> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
