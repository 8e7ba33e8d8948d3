/*
 * Context helpers for checking night mode and building an image loader that can decode SVG.
 */
package com.dortaro.suppply.ui.utils

import android.content.Context
import android.content.res.Configuration
import coil.ImageLoader
import coil.decode.SvgDecoder

fun Context.isDarkThemeOn(): Boolean {
    // Masking keeps only the night bits, so other uiMode flags do not affect the result.
    return resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Each call builds a new ImageLoader, so keep the result instead of calling this per image.
 */
fun Context.svgLoader() =
    ImageLoader.Builder(this)
        .components {
            add(SvgDecoder.Factory())
        }.build()
