/*
 * Activity helpers for opening a map app at given coordinates, vibrating, copying to the clipboard
 * and building a version label; they share no state.
 */
package com.dortaro.suppply.ui.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.model.NavigationMap

fun Activity.startNavigationApp(
    navigationMap: NavigationMap,
    latitude: Double,
    longitude: Double
) {
    val intent = Intent(Intent.ACTION_VIEW, navigationMap.getUrl(latitude, longitude))
        .addCategory(Intent.CATEGORY_BROWSABLE)
    // The intent is started only when at least one activity resolves it, so the call does nothing
    // instead of throwing ActivityNotFoundException when no app can handle it.
    val activities = packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    if (!activities.isNullOrEmpty()) {
        startActivity(intent)
    }
}

fun Activity.vibratePhone(time: Long) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // API 26 and up use a one-shot VibrationEffect at default amplitude; older releases use the
    // deprecated millisecond overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(time)
    }
}

fun Activity.copyToClipboard(clipData: ClipData, success: () -> Unit) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
        it.setPrimaryClip(clipData)
        success()
    }
}

fun Activity.supplyAppVersionText(): String =
    getString(
        R.string.dravetix_version,
        packageManager.getPackageInfo(packageName, 0).versionName
    )
