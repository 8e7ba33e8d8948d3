/*
 * Update screen events; the update button click is the only one.
 */
package com.dortaro.supply.update

sealed class UpdateEvent {
    object UpdateButtonClicked : UpdateEvent()
}
