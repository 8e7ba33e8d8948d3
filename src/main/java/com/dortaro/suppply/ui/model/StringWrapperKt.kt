/*
 * A null wrapper or a Text with an empty string counts as empty, and a Res or Plurals never does,
 * since neither is resolved here.
 */
@file:JvmName("StringWrapperKt")

package com.dortaro.suppply.ui.model

fun StringWrapper?.isNotNullOrEmpty(): Boolean {
    return this != null && (this !is StringWrapper.Text || this.text.isNotEmpty())
}
