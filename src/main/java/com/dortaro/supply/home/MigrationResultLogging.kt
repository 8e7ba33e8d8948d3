/*
 * Sends one migration analytics event that matches the given result through the interactor's
 * migrationEventsManager.
 */
package com.dortaro.supply.home

import com.dortaro.supply.app.protodatastore.SupplyOneAppMigration
import com.dortaro.supply.app.protodatastore.SupplyOneAppMigration.MigrationResult.FAILED
import com.dortaro.supply.app.protodatastore.SupplyOneAppMigration.MigrationResult.START
import com.dortaro.supply.app.protodatastore.SupplyOneAppMigration.MigrationResult.SUCCESS

internal fun HomeInteractor.logMigrationResult(
    result: SupplyOneAppMigration.MigrationResult,
    migrationErrorOutputs: List<String>,
) = when (result) {
    START -> migrationEventsManager.logProtoDataStoreMigrationStart()
    SUCCESS -> migrationEventsManager.logProtoDataStoreMigrationSuccess()
    // A failure passes the second and third error outputs, using empty strings when the list is
    // too short, and the first entry is not logged. Any other result logs nothing.
    FAILED -> migrationEventsManager.logProtoDataStoreMigrationFailed(
        migrationErrorOutputs.getOrNull(1).orEmpty(),
        migrationErrorOutputs.getOrNull(2).orEmpty(),
    )
    else -> Unit
}
