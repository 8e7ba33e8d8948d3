/*
 * Shows a task bottom sheet whose layout comes from a view binding hosted inside Compose, with
 * each slot of that layout filled by Compose content built from backend-driven sections. On every
 * update pass, LimeTaskBottomSheet sets up the three-phase sheet behavior and forwards its state
 * changes to the caller. It then fills the top, header, body, bottom and photo slots in turn from
 * the view model, and finally applies the requested sheet state. Whether the header and body hold
 * any sections decides whether the top slot shows a drag handle.
 */
package com.dortaro.supply.backenddriven.bottomsheet

import android.view.View
import android.widget.LinearLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.isVisible

import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDPillButton
import com.dortaro.supply.backenddriven.HandleComponent
import com.dortaro.supply.backenddriven.HandleSection
import com.dortaro.supply.backenddriven.component.BDButtonCarouselView
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.suppply.ui.space_0_75x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.components.fixedbuttonbottomsheet.ThreePhaseBottomSheetBehavior
import com.dortaro.suppply.ui.databinding.FixedButtonBottomSheetBinding
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.model.toPainterResource
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LimeImage

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
fun LimeTaskBottomSheet(
    theme: ThemeType,
    bottomSheetState: Int,
    viewModel: LimeTaskBottomSheetViewModel,
    onPhotoClick: ((ImageResource) -> Unit)? = null,
    onStateChanged: (newState: Int) -> Unit,
) {
    // The factory inflates the binding once, but the update block runs again on each
    // recomposition. That is why the behavior flags, the callback and every slot's content are set
    // again on each run.
    AndroidViewBinding(
        factory = FixedButtonBottomSheetBinding::inflate,
        update = {
            val behavior = ThreePhaseBottomSheetBehavior.from(bottomSheet).apply {
                // The sheet can be hidden and sizes to its content. The collapsed phase is kept,
                // so the sheet can rest in collapsed, expanded or hidden.
                isHideable = true
                isFitToContents = true
                skipCollapsed = false
            }

            behavior.setBottomSheetCallback(
                object : ThreePhaseBottomSheetBehavior.BottomSheetCallback() {
                    // Each new state the behavior reports is handed straight to the caller. The
                    // caller can then feed it back as bottomSheetState on the next composition.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        onStateChanged.invoke(newState)
                    }

                    // Intermediate drag offsets are ignored; only settled states reach the caller.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                }
            )

            // Without header and body content the sheet only has a single phase
            val isSinglePhase = viewModel.header.isNullOrEmpty() && viewModel.body.isNullOrEmpty()

            buildTop(
                binding = this,
                sections = viewModel.top,
                onBDAction = viewModel.onBDAction,
                isSinglePhase = isSinglePhase,
                behavior = behavior
            )
            buildHeader(
                binding = this,
                sections = viewModel.header,
                onBDAction = viewModel.onBDAction
            )
            buildBody(
                binding = this,
                sections = viewModel.body,
                onBDAction = viewModel.onBDAction
            )
            buildBottom(binding = this, viewModel = viewModel)
            buildPhoto(
                binding = this,
                viewModel = viewModel,
                onPhotoClick = onPhotoClick,
            )

            MainScope().launch {
                // The state is set in a coroutine on the main dispatcher rather than inline. It
                // therefore runs after this update block has returned and all slots have had their
                // content set.
                behavior.state = bottomSheetState
            }
        }
    )
}

/**
 * Fills the top slot. It uses a rounded-top background and a drag handle, and the handle appears
 * only when the sheet has more than one phase.
 */
private fun buildTop(
    binding: FixedButtonBottomSheetBinding,
    sections: List<BDSection>?,
    isSinglePhase: Boolean,
    onBDAction: (BDAction) -> Unit,
    behavior: ThreePhaseBottomSheetBehavior<LinearLayout>,
) = with(binding.top) {
    setContent {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = space_2_5x,
                        topEnd = space_2_5x,
                        bottomStart = space_0x,
                        bottomEnd = space_0x,
                    )
                )
                .background(MaterialTheme.colors.limeLightBG)
                .padding(bottom = space_1x),
        ) {
            // Two references are needed because the content column is anchored to the handle when
            // the handle is shown.
            val (topContent, handleLayout) = createRefs()

            // For example, if header is null and body is an empty list, isSinglePhase is true. No
            // handle is drawn, and the column below starts space_3x from the top instead.
            if (!isSinglePhase) {
                Box(
                    modifier = Modifier
                        .constrainAs(handleLayout) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                ) {
                    // A 32 by 4 dp handle is drawn centered across the full width of the top slot.
                    with(
                        ComposableSlideableHandleDrawer(
                            height = 3f,
                            color = Color(0xFF526275),
                            handleHeight = 4.dp,
                            handleWidth = 32.dp,
                        )
                    ) { Handle(Modifier.align(Alignment.Center)) }
                }
            }

            Column(
                modifier = Modifier.constrainAs(topContent) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints

                    // The column links its top to the handle's bottom only when the handle exists.
                    // Otherwise it links to the parent with a margin, so it never points at a
                    // reference that was not laid out.
                    if (!isSinglePhase) {
                        top.linkTo(handleLayout.bottom)
                    } else {
                        top.linkTo(parent.top, margin = space_3x)
                    }
                },
            ) {
                // A null section list leaves the column empty, though it keeps the slot's
                // background and padding.
                sections?.forEach { section ->
                    section.HandleSection(
                        onBDAction = onBDAction,
                    )
                }
            }
        }
    }
}

