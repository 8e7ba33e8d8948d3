/*
 * Logs the start, success and failure of a ProtoDataStore migration; only the failure event
 * carries data.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ProtoMigrationEventsManager {

  fun logProtoDataStoreMigrationStart() {
    AmplitudeSetup.logEvent(EventNames.PROTODATASTORE_MIGRATION_START)
  }

  fun logProtoDataStoreMigrationSuccess() {
    AmplitudeSetup.logEvent(EventNames.PROTODATASTORE_MIGRATION_SUCCESS)
  }

  /**
   * Both arguments are nullable and forwarded unchanged, so a failure can be logged without a
   * field or value.
   */
  fun logProtoDataStoreMigrationFailed(fieldName: String?, originalValue: String?) {
    AmplitudeSetup.logEvent(
      EventNames.PROTODATASTORE_MIGRATION_FAILED,
      EventParams.ORIGINAL_VALUE to originalValue,
      EventParams.FIELD_NAME to fieldName,
    )
  }
}
