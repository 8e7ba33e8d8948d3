/*
 * Base interactor that stores its presenter in an overridable property and logs each lifecycle
 * step to Instabug as a user event tagged with the concrete subclass name. Subclasses can override
 * childListener to receive screen stack child events.
 */
package com.dortaro.supply.foundation.platform.rib.ribs

import com.instabug.library.Instabug
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicInteractor
import com.uber.rib.core.Bundle
import com.uber.rib.core.Router

abstract class LimeInteractor<P : Any, R : Router<*>>(presenter: P) : BasicInteractor<P, R>(presenter) {
    open var presenter: P = presenter
        protected set
    /**
     * Null by default, so a subclass must override it to receive these events.
     */
    open val childListener: ScreenStack.ChildListener? = null

    open fun resumeScreen() {
        Instabug.logUserEvent("${this::class.java.name} resumeScreen")
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        // The base class runs first, and the event is logged after it returns.
        super.didBecomeActive(savedInstanceState)
        Instabug.logUserEvent("${this::class.java.name} didBecomeActive")
    }

    override fun willResignActive() {
        super.willResignActive()
        Instabug.logUserEvent("${this::class.java.name} willResignActive")
    }
}
