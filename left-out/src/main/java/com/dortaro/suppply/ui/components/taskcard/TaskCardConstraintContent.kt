/*
 * Builds the body of a task card inside a ConstraintLayout scope supplied by the caller. The card
 * has an optional payout-status icon, a trailing text or image button, a leading image, a title,
 * an optional payout badge and a detail line, plus two transparent tap surfaces: one for the
 * button and one for the card. Content resets the scope, creates fresh refs and binds each element
 * to a constraint block built elsewhere. It then compares the scope's helpers hash with the value
 * read before the reset and calls onHelpersChanged when they differ. Text colors prefer the error
 * color, then the forced light colors, then the theme colors.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import coil.compose.AsyncImage

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.LimePrimaryTextLight
import com.dortaro.suppply.ui.color.LimeSecondaryTextLight
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.model.ImageResource

/**
 * Holds the inputs for rendering one card; Content must run inside the ConstraintLayout that owns
 * scope, because every element it emits is constrained through that scope.
 */
internal class TaskCardConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val cardViewModel: TaskCardViewModel,
    private val withError: Boolean,
    private val forceLight: Boolean,
    private val backgroundColor: Color,
    private val onCardClicked: () -> Unit,
    private val onButtonClicked: (TaskCardViewModel) -> Unit,
) {

    @Composable
    fun Content() = with(scope) {
        // Read before reset so the check at the end can tell whether this pass produced different
        // helpers, such as the start barrier created below.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers left from the previous composition, so createRefs and
        // createStartBarrier start from the same state on every recomposition.
        scope.reset()
        // The eight refs are assigned by position. A ref whose element is not emitted in this
        // pass, such as payoutRef when there is no payout, is simply never bound.
        val (imageRef, titleRef, payoutRef, detailRef, buttonRef, buttonClickAreaRef, cardClickAreaRef, payoutStatusRef) = scope.createRefs()

        // Only the exact values "pending" and "completed" draw an icon; any other value, including
        // null, draws nothing and leaves payoutStatusRef unbound.
        when (cardViewModel.payoutStatus) {
            "pending" -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_payout_pending),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        ref = payoutStatusRef,
                        constrainBlock = PayoutPendingConstraints
                    )
                )
            }
            "completed" -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_payout_complete),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        ref = payoutStatusRef,
                        constrainBlock = PayoutCompleteConstraints
                    )
                )
            }
        }

        // Keyed on buttonRef, so the block is rebuilt only when the ref instance changes.
        val clickableContainerConstrainBlock = remember(buttonRef) {
            buttonEdgeConstraint(buttonRef)
        }
        // Invisible tap target over the area that buttonEdgeConstraint gives it; indication is
        // null, so a tap shows no ripple.
        Surface(
            modifier = Modifier.constrainAs(
                ref = buttonClickAreaRef,
                constrainBlock = clickableContainerConstrainBlock
            ).clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                // Same callback as the visible buttons receive, so a tap on the button or on this
                // surface has the same effect.
                onButtonClicked(cardViewModel)
            }, color = Color.Transparent, content = {}
        )

        // Barrier along the start edge of the trailing button
        val buttonStartEdgeRef = scope.createStartBarrier(buttonRef)

        // Copied into a local so the is checks below can smart-cast it.
        val button = cardViewModel.button

        // The two checks exclude each other, so at most one element binds buttonRef; if the button
        // is neither type, the barrier references no visible widget.
        if (button is TaskCardButton.TextButton) {
            TaskCardTextButton(
                modifier = Modifier.constrainAs(
                    ref = buttonRef,
                    constrainBlock = TextButtonConstraints
                ),
                buttonText = button.text ?: "",
                onClick = {
                    onButtonClicked(cardViewModel)
                }
            )
        }

        if (button is TaskCardButton.ImageButton) {
            TaskCardImageButton(
                modifier = Modifier.constrainAs(
                    ref = buttonRef,
                    constrainBlock = ImageButtonConstraints
                ),
                buttonImage = button.image ?: ImageResource.IntImage(0),
                onClick = {
                    onButtonClicked(cardViewModel)
                }
            )
        }

        // Drawable ids are drawn at once, while URLs are loaded asynchronously by Coil; every
        // other kind falls to else and is handled by the Composable check below or drawn not at
        // all.
        when (val image = cardViewModel.image) {
            is ImageResource.IntImage -> {
                Image(
                    painter = painterResource(id = image.imageRes),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        ref = imageRef,
                        constrainBlock = IntImageConstraints
                    )
                )
            }
            is ImageResource.URLImage -> {
                AsyncImage(
                    model = image.imageURL,
                    contentDescription = null,
                    modifier = Modifier.constrainAs(
                        ref = imageRef,
                        constrainBlock = UrlImageConstraints
                    )
                )
            }
            else -> {}
        }

        // The slot content is pinned to the top-start corner of the box bound to imageRef.
        if (cardViewModel.image is ImageResource.Composable) {
            Box(modifier = Modifier.constrainAs(ref = imageRef, constrainBlock = ComposableImageConstraints), contentAlignment = Alignment.TopStart) {
                (cardViewModel.image as? ImageResource.Composable)?.composable?.invoke()
            }
        }

        // A null title renders as empty text, but the element is still placed, so detail and badge
        // constraints can keep referencing titleRef.
        Text(
            text = cardViewModel.title ?: "",
            modifier = Modifier.constrainAs(
                ref = titleRef,
                constrainBlock = TitleConstraints(imageRef, detailRef, cardViewModel)
            ),
            color = when {
                // The error color wins over forceLight when both flags are set.
                withError -> MaterialTheme.colors.limeRed
                forceLight -> LimePrimaryTextLight
                else -> MaterialTheme.colors.limePrimaryText
            },
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2
        )

        // Both null and "" skip the badge, so payoutRef is then left unbound.
        if (!cardViewModel.payout.isNullOrEmpty()) {
            Card(
                modifier = Modifier.constrainAs(
                    ref = payoutRef,
                    constrainBlock = remember(titleRef) { PayoutBadgeConstraints(titleRef) }
                ),
                shape = RoundedCornerShape(space_2x),
                backgroundColor = backgroundColor,
                border = BorderStroke(
                    Dp(1f), if (forceLight) {
                        // Matches the light secondary text color used by the detail line when
                        // forceLight is set.
                        LimeSecondaryTextLight
                    } else {
                        MaterialTheme.colors.limeSecondaryText
                    }
                ),
                content = {
                    CardContent(cardViewModel, forceLight)
                }
            )
        }

        // Copied into a local so the null check below can smart-cast it.
        val requestId = cardViewModel.requestId
        Text(
            text = (cardViewModel.detail ?: "") + if (requestId != null) {
                if (withError) {
                    stringResource(id = R.string.request_id, requestId)
                } else {
                    ""
                }
            } else {
                ""
            },
            modifier = Modifier.constrainAs(
                ref = detailRef,
                constrainBlock = remember(titleRef, imageRef, buttonStartEdgeRef) {
                    detailConstraints(
                        detailRef = titleRef,
                        imageRef = imageRef,
                        buttonStartEdgeRef = buttonStartEdgeRef
                    )
                }
            ),
            color = when {
                withError -> MaterialTheme.colors.limeRed
                forceLight -> LimeSecondaryTextLight
                else -> MaterialTheme.colors.limeSecondaryText
            },
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption
        )

        // Keyed on the barrier ref, so the overlay block is rebuilt only when the barrier ref
        // changes.
        val overlayConstraintBlock = remember(buttonStartEdgeRef) {
            overlayConstraints(buttonStartEdgeRef)
        }

        // Composed after every other element, so within its area this surface sits above the
        // earlier children and receives card taps.
        Surface(
            modifier = Modifier.constrainAs(
                ref = cardClickAreaRef,
                constrainBlock = overlayConstraintBlock
            ).clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = remember(onCardClicked) { { onCardClicked() } }
            ), color = Color.Transparent, content = {}
        )

        // Checked only after every ref and the barrier exist, so a change in helpers during this
        // pass reaches the owner through the callback.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
