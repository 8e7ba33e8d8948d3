/*
 * Renders the map settings sheet from the current MapSettingState and turns every tap into a
 * MapSettingEvent on the event stream. Data flows one way: the state stream drives which tiles are
 * marked selected and which navigation app is named, and each tile, switch or row only notifies an
 * event without changing that state itself. The sheet has a close button, three map type tiles,
 * two detail tiles, two preference switches and a tappable navigation app row, stacked in one
 * column.
 */
package com.dortaro.supply.map.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.dortaro.supply.domain.app.map.MapType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.model.KeyState
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.widget.CloseButton
import com.dortaro.suppply.ui.widget.ImageTextColumn
import com.dortaro.suppply.ui.widget.ImageTextColumnModel
import com.dortaro.suppply.ui.widget.LimeSwitchWithTitle

@Composable
fun MapSettingsView(
  stateStream: StateStream<MapSettingState>,
  eventStream: EventStream<MapSettingEvent>,
) {
  // collectAsState() with no initial value reads the stream's current value at once, so the first
  // frame already shows real settings; each later emission recomposes the whole sheet.
  val state = stateStream.observe().collectAsState().value

  // Bottom padding is four times the top padding, leaving extra space below the last row;
  // wrapContentHeight lets the sheet be only as tall as its content.
  Column(
    modifier =
      Modifier.fillMaxWidth()
        .wrapContentHeight()
        .background(MaterialTheme.colors.limeLightBG)
        .padding(horizontal = space_2x)
        .padding(top = space_2x)
        .padding(bottom = space_8x),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // A weighted spacer takes all free width, so the close button sits at the end of the row.
      Spacer(Modifier.weight(1.0f))

      CloseButton()
    }

    Text(
      text = stringResource(id = R.string.map_type),
      modifier = Modifier.padding(vertical = space_1x),
      color = MaterialTheme.colors.limePrimaryText,
      style = MaterialTheme.typography.h5,
    )

    // SpaceBetween spreads the three map type tiles across the padded row, with the first and last
    // at the edges.
    Row(
      modifier =
        Modifier.fillMaxWidth()
          .wrapContentHeight()
          .padding(horizontal = space_2x),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top,
    ) {
      // Selection is derived, not stored: with state.mapType equal to SATELLITE, this tile gets
      // selected false and the satellite tile true, so one tile is highlighted for any single map
      // type. onClick wraps whatever the tile passes back in MapTypeChanged and leaves the new
      // selection to arrive through the state stream.
      ImageTextColumn(
        modifier = Modifier,
        model = ImageTextColumnModel(
          imageResource = ImageResource.IntImage(imageRes = R.drawable.map_defaultt),
          text = stringResource(id = R.string.default_),
          id = MapType.DEFAULT,
          selected = state.mapType == MapType.DEFAULT,
        ),
        shape = RoundedCornerShape(space_2x),
        onClick = { eventStream.notify(MapSettingEvent.MapTypeChanged(it)) },
      )

      // Same pattern as the default tile, compared against MapType.SATELLITE.
      ImageTextColumn(
        modifier = Modifier,
        model = ImageTextColumnModel(
          imageResource = ImageResource.IntImage(imageRes = R.drawable.map_satellite),
          text = stringResource(id = R.string.satellite),
          id = MapType.SATELLITE,
          selected = state.mapType == MapType.SATELLITE,
        ),
        shape = RoundedCornerShape(space_2x),
        onClick = { eventStream.notify(MapSettingEvent.MapTypeChanged(it)) },
      )

      // Same pattern, compared against MapType.TERRAIN.
      ImageTextColumn(
        modifier = Modifier,
        model = ImageTextColumnModel(
          imageResource = ImageResource.IntImage(imageRes = R.drawable.map_terrain),
          text = stringResource(id = R.string.terrain),
          id = MapType.TERRAIN,
          selected = state.mapType == MapType.TERRAIN,
        ),
        shape = RoundedCornerShape(space_2x),
        onClick = { eventStream.notify(MapSettingEvent.MapTypeChanged(it)) },
      )
    }

    Text(
      text = stringResource(id = R.string.map_details),
      modifier = Modifier.padding(top = space_3x, bottom = space_1x),
      color = MaterialTheme.colors.limePrimaryText,
      style = MaterialTheme.typography.h5,
    )

    Row(
      modifier =
        Modifier.fillMaxWidth()
          .wrapContentHeight()
          .padding(horizontal = space_2x),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top,
    ) {
      // Unlike the map type tiles, the click ignores the value the tile passes back and sends a
      // fixed TrafficTapped event; whether traffic shows as selected comes only from
      // state.traffic.
      ImageTextColumn(
        modifier = Modifier,
        model = ImageTextColumnModel(
          imageResource = ImageResource.IntImage(imageRes = R.drawable.map_traffic),
          text = stringResource(id = R.string.traffic),
          id = "",
          selected = state.traffic,
        ),
        shape = RoundedCornerShape(space_2x),
        onClick = { eventStream.notify(MapSettingEvent.TrafficTapped) },
      )

      // Works like the traffic tile, reading state.threeD and sending ThreeDTapped.
      ImageTextColumn(
        modifier = Modifier,
        model = ImageTextColumnModel(
          imageResource = ImageResource.IntImage(imageRes = R.drawable.map_3d),
          text = stringResource(id = R.string.three_d),
          id = "",
          selected = state.threeD,
        ),
        shape = RoundedCornerShape(space_2x),
        onClick = { eventStream.notify(MapSettingEvent.ThreeDTapped) },
      )

      // With only two tiles, SpaceBetween would push the 3D tile to the far edge; this fixed-width
      // spacer adds a third child so the second tile lands nearer the middle.
      Spacer(Modifier.width(space_8x))
    }

    Text(
      text = stringResource(id = R.string.preferences),
      modifier = Modifier.padding(top = space_3x, bottom = space_1x),
      color = MaterialTheme.colors.limePrimaryText,
      style = MaterialTheme.typography.h5,
    )

    // The switch's value is seeded from state.routeLine on first composition only and then kept
    // across recompositions and saved-state restores, so later emissions of routeLine do not reset
    // it here. The tap sends ShowRouteLineTapped with no value.
    LimeSwitchWithTitle(
      keyState = KeyState(
        key = stringResource(id = R.string.show_route_line_v2),
        state = rememberSaveable(init = { mutableStateOf(state.routeLine) }),
        onChange = { eventStream.notify(MapSettingEvent.ShowRouteLineTapped) },
      ),
    )

    Divider(
      modifier = Modifier.fillMaxWidth().padding(vertical = space_1x),
      color = MaterialTheme.colors.limeSeparator,
    )

    // Same seeding rule as the route line switch, using state.densityPin and sending
    // DensityPinTapped.
    LimeSwitchWithTitle(
      keyState = KeyState(
        key = stringResource(id = R.string.show_density_pins),
        state = rememberSaveable(init = { mutableStateOf(state.densityPin) }),
        onChange = { eventStream.notify(MapSettingEvent.DensityPinTapped) },
      ),
    )

    Divider(
      modifier = Modifier.fillMaxWidth().padding(vertical = space_1x),
      color = MaterialTheme.colors.limeSeparator,
    )

    // The whole row is one tap target that sends NavigationAppTapped. A null indication shows no
    // ripple, and the remembered interaction source keeps the same instance across recompositions.
    Row(
      modifier =
        Modifier.padding(top = space_1x, bottom = space_1x)
          .clickable(
            onClick = { eventStream.notify(MapSettingEvent.NavigationAppTapped) },
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
          ),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      Text(
        text = stringResource(id = R.string.navigation_app),
        color = MaterialTheme.colors.limePrimaryText,
        style = limeTypography.body2,
      )

      // The weighted spacer pushes the current app name and the chevron to the end of the row.
      Spacer(Modifier.weight(1.0f))

      // If navigationApp is null or has no stringRes, the label is an empty string and only the
      // chevron shows.
      Text(
        text = state.navigationApp?.stringRes?.let { stringResource(id = it) } ?: "",
        color = MaterialTheme.colors.limeSecondaryText,
        style = limeTypography.body2,
      )

      // The chevron is decorative, so it has no content description; the row's text labels give it
      // meaning.
      Image(
        painter = painterResource(id = R.drawable.ic_right_chevron),
        contentDescription = null,
        Modifier.wrapContentSize(),
        contentScale = ContentScale.Crop,
      )
    }
  }
}