/**
 * Fills the header slot. Each section is rendered according to its type string.
 */
private fun buildHeader(
    binding: FixedButtonBottomSheetBinding,
    sections: List<BDSection>?,
    onBDAction: (BDAction) -> Unit,
) = with(binding.header) {
    setContent {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.limeLightBG)
        ) {
            sections?.forEach { section ->
                when (section.type) {
                    "List" -> section.components.forEach { component ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = space_2x)
                        ) {
                            component.HandleComponent(onBDAction = onBDAction)
                        }
                    }

                    "Carousel" -> BDButtonCarouselView(
                        modifier = Modifier.padding(
                            top = space_2x,
                            bottom = space_2x
                        ),
                        viewModels = section.components.mapNotNull { it as? BDPillButton },
                        onClick = onBDAction
                    )

                    else -> section.HandleSection(
                        onBDAction = onBDAction,
                    )
                }
            }
        }
    }
}

/**
 * Fills the body slot on the dark background, rendering every section the generic way. A null list
 * gives an empty padded column.
 */
private fun buildBody(
    binding: FixedButtonBottomSheetBinding,
    sections: List<BDSection>?,
    onBDAction: (BDAction) -> Unit,
) = with(binding.body) {
    setContent {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.limeDarkBG)
                .padding(bottom = space_2x)
        ) {
            sections?.forEach { section ->
                section.HandleSection(
                    onBDAction = onBDAction,
                )
            }
        }
    }
}

/**
 * Fills the fixed bottom slot with a flat, square-cornered card. The card is raised by space_2x,
 * which lets it show above the content behind it.
 */
private fun buildBottom(
    binding: FixedButtonBottomSheetBinding,
    viewModel: LimeTaskBottomSheetViewModel,
) = with(binding.bottom) {
    setContent {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RectangleShape,
            backgroundColor = MaterialTheme.colors.limeLightBG,
            elevation = space_2x,
        ) {
            bottomCardContent(viewModel = viewModel)
        }
    }
}

/**
 * Shows the photo card only when the view model supplies an image. Its content is built only in
 * that case.
 */
private fun buildPhoto(
    binding: FixedButtonBottomSheetBinding,
    viewModel: LimeTaskBottomSheetViewModel,
    onPhotoClick: ((ImageResource) -> Unit)?,
) {
    // Visibility is set before the early return. That way, a null photo hides a card that an
    // earlier update pass may have shown.
    binding.photoCard.isVisible = viewModel.photoImage != null

    // With no image, the method stops here, and any content set on an earlier pass is left as it
    // was.
    val image = viewModel.photoImage ?: return

    with(binding.photoCard) {
        setContent {
            // The card and the image inside it both call onPhotoClick with the same image. If
            // onPhotoClick is null, taps do nothing.
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onPhotoClick?.invoke(image) },
                shape = RoundedCornerShape(space_0_75x),
                backgroundColor = MaterialTheme.colors.limeLightBG,
            ) {
                photoCardContent(image = image, onPhotoClick = onPhotoClick)
            }
        }
    }
}

/** The fixed bottom card: the sheet's main button, when the view model names one. */
@Composable
private fun bottomCardContent(viewModel: LimeTaskBottomSheetViewModel) {
    // The bottom padding is twice the other sides, leaving extra space under the button. When
    // there is no button text, only this padded empty box remains.
    Box(modifier = Modifier.padding(start = space_2x, top = space_2x, end = space_2x, bottom = space_4x)) {
        viewModel.buttonText?.let { text ->
            LimeButton(
                text = text,
                style = ButtonStyle.PRIMARY_LARGE,
                painterResource = viewModel.buttonImage?.toPainterResource(),
                onClick = viewModel.onBottomButtonClicked,
            )
        }
    }
}

/** The photo card's image; a tap hands the image to onPhotoClick. */
@Composable
private fun photoCardContent(image: ImageResource, onPhotoClick: ((ImageResource) -> Unit)?) {
    // The image fills the whole card, so it covers the card's own clickable area with a handler
    // that calls the same callback.
    LimeImage(
        imageResource = image,
        modifier = Modifier
            .fillMaxSize()
            .clickable { onPhotoClick?.invoke(image) },
    )
}
