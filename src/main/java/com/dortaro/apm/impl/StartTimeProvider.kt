package com.dortaro.apm.impl

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock

/**
 * Serves no data. Every query and change returns null or 0.
 */
class StartTimeProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Nothing to be done
        return false
    }

    override fun query(p0: Uri, p1: Array<out String>?, p2: String?, p3: Array<out String>?, p4: String?): Cursor? {
        // not implemented
        return null
    }

    override fun getType(p0: Uri): String? {
        // not implemented
        return null
    }

    override fun insert(p0: Uri, p1: ContentValues?): Uri? {
        // not implemented
        return null
    }

    override fun delete(p0: Uri, p1: String?, p2: Array<out String>?): Int {
        // not implemented
        return 0
    }

    override fun update(p0: Uri, p1: ContentValues?, p2: String?, p3: Array<out String>?): Int {
        // not implemented
        return 0
    }

    /**
     * uptimeMillis stops during deep sleep, so compare this value only with other uptimeMillis
     * readings.
     */
    companion object {
        // Uptime recorded when this class is loaded
        val providerClassLoadMs = SystemClock.uptimeMillis()
    }

}
