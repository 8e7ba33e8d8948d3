/*
 * A back press is the one event the task info view can emit.
 */
package com.dortaro.supply.earningsv2.taskinfo

sealed class EarningsTaskInfoEvent {
    object OnBackPressed : EarningsTaskInfoEvent()
}
