package com.dortaro.supply.backenddriven.component

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.dortaro.supply.backenddriven.HandleSection
import com.dortaro.supply.backenddriven.list.BDListEvent
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream

/**
 * One section of a backend-driven list screen, drawn by its type as everywhere else. The list
 * screen has no event for a component's action (back is its only event), so taps are not passed
 * on; the theme is already applied by the list view.
 */
@Composable
fun BDSectionView(theme: ThemeType, section: BDSection, eventStream: EventStream<BDListEvent>) {
    section.HandleSection(onBDAction = {})
}
