package com.dortaro.supply.batteryaudit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dortaro.suppply.ui.space_5x

/*
 * This file holds the Compose lambdas that are used by the battery audit interactor.
 */

val batteryAuditInteractorLambda1: @Composable () -> Unit = {
    Image(
        modifier = Modifier
            .width(space_5x)
            .height(space_5x),
        painter = painterResource(id = R.drawable.ic_battery_audit_card),
        contentDescription = null
    )
}
