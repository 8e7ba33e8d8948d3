/*
 * Base for screen stack view providers that keep the interactor behind their view, with a back
 * press callback interface.
 */
package com.dortaro.supply.foundation.platform.rib.ribs_screen_stack

import com.uber.rib.core.Interactor
import com.uber.rib.core.Router
import com.uber.rib.core.screenstack.ViewProvider

abstract class InteractorViewProvider<T : Interactor<Any, Router<*>>>(val interactor: T) : ViewProvider() {

    interface Listener {
        fun onBackPressed()
    }
}
