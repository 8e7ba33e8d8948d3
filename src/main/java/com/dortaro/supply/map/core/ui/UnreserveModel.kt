/*
 * An immutable pairing of a task id with a MapIcon; equality compares both values.
 */
package com.dortaro.supply.map.core.ui

import com.dortaro.supply.domain.app.map.MapIcon

data class UnreserveModel(val taskId: String, val mapIcon: MapIcon)
