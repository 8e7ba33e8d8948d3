package com.dortaro.suppply.ui.widget

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable on a phone in light and dark mode.
 */
@Preview(name = "Light", device = Devices.PIXEL_4, showBackground = true)
@Preview(name = "Dark", device = Devices.PIXEL_4, uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class LimeDevicePreviews
