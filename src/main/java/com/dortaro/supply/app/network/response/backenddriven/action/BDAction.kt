/*
 * Sealed root of the action types. Each action carries a "type" discriminator, and ADAPTER uses it
 * to pick the concrete subclass. Decoding a BDAction only works once ADAPTER is added to the Moshi
 * instance as a factory. Some labels come from a subclass TYPE constant and others are literal
 * strings. Labels do not always follow class names: "report_damage" maps to BDReportBrokenAction.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Subclasses pass their label here, either as a TYPE constant or implicitly through the literal
 * registered in ADAPTER.
 */
sealed class BDAction(
    @Json(name = "type")
    val type: String
) {
    companion object {

        /**
         * Each label must be unique across withSubtype calls, because Moshi rejects a duplicate
         * label. withDefaultValue(null) makes an unknown or missing "type" decode to null instead
         * of throwing, so callers must handle a null BDAction.
         */
        val ADAPTER: PolymorphicJsonAdapterFactory<BDAction> =
            PolymorphicJsonAdapterFactory.of(BDAction::class.java, "type")
                .withSubtype(
                    BDReserveAction::class.java,
                    "reserve"
                )
                .withSubtype(
                    BDCancelReservationAction::class.java,
                    BDCancelReservationAction.TYPE
                )
                .withSubtype(
                    BDRingAction::class.java,
                    "ring"
                )
                .withSubtype(
                    BDNavigateAction::class.java,
                    "navigate"
                )
                .withSubtype(
                    BDWebviewAction::class.java,
                    "webview"
                )
                .withSubtype(
                    BDDeeplinkAction::class.java,
                    BDDeeplinkAction.TYPE
                )
                .withSubtype(
                    BDLastPhotoAction::class.java,
                    "last_photo"
                )
                .withSubtype(
                    BDReportBrokenAction::class.java,
                    "report_damage"
                )
                .withSubtype(
                    BDReportMissingAction::class.java,
                    "report_missing"
                )
                .withSubtype(
                    BDSceneAction::class.java,
                    "scene"
                )
                .withSubtype(
                    BDCustomAction::class.java,
                    BDCustomAction.TYPE
                )
                .withSubtype(
                    BDLocateAction::class.java,
                    "locate"
                )
                .withSubtype(
                    BDStopLocatingAction::class.java,
                    "stop_locating"
                )
                .withSubtype(
                    BDVehicleDetailAction::class.java,
                    "vehicle_detail"
                )
                .withDefaultValue(null)
    }
}
