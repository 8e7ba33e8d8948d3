package com.dortaro.supply.proto.model;

/**
 * Read access to OneApp fields. Every field uses a protobuf wrapper type, so hasX separates an
 * unset field from one set to the wrapper's default. For example, a BoolValue holding false still
 * gives hasMapTraffic true. A getter on an unset field returns the wrapper's default instance,
 * never null.
 */
public interface OneAppOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   * The GPS estimated accuracy
   * </pre>
   */
  boolean hasGpsAccuracy();
  /**
   * <pre>
   * The GPS estimated accuracy
   * </pre>
   */
  com.google.protobuf.FloatValue getGpsAccuracy();

  /**
   * <pre>
   * Authentication token
   * </pre>
   */
  boolean hasAuthToken();
  /**
   * <pre>
   * Authentication token
   * </pre>
   */
  com.google.protobuf.StringValue getAuthToken();

  /**
   * <pre>
   * Token for receiving push notifications
   * </pre>
   */
  boolean hasFirebaseMessagingToken();
  /**
   * <pre>
   * Token for receiving push notifications
   * </pre>
   */
  com.google.protobuf.StringValue getFirebaseMessagingToken();

  /**
   * <pre>
   * App's current theme selection
   * </pre>
   */
  boolean hasTheme();
  /**
   * <pre>
   * App's current theme selection
   * </pre>
   */
  com.google.protobuf.StringValue getTheme();

  /**
   * <pre>
   * Type of agent
   * </pre>
   */
  boolean hasAgentType();
  /**
   * <pre>
   * Type of agent
   * </pre>
   */
  com.google.protobuf.StringValue getAgentType();

  /**
   * <pre>
   * App's device token
   * </pre>
   */
  boolean hasDeviceToken();
  /**
   * <pre>
   * App's device token
   * </pre>
   */
  com.google.protobuf.StringValue getDeviceToken();

  /**
   * <pre>
   * Device token Expiration
   * </pre>
   */
  boolean hasDeviceTokenExp();
  /**
   * <pre>
   * Device token Expiration
   * </pre>
   */
  com.google.protobuf.Int64Value getDeviceTokenExp();

  /**
   * <pre>
   * Registered User&#39;s Email
   * </pre>
   */
  boolean hasUserEmail();
  /**
   * <pre>
   * Registered User&#39;s Email
   * </pre>
   */
  com.google.protobuf.StringValue getUserEmail();

  /**
   * <pre>
   * Registered user's ID
   * </pre>
   */
  boolean hasUserId();
  /**
   * <pre>
   * Registered user's ID
   * </pre>
   */
  com.google.protobuf.StringValue getUserId();

  /**
   * <pre>
   * App&#39;s current environment endpoint
   * </pre>
   */
  boolean hasEndpoint();
  /**
   * <pre>
   * App&#39;s current environment endpoint
   * </pre>
   */
  com.google.protobuf.StringValue getEndpoint();

  /**
   * Experiment fields come as a nested message. Check hasExperimentFields before trusting the
   * contents, since an unset field reads as an empty default message.
   */
  boolean hasExperimentFields();
  com.dortaro.base.proto.model.ExperimentFields getExperimentFields();

  /**
   * This is a plain string, unlike the message above. Unset and empty string are told apart only
   * by hasCustomizedExperimentFields.
   */
  boolean hasCustomizedExperimentFields();
  com.google.protobuf.StringValue getCustomizedExperimentFields();

  /**
   * <pre>
   * Device is satellite toggle
   * </pre>
   */
  boolean hasMapSatellite();
  /**
   * <pre>
   * Device is satellite toggle
   * </pre>
   */
  com.google.protobuf.BoolValue getMapSatellite();

  /**
   * <pre>
   * Device is map traffic toggle
   * </pre>
   */
  boolean hasMapTraffic();
  /**
   * <pre>
   * Device is map traffic toggle
   * </pre>
   */
  com.google.protobuf.BoolValue getMapTraffic();

  /**
   * <pre>
   * Device is map 3D toggle
   * </pre>
   */
  boolean hasMapThreeD();
  /**
   * <pre>
   * Device is map 3D toggle
   * </pre>
   */
  com.google.protobuf.BoolValue getMapThreeD();

  /**
   * <pre>
   * Device is map routeline toggle
   * </pre>
   */
  boolean hasMapRouteLine();
  /**
   * <pre>
   * Device is map routeline toggle
   * </pre>
   */
  com.google.protobuf.BoolValue getMapRouteLine();

  /**
   * <pre>
   * Time at which GPS location was captured
   * </pre>
   */
  boolean hasGpsTime();
  /**
   * <pre>
   * Time at which GPS location was captured
   * </pre>
   */
  com.google.protobuf.StringValue getGpsTime();

  /**
   * <pre>
   * Device is show density pins toggle
   * </pre>
   */
  boolean hasShowDensityPins();
  /**
   * <pre>
   * Device is show density pins toggle
   * </pre>
   */
  com.google.protobuf.BoolValue getShowDensityPins();

  /**
   * <pre>
   * Device is show price toggle
   * </pre>
   */
  boolean hasShowPrice();
  /**
   * <pre>
   * Device is show price toggle
   * </pre>
   */
  com.google.protobuf.BoolValue getShowPrice();

  /**
   * <pre>
   * Latitude of the user's location
   * </pre>
   */
  boolean hasUserLatitude();
  /**
   * <pre>
   * Latitude of the user's location
   * </pre>
   */
  com.google.protobuf.DoubleValue getUserLatitude();

  /**
   * <pre>
   * Longitude of the user's location
   * </pre>
   */
  boolean hasUserLongitude();
  /**
   * <pre>
   * Longitude of the user's location
   * </pre>
   */
  com.google.protobuf.DoubleValue getUserLongitude();

  /**
   * A default false and an explicit false look the same through the getter. Use
   * hasProtoDataStoreMigrated to see whether the flag was ever written.
   */
  boolean hasProtoDataStoreMigrated();
  com.google.protobuf.BoolValue getProtoDataStoreMigrated();

  /**
   * <pre>
   * Filters feature flags
   * </pre>
   */
  boolean hasDropSpotQuickFilter();
  /**
   * <pre>
   * Filters feature flags
   * </pre>
   */
  com.google.protobuf.BoolValue getDropSpotQuickFilter();

  /**
   * Quick filter flag. Unset reads as false through the getter.
   */
  boolean hasTaskQuickFilter();
  com.google.protobuf.BoolValue getTaskQuickFilter();

  /**
   * Quick filter flag. Unset reads as false through the getter.
   */
  boolean hasReservedQuickFilter();
  com.google.protobuf.BoolValue getReservedQuickFilter();

  /**
   * <pre>
   * Paging limit for MyLime
   * </pre>
   */
  boolean hasMyLimePagingLimit();
  /**
   * <pre>
   * Paging limit for MyLime
   * </pre>
   */
  com.google.protobuf.Int64Value getMyLimePagingLimit();

  /**
   * String fields. When unset, the getter holds an empty string, so test the has method instead of
   * the value.
   */
  boolean hasMapType();
  com.google.protobuf.StringValue getMapType();

  boolean hasDefaultNavigationMap();
  com.google.protobuf.StringValue getDefaultNavigationMap();

  /**
   * <pre>
   * Feature flag to enable Instabug
   * </pre>
   */
  boolean hasEnableInstabug();
  /**
   * <pre>
   * Feature flag to enable Instabug
   * </pre>
   */
  com.google.protobuf.BoolValue getEnableInstabug();

  /**
   * <pre>
   * Filters feature flags
   * </pre>
   */
  boolean hasDisableFilterReset();
  /**
   * <pre>
   * Filters feature flags
   * </pre>
   */
  com.google.protobuf.BoolValue getDisableFilterReset();

  /**
   * <pre>
   * Feature flag to enable scanner torch
   * </pre>
   */
  boolean hasEnableScannerTorch();
  /**
   * <pre>
   * Feature flag to enable scanner torch
   * </pre>
   */
  com.google.protobuf.BoolValue getEnableScannerTorch();
}
