/*
 * Holds the content lambda for a row-shaped scan button: it fills the available space with the
 * theme's lime primary gradient and draws the QR scanner drawable over it.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.space_5x

/**
 * Content of the scan button: a gradient background with a centered QR code icon.
 */
internal val lambda1: @Composable RowScope.() -> Unit = {
    Box(
      modifier =
      Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.limeGradientPrimary),
      contentAlignment = Alignment.TopStart) {
      // The Box's contentAlignment is TopStart, but align(Alignment.Center) overrides it for this
      // child, so the space_5x square icon sits in the middle. A null content description marks
      // the icon as decorative.
      Image(
        painter = painterResource(id = R.drawable.ic_scanner_qrcode),
        contentDescription = null,
        modifier =  Modifier
          .size(space_5x, space_5x)
          .align(Alignment.Center)
      )
    }
  }
