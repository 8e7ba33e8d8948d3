// Stand-in for com.uber.rib.core.ComposePresenter of later RIBs (rib-android-compose, 0.11+), which
// no registry here serves; it sits on the real RIBs 0.10.1 Presenter.
package com.uber.rib.core

import androidx.compose.runtime.Composable

/** A presenter whose screen is a composable; the RIB's ComposeView shows [composable]. */
abstract class ComposePresenter : Presenter() {
    abstract val composable: @Composable () -> Unit
}
