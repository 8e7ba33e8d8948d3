/*
 * Draws a tappable earnings card as one Compose row: a leading icon, a column with a title line
 * and a detail line, and a trailing chevron, all on a light, rounded background. Tapping anywhere
 * on the row runs the handler built by EarningsCardClick from the given event stream. Both texts
 * are read from the passed Context, and the colours and type styles come from the current
 * MaterialTheme.
 */
package com.dortaro.supply.earnings

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x

@Composable
internal fun EarningsCardContent(
   eventStream: EventStream<EarningsEvent>,
   context: Context
) {
   // The background and clickable come before padding, so the rounded fill and the touch area
   // cover the whole row, and the padding only insets the content.
   Row(
      modifier = Modifier
         .fillMaxWidth()
         .wrapContentHeight()
         .background(MaterialTheme.colors.limeLightBG, RoundedCornerShape(space_2_5x))
         .clickable(onClick = EarningsCardClick(eventStream))
         .padding(space_2x),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
   ) {
      // A null contentDescription marks both icons as decorative, so accessibility services skip
      // them.
      Image(
         painter = painterResource(id = R.drawable.ic_dashboard),
         contentDescription = null,
         modifier = Modifier.wrapContentSize(),
         contentScale = ContentScale.Crop
      )
      // weight(1f) lets the text column take all width left over by the two icons, which pushes
      // the chevron to the row's end edge.
      Column(
         modifier = Modifier
            .padding(start = space_2x)
            .weight(1.0f),
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start
      ) {
         // The title uses primary colour and body2, while the detail below it uses secondary
         // colour and caption.
         Text(
            text = context.getString(R.string.lp_dashboard_title),
            modifier = Modifier,
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.body2
         )
         Text(
            text = context.getString(R.string.earnings_lp_dashboard_detail),
            modifier = Modifier,
            color = MaterialTheme.colors.limeSecondaryText,
            style = MaterialTheme.typography.caption
         )
      }
      Image(
         painter = painterResource(id = R.drawable.ic_right_chevron),
         contentDescription = null,
         modifier = Modifier.wrapContentSize()
      )
   }
}
