/*
 * Immutable data for one row; the id is passed back when the row is tapped.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput

import com.dortaro.suppply.ui.model.ImageResource

data class IconTitleDetailContinueRowViewModel(
    val id: String,
    val icon: ImageResource,
    val title: String,
    val subtitle: String
)
