package com.dortaro.suppply.ui.list

import androidx.compose.ui.unit.Dp
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

/**
 * A collection of styles to use on compose list
 * All styles contain the following parameters
 * @param showDivider if true it will show Divider between items
 * @param horizontalPadding item horizontal padding
 * @param verticalPadding item vertical padding
 * @param listVerticalPadding vertical padding of the list itself
 */
sealed class LimeComposableListStyle(
    val showDivider: Boolean,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val listVerticalPadding: Dp
) {

    /**
     * Full shows dividers and relies on item padding alone, so the list itself gets no vertical
     * padding.
     */
    class Full : LimeComposableListStyle(
        showDivider = true,
        horizontalPadding = space_2x,
        verticalPadding = space_2x,
        listVerticalPadding = space_0x
    )

    /**
     * Compact drops dividers, uses 1x instead of 2x item vertical padding, and adds 1x padding
     * around the list.
     */
    class Compact : LimeComposableListStyle(
        showDivider = false,
        horizontalPadding = space_2x,
        verticalPadding = space_1x,
        listVerticalPadding = space_1x
    )

}
