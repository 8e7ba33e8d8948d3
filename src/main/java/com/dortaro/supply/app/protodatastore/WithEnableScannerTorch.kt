/*
 * Returns a new OneApp whose enableScannerTorch is wrapped in a BoolValue, so even false counts as
 * set.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withEnableScannerTorch(enableScannerTorch: Boolean): OneApp {
    return toBuilder().setEnableScannerTorch(BoolValue.of(enableScannerTorch)).build()
}
