package com.dortaro.supply.core.coreflow.blocker

import androidx.compose.ui.platform.ComposeView
import com.uber.rib.core.BasicViewRouter

/**
 * Router implementation for the CoreFlowBlocker feature module.
 */
public class CoreFlowBlockerRouter(
    view: ComposeView,
    interactor: CoreFlowBlockerInteractor,
) : BasicViewRouter<ComposeView, CoreFlowBlockerInteractor>(view, interactor)
