/*
 * Sealed root of the scanner card models; each concrete subclass must supply an id.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

sealed class OneScannerModel {
    abstract val id: String
}
