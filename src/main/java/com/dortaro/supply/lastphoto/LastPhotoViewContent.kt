/*
 * Shows the last-photo screen from a LastPhotoState held by a composable function object. Its
 * invoke opens a ConstraintLayout and hands the state, context and event stream to layoutContent,
 * which places three constrained children: the photo, the close button and the info card. A close
 * click is passed on through the given event stream.
 */
package com.dortaro.supply.lastphoto

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.dortaro.supply.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.widget.CloseButton
import com.dortaro.suppply.ui.widget.InfoRow
import com.dortaro.suppply.ui.widget.InfoViewViewModel

/**
 * Because it implements a composable lambda type, an instance can go wherever such a lambda is
 * expected; the state is a fixed val, so showing newer state needs a new instance.
 */
internal class LastPhotoViewContent(
    private val state: LastPhotoState,
    private val context: Context,
    private val stream: EventStream<LastPhotoEvent>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConstraintLayout(
            modifier = Modifier,
        ) {
            // Being an extension on ConstraintLayoutScope, layoutContent can only run inside this
            // ConstraintLayout, which provides createRefs and constrainAs.
            layoutContent(
                state = state,
                context = context,
                stream = stream,
            )
        }
    }
}

/**
 * The screen: the vehicle's last photo over the whole screen, a close button, and a card at the
 * bottom with when the photo was taken and the vehicle's last activity (shimmering while loading).
 */
@Composable
internal fun ConstraintLayoutScope.layoutContent(
    state: LastPhotoState,
    context: Context,
    stream: EventStream<LastPhotoEvent>,
) {
    // One reference per child, destructured in order as photo, close and info; each is used by
    // exactly one constrainAs.
    val (photo, close, info) = createRefs()
    // A null contentDescription leaves the image without a spoken label, and Crop scales it to
    // cover the screen, cutting off the overflow.
    AsyncImage(
        model = state.imageUrl,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize().constrainAs(photo, FillParentConstraints),
    )
    // The button sits space_2x in from the parent's top and start; its click handler is built
    // around the same stream this screen was given.
    CloseButton(
        modifier = Modifier.constrainAs(close) {
            top.linkTo(parent.top, space_2x)
            start.linkTo(parent.start, space_2x)
        },
        onClick = LastPhotoCloseClicked(stream),
    )
    Card(
        modifier = Modifier.constrainAs(info, SpacedBottomConstraints),
        backgroundColor = MaterialTheme.colors.limeLightBG,
    ) {
        // The rows are built in order, taken time first and then last activity; orEmpty turns a
        // null value into an empty string, so the rows still render while the data is missing.
        InfoRow(
            modifier = Modifier.padding(space_2x),
            viewModels = listOf(
                InfoViewViewModel(context.getString(R.string.last_photo_taken), state.photoTaken.orEmpty(), state.isLoading),
                InfoViewViewModel(context.getString(R.string.last_photo_last_activity), state.lastGps.orEmpty(), state.isLoading),
            ),
        )
    }
}
