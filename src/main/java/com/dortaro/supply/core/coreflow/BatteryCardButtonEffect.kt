/*
 * Handles a tap on a battery card. A PICKUP action logs a check-in tap and sends a pickup request.
 * Any other action logs a check-out tap and sends a dropoff request. The request's outcome is
 * logged through the scanner events manager, and a successful result also updates the card with
 * counts from the response. Whatever the outcome, a display update is then applied, the card stays
 * for four seconds, it is dismissed, and a second display update follows.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel
import kotlinx.coroutines.delay

class BatteryCardButtonEffect(
    private val action: BatteryCardModel.Action,
    private val interactor: CoreFlowInteractor,
    private val item: BatteryCardModel
) {

    /**
     * The call suspends for at least four seconds because of the delay near the end, so a caller
     * that awaits it stays blocked until the card is dismissed.
     */
    suspend fun execute() {
        if (action == BatteryCardModel.Action.PICKUP) {
            interactor.oneScannerEventsManager.logOneScannerBatteryCardCheckInTap(item.batteries.joinToString(",") { BatteryCardIdLabel(it) })
            // A GenericError result is ignored: nothing is logged and the card is not marked
            // finished, but the display updates and dismissal after the when still run.
            when (val result = interactor.networkManager.launchRequestForResult {
                PickupBatteriesRequest(interactor, item)()
            }) {
                is DataState.GenericError -> {}
                is DataState.HttpError -> {
                    // On an HTTP error the IDs are taken from the card rather than the response,
                    // because the failure only carries a status and an error code.
                    val errors = item.batteries.joinToString(",") { BatteryCardIdLabelSecond(it) }
                    interactor.oneScannerEventsManager.logOneScannerBatteryPickupEndpointFailure(
                        result.responseError.status(), result.responseError.errorCode, errors
                    )
                }
                is DataState.Success -> {
                    val success = result.value.body()?.success
                    val errors = result.value.body()?.errors
                    interactor.oneScannerEventsManager.logOneScannerBatteryPickupEndpointSuccess(
                        success?.joinToString(",") { BatteryResponseIdLabel(it) },
                        errors?.joinToString(",") { BatteryResponseIdLabelSecond(it) }
                    )
                    // The counts come from the response lists, so they can differ from the number
                    // of batteries on the card: the total is the successes plus the errors.
                    interactor.presenter.taskCardViewGroup.updateBatteryCardFinish(
                        true, success?.size ?: 0, (success?.size ?: 0) + (errors?.size ?: 0)
                    )
                }
            }
        } else {
            interactor.oneScannerEventsManager.logOneScannerBatteryCardCheckOutTap(item.batteries.joinToString(",") { BatteryCardIdLabelThird(it) })
            // Unlike the pickup branch, the request object is passed directly, because
            // BatteryDropoffRequest is itself a suspend function type.
            when (val result = interactor.networkManager.launchRequestForResult(
                BatteryDropoffRequest(interactor, item)
            )) {
                is DataState.GenericError -> {}
                is DataState.HttpError -> {
                    val errors = item.batteries.joinToString(",") { BatteryCardIdLabelFourth(it) }
                    interactor.oneScannerEventsManager.logOneScannerBatteryDropoffEndpointFailure(
                        result.responseError.status(), result.responseError.errorCode, errors
                    )
                }
                is DataState.Success -> {
                    val success = result.value.body()?.success
                    val errors = result.value.body()?.errors
                    interactor.oneScannerEventsManager.logOneScannerBatteryDropoffEndpointSuccess(
                        success?.joinToString(",") { BatteryResponseIdLabelThird(it) },
                        errors?.joinToString(",") { BatteryResponseIdLabelFourth(it) }
                    )
                    // False marks this as a dropoff rather than a pickup. A body with 3 successes
                    // and 1 error gives (false, 3, 4), and a missing body gives (false, 0, 0).
                    interactor.presenter.taskCardViewGroup.updateBatteryCardFinish(
                        false, success?.size ?: 0, (success?.size ?: 0) + (errors?.size ?: 0)
                    )
                }
            }
        }
        interactor.stateStream.applyState(TaskCardDisplayUpdate(interactor))
        delay(4000L)
        // The card is dismissed only after the 4000 ms delay, so the result stays visible for that
        // long between the two display updates.
        interactor.presenter.taskCardViewGroup.dismissBatteryCard()
        interactor.stateStream.applyState(TaskCardDisplayUpdateSecond(interactor))
    }
}
