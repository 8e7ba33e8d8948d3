/*
 * Forwards each new value of the email field to the event stream as an EmailTextChanged event.
 */
package com.dortaro.supply.mainmenu.account.editemail

import com.dortaro.supply.foundation.platform.rib.EventStream

class EmailTextChangedAction(private val events: EventStream<EditEmailEvent>) : (String) -> Unit {
    override fun invoke(it: String) {
        events.notify(EditEmailEvent.EmailTextChanged(it))
    }
}
