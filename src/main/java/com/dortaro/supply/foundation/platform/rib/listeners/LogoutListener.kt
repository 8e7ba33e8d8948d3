/*
 * Contract for triggering a logout from whatever holds this listener.
 */
package com.dortaro.supply.foundation.platform.rib.listeners

interface LogoutListener {
    fun logout()
}
