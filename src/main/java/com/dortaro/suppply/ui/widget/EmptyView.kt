/*
 * Draws an empty-state placeholder: a light or dark illustration above a centered title and an
 * optional subtitle. The three views form a packed vertical chain, so they sit together as one
 * block centered in the parent's height. An empty title or a null subtitle shrinks its row to zero
 * height, and the spacing moves so no extra gap is left.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.theme.isLightTheme

@Composable
fun EmptyView(
    modifier: Modifier,
    theme: ThemeType,
    title: String,
    subtitle: String? = null
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (imageView, titleView, subtitleView) = createRefs()
        Image(
            painter = painterResource(if (isLightTheme(theme)) R.drawable.ic_empty_light else R.drawable.ic_empty_dark),
            contentDescription = null,
            modifier = Modifier.wrapContentSize()
                .constrainAs(imageView) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top)
                    bottom.linkTo(titleView.top)
                })

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = space_5x).padding(top = space_3x)
                .constrainAs(titleView) {
                    centerHorizontallyTo(parent)
                    // A fixed zero height instead of wrapContent makes an empty title take no
                    // vertical room in the chain.
                    height = if (title.isEmpty()) Dimension.value(space_0x) else Dimension.wrapContent
                    top.linkTo(imageView.bottom)
                    bottom.linkTo(subtitleView.top)
                },
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
        )
        Text(
            text = subtitle ?: "",
            modifier = Modifier.padding(horizontal = space_5x).padding(top = if (title.isEmpty()) space_3x else space_0x).constrainAs(subtitleView) {
                centerHorizontallyTo(parent)
                // Only null collapses the subtitle. An empty string still wraps its content.
                height = if (subtitle != null) Dimension.wrapContent else Dimension.value(space_0x)
                top.linkTo(titleView.bottom, margin = if (title.isEmpty()) space_0x else space_2x)
                bottom.linkTo(parent.bottom)
            },
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // Packed keeps the views adjacent and centers the group vertically as a whole.
        createVerticalChain(imageView, titleView, subtitleView, chainStyle = ChainStyle.Packed)
    }
}
