/*
 * Turns a back-button tap into a BackClicked event on the screen's event stream.
 */
package com.dortaro.supply.mainmenu.account.editemail

import com.dortaro.supply.foundation.platform.rib.EventStream

class BackClickAction(private val events: EventStream<EditEmailEvent>) : () -> Unit {
    override fun invoke() {
        events.notify(EditEmailEvent.BackClicked)
    }
}
