/*
 * Declares compile-time string constants that serve as shared keys, so every user of a constant
 * gets the identical string. Since const values are inlined where they are used, changing one
 * takes effect only in code compiled again.
 */
package com.dortaro.supply.foundation.platform.di

/**
 * Every value in this file is distinct. Keep it so, because anything matched by string cannot tell
 * two equal values apart.
 */
const val CoreBlockerResponseError: String = "CoreBlockerResponseError"
const val BDListList: String = "BDListList"

const val ONE_SCANNER: String = "OneScanner"
const val TaxFormIsHardBlocker: String = "TaxFormIsHardBlocker"
/**
 * The value does not follow the constant's name. It uses the "CoreFlowScope" prefix shared with
 * the next three keys, so matching by string needs the value, not the name.
 */
const val Battery_IDS: String = "CoreFlowScopeBatteryIds"
const val DESTINATION_TYPE: String = "CoreFlowScopeDestinationType"
const val DESTINATION_ID: String = "CoreFlowScopeDestinationId"
const val TASK_IDS: String = "CoreFlowScopeTaskIds"
const val MAP_MODE: String = "MapMode"

const val ReportFormBikeId: String = "ReportFormBikeId"

// Edit Values
const val EditNameFirstName: String = "EditNameFirstName"
const val EditNameLastName: String = "EditNameLastName"
const val EmailLoginEmail: String = "EmailLoginEmail"
const val EditAccountVerifyFlow: String = "EditAccountVerifyFlow"
const val CompletedTaskPagingFlow: String = "CompletedTaskPagingFlow"
const val EditEmailEmail: String = "EditEmailEmail"
const val EditPhonePhone: String = "EditPhonePhone"

const val VehicleDetailsBikeId: String = "VehicleDetailsBikeId"

/**
 * The value, "VehicleDetailsBikeTitle", differs from the constant name, which lacks "Bike".
 */
const val VehicleDetailsTitle: String = "VehicleDetailsBikeTitle"
const val CoreBlockerLastThree: String = "CoreBlockerLastThree"
const val ReportFormLastThree: String = "ReportFormLastThree"

// Bike Missing
const val MarkMissingBikeID: String = "MarkMissingBikeID"

// Cancel Task
const val CancelTaskID: String = "CancelTaskID"

// Location Map
const val LocationMDPTaskToken: String = "LocationMDPTaskToken"
const val LocationMDPVehicleToken: String = "LocationMDPVehicleToken"
const val LocationMDPIcon: String = "LocationMDPIcon"

// Earnings
const val EarningParams: String = "EarningParams"
const val EarningsFromBackStack: String = "EarningsFromBackStack"

// Mark Bike Broken
const val MarkBrokenBikeID: String = "MarkBrokenBikeID"

const val LastPhotoBikeId: String = "LastPhotoBikeId"
