/*
 * Does nothing with a dropoff card and button action pair, for slots that require such a callback.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel

internal object IgnoreDropoffCardAndAction : (Pair<DropoffCardModel, ButtonAction>) -> Unit {

    override fun invoke(it: Pair<DropoffCardModel, ButtonAction>) = Unit
}
