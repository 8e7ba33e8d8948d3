/*
 * Screen state shared through the state stream; flash starts disabled.
 */
package com.dortaro.supply.takephoto

data class MarkBrokenTakePhotoState(val enableFlash: Boolean = false)
