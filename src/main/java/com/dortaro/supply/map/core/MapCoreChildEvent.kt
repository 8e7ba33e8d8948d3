/*
 * A sealed set of two singleton events, one for the filter child and one for the task bottom sheet
 * child.
 */
package com.dortaro.supply.map.core

sealed class MapCoreChildEvent {
    object DetachFilter : MapCoreChildEvent()
    object DetachTaskBottomSheet : MapCoreChildEvent()
}
