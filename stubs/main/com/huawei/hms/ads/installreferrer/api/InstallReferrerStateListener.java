// Stand-in for the listener interface of Huawei's install-referrer SDK (com.huawei.hms:ads-installreferrer,
// not served by the registries here). Branch's Huawei referrer store implements it, and the JVM cannot
// verify that class, which Branch loads on every session start, without it. No client class stands in,
// so Branch finds no Huawei referrer service, as on a device without Huawei's services.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
