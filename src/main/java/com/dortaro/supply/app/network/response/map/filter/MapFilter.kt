/*
 * Sealed base for map filters, each carrying an id and building its own JSON tree.
 */
package com.dortaro.supply.app.network.response.map.filter

import com.dortaro.supply.app.network.response.JSON

/**
 * All available [MapFilter] types
 */
sealed class MapFilter(
    open val id: String,
) {

    abstract fun toJson(): JSON
}
