package com.dortaro.supply.earningsv2.ui

/**
 data class for Summary Card
 @property subTitle is the subTitle of the card
 @property title is the title of the card
 @property tasksCount is the number of tasks done
 @property penaltyCount is the Int value of penalties earned
 @property taskEarnings is the string value of task earnings
 @property bonus is the string value of bonus
 @property taxTitle is the String value of tax title
 @property taxValue is the String value of tax
 @property status is the status of the task
 @property totalEarnings is the string value of total earnings
 @property showBreakdown is the boolean value to show breakdown
 @property date is the date of the task
 */
data class LpJuicerSummaryCardModel(
    val subTitle: String,
    val title: String,
    val tasksCount: Int = 0,
    val penaltyCount: Int? = null,
    val taskEarnings: String ="",
    val bonus: String? = null,
    val taxTitle: String? = null,
    val taxValue: String? = null,
    val totalEarnings: String = "",
    val showBreakdown: Boolean = true,
    val status: String? = null,
    val date: String? = null
)
