/*
 * Turns a tap on the save button into a SaveClicked event on the screen's event stream.
 */
package com.dortaro.supply.mainmenu.account.editemail

import com.dortaro.supply.foundation.platform.rib.EventStream

class SaveClickAction(private val events: EventStream<EditEmailEvent>) : () -> Unit {
    override fun invoke() {
        events.notify(EditEmailEvent.SaveClicked)
    }
}
