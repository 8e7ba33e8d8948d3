/*
 * Holds one label-and-value pair, with an optional bold flag for both texts.
 */
package com.dortaro.supply.earningsv2.ui

import com.dortaro.suppply.ui.model.StringWrapper

data class KeyValuePairModel(
    val key: StringWrapper,
    val value: StringWrapper,
    val bold: Boolean = false,
)
