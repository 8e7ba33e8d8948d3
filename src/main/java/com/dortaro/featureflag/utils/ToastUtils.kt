/*
 * Adds two Context extensions that show a toast from a string resource or plain text, short by
 * default.
 */
package com.dortaro.featureflag.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(resId: Int, isShort: Boolean = true) {
    // Passing isShort false picks LENGTH_LONG.
    Toast.makeText(
        this,
        resId,
        if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
    ).show()
}

fun Context.showToast(message: String, isShort: Boolean = true) {
    Toast.makeText(
        this,
        message,
        if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
    ).show()
}
