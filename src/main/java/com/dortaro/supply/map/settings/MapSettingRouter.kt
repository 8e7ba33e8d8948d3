/*
 * Pairs the settings ComposeView with its interactor through the RIB library's basic view router.
 */
package com.dortaro.supply.map.settings

import androidx.compose.ui.platform.ComposeView
import com.uber.rib.core.BasicViewRouter

class MapSettingRouter(view: ComposeView, interactor: MapSettingInteractor) :
    BasicViewRouter<ComposeView, MapSettingInteractor>(view, interactor)
