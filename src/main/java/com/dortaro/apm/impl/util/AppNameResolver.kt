/*
 * Maps the host app's package name, by prefix, to one of two app name constants, and throws
 * IllegalStateException for any other package.
 */
package com.dortaro.apm.impl.util

import android.content.Context

object AppNameResolver {
    const val APP_NAME_RIDER = "rider"
    const val APP_NAME_SUPPLY = "supply"

    fun resolveAppName(context: Context): String {
        val appPackageName = context.packageName
        return when {
            appPackageName.startsWith("com.dravetix") -> APP_NAME_RIDER
            appPackageName.startsWith("com.dortaro.supply") -> APP_NAME_SUPPLY
            else -> error("APM initialized in unsupported app!")
        }
    }
}
