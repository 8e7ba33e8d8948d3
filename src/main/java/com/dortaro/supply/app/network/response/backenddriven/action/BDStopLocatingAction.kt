/*
 * Declares a BDAction tagged "stop_locating" that has no fields of its own.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BDStopLocatingAction : BDAction(TYPE) {
    companion object {
        const val TYPE = "stop_locating"
    }
}
