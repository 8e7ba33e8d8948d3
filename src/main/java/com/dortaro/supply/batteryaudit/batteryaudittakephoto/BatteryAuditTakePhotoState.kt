/*
 * Screen state for the photo step; flash starts disabled by default.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

data class BatteryAuditTakePhotoState(
  val enableFlash: Boolean = false,
)
