/*
 * Duration in milliseconds shared by bottom sheet animations.
 */
package com.dortaro.suppply.ui

const val bottomSheetAnimationTimeMillis: Int = 300
