/*
 * Declares permission requests that report their result as a Boolean through a callback.
 */
package com.dortaro.supply.foundation.platform

interface PermissionManager {
    fun requestPermission(permission: String, callback: (Boolean) -> Unit)
}
