/*
 * Records analytics events for the on-site repair flow by handing a fixed event name, and
 * sometimes string parameters, to AmplitudeSetup.logEvent. The class holds no state, so its
 * methods can be called in any order and from separate instances with the same result. Callers
 * decide when a screen, tap or API result is reported. Parameters travel as name-to-value pairs
 * built with `to`: the EventNames constant picks the event and the EventParams constant labels the
 * value.
 */
package com.dortaro.supply.foundation.amplitude.setup

class OnsiteRepairEventsManager {

  /**
   * availableKeys is a single String, so a caller holding several keys must join them before
   * calling; the value is passed on unchanged.
   */
  fun logOnsiteRepairMarkRetrievalBottomSheetImpression(availableKeys: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_IMPRESSION,
      EventParams.AVAILABLE_KEYS to availableKeys
    )
  }

  fun logOnsiteRepairMarkRetrievalBottomSheetClose() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_CLOSE)
  }

  fun logOnsiteRepairMarkRetrievalBottomSheetItemTapped(key: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_ITEM_TAPPED,
      EventParams.KEY to key
    )
  }

  /**
   * Logs the keys chosen when leaving the mark-retrieval sheet, again as one pre-joined String
   * under SELECTED_KEYS.
   */
  fun logOnsiteRepairMarkRetrievalBottomSheetNextButtonTapped(selectedKeys: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_NEXT_BUTTON_TAPPED,
      EventParams.SELECTED_KEYS to selectedKeys
    )
  }

  fun logOnsiteRepairRetrieveYourselfBottomSheetImpression() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_IMPRESSION)
  }

  fun logOnsiteRepairRetrieveYourselfBottomSheetClose() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_CLOSE)
  }

  fun logOnsiteRepairRetrieveYourselfBottomSheetItemTapped(key: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_ITEM_TAPPED,
      EventParams.KEY to key
    )
  }

  fun logOnsiteRepairRetrieveYourselfBottomSheetSubmitButtonTapped(selectedKeys: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_SUBMIT_BUTTON_TAPPED,
      EventParams.SELECTED_KEYS to selectedKeys
    )
  }

  fun logOnsiteRepairMarkRetrievalAPISuccess() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_MARK_RETRIEVAL_API_SUCCESS)
  }

  fun logOnsiteRepairRepairFormImpression() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_REPAIR_FORM_IMPRESSION)
  }

  fun logOnsiteRepairRepairFormImpressionBackTapped() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_REPAIR_FORM_IMPRESSION_BACK_TAPPED)
  }

  fun logOnsiteRepairRepairFormFetchFormAPISuccess(id: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_REPAIR_FORM_FETCH_FORM_API_SUCCESS,
      EventParams.ID to id
    )
  }

  fun logOnsiteRepairRepairFormItemTapped(key: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_REPAIR_FORM_ITEM_TAPPED,
      EventParams.KEY to key
    )
  }

  /**
   * Sends two parameters in one event, so the serviced and cannot-service keys for a single submit
   * arrive together; both are pre-joined Strings passed on unchanged.
   */
  fun logOnsiteRepairRepairFormSubmitTapped(servicedKeys: String, cannotServiceKeys: String) {
    AmplitudeSetup.logEvent(
      EventNames.ONSITE_REPAIR_REPAIR_FORM_SUBMIT_TAPPED,
      EventParams.SERVICED_KEYS to servicedKeys,
      EventParams.CANNOT_SERVICE_KEYS to cannotServiceKeys
    )
  }

  fun logOnsiteRepairRepairFormSubmitAPISuccess() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_REPAIR_FORM_SUBMIT_API_SUCCESS)
  }

  fun logOnsiteRepairNoServiceNeededAPISuccess() {
    AmplitudeSetup.logEvent(EventNames.ONSITE_REPAIR_NO_SERVICE_NEEDED_API_SUCCESS)
  }
}
