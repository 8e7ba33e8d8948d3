/*
 * A dropoff card callback that discards the card and does nothing.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel

internal object IgnoreDropoffCard : (DropoffCardModel) -> Unit {

    override fun invoke(it: DropoffCardModel) = Unit
}
