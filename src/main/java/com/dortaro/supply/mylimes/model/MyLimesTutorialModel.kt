/*
 * Holds one task tutorial: title, drawable resource id, description and help link.
 */
package com.dortaro.supply.mylimes.model

import androidx.annotation.DrawableRes

data class MyLimesTutorialModel(
    val name: String,
    @DrawableRes val imageId: Int,
    val taskDescription: String,
    val link: String
)
