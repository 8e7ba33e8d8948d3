/*
 * Draws the tutorial bottom sheet and its rows with Compose. MyLimeTutorialBottomSheet lays out a
 * drag bar, a close button, a title and a lazy list inside one ConstraintLayout, and hands each
 * model to MyLimesTutorialItem. Each row tints the model's icon, shows its name, and builds an
 * annotated text in which only the trailing link phrase carries the model's link under the "url"
 * tag. Tapping that phrase notifies the shared event stream with LearnMoreClicked, and the close
 * button hides the sheet through the caller's coroutine scope. Neither function keeps state of its
 * own: content, sheet state, scope and event stream all come from the caller.
 */
package com.dortaro.supply.mylimes.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.mylimes.R
import com.dortaro.supply.mylimes.core.MyLimesEvent
import com.dortaro.supply.mylimes.model.MyLimesTutorialModel
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.mapFilterOverline
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.widget.CloseButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns the sheet state and the scope, so the caller decides when the sheet is shown,
 * while this composable can only hide it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyLimeTutorialBottomSheet(
    myLimesTutorialModels: List<MyLimesTutorialModel>,
    eventStream: EventStream<MyLimesEvent>,
    bottomSheetState: ModalBottomSheetState,
    scope: CoroutineScope
) {
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.limeLightBG)
            .padding(space_2x)
            .fillMaxWidth()
    ) {
        // Each reference is bound to exactly one child through constrainAs, and the later links
        // between children use these references.
        val (slideUpBar, title, closeButton, lazyList) = createRefs()

        // Linking both horizontal sides to the parent centres the drag bar across the sheet's
        // width.
        Image(
            painter = painterResource(id = R.drawable.task_def_slideup_bar),
            contentDescription = null,
            modifier = Modifier.constrainAs(slideUpBar) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )

        // ModalBottomSheetState.hide is a suspend function, so the click handler launches it in
        // the supplied scope instead of calling it directly.
        CloseButton(
            Modifier.constrainAs(closeButton) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
            onClick = { scope.launch { bottomSheetState.hide() } },
        )

        Text(
            modifier = Modifier.constrainAs(title) {
                // The 5x top margin moves the title below the row that the drag bar and close
                // button share at the top of the parent.
                top.linkTo(parent.top, space_5x)
                start.linkTo(parent.start)
            },
            text = context.getString(R.string.my_limes_help_bottom_sheet_title),
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.h4,
        )

        LazyColumn(
            modifier = Modifier.constrainAs(lazyList) {
                // The list sits between the title and the parent's bottom edge, with a 2x gap on
                // each side.
                top.linkTo(title.bottom, space_2x)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, space_2x)
            },
            verticalArrangement = Arrangement.spacedBy(space_3x)
        ) {
            // Each model produces one row. An empty list leaves only the title under the top row.
            items(myLimesTutorialModels) {
                MyLimesTutorialItem(it, eventStream)
            }
        }
    }
}

@Composable
fun MyLimesTutorialItem(
    myLimesTutorialModel: MyLimesTutorialModel,
    eventStream: EventStream<MyLimesEvent>
) {

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The three references tie the icon, the name and the description to positions relative to
        // one another.
        val (modelImage, title, learnMore) = createRefs()
        val context = LocalContext.current
        Image(
            painter = painterResource(id = myLimesTutorialModel.imageId),
            contentDescription = null,
            modifier = Modifier
                .size(space_3x)
                .constrainAs(modelImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
        )

        Text(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                // The name starts 1.5x to the right of the icon's end and shares the icon's top
                // edge.
                start.linkTo(modelImage.end, space_1_5x)
            },
            text = myLimesTutorialModel.name,
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.subtitle3,
        )

        // Description followed by a "learn more" link annotated with the tutorial URL
        val learnMoreText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.mapFilterOverline,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.SansSerif
                )
            ) {
                append(myLimesTutorialModel.taskDescription)
            }

            // The annotation covers only the text appended before pop(), so the description
            // carries no "url" annotation.
            pushStringAnnotation(tag = "url", annotation = myLimesTutorialModel.link)
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.limePrimary,
                    fontSize = 14.sp
                )
            ) {
                // The leading space keeps the link phrase from running into the last word of the
                // description.
                append(" ${context.getString(R.string.link_learn_more)}")
            }
            pop()
        }

        // The description starts 1.5x below the icon and is aligned with the row's left edge, so
        // it sits under both the icon and the name.
        ClickableText(
            modifier = Modifier.constrainAs(learnMore) {
                top.linkTo(modelImage.bottom, space_1_5x)
                start.linkTo(parent.start)
            },
            text = learnMoreText,
            style = limeTypography.overline,
            onClick = { offset ->
                learnMoreText.getStringAnnotations(tag = "url", start = offset, end = offset)
                    .firstOrNull()?.let {
                        // An event fires only when the tapped offset falls inside the link phrase.
                        // For example, with the description "Pick" at offsets 0–3, a tap at offset
                        // 2 finds no annotation and does nothing, while a tap at offset 6 finds
                        // one and sends the model's link.
                        eventStream.notify(MyLimesEvent.LearnMoreClicked(myLimesTutorialModel.link))
                    }
            }
        )
    }
}
