/*
 * Holds the data for one bar chart card: task count, per-day chart models, optional currency code
 * and agent type.
 */
package com.dortaro.supply.earningsv2.ui

import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.suppply.ui.components.barchart.BarChartModel

data class BarChartCardModel(
    val numTasks: Int,
    val chartModels: List<BarChartModel<DailySummaryItem>>,
    val chartCurrencyCode: String? = null,
    val agentType: AgentType
)
