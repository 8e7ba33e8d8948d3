/*
 * Renders the list screen by collecting the latest BDListState and drawing it inside a themed,
 * full-screen ConstraintLayout. A back button sits at the top-start corner, the title is centred
 * on the button's row, and a lazy column of sections fills the space below. The back button and
 * the sections send their events to the same event stream.
 */
package com.dortaro.supply.backenddriven.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

@Composable
public fun BDListView(
  theme: ThemeType,
  stateStream: StateStream<BDListState>,
  eventStream: EventStream<BDListEvent>,
) {
  val context = LocalContext.current
  // collectAsState recomposes the screen on each emission, so the title and sections always come
  // from the newest state.
  val state = stateStream.observe().collectAsState().value

  LimeTheme(theme.isLightTheme()) {
    ConstraintLayout(
      modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.limeDarkBG),
    ) {
      val (backButton, title, list) = createRefs()

      // A null title renders as an empty Text, so the title reference is still laid out.
      Text(
        text = state.model.title.orEmpty(),
        modifier = Modifier.constrainAs(title, BackButtonConstraints(backButton)),
      )
      IconButton(
        onClick = BackClickedAction(eventStream),
        modifier = Modifier.constrainAs(backButton, TopStartConstraints),
      ) {
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
      }
      // Constrained between the back button and the parent bottom, so the column scrolls inside
      // that bounded region.
      LazyColumn(
        modifier = Modifier.constrainAs(list, ContentBelowBackConstraints(backButton)),
        content = SectionListContent(state, theme, eventStream),
      )
    }
  }
}

@Preview
@Composable
public fun BDListViewPreview() {
  BDListView(ThemeType.LIGHT, StateStream(BDListState(true)), EventStream())
}
