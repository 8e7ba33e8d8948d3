/*
 * Immutable screen state holding a bonus flag plus optional bonus and detail models, all
 * defaulted.
 */
package com.dortaro.supply.earningsv2.taskinfo

data class EarningsTaskInfoState(
  val isBonus: Boolean = false,
  val bonusModel: EarningsTaskInfoInteractor.BonusModel? = null,
  val detailModel: EarningsTaskInfoInteractor.DetailModel? = null
)
