/*
 * Read-only view of a set of experiment settings, each held as a typed field message of boolean,
 * string, integer or double kind. Each setting pairs a has method, which reports whether it was
 * set, with a getter, so callers can tell a missing setting from one that is present.
 */
package com.dortaro.base.proto.model;

public interface ExperimentFieldsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    boolean hasLimeNetworkingSwitch();

    BooleanField getLimeNetworkingSwitch();

    boolean hasNetworkTestingDebugToolSwitch();

    BooleanField getNetworkTestingDebugToolSwitch();

    boolean hasBadNetworkConfig();

    StringField getBadNetworkConfig();

    boolean hasApmConfig();

    StringField getApmConfig();

    boolean hasMigrationStatus();

    IntField getMigrationStatus();

    boolean hasQrCodeScreenshot();

    BooleanField getQrCodeScreenshot();

    boolean hasEnableEarningsV2();

    BooleanField getEnableEarningsV2();

    boolean hasEnableBatteryAudit();

    BooleanField getEnableBatteryAudit();

    boolean hasMapFocusedViewZoomLevel();

    /**
     * This is the one setting carried by DoubleField, whose number sits in its wrapped
     * originalValue and debugValue doubles.
     */
    DoubleField getMapFocusedViewZoomLevel();

    boolean hasSkipDropOffPhoto();

    BooleanField getSkipDropOffPhoto();

    boolean hasEnableOneScanner();

    BooleanField getEnableOneScanner();
}
