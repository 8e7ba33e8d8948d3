/*
 * Defines the list screen's user events, of which a back click is the only one.
 */
package com.dortaro.supply.backenddriven.list

sealed class BDListEvent {
    object BackClicked: BDListEvent()
}
