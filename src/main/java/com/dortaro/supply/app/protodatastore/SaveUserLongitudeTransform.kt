package com.dortaro.supply.app.protodatastore

import com.google.protobuf.DoubleValue
import com.dortaro.supply.proto.model.OneApp

/**
 * Transformation function to update the user's longitude in the [OneApp] proto model.
 *
 * This function is used to create a new [OneApp] instance with the user's longitude set to the provided value.
 *
 * @param userLongitude The user's longitude.
 * @return A new [OneApp] instance with the user's longitude set.
 */
internal class SaveUserLongitudeTransform(
    private val userLongitude: Double,
) : suspend (OneApp) -> OneApp {
    /**
     * The current value is never changed in place; toBuilder copies it and build returns a new
     * instance. DoubleValue keeps a longitude of 0.0 distinct from an unset field.
     */
    override suspend fun invoke(oneApp: OneApp): OneApp {
        return oneApp.toBuilder()
            .setUserLongitude(DoubleValue.of(userLongitude))
            .build()
    }
}
