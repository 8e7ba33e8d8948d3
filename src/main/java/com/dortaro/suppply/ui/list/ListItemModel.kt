package com.dortaro.suppply.ui.list

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.model.StringWrapper

/**
 * Represents the list item model
 */
data class ListItemModel<T>(
    val key: T,
    val icon: ImageResource? = null,
    val iconShape: Shape = CircleShape,
    val primaryText: StringWrapper? = null,
    val secondaryText: String? = null,
    val middleText: StringWrapper? = null,
    val middleTextColor: Color? = null,
    val showArrow: Boolean? = false,
    val endText: String? = null,
    val endTextColor: Color? = null,
    val endIcon: ImageResource? = null
)
