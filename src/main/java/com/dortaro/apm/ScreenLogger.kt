/*
 * Exposes screens as a Flow of Screen values for collectors to observe.
 */
package com.dortaro.apm

import kotlinx.coroutines.flow.Flow

interface ScreenLogger {
  fun screenFlow(): Flow<Screen>
}
