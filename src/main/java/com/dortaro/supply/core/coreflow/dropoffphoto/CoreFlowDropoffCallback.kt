/*
 * Holds one mutable destination id, null until something assigns it.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

class CoreFlowDropoffCallback {
  var photoTakenDestinationId: String? = null
}
