/*
 * Builds the LazyColumn content as one BDSectionView item per section, each given the same theme
 * and event stream. The lambda captures the state it is built from.
 */
package com.dortaro.supply.backenddriven.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.dortaro.supply.backenddriven.component.BDSectionView
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream

internal fun SectionListContent(
  state: BDListState,
  theme: ThemeType,
  eventStream: EventStream<BDListEvent>
): LazyListScope.() -> Unit = {
  items(
    items = state.model.list.sections
  ) { section ->
    BDSectionView(
      theme,
      section,
      eventStream
    )
  }
}
