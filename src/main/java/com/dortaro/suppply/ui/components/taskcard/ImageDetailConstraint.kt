/*
 * Positions the card title: its top aligns with the image's top, its bottom is linked to the
 * detail's top, and its start depends on whether the view model has an image.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_1x

class ImageDetailConstraint(
    private val imageRef: ConstrainedLayoutReference,
    private val detailRef: ConstrainedLayoutReference,
    private val cardViewModel: TaskCardViewModel
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        constrainBlock.top.linkTo(anchor = imageRef.top)
        // DescriptionConstraint links the detail's top back to this item's bottom, so title and
        // detail are tied to each other and stacked between the image's top and bottom edges.
        constrainBlock.bottom.linkTo(anchor = detailRef.top)
        // Without an image the content starts at the parent's edge
        if (cardViewModel.image == null) {
            constrainBlock.start.linkTo(anchor = constrainBlock.parent.start)
        } else {
            // With an image, the title starts a space_1x gap after the image's end.
            constrainBlock.start.linkTo(anchor = imageRef.end, margin = space_1x)
        }
        constrainBlock.width = Dimension.wrapContent
    }
}
