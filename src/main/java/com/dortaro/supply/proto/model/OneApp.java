package com.dortaro.supply.proto.model;

import com.google.protobuf.BoolValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.DoubleValue;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.FloatValue;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int64Value;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.StringValue;
import com.dortaro.base.proto.model.ExperimentFields;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class OneApp extends GeneratedMessageLite<OneApp, OneApp.Builder> implements OneAppOrBuilder {

    public static final int AGENTTYPE_FIELD_NUMBER = 9;
    public static final int AUTHTOKEN_FIELD_NUMBER = 19;
    public static final int CUSTOMIZEDEXPERIMENTFIELDS_FIELD_NUMBER = 37;
    private static final OneApp DEFAULT_INSTANCE;
    public static final int DEFAULTNAVIGATIONMAP_FIELD_NUMBER = 21;
    public static final int DEVICETOKENEXP_FIELD_NUMBER = 5;
    public static final int DEVICETOKEN_FIELD_NUMBER = 13;
    public static final int DISABLEFILTERRESET_FIELD_NUMBER = 43;
    public static final int DROPSPOTQUICKFILTER_FIELD_NUMBER = 18;
    public static final int ENABLEINSTABUG_FIELD_NUMBER = 42;
    public static final int ENABLESCANNERTORCH_FIELD_NUMBER = 8;
    public static final int ENDPOINT_FIELD_NUMBER = 6;
    public static final int EXPERIMENTFIELDS_FIELD_NUMBER = 36;
    public static final int FIREBASEMESSAGINGTOKEN_FIELD_NUMBER = 12;
    public static final int GPSACCURACY_FIELD_NUMBER = 11;
    public static final int GPSTIME_FIELD_NUMBER = 16;
    public static final int MAPROUTELINE_FIELD_NUMBER = 3;
    public static final int MAPSATELLITE_FIELD_NUMBER = 1;
    public static final int MAPTHREED_FIELD_NUMBER = 40;
    public static final int MAPTRAFFIC_FIELD_NUMBER = 20;
    public static final int MAPTYPE_FIELD_NUMBER = 38;
    public static final int MYLIMEPAGINGLIMIT_FIELD_NUMBER = 41;
    private static volatile Parser<OneApp> PARSER = null;
    public static final int PROTODATASTOREMIGRATED_FIELD_NUMBER = 35;
    public static final int RESERVEDQUICKFILTER_FIELD_NUMBER = 22;
    public static final int SHOWDENSITYPINS_FIELD_NUMBER = 14;
    public static final int SHOWPRICE_FIELD_NUMBER = 7;
    public static final int TASKQUICKFILTER_FIELD_NUMBER = 15;
    public static final int THEME_FIELD_NUMBER = 17;
    public static final int USEREMAIL_FIELD_NUMBER = 2;
    public static final int USERID_FIELD_NUMBER = 10;
    public static final int USERLATITUDE_FIELD_NUMBER = 4;
    public static final int USERLONGITUDE_FIELD_NUMBER = 23;
    private StringValue agentType_;
    private StringValue authToken_;
    private StringValue customizedExperimentFields_;
    private StringValue defaultNavigationMap_;
    private Int64Value deviceTokenExp_;
    private StringValue deviceToken_;
    private BoolValue disableFilterReset_;
    private BoolValue dropSpotQuickFilter_;
    private BoolValue enableInstabug_;
    private BoolValue enableScannerTorch_;
    private StringValue endpoint_;
    private ExperimentFields experimentFields_;
    private StringValue firebaseMessagingToken_;
    private FloatValue gpsAccuracy_;
    private StringValue gpsTime_;
    private BoolValue mapRouteLine_;
    private BoolValue mapSatellite_;
    private BoolValue mapThreeD_;
    private BoolValue mapTraffic_;
    private StringValue mapType_;
    private Int64Value myLimePagingLimit_;
    private BoolValue protoDataStoreMigrated_;
    private BoolValue reservedQuickFilter_;
    private BoolValue showDensityPins_;
    private BoolValue showPrice_;
    private BoolValue taskQuickFilter_;
    private StringValue theme_;
    private StringValue userEmail_;
    private StringValue userId_;
    private DoubleValue userLatitude_;
    private DoubleValue userLongitude_;

    public static final class Builder extends GeneratedMessageLite.Builder<OneApp, Builder> implements OneAppOrBuilder {
        private Builder() {
            super(OneApp.DEFAULT_INSTANCE);
        }

        public Builder clearAgentType() {
            copyOnWrite();
            ((OneApp) this.instance).clearAgentType();
            return this;
        }

        public Builder clearAuthToken() {
            copyOnWrite();
            ((OneApp) this.instance).clearAuthToken();
            return this;
        }

        public Builder clearCustomizedExperimentFields() {
            copyOnWrite();
            ((OneApp) this.instance).clearCustomizedExperimentFields();
            return this;
        }

        public Builder clearDefaultNavigationMap() {
            copyOnWrite();
            ((OneApp) this.instance).clearDefaultNavigationMap();
            return this;
        }

        public Builder clearDeviceToken() {
            copyOnWrite();
            ((OneApp) this.instance).clearDeviceToken();
            return this;
        }

        public Builder clearDeviceTokenExp() {
            copyOnWrite();
            ((OneApp) this.instance).clearDeviceTokenExp();
            return this;
        }

        public Builder clearDisableFilterReset() {
            copyOnWrite();
            ((OneApp) this.instance).clearDisableFilterReset();
            return this;
        }

        public Builder clearDropSpotQuickFilter() {
            copyOnWrite();
            ((OneApp) this.instance).clearDropSpotQuickFilter();
            return this;
        }

        public Builder clearEnableInstabug() {
            copyOnWrite();
            ((OneApp) this.instance).clearEnableInstabug();
            return this;
        }

        public Builder clearEnableScannerTorch() {
            copyOnWrite();
            ((OneApp) this.instance).clearEnableScannerTorch();
            return this;
        }

        public Builder clearEndpoint() {
            copyOnWrite();
            ((OneApp) this.instance).clearEndpoint();
            return this;
        }

        public Builder clearExperimentFields() {
            copyOnWrite();
            ((OneApp) this.instance).clearExperimentFields();
            return this;
        }

        public Builder clearFirebaseMessagingToken() {
            copyOnWrite();
            ((OneApp) this.instance).clearFirebaseMessagingToken();
            return this;
        }

        public Builder clearGpsAccuracy() {
            copyOnWrite();
            ((OneApp) this.instance).clearGpsAccuracy();
            return this;
        }

        public Builder clearGpsTime() {
            copyOnWrite();
            ((OneApp) this.instance).clearGpsTime();
            return this;
        }

        public Builder clearMapRouteLine() {
            copyOnWrite();
            ((OneApp) this.instance).clearMapRouteLine();
            return this;
        }

        public Builder clearMapSatellite() {
            copyOnWrite();
            ((OneApp) this.instance).clearMapSatellite();
            return this;
        }

        public Builder clearMapThreeD() {
            copyOnWrite();
            ((OneApp) this.instance).clearMapThreeD();
            return this;
        }

        public Builder clearMapTraffic() {
            copyOnWrite();
            ((OneApp) this.instance).clearMapTraffic();
            return this;
        }

        public Builder clearMapType() {
            copyOnWrite();
            ((OneApp) this.instance).clearMapType();
            return this;
        }

        public Builder clearMyLimePagingLimit() {
            copyOnWrite();
            ((OneApp) this.instance).clearMyLimePagingLimit();
            return this;
        }

        public Builder clearProtoDataStoreMigrated() {
            copyOnWrite();
            ((OneApp) this.instance).clearProtoDataStoreMigrated();
            return this;
        }

        public Builder clearReservedQuickFilter() {
            copyOnWrite();
            ((OneApp) this.instance).clearReservedQuickFilter();
            return this;
        }

        public Builder clearShowDensityPins() {
            copyOnWrite();
            ((OneApp) this.instance).clearShowDensityPins();
            return this;
        }

        public Builder clearShowPrice() {
            copyOnWrite();
            ((OneApp) this.instance).clearShowPrice();
            return this;
        }

        public Builder clearTaskQuickFilter() {
            copyOnWrite();
            ((OneApp) this.instance).clearTaskQuickFilter();
            return this;
        }

        public Builder clearTheme() {
            copyOnWrite();
            ((OneApp) this.instance).clearTheme();
            return this;
        }

        public Builder clearUserEmail() {
            copyOnWrite();
            ((OneApp) this.instance).clearUserEmail();
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            ((OneApp) this.instance).clearUserId();
            return this;
        }

        public Builder clearUserLatitude() {
            copyOnWrite();
            ((OneApp) this.instance).clearUserLatitude();
            return this;
        }

        public Builder clearUserLongitude() {
            copyOnWrite();
            ((OneApp) this.instance).clearUserLongitude();
            return this;
        }

        public StringValue getAgentType() {
            return ((OneApp) this.instance).getAgentType();
        }

        public StringValue getAuthToken() {
            return ((OneApp) this.instance).getAuthToken();
        }

        public StringValue getCustomizedExperimentFields() {
            return ((OneApp) this.instance).getCustomizedExperimentFields();
        }

        public StringValue getDefaultNavigationMap() {
            return ((OneApp) this.instance).getDefaultNavigationMap();
        }

        public StringValue getDeviceToken() {
            return ((OneApp) this.instance).getDeviceToken();
        }

        public Int64Value getDeviceTokenExp() {
            return ((OneApp) this.instance).getDeviceTokenExp();
        }

        public BoolValue getDisableFilterReset() {
            return ((OneApp) this.instance).getDisableFilterReset();
        }

        public BoolValue getDropSpotQuickFilter() {
            return ((OneApp) this.instance).getDropSpotQuickFilter();
        }

        public BoolValue getEnableInstabug() {
            return ((OneApp) this.instance).getEnableInstabug();
        }

        public BoolValue getEnableScannerTorch() {
            return ((OneApp) this.instance).getEnableScannerTorch();
        }

        public StringValue getEndpoint() {
            return ((OneApp) this.instance).getEndpoint();
        }

        public ExperimentFields getExperimentFields() {
            return ((OneApp) this.instance).getExperimentFields();
        }

        public StringValue getFirebaseMessagingToken() {
            return ((OneApp) this.instance).getFirebaseMessagingToken();
        }

        public FloatValue getGpsAccuracy() {
            return ((OneApp) this.instance).getGpsAccuracy();
        }

        public StringValue getGpsTime() {
            return ((OneApp) this.instance).getGpsTime();
        }

        public BoolValue getMapRouteLine() {
            return ((OneApp) this.instance).getMapRouteLine();
        }

        public BoolValue getMapSatellite() {
            return ((OneApp) this.instance).getMapSatellite();
        }

        public BoolValue getMapThreeD() {
            return ((OneApp) this.instance).getMapThreeD();
        }

        public BoolValue getMapTraffic() {
            return ((OneApp) this.instance).getMapTraffic();
        }

        public StringValue getMapType() {
            return ((OneApp) this.instance).getMapType();
        }

        public Int64Value getMyLimePagingLimit() {
            return ((OneApp) this.instance).getMyLimePagingLimit();
        }

        public BoolValue getProtoDataStoreMigrated() {
            return ((OneApp) this.instance).getProtoDataStoreMigrated();
        }

        public BoolValue getReservedQuickFilter() {
            return ((OneApp) this.instance).getReservedQuickFilter();
        }

        public BoolValue getShowDensityPins() {
            return ((OneApp) this.instance).getShowDensityPins();
        }

        public BoolValue getShowPrice() {
            return ((OneApp) this.instance).getShowPrice();
        }

        public BoolValue getTaskQuickFilter() {
            return ((OneApp) this.instance).getTaskQuickFilter();
        }

        public StringValue getTheme() {
            return ((OneApp) this.instance).getTheme();
        }

        public StringValue getUserEmail() {
            return ((OneApp) this.instance).getUserEmail();
        }

        public StringValue getUserId() {
            return ((OneApp) this.instance).getUserId();
        }

        public DoubleValue getUserLatitude() {
            return ((OneApp) this.instance).getUserLatitude();
        }

        public DoubleValue getUserLongitude() {
            return ((OneApp) this.instance).getUserLongitude();
        }

        public boolean hasAgentType() {
            return ((OneApp) this.instance).hasAgentType();
        }

        public boolean hasAuthToken() {
            return ((OneApp) this.instance).hasAuthToken();
        }

        public boolean hasCustomizedExperimentFields() {
            return ((OneApp) this.instance).hasCustomizedExperimentFields();
        }

        public boolean hasDefaultNavigationMap() {
            return ((OneApp) this.instance).hasDefaultNavigationMap();
        }

        public boolean hasDeviceToken() {
            return ((OneApp) this.instance).hasDeviceToken();
        }

        public boolean hasDeviceTokenExp() {
            return ((OneApp) this.instance).hasDeviceTokenExp();
        }

        public boolean hasDisableFilterReset() {
            return ((OneApp) this.instance).hasDisableFilterReset();
        }

        public boolean hasDropSpotQuickFilter() {
            return ((OneApp) this.instance).hasDropSpotQuickFilter();
        }

        public boolean hasEnableInstabug() {
            return ((OneApp) this.instance).hasEnableInstabug();
        }

        public boolean hasEnableScannerTorch() {
            return ((OneApp) this.instance).hasEnableScannerTorch();
        }

        public boolean hasEndpoint() {
            return ((OneApp) this.instance).hasEndpoint();
        }

        public boolean hasExperimentFields() {
            return ((OneApp) this.instance).hasExperimentFields();
        }

        public boolean hasFirebaseMessagingToken() {
            return ((OneApp) this.instance).hasFirebaseMessagingToken();
        }

        public boolean hasGpsAccuracy() {
            return ((OneApp) this.instance).hasGpsAccuracy();
        }

        public boolean hasGpsTime() {
            return ((OneApp) this.instance).hasGpsTime();
        }

        public boolean hasMapRouteLine() {
            return ((OneApp) this.instance).hasMapRouteLine();
        }

        public boolean hasMapSatellite() {
            return ((OneApp) this.instance).hasMapSatellite();
        }

        public boolean hasMapThreeD() {
            return ((OneApp) this.instance).hasMapThreeD();
        }

        public boolean hasMapTraffic() {
            return ((OneApp) this.instance).hasMapTraffic();
        }

        public boolean hasMapType() {
            return ((OneApp) this.instance).hasMapType();
        }

        public boolean hasMyLimePagingLimit() {
            return ((OneApp) this.instance).hasMyLimePagingLimit();
        }

        public boolean hasProtoDataStoreMigrated() {
            return ((OneApp) this.instance).hasProtoDataStoreMigrated();
        }

        public boolean hasReservedQuickFilter() {
            return ((OneApp) this.instance).hasReservedQuickFilter();
        }

        public boolean hasShowDensityPins() {
            return ((OneApp) this.instance).hasShowDensityPins();
        }

        public boolean hasShowPrice() {
            return ((OneApp) this.instance).hasShowPrice();
        }

        public boolean hasTaskQuickFilter() {
            return ((OneApp) this.instance).hasTaskQuickFilter();
        }

        public boolean hasTheme() {
            return ((OneApp) this.instance).hasTheme();
        }

        public boolean hasUserEmail() {
            return ((OneApp) this.instance).hasUserEmail();
        }

        public boolean hasUserId() {
            return ((OneApp) this.instance).hasUserId();
        }

        public boolean hasUserLatitude() {
            return ((OneApp) this.instance).hasUserLatitude();
        }

        public boolean hasUserLongitude() {
            return ((OneApp) this.instance).hasUserLongitude();
        }

        public Builder mergeAgentType(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeAgentType(stringValue);
            return this;
        }

        public Builder mergeAuthToken(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeAuthToken(stringValue);
            return this;
        }

        public Builder mergeCustomizedExperimentFields(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeCustomizedExperimentFields(stringValue);
            return this;
        }

        public Builder mergeDefaultNavigationMap(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeDefaultNavigationMap(stringValue);
            return this;
        }

        public Builder mergeDeviceToken(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeDeviceToken(stringValue);
            return this;
        }

        public Builder mergeDeviceTokenExp(Int64Value int64Value) {
            copyOnWrite();
            ((OneApp) this.instance).mergeDeviceTokenExp(int64Value);
            return this;
        }

        public Builder mergeDisableFilterReset(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeDisableFilterReset(boolValue);
            return this;
        }

        public Builder mergeDropSpotQuickFilter(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeDropSpotQuickFilter(boolValue);
            return this;
        }

        public Builder mergeEnableInstabug(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeEnableInstabug(boolValue);
            return this;
        }

        public Builder mergeEnableScannerTorch(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeEnableScannerTorch(boolValue);
            return this;
        }

        public Builder mergeEndpoint(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeEndpoint(stringValue);
            return this;
        }

        public Builder mergeExperimentFields(ExperimentFields experimentFields) {
            copyOnWrite();
            ((OneApp) this.instance).mergeExperimentFields(experimentFields);
            return this;
        }

        public Builder mergeFirebaseMessagingToken(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeFirebaseMessagingToken(stringValue);
            return this;
        }

        public Builder mergeGpsAccuracy(FloatValue floatValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeGpsAccuracy(floatValue);
            return this;
        }

        public Builder mergeGpsTime(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeGpsTime(stringValue);
            return this;
        }

        public Builder mergeMapRouteLine(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeMapRouteLine(boolValue);
            return this;
        }

        public Builder mergeMapSatellite(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeMapSatellite(boolValue);
            return this;
        }

        public Builder mergeMapThreeD(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeMapThreeD(boolValue);
            return this;
        }

        public Builder mergeMapTraffic(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeMapTraffic(boolValue);
            return this;
        }

        public Builder mergeMapType(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeMapType(stringValue);
            return this;
        }

        public Builder mergeMyLimePagingLimit(Int64Value int64Value) {
            copyOnWrite();
            ((OneApp) this.instance).mergeMyLimePagingLimit(int64Value);
            return this;
        }

        public Builder mergeProtoDataStoreMigrated(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeProtoDataStoreMigrated(boolValue);
            return this;
        }

        public Builder mergeReservedQuickFilter(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeReservedQuickFilter(boolValue);
            return this;
        }

        public Builder mergeShowDensityPins(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeShowDensityPins(boolValue);
            return this;
        }

        public Builder mergeShowPrice(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeShowPrice(boolValue);
            return this;
        }

        public Builder mergeTaskQuickFilter(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeTaskQuickFilter(boolValue);
            return this;
        }

        public Builder mergeTheme(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeTheme(stringValue);
            return this;
        }

        public Builder mergeUserEmail(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeUserEmail(stringValue);
            return this;
        }

        public Builder mergeUserId(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeUserId(stringValue);
            return this;
        }

        public Builder mergeUserLatitude(DoubleValue doubleValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeUserLatitude(doubleValue);
            return this;
        }

        public Builder mergeUserLongitude(DoubleValue doubleValue) {
            copyOnWrite();
            ((OneApp) this.instance).mergeUserLongitude(doubleValue);
            return this;
        }

        public Builder setAgentType(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setAgentType(stringValue);
            return this;
        }

        public Builder setAgentType(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setAgentType((StringValue)builder.build());
            return this;
        }

        public Builder setAuthToken(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setAuthToken(stringValue);
            return this;
        }

        public Builder setAuthToken(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setAuthToken((StringValue)builder.build());
            return this;
        }

        public Builder setCustomizedExperimentFields(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setCustomizedExperimentFields(stringValue);
            return this;
        }

        public Builder setCustomizedExperimentFields(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setCustomizedExperimentFields((StringValue)builder.build());
            return this;
        }

        public Builder setDefaultNavigationMap(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setDefaultNavigationMap(stringValue);
            return this;
        }

        public Builder setDefaultNavigationMap(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setDefaultNavigationMap((StringValue)builder.build());
            return this;
        }

        public Builder setDeviceToken(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setDeviceToken(stringValue);
            return this;
        }

        public Builder setDeviceToken(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setDeviceToken((StringValue)builder.build());
            return this;
        }

        public Builder setDeviceTokenExp(Int64Value int64Value) {
            copyOnWrite();
            ((OneApp) this.instance).setDeviceTokenExp(int64Value);
            return this;
        }

        public Builder setDeviceTokenExp(com.google.protobuf.Int64Value.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setDeviceTokenExp((Int64Value)builder.build());
            return this;
        }

        public Builder setDisableFilterReset(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setDisableFilterReset(boolValue);
            return this;
        }

        public Builder setDisableFilterReset(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setDisableFilterReset((BoolValue)builder.build());
            return this;
        }

        public Builder setDropSpotQuickFilter(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setDropSpotQuickFilter(boolValue);
            return this;
        }

        public Builder setDropSpotQuickFilter(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setDropSpotQuickFilter((BoolValue)builder.build());
            return this;
        }

        public Builder setEnableInstabug(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setEnableInstabug(boolValue);
            return this;
        }

        public Builder setEnableInstabug(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setEnableInstabug((BoolValue)builder.build());
            return this;
        }

        public Builder setEnableScannerTorch(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setEnableScannerTorch(boolValue);
            return this;
        }

        public Builder setEnableScannerTorch(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setEnableScannerTorch((BoolValue)builder.build());
            return this;
        }

        public Builder setEndpoint(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setEndpoint(stringValue);
            return this;
        }

        public Builder setEndpoint(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setEndpoint((StringValue)builder.build());
            return this;
        }

        public Builder setExperimentFields(ExperimentFields experimentFields) {
            copyOnWrite();
            ((OneApp) this.instance).setExperimentFields(experimentFields);
            return this;
        }

        public Builder setExperimentFields(ExperimentFields.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setExperimentFields((ExperimentFields)builder.build());
            return this;
        }

        public Builder setFirebaseMessagingToken(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setFirebaseMessagingToken(stringValue);
            return this;
        }

        public Builder setFirebaseMessagingToken(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setFirebaseMessagingToken((StringValue)builder.build());
            return this;
        }

        public Builder setGpsAccuracy(FloatValue floatValue) {
            copyOnWrite();
            ((OneApp) this.instance).setGpsAccuracy(floatValue);
            return this;
        }

        public Builder setGpsAccuracy(com.google.protobuf.FloatValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setGpsAccuracy((FloatValue)builder.build());
            return this;
        }

        public Builder setGpsTime(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setGpsTime(stringValue);
            return this;
        }

        public Builder setGpsTime(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setGpsTime((StringValue)builder.build());
            return this;
        }

        public Builder setMapRouteLine(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setMapRouteLine(boolValue);
            return this;
        }

        public Builder setMapRouteLine(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setMapRouteLine((BoolValue)builder.build());
            return this;
        }

        public Builder setMapSatellite(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setMapSatellite(boolValue);
            return this;
        }

        public Builder setMapSatellite(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setMapSatellite((BoolValue)builder.build());
            return this;
        }

        public Builder setMapThreeD(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setMapThreeD(boolValue);
            return this;
        }

        public Builder setMapThreeD(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setMapThreeD((BoolValue)builder.build());
            return this;
        }

        public Builder setMapTraffic(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setMapTraffic(boolValue);
            return this;
        }

        public Builder setMapTraffic(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setMapTraffic((BoolValue)builder.build());
            return this;
        }

        public Builder setMapType(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setMapType(stringValue);
            return this;
        }

        public Builder setMapType(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setMapType((StringValue)builder.build());
            return this;
        }

        public Builder setMyLimePagingLimit(Int64Value int64Value) {
            copyOnWrite();
            ((OneApp) this.instance).setMyLimePagingLimit(int64Value);
            return this;
        }

        public Builder setMyLimePagingLimit(com.google.protobuf.Int64Value.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setMyLimePagingLimit((Int64Value)builder.build());
            return this;
        }

        public Builder setProtoDataStoreMigrated(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setProtoDataStoreMigrated(boolValue);
            return this;
        }

        public Builder setProtoDataStoreMigrated(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setProtoDataStoreMigrated((BoolValue)builder.build());
            return this;
        }

        public Builder setReservedQuickFilter(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setReservedQuickFilter(boolValue);
            return this;
        }

        public Builder setReservedQuickFilter(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setReservedQuickFilter((BoolValue)builder.build());
            return this;
        }

        public Builder setShowDensityPins(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setShowDensityPins(boolValue);
            return this;
        }

        public Builder setShowDensityPins(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setShowDensityPins((BoolValue)builder.build());
            return this;
        }

        public Builder setShowPrice(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setShowPrice(boolValue);
            return this;
        }

        public Builder setShowPrice(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setShowPrice((BoolValue)builder.build());
            return this;
        }

        public Builder setTaskQuickFilter(BoolValue boolValue) {
            copyOnWrite();
            ((OneApp) this.instance).setTaskQuickFilter(boolValue);
            return this;
        }

        public Builder setTaskQuickFilter(com.google.protobuf.BoolValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setTaskQuickFilter((BoolValue)builder.build());
            return this;
        }

        public Builder setTheme(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setTheme(stringValue);
            return this;
        }

        public Builder setTheme(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setTheme((StringValue)builder.build());
            return this;
        }

        public Builder setUserEmail(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setUserEmail(stringValue);
            return this;
        }

        public Builder setUserEmail(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setUserEmail((StringValue)builder.build());
            return this;
        }

        public Builder setUserId(StringValue stringValue) {
            copyOnWrite();
            ((OneApp) this.instance).setUserId(stringValue);
            return this;
        }

        public Builder setUserId(com.google.protobuf.StringValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setUserId((StringValue)builder.build());
            return this;
        }

        public Builder setUserLatitude(DoubleValue doubleValue) {
            copyOnWrite();
            ((OneApp) this.instance).setUserLatitude(doubleValue);
            return this;
        }

        public Builder setUserLatitude(com.google.protobuf.DoubleValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setUserLatitude((DoubleValue)builder.build());
            return this;
        }

        public Builder setUserLongitude(DoubleValue doubleValue) {
            copyOnWrite();
            ((OneApp) this.instance).setUserLongitude(doubleValue);
            return this;
        }

        public Builder setUserLongitude(com.google.protobuf.DoubleValue.Builder builder) {
            copyOnWrite();
            ((OneApp) this.instance).setUserLongitude((DoubleValue)builder.build());
            return this;
        }
    }

    static {
        OneApp oneApp = new OneApp();
        DEFAULT_INSTANCE = oneApp;
        GeneratedMessageLite.registerDefaultInstance(OneApp.class, oneApp);
    }

    private OneApp() {
    }

    private void clearAgentType() {
        this.agentType_ = null;
    }

    private void clearAuthToken() {
        this.authToken_ = null;
    }

    private void clearCustomizedExperimentFields() {
        this.customizedExperimentFields_ = null;
    }

    private void clearDefaultNavigationMap() {
        this.defaultNavigationMap_ = null;
    }

    private void clearDeviceToken() {
        this.deviceToken_ = null;
    }

    private void clearDeviceTokenExp() {
        this.deviceTokenExp_ = null;
    }

    private void clearDisableFilterReset() {
        this.disableFilterReset_ = null;
    }

    private void clearDropSpotQuickFilter() {
        this.dropSpotQuickFilter_ = null;
    }

    private void clearEnableInstabug() {
        this.enableInstabug_ = null;
    }

    private void clearEnableScannerTorch() {
        this.enableScannerTorch_ = null;
    }

    private void clearEndpoint() {
        this.endpoint_ = null;
    }

    private void clearExperimentFields() {
        this.experimentFields_ = null;
    }

    private void clearFirebaseMessagingToken() {
        this.firebaseMessagingToken_ = null;
    }

    private void clearGpsAccuracy() {
        this.gpsAccuracy_ = null;
    }

    private void clearGpsTime() {
        this.gpsTime_ = null;
    }

    private void clearMapRouteLine() {
        this.mapRouteLine_ = null;
    }

    private void clearMapSatellite() {
        this.mapSatellite_ = null;
    }

    private void clearMapThreeD() {
        this.mapThreeD_ = null;
    }

    private void clearMapTraffic() {
        this.mapTraffic_ = null;
    }

    private void clearMapType() {
        this.mapType_ = null;
    }

    private void clearMyLimePagingLimit() {
        this.myLimePagingLimit_ = null;
    }

    private void clearProtoDataStoreMigrated() {
        this.protoDataStoreMigrated_ = null;
    }

    private void clearReservedQuickFilter() {
        this.reservedQuickFilter_ = null;
    }

    private void clearShowDensityPins() {
        this.showDensityPins_ = null;
    }

    private void clearShowPrice() {
        this.showPrice_ = null;
    }

    private void clearTaskQuickFilter() {
        this.taskQuickFilter_ = null;
    }

    private void clearTheme() {
        this.theme_ = null;
    }

    private void clearUserEmail() {
        this.userEmail_ = null;
    }

    private void clearUserId() {
        this.userId_ = null;
    }

    private void clearUserLatitude() {
        this.userLatitude_ = null;
    }

    private void clearUserLongitude() {
        this.userLongitude_ = null;
    }

    public static OneApp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAgentType(StringValue stringValue) {
        stringValue.getClass();
        if (this.agentType_ == null || this.agentType_ == StringValue.getDefaultInstance()) {
            this.agentType_ = stringValue;
        } else {
            this.agentType_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.agentType_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeAuthToken(StringValue stringValue) {
        stringValue.getClass();
        if (this.authToken_ == null || this.authToken_ == StringValue.getDefaultInstance()) {
            this.authToken_ = stringValue;
        } else {
            this.authToken_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.authToken_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeCustomizedExperimentFields(StringValue stringValue) {
        stringValue.getClass();
        if (this.customizedExperimentFields_ == null || this.customizedExperimentFields_ == StringValue.getDefaultInstance()) {
            this.customizedExperimentFields_ = stringValue;
        } else {
            this.customizedExperimentFields_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.customizedExperimentFields_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeDefaultNavigationMap(StringValue stringValue) {
        stringValue.getClass();
        if (this.defaultNavigationMap_ == null || this.defaultNavigationMap_ == StringValue.getDefaultInstance()) {
            this.defaultNavigationMap_ = stringValue;
        } else {
            this.defaultNavigationMap_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.defaultNavigationMap_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeDeviceToken(StringValue stringValue) {
        stringValue.getClass();
        if (this.deviceToken_ == null || this.deviceToken_ == StringValue.getDefaultInstance()) {
            this.deviceToken_ = stringValue;
        } else {
            this.deviceToken_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.deviceToken_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeDeviceTokenExp(Int64Value int64Value) {
        int64Value.getClass();
        if (this.deviceTokenExp_ == null || this.deviceTokenExp_ == Int64Value.getDefaultInstance()) {
            this.deviceTokenExp_ = int64Value;
        } else {
            this.deviceTokenExp_ = (Int64Value)((com.google.protobuf.Int64Value.Builder)Int64Value.newBuilder(this.deviceTokenExp_).mergeFrom(int64Value)).buildPartial();
        }
    }

    private void mergeDisableFilterReset(BoolValue boolValue) {
        boolValue.getClass();
        if (this.disableFilterReset_ == null || this.disableFilterReset_ == BoolValue.getDefaultInstance()) {
            this.disableFilterReset_ = boolValue;
        } else {
            this.disableFilterReset_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.disableFilterReset_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeDropSpotQuickFilter(BoolValue boolValue) {
        boolValue.getClass();
        if (this.dropSpotQuickFilter_ == null || this.dropSpotQuickFilter_ == BoolValue.getDefaultInstance()) {
            this.dropSpotQuickFilter_ = boolValue;
        } else {
            this.dropSpotQuickFilter_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.dropSpotQuickFilter_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeEnableInstabug(BoolValue boolValue) {
        boolValue.getClass();
        if (this.enableInstabug_ == null || this.enableInstabug_ == BoolValue.getDefaultInstance()) {
            this.enableInstabug_ = boolValue;
        } else {
            this.enableInstabug_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.enableInstabug_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeEnableScannerTorch(BoolValue boolValue) {
        boolValue.getClass();
        if (this.enableScannerTorch_ == null || this.enableScannerTorch_ == BoolValue.getDefaultInstance()) {
            this.enableScannerTorch_ = boolValue;
        } else {
            this.enableScannerTorch_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.enableScannerTorch_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeEndpoint(StringValue stringValue) {
        stringValue.getClass();
        if (this.endpoint_ == null || this.endpoint_ == StringValue.getDefaultInstance()) {
            this.endpoint_ = stringValue;
        } else {
            this.endpoint_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.endpoint_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeExperimentFields(ExperimentFields experimentFields) {
        experimentFields.getClass();
        if (this.experimentFields_ == null || this.experimentFields_ == ExperimentFields.getDefaultInstance()) {
            this.experimentFields_ = experimentFields;
        } else {
            this.experimentFields_ = (ExperimentFields)((com.dortaro.base.proto.model.ExperimentFields.Builder)ExperimentFields.newBuilder(this.experimentFields_).mergeFrom(experimentFields)).buildPartial();
        }
    }

    private void mergeFirebaseMessagingToken(StringValue stringValue) {
        stringValue.getClass();
        if (this.firebaseMessagingToken_ == null || this.firebaseMessagingToken_ == StringValue.getDefaultInstance()) {
            this.firebaseMessagingToken_ = stringValue;
        } else {
            this.firebaseMessagingToken_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.firebaseMessagingToken_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeGpsAccuracy(FloatValue floatValue) {
        floatValue.getClass();
        if (this.gpsAccuracy_ == null || this.gpsAccuracy_ == FloatValue.getDefaultInstance()) {
            this.gpsAccuracy_ = floatValue;
        } else {
            this.gpsAccuracy_ = (FloatValue)((com.google.protobuf.FloatValue.Builder)FloatValue.newBuilder(this.gpsAccuracy_).mergeFrom(floatValue)).buildPartial();
        }
    }

    private void mergeGpsTime(StringValue stringValue) {
        stringValue.getClass();
        if (this.gpsTime_ == null || this.gpsTime_ == StringValue.getDefaultInstance()) {
            this.gpsTime_ = stringValue;
        } else {
            this.gpsTime_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.gpsTime_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeMapRouteLine(BoolValue boolValue) {
        boolValue.getClass();
        if (this.mapRouteLine_ == null || this.mapRouteLine_ == BoolValue.getDefaultInstance()) {
            this.mapRouteLine_ = boolValue;
        } else {
            this.mapRouteLine_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.mapRouteLine_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeMapSatellite(BoolValue boolValue) {
        boolValue.getClass();
        if (this.mapSatellite_ == null || this.mapSatellite_ == BoolValue.getDefaultInstance()) {
            this.mapSatellite_ = boolValue;
        } else {
            this.mapSatellite_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.mapSatellite_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeMapThreeD(BoolValue boolValue) {
        boolValue.getClass();
        if (this.mapThreeD_ == null || this.mapThreeD_ == BoolValue.getDefaultInstance()) {
            this.mapThreeD_ = boolValue;
        } else {
            this.mapThreeD_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.mapThreeD_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeMapTraffic(BoolValue boolValue) {
        boolValue.getClass();
        if (this.mapTraffic_ == null || this.mapTraffic_ == BoolValue.getDefaultInstance()) {
            this.mapTraffic_ = boolValue;
        } else {
            this.mapTraffic_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.mapTraffic_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeMapType(StringValue stringValue) {
        stringValue.getClass();
        if (this.mapType_ == null || this.mapType_ == StringValue.getDefaultInstance()) {
            this.mapType_ = stringValue;
        } else {
            this.mapType_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.mapType_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeMyLimePagingLimit(Int64Value int64Value) {
        int64Value.getClass();
        if (this.myLimePagingLimit_ == null || this.myLimePagingLimit_ == Int64Value.getDefaultInstance()) {
            this.myLimePagingLimit_ = int64Value;
        } else {
            this.myLimePagingLimit_ = (Int64Value)((com.google.protobuf.Int64Value.Builder)Int64Value.newBuilder(this.myLimePagingLimit_).mergeFrom(int64Value)).buildPartial();
        }
    }

    private void mergeProtoDataStoreMigrated(BoolValue boolValue) {
        boolValue.getClass();
        if (this.protoDataStoreMigrated_ == null || this.protoDataStoreMigrated_ == BoolValue.getDefaultInstance()) {
            this.protoDataStoreMigrated_ = boolValue;
        } else {
            this.protoDataStoreMigrated_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.protoDataStoreMigrated_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeReservedQuickFilter(BoolValue boolValue) {
        boolValue.getClass();
        if (this.reservedQuickFilter_ == null || this.reservedQuickFilter_ == BoolValue.getDefaultInstance()) {
            this.reservedQuickFilter_ = boolValue;
        } else {
            this.reservedQuickFilter_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.reservedQuickFilter_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeShowDensityPins(BoolValue boolValue) {
        boolValue.getClass();
        if (this.showDensityPins_ == null || this.showDensityPins_ == BoolValue.getDefaultInstance()) {
            this.showDensityPins_ = boolValue;
        } else {
            this.showDensityPins_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.showDensityPins_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeShowPrice(BoolValue boolValue) {
        boolValue.getClass();
        if (this.showPrice_ == null || this.showPrice_ == BoolValue.getDefaultInstance()) {
            this.showPrice_ = boolValue;
        } else {
            this.showPrice_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.showPrice_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeTaskQuickFilter(BoolValue boolValue) {
        boolValue.getClass();
        if (this.taskQuickFilter_ == null || this.taskQuickFilter_ == BoolValue.getDefaultInstance()) {
            this.taskQuickFilter_ = boolValue;
        } else {
            this.taskQuickFilter_ = (BoolValue)((com.google.protobuf.BoolValue.Builder)BoolValue.newBuilder(this.taskQuickFilter_).mergeFrom(boolValue)).buildPartial();
        }
    }

    private void mergeTheme(StringValue stringValue) {
        stringValue.getClass();
        if (this.theme_ == null || this.theme_ == StringValue.getDefaultInstance()) {
            this.theme_ = stringValue;
        } else {
            this.theme_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.theme_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeUserEmail(StringValue stringValue) {
        stringValue.getClass();
        if (this.userEmail_ == null || this.userEmail_ == StringValue.getDefaultInstance()) {
            this.userEmail_ = stringValue;
        } else {
            this.userEmail_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.userEmail_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeUserId(StringValue stringValue) {
        stringValue.getClass();
        if (this.userId_ == null || this.userId_ == StringValue.getDefaultInstance()) {
            this.userId_ = stringValue;
        } else {
            this.userId_ = (StringValue)((com.google.protobuf.StringValue.Builder)StringValue.newBuilder(this.userId_).mergeFrom(stringValue)).buildPartial();
        }
    }

    private void mergeUserLatitude(DoubleValue doubleValue) {
        doubleValue.getClass();
        if (this.userLatitude_ == null || this.userLatitude_ == DoubleValue.getDefaultInstance()) {
            this.userLatitude_ = doubleValue;
        } else {
            this.userLatitude_ = (DoubleValue)((com.google.protobuf.DoubleValue.Builder)DoubleValue.newBuilder(this.userLatitude_).mergeFrom(doubleValue)).buildPartial();
        }
    }

    private void mergeUserLongitude(DoubleValue doubleValue) {
        doubleValue.getClass();
        if (this.userLongitude_ == null || this.userLongitude_ == DoubleValue.getDefaultInstance()) {
            this.userLongitude_ = doubleValue;
        } else {
            this.userLongitude_ = (DoubleValue)((com.google.protobuf.DoubleValue.Builder)DoubleValue.newBuilder(this.userLongitude_).mergeFrom(doubleValue)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(OneApp oneApp) {
        return (Builder)DEFAULT_INSTANCE.createBuilder(oneApp);
    }

    public static OneApp parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (OneApp)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static OneApp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (OneApp)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static OneApp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static OneApp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static OneApp parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static OneApp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static OneApp parseFrom(InputStream inputStream) throws IOException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static OneApp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static OneApp parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static OneApp parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static OneApp parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static OneApp parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (OneApp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Parser<OneApp> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAgentType(StringValue stringValue) {
        stringValue.getClass();
        this.agentType_ = stringValue;
    }

    private void setAuthToken(StringValue stringValue) {
        stringValue.getClass();
        this.authToken_ = stringValue;
    }

    private void setCustomizedExperimentFields(StringValue stringValue) {
        stringValue.getClass();
        this.customizedExperimentFields_ = stringValue;
    }

    private void setDefaultNavigationMap(StringValue stringValue) {
        stringValue.getClass();
        this.defaultNavigationMap_ = stringValue;
    }

    private void setDeviceToken(StringValue stringValue) {
        stringValue.getClass();
        this.deviceToken_ = stringValue;
    }

    private void setDeviceTokenExp(Int64Value int64Value) {
        int64Value.getClass();
        this.deviceTokenExp_ = int64Value;
    }

    private void setDisableFilterReset(BoolValue boolValue) {
        boolValue.getClass();
        this.disableFilterReset_ = boolValue;
    }

    private void setDropSpotQuickFilter(BoolValue boolValue) {
        boolValue.getClass();
        this.dropSpotQuickFilter_ = boolValue;
    }

    private void setEnableInstabug(BoolValue boolValue) {
        boolValue.getClass();
        this.enableInstabug_ = boolValue;
    }

    private void setEnableScannerTorch(BoolValue boolValue) {
        boolValue.getClass();
        this.enableScannerTorch_ = boolValue;
    }

    private void setEndpoint(StringValue stringValue) {
        stringValue.getClass();
        this.endpoint_ = stringValue;
    }

    private void setExperimentFields(ExperimentFields experimentFields) {
        experimentFields.getClass();
        this.experimentFields_ = experimentFields;
    }

    private void setFirebaseMessagingToken(StringValue stringValue) {
        stringValue.getClass();
        this.firebaseMessagingToken_ = stringValue;
    }

    private void setGpsAccuracy(FloatValue floatValue) {
        floatValue.getClass();
        this.gpsAccuracy_ = floatValue;
    }

    private void setGpsTime(StringValue stringValue) {
        stringValue.getClass();
        this.gpsTime_ = stringValue;
    }

    private void setMapRouteLine(BoolValue boolValue) {
        boolValue.getClass();
        this.mapRouteLine_ = boolValue;
    }

    private void setMapSatellite(BoolValue boolValue) {
        boolValue.getClass();
        this.mapSatellite_ = boolValue;
    }

    private void setMapThreeD(BoolValue boolValue) {
        boolValue.getClass();
        this.mapThreeD_ = boolValue;
    }

    private void setMapTraffic(BoolValue boolValue) {
        boolValue.getClass();
        this.mapTraffic_ = boolValue;
    }

    private void setMapType(StringValue stringValue) {
        stringValue.getClass();
        this.mapType_ = stringValue;
    }

    private void setMyLimePagingLimit(Int64Value int64Value) {
        int64Value.getClass();
        this.myLimePagingLimit_ = int64Value;
    }

    private void setProtoDataStoreMigrated(BoolValue boolValue) {
        boolValue.getClass();
        this.protoDataStoreMigrated_ = boolValue;
    }

    private void setReservedQuickFilter(BoolValue boolValue) {
        boolValue.getClass();
        this.reservedQuickFilter_ = boolValue;
    }

    private void setShowDensityPins(BoolValue boolValue) {
        boolValue.getClass();
        this.showDensityPins_ = boolValue;
    }

    private void setShowPrice(BoolValue boolValue) {
        boolValue.getClass();
        this.showPrice_ = boolValue;
    }

    private void setTaskQuickFilter(BoolValue boolValue) {
        boolValue.getClass();
        this.taskQuickFilter_ = boolValue;
    }

    private void setTheme(StringValue stringValue) {
        stringValue.getClass();
        this.theme_ = stringValue;
    }

    private void setUserEmail(StringValue stringValue) {
        stringValue.getClass();
        this.userEmail_ = stringValue;
    }

    private void setUserId(StringValue stringValue) {
        stringValue.getClass();
        this.userId_ = stringValue;
    }

    private void setUserLatitude(DoubleValue doubleValue) {
        doubleValue.getClass();
        this.userLatitude_ = doubleValue;
    }

    private void setUserLongitude(DoubleValue doubleValue) {
        doubleValue.getClass();
        this.userLongitude_ = doubleValue;
    }

    public StringValue getAgentType() {
        StringValue stringValue = this.agentType_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public StringValue getAuthToken() {
        StringValue stringValue = this.authToken_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public StringValue getCustomizedExperimentFields() {
        StringValue stringValue = this.customizedExperimentFields_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public StringValue getDefaultNavigationMap() {
        StringValue stringValue = this.defaultNavigationMap_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public StringValue getDeviceToken() {
        StringValue stringValue = this.deviceToken_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public Int64Value getDeviceTokenExp() {
        Int64Value int64Value = this.deviceTokenExp_;
        return int64Value == null ? Int64Value.getDefaultInstance() : int64Value;
    }

    public BoolValue getDisableFilterReset() {
        BoolValue boolValue = this.disableFilterReset_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getDropSpotQuickFilter() {
        BoolValue boolValue = this.dropSpotQuickFilter_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getEnableInstabug() {
        BoolValue boolValue = this.enableInstabug_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getEnableScannerTorch() {
        BoolValue boolValue = this.enableScannerTorch_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public StringValue getEndpoint() {
        StringValue stringValue = this.endpoint_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public ExperimentFields getExperimentFields() {
        ExperimentFields experimentFields = this.experimentFields_;
        return experimentFields == null ? ExperimentFields.getDefaultInstance() : experimentFields;
    }

    public StringValue getFirebaseMessagingToken() {
        StringValue stringValue = this.firebaseMessagingToken_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public FloatValue getGpsAccuracy() {
        FloatValue floatValue = this.gpsAccuracy_;
        return floatValue == null ? FloatValue.getDefaultInstance() : floatValue;
    }

    public StringValue getGpsTime() {
        StringValue stringValue = this.gpsTime_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public BoolValue getMapRouteLine() {
        BoolValue boolValue = this.mapRouteLine_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getMapSatellite() {
        BoolValue boolValue = this.mapSatellite_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getMapThreeD() {
        BoolValue boolValue = this.mapThreeD_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getMapTraffic() {
        BoolValue boolValue = this.mapTraffic_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public StringValue getMapType() {
        StringValue stringValue = this.mapType_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public Int64Value getMyLimePagingLimit() {
        Int64Value int64Value = this.myLimePagingLimit_;
        return int64Value == null ? Int64Value.getDefaultInstance() : int64Value;
    }

    public BoolValue getProtoDataStoreMigrated() {
        BoolValue boolValue = this.protoDataStoreMigrated_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getReservedQuickFilter() {
        BoolValue boolValue = this.reservedQuickFilter_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getShowDensityPins() {
        BoolValue boolValue = this.showDensityPins_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getShowPrice() {
        BoolValue boolValue = this.showPrice_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public BoolValue getTaskQuickFilter() {
        BoolValue boolValue = this.taskQuickFilter_;
        return boolValue == null ? BoolValue.getDefaultInstance() : boolValue;
    }

    public StringValue getTheme() {
        StringValue stringValue = this.theme_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public StringValue getUserEmail() {
        StringValue stringValue = this.userEmail_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public StringValue getUserId() {
        StringValue stringValue = this.userId_;
        return stringValue == null ? StringValue.getDefaultInstance() : stringValue;
    }

    public DoubleValue getUserLatitude() {
        DoubleValue doubleValue = this.userLatitude_;
        return doubleValue == null ? DoubleValue.getDefaultInstance() : doubleValue;
    }

    public DoubleValue getUserLongitude() {
        DoubleValue doubleValue = this.userLongitude_;
        return doubleValue == null ? DoubleValue.getDefaultInstance() : doubleValue;
    }

    public boolean hasAgentType() {
        return this.agentType_ != null;
    }

    public boolean hasAuthToken() {
        return this.authToken_ != null;
    }

    public boolean hasCustomizedExperimentFields() {
        return this.customizedExperimentFields_ != null;
    }

    public boolean hasDefaultNavigationMap() {
        return this.defaultNavigationMap_ != null;
    }

    public boolean hasDeviceToken() {
        return this.deviceToken_ != null;
    }

    public boolean hasDeviceTokenExp() {
        return this.deviceTokenExp_ != null;
    }

    public boolean hasDisableFilterReset() {
        return this.disableFilterReset_ != null;
    }

    public boolean hasDropSpotQuickFilter() {
        return this.dropSpotQuickFilter_ != null;
    }

    public boolean hasEnableInstabug() {
        return this.enableInstabug_ != null;
    }

    public boolean hasEnableScannerTorch() {
        return this.enableScannerTorch_ != null;
    }

    public boolean hasEndpoint() {
        return this.endpoint_ != null;
    }

    public boolean hasExperimentFields() {
        return this.experimentFields_ != null;
    }

    public boolean hasFirebaseMessagingToken() {
        return this.firebaseMessagingToken_ != null;
    }

    public boolean hasGpsAccuracy() {
        return this.gpsAccuracy_ != null;
    }

    public boolean hasGpsTime() {
        return this.gpsTime_ != null;
    }

    public boolean hasMapRouteLine() {
        return this.mapRouteLine_ != null;
    }

    public boolean hasMapSatellite() {
        return this.mapSatellite_ != null;
    }

    public boolean hasMapThreeD() {
        return this.mapThreeD_ != null;
    }

    public boolean hasMapTraffic() {
        return this.mapTraffic_ != null;
    }

    public boolean hasMapType() {
        return this.mapType_ != null;
    }

    public boolean hasMyLimePagingLimit() {
        return this.myLimePagingLimit_ != null;
    }

    public boolean hasProtoDataStoreMigrated() {
        return this.protoDataStoreMigrated_ != null;
    }

    public boolean hasReservedQuickFilter() {
        return this.reservedQuickFilter_ != null;
    }

    public boolean hasShowDensityPins() {
        return this.showDensityPins_ != null;
    }

    public boolean hasShowPrice() {
        return this.showPrice_ != null;
    }

    public boolean hasTaskQuickFilter() {
        return this.taskQuickFilter_ != null;
    }

    public boolean hasTheme() {
        return this.theme_ != null;
    }

    public boolean hasUserEmail() {
        return this.userEmail_ != null;
    }

    public boolean hasUserId() {
        return this.userId_ != null;
    }

    public boolean hasUserLatitude() {
        return this.userLatitude_ != null;
    }

    public boolean hasUserLongitude() {
        return this.userLongitude_ != null;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new OneApp();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u001f\0\0\u0001+\u001f\0\0\0\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t\u0006\t\u0007\t\b\t\t\t\n\t\u000b\t\f\t\r\t\u000e\t\u000f\t\u0010\t\u0011\t\u0012\t\u0013\t\u0014\t\u0015\t\u0016\t\u0017\t#\t$\t%\t&\t(\t)\t*\t+\t", new Object[]{"mapSatellite_", "userEmail_", "mapRouteLine_", "userLatitude_", "deviceTokenExp_", "endpoint_", "showPrice_", "enableScannerTorch_", "agentType_", "userId_", "gpsAccuracy_", "firebaseMessagingToken_", "deviceToken_", "showDensityPins_", "taskQuickFilter_", "gpsTime_", "theme_", "dropSpotQuickFilter_", "authToken_", "mapTraffic_", "defaultNavigationMap_", "reservedQuickFilter_", "userLongitude_", "protoDataStoreMigrated_", "experimentFields_", "customizedExperimentFields_", "mapType_", "mapThreeD_", "myLimePagingLimit_", "enableInstabug_", "disableFilterReset_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<OneApp> parser = PARSER;
                if (parser == null) {
                    synchronized(OneApp.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<OneApp>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
