/*
 * Renders the main menu screen with Jetpack Compose: a cropped header image under a dark overlay,
 * a circular profile card with name and subtitle, a bottom sheet of capacities and action rows,
 * and a bottom bar supplied by the caller. State flows one way, from stateStream into the layout.
 * User taps flow back out as MainMenuEvent values sent through eventStream. The sheet's scaffold
 * state is shared with the header: its current fraction sets the profile size, top margin and text
 * sizes. While either loading flag is set, shimmer placeholders stand in for the real content.
 */
package com.dortaro.supply.mainmenu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.shimmer
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.material.shimmerHighlightColor
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.convertRange
import com.dortaro.suppply.ui.currentFraction
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_20x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.color.limeBlack30
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limeTertiaryText
import com.dortaro.suppply.ui.color.limeWhite
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.utils.ForceStatusBarIconColor
import com.dortaro.suppply.ui.widget.ActionRow
import com.dortaro.suppply.ui.widget.KeyValueView

/**
 * Opts in to ExperimentalMaterialApi because the material BottomSheetScaffold and its state
 * helpers below require it. In the shown code, theme is used only by the status bar helper, and
 * bottomBarViewProvider supplies the content drawn at the bottom.
 */
@ExperimentalMaterialApi
@Composable
fun MainMenuView(
    theme: ThemeType,
    bottomBarViewProvider: IBottomBarViewProvider,
    stateStream: StateStream<MainMenuState>,
    eventStream: EventStream<MainMenuEvent>,
) {
    // Called before any layout, so it runs on every recomposition of this screen with the theme
    // and a fixed false flag.
    ForceStatusBarIconColor(false, theme)

    // Reading value from the collected state means each new MainMenuState from the stream
    // recomposes this function, and every branch below reads this one snapshot.
    val state = stateStream.observe().collectAsState().value

    // The layout fills the screen so every child can be placed against the same parent edges.
    // Children are drawn in declaration order, so later ones paint over earlier ones.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // There is one reference for each child placed by constraints. The overlay Box takes none
        // and is placed by fillMaxSize alone.
        val (bottomSheetRef, parallaxImageRef, profileImageRef, userDetailsRef, contentRef, bottomNavRef) = createRefs()

        // The sheet starts collapsed, showing only its peek height. The same state object drives
        // the scaffold and also feeds the header sizes below.
        val scaffoldState = rememberBottomSheetScaffoldState(
            bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
        )

        // The header background spans the full width at its natural height, and Crop scaling fills
        // that box without distortion by trimming edges.
        Image(
            painter = painterResource(id = R.drawable.mainmenu_background),
            contentDescription = null,
            modifier = Modifier.constrainAs(parallaxImageRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            contentScale = ContentScale.Crop,
        )

        // 30% black transparent overlay
        Box(Modifier.fillMaxSize().background(limeBlack30))

        // The fraction is read once and shared by the four sizes below, so they all follow the
        // same sheet position.
        val currentFraction = scaffoldState.currentFraction

        // This is the side length of the profile picture, derived from the sheet fraction with
        // bounds of 80 and 40 dp. The same value sets both width and height, so the card stays
        // circular.
        val profileImageSize = convertRange(
            fraction = currentFraction,
            outMax = 80,
            outMin = 40
        ).dp

        // This is the card's distance from the top edge, bounded by 80 and 64 dp, so the picture
        // moves as well as resizes.
        val profileImageTopMargin = convertRange(
            fraction = currentFraction,
            outMax = 80,
            outMin = 64
        ).dp

        // This is the font size of the name in sp, bounded by 24 and 18.
        val nameTextSize = convertRange(
            fraction = currentFraction,
            outMax = 24,
            outMin = 18
        ).sp

        // This value is used below as the subtitle's font size, bounded by 20 and 0 sp.
        val nameTextAlpha = convertRange(
            fraction = currentFraction,
            outMax = 20,
            outMin = 0
        ).sp

        // Both the border and the card shape use CircleShape, so the white outline matches the
        // card's outline, and the elevation adds a shadow.
        Card(
            modifier = Modifier
                .border(space_0_25x, Color.White, CircleShape)
                .constrainAs(profileImageRef) {
                    // The card is anchored left with a fixed inset, and its top margin, width and
                    // height all come from the sheet-derived values above.
                    start.linkTo(parent.start, margin = space_3x)
                    top.linkTo(parent.top, margin = profileImageTopMargin)
                    width = Dimension.value(profileImageSize)
                    height = Dimension.value(profileImageSize)
                },
            shape = CircleShape,
            elevation = space_1x,
        ) {
            // With no content description, accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_user),
                contentDescription = null,
            )
        }

        // The column sits to the right of the profile card and is centred vertically on it, so it
        // follows the card as the card resizes and moves.
        Column(
            Modifier
                .wrapContentWidth()
                .constrainAs(userDetailsRef) {
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                    start.linkTo(profileImageRef.end, margin = space_2x)
                    centerVerticallyTo(profileImageRef)
                }
        ) {
            // First and last name are joined by a space, and a null part becomes empty, so with
            // both null the text is a single space. The minimum width keeps the shimmer visible
            // over short text. The transparent placeholder color lets the header show through.
            Text(
                text = "${state.firstName.orEmpty()} ${state.lastName.orEmpty()}",
                modifier = Modifier
                    .defaultMinSize(minWidth = space_20x)
                    .placeholder(
                        visible = state.isMenuLoading || state.isUserLoading,
                        color = Color.Transparent,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                color = MaterialTheme.colors.limeWhite,
                fontSize = nameTextSize,
                style = MaterialTheme.typography.h4
            )

            // A null subtitle becomes an empty string. This text has no placeholder, so during
            // loading it shows whatever the state holds.
            Text(
                text = state.subtitle.orEmpty(),
                color = MaterialTheme.colors.limeWhite,
                fontSize = nameTextAlpha,
                style = MaterialTheme.typography.caption
            )
        }

        // The screen height in dp from this configuration sizes both the spacer and the sheet's
        // peek height.
        val configuration = LocalConfiguration.current

        // This spacer has no size, and its bottom is lifted 67% of the screen height above the
        // parent bottom. For example, an 800 dp screen gives 800 × 0.67 = 536 dp.
        Spacer(
            Modifier.constrainAs(contentRef) {
                bottom.linkTo(parent.bottom, margin = (configuration.screenHeightDp * 0.67).dp)
            },
        )

        // Only the top corners are rounded, so the sheet meets the bottom edge squarely.
        val sheetShape = RoundedCornerShape(
            topStart = space_2_5x,
            topEnd = space_2_5x,
            bottomEnd = space_0x,
            bottomStart = space_0x
        )

        // The scaffold spans the full width and is pinned to the bottom with 85% of the parent's
        // height, leaving the top 15% of the header outside it.
        val bottomSheet = Modifier.constrainAs(bottomSheetRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.percent(0.85F)
        }

        // The collapsed sheet height uses the same 0.67 factor as the spacer, so an 800 dp screen
        // peeks 536 dp of sheet.
        val peekHeight = (configuration.screenHeightDp * 0.67f).dp

        // The scaffold body is empty and its background transparent, so only the sheet draws and
        // the header stays visible above it.
        BottomSheetScaffold(
            modifier = bottomSheet,
            scaffoldState = scaffoldState,
            sheetShape = sheetShape,
            sheetContent = {
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.limeDarkBG)
                        .padding(vertical = space_2x)
                ) {
                    if (state.isMenuLoading || state.isUserLoading) {
                        // The surface is transparent with an empty body, so everything visible
                        // comes from the placeholder. The placeholder's light background and
                        // tertiary-text highlight form the shimmer, and the fixed 7.5x height
                        // gives the empty block its size.
                        Surface(
                            modifier = Modifier
                                .padding(horizontal = space_4x)
                                .height(space_7_5x)
                                .fillMaxWidth()
                                .placeholder(
                                    visible = true,
                                    color = MaterialTheme.colors.limeLightBG,
                                    shape = RoundedCornerShape(space_2_5x),
                                    highlight = PlaceholderHighlight.shimmer(
                                        highlightColor = PlaceholderDefaults.shimmerHighlightColor(
                                            MaterialTheme.colors.limeTertiaryText
                                        )
                                    ),
                                ),
                            color = Color.Transparent,
                        ) {}
                    }
                    // After loading, the card appears when at least one capacity is present. Each row inside is
                    // then shown only for the value that is non-null, so the card never holds an
                    // empty row.
                    if (!(state.isMenuLoading || state.isUserLoading) && (state.pickupCapacity != null || state.reservationCapacity != null)) {
                        // Padding is applied before and after the background, giving a 4x
                        // horizontal outer inset (matching the loading block) and a 2x inner inset
                        // inside the rounded card.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = space_4x)
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .background(
                                    MaterialTheme.colors.limeLightBG,
                                    shape = RoundedCornerShape(space_3x)
                                )
                                .padding(horizontal = space_2x, vertical = space_2x)
                        ) {
                            Column(modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()) {
                                // The key comes from a string resource, and the value is the
                                // capacity's toString form.
                                if (state.pickupCapacity != null) {
                                    KeyValueView(
                                        key = stringResource(R.string.pickup_cap),
                                        value = state.pickupCapacity.toString()
                                    )
                                }
                                // This check is independent of the pickup check, so the card can
                                // show either row alone or both.
                                if (state.reservationCapacity != null) {
                                    KeyValueView(
                                        key = stringResource(R.string.reserve_cap),
                                        value = state.reservationCapacity.toString()
                                    )

                                }
                            }
                        }
                    }

                    // This gap separates the capacity card or loading block from the action rows,
                    // and it stays even when neither is shown.
                    Spacer(Modifier.height(space_2x))

                    // The Account and Settings rows are always present, and a click on either one
                    // only notifies eventStream with its event.
                    ActionRow(
                        R.string.account,
                        R.drawable.ic_user
                    ) { eventStream.notify(MainMenuEvent.AccountButtonClicked) }

                    ActionRow(
                        R.string.settings,
                        R.drawable.ic_settings,
                    ) { eventStream.notify(MainMenuEvent.SettingsButtonClicked) }

                    // The row is shown only when the learning centre link is neither null nor
                    // empty, and it animates in and out as that changes. The event carries no
                    // link.
                    AnimatedVisibility(visible = !state.learningCenterLink.isNullOrEmpty()) {
                        ActionRow(
                            R.string.learning_center,
                            R.drawable.ic_dictionary
                        ) { eventStream.notify(MainMenuEvent.LearningCenterClicked) }
                    }

                    // The order charges row follows the same rule, reuses the dictionary icon and
                    // sends OrderChargersClicked.
                    AnimatedVisibility(visible = !state.orderChargesLink.isNullOrEmpty()) {
                        ActionRow(
                            R.string.order_chargers,
                            R.drawable.ic_dictionary
                        ) { eventStream.notify(MainMenuEvent.OrderChargersClicked) }
                    }
                }
            },
            sheetPeekHeight = peekHeight,
            backgroundColor = Color.Transparent,
        ) {}

        // The bottom bar is pinned to the bottom at full width and its natural height. It is
        // declared after the scaffold, so it draws over the sheet.
        val bottomNavModifier = Modifier.constrainAs(bottomNavRef) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = Dimension.wrapContent
            width = Dimension.fillToConstraints
        }

        Box(
            modifier = bottomNavModifier,
        ) {
            // view() returns a function, and the second call invokes it, drawing the provider's
            // bar inside this Box.
            bottomBarViewProvider.view()()
        }
    }
}
