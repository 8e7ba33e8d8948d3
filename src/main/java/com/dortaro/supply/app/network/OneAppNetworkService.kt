/*
 * Declares the Retrofit service the supply app uses to call its backend: each suspend method maps
 * one HTTP call to a fixed path, and its annotations say whether arguments go in the query string,
 * the path, a form body, a JSON body or multipart parts. The interface also extends three endpoint
 * interfaces, so one proxy built from it serves those inherited calls with the same client and
 * base URL. Methods that return `Response<T>` hand back the HTTP status and error body for the
 * caller to inspect. Methods that return a body type directly, or nothing, get a parsed body only
 * on success. They do not expose the status to the caller.
 */
package com.dortaro.supply.app.network

import com.dortaro.supply.app.network.endpoints.EarningsEndpoints
import com.dortaro.supply.app.network.endpoints.EarningsV2Endpoints
import com.dortaro.supply.app.network.endpoints.RecentLocationEndpoints
import com.dortaro.supply.app.network.response.BootstrapResponse
import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditPhotoResponse
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.app.network.response.blocker.BlockerResponse
import com.dortaro.supply.app.network.response.map.BottomSheetResponse
import com.dortaro.supply.app.network.response.map.MapExtraInfoResponse
import com.dortaro.supply.app.network.response.map.MapViewResponse
import com.dortaro.supply.app.network.response.map.NavigationRouteResponse
import com.dortaro.supply.app.network.response.map.ReserveTaskResponse
import com.dortaro.supply.app.network.response.map.filter.MapFilterRequestBody
import com.dortaro.supply.app.network.response.map.filter.MapFilterResponse
import com.dortaro.supply.app.network.response.menu.MenuResponse
import com.dortaro.supply.app.network.response.mylimes.TabInfoResponse
import com.dortaro.supply.app.network.response.mylimes.TabResponse
import com.dortaro.supply.app.network.response.onsiterepair.OnsiteRepairFormResponse
import com.dortaro.supply.app.network.response.onsiterepair.RepairMarkRetrievalRequestBody
import com.dortaro.supply.app.network.response.onsiterepair.ReportFormRequestBody
import com.dortaro.supply.app.network.response.task.BatteryResponse
import com.dortaro.supply.app.network.response.task.CancelTaskReasonResponse
import com.dortaro.supply.app.network.response.task.DropoffInfoResponse
import com.dortaro.supply.app.network.response.task.LastPhotoResponse
import com.dortaro.supply.app.network.response.task.MarkBrokenInfoResponse
import com.dortaro.supply.app.network.response.task.OngoingTasksResponse
import com.dortaro.supply.app.network.response.task.PickupInfoResponse
import com.dortaro.supply.app.network.response.task.ScanResponse
import com.dortaro.supply.app.network.response.task.StartTaskResponse
import com.dortaro.supply.app.network.response.taxform.FetchTaxFormResponse
import com.dortaro.supply.app.network.response.user.LoginResponse
import com.dortaro.supply.app.network.response.user.SignUpInfoResponse
import com.dortaro.supply.app.network.response.user.UserResponse
import com.dortaro.supply.app.network.response.vehicle.VehicleDetailsResponse
import com.dortaro.supply.app.network.response.vehicle.VehicleReportHistoryResponse
import com.dortaro.supply.foundation.network.responses.ObjectData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds one implementation of this interface at runtime, so adding a method needs only a
 * new annotated declaration here, with no body.
 */
interface OneAppNetworkService :
    EarningsEndpoints,
    RecentLocationEndpoints,
    EarningsV2Endpoints {
    @GET("/api/supply/v1/views/bootstrap")
    suspend fun bootstrap(): BootstrapResponse

    /**
     * Wrapping the result in `Response` lets the caller tell an HTTP error status apart from a
     * successful reply with an empty body.
     */
    @GET("/api/supply/v1/blockers/blocker")
    suspend fun blocker(): Response<BlockerResponse>

    @GET("/api/supply/v1/tasks/{id}/check_battery")
    suspend fun checkBattery(
        @Path("id") id: String
    ): Response<EmptyResponse>

    @GET("/api/supply/v1/current_user/check_email_availability")
    suspend fun checkEmailAvailability(
        @Query("email_address") emailAddress: String
    ): EmptyResponse

    @GET("/api/supply/v1/current_user/check_phone_number_availability")
    suspend fun checkPhoneNumberAvailability(
        @Query("phone_number") phoneNumber: String
    ): EmptyResponse

    /**
     * The Kotlin default supplies the survey type when callers pass only a task id, so the query
     * string always carries both parameters.
     */
    @GET("/api/supply/v1/tasks/cancel/survey")
    suspend fun cancelTaskSurvey(
        @Query("task_id") taskId: String,
        @Query("survey_type") surveyType: String = "task_cancel_reasons"
    ): CancelTaskReasonResponse

    @GET("/api/supply/v1/current_user/")
    suspend fun currentUser(): ObjectData<UserResponse>

    @GET("/api/supply/v1/bikes/{id}/last_photo")
    suspend fun lastPhoto(
        @Path("id") bikeId: String
    ): ObjectData<LastPhotoResponse>

    @GET("/api/supply/v1/current_user/menu")
    suspend fun menu(): ObjectData<MenuResponse>

    /**
     * All four coordinates are required doubles, so a route request always carries a full start
     * and end point.
     */
    @GET("/api/supply/v1/location_route")
    suspend fun navigationRoute(
        @Query("start_latitude") startLatitude: Double,
        @Query("start_longitude") startLongitude: Double,
        @Query("end_latitude") endLatitude: Double,
        @Query("end_longitude") endLongitude: Double
    ): NavigationRouteResponse

    @GET("/api/supply/v1/tasks/onsite_repair_form")
    suspend fun onsiteRepairForm(
        @Query("id") id: String
    ): Response<OnsiteRepairFormResponse>

    /**
     * This path has no leading slash, unlike the others here, so Retrofit resolves it against the
     * base URL's own path rather than the host root.
     */
    @GET("api/supply/v1/views/map_view")
    suspend fun mapView(
        @Query("map_center_latitude") mapCenterLatitude: Double,
        @Query("map_center_longitude") mapCenterLongitude: Double,
        @Query("user_latitude") userLatitude: Double,
        @Query("user_longitude") userLongitude: Double,
        @Query("gps_accuracy") gpsAccuracy: Double,
        @Query("ne_lat") neLat: Double,
        @Query("ne_lng") neLng: Double,
        @Query("sw_lat") swLat: Double,
        @Query("sw_lng") swLng: Double,
        @Query("quick_filter") quickFilter: Int,
        @Query("hide_price") hidePrice: String
    ): Response<MapViewResponse>

    @GET("/api/supply/v1/views/map_extra_info")
    suspend fun mapExtraInfo(): MapExtraInfoResponse

    @GET("/api/supply/v1/views/map_bottom_sheet")
    suspend fun fetchMapBottomSheet(
        @Query("token") token: String,
        @Query("map_item_type") mapItemType: String
    ): BottomSheetResponse

    @GET("/api/supply/v1/views/map_filter")
    suspend fun fetchMapFilter(
        @Query("reset") reset: Boolean
    ): MapFilterResponse

    /**
     * The filter is sent as a serialized JSON body rather than form fields, and `Response<Unit>`
     * keeps only the status.
     */
    @POST("/api/supply/v1/views/map_filter")
    suspend fun updateMapFilter(
        @Body body: MapFilterRequestBody
    ): Response<Unit>

    /**
     * This call and `fetchVehicleInfo` take the same `bike_id` query and return the same
     * `BDListPage` type, but they hit different paths.
     */
    @GET("/api/supply/v1/views/vehicle_information")
    suspend fun fetchInfo(
        @Query("bike_id") vehicleToken: String
    ): Response<BDListPage>

    @GET("/api/supply/v1/hardware/no_task_vehicle_info")
    suspend fun fetchVehicleInfo(
        @Query("bike_id") vehicleToken: String
    ): Response<BDListPage>

    /**
     * The two nullable destination parameters are dropped from the URL when null, because Retrofit
     * skips null query values.
     */
    @GET("/api/supply/v1/hardware/dropoff_info")
    suspend fun dropoffInfo(
        @Query("qr_code_token") qrCodeToken: String,
        @Query("plate_number") plateNumber: String,
        @Query("destination_id") destinationId: String?,
        @Query("destination_type") destinationType: String?
    ): Response<DropoffInfoResponse>

    /**
     * `map_mode` is nullable and so may be left out of the request. The two identifier parameters
     * are always sent.
     */
    @GET("/api/supply/v1/hardware/pickup_info")
    suspend fun available(
        @Query("qr_code_token") qrCodeToken: String,
        @Query("plate_number") plateNumber: String,
        @Query("map_mode") mapMode: String?
    ): Response<PickupInfoResponse>

    /**
     * This is the v2 scan call. It takes the union of the parameters of `available` and
     * `dropoffInfo`, and each nullable one is left out of the query when null.
     */
    @GET("/api/supply/v2/hardware/scan")
    suspend fun scan(
        @Query("qr_code_token") qrCodeToken: String,
        @Query("plate_number") plateNumber: String,
        @Query("map_mode") mapMode: String?,
        @Query("destination_id") destinationId: String?,
        @Query("destination_type") destinationType: String?
    ): Response<ScanResponse>

    @GET("/api/supply/v1/tasks/pending_immediate_action")
    suspend fun pendingImmediateAction(): Response<OngoingTasksResponse>

    /**
     * Both identifiers are nullable, so the caller can look up a battery by QR token or by partial
     * serial number. Whichever is null is left out of the query.
     */
    @GET("/api/supply/v1/hardware/validate_battery")
    suspend fun batteryAudit(
        @Query("qr_code_token") qrCodeToken: String?,
        @Query("partial_serial_number") serialNumber: String?
    ): Response<BatteryAuditResponse>

    @GET("/api/supply/v1/bikes/{id}/broken_report")
    suspend fun brokenReport(
        @Path("id") id: String
    ): Response<VehicleReportHistoryResponse>

    @GET("/api/supply/v1/mark_broken/vehicle_info")
    suspend fun markBrokenInfo(
        @Query("token") bikeToken: String
    ): MarkBrokenInfoResponse

    @GET("/api/supply/v1/onboarding/pre_registration/bootstrap")
    suspend fun signUpInfo(): Response<SignUpInfoResponse>

    /**
     * Form-encoded: each element of `reasons` is sent as its own `reasons[]` field. There is no
     * return type, so any response body is discarded.
     */
    @FormUrlEncoded
    @POST("/api/supply/v1/tasks/{token}/cancel")
    suspend fun cancelTask(
        @Path("token") token: String,
        @Field("additional_info") comment: String,
        @Field("reasons[]") reasons: List<String>
    )

    /**
     * Each non-null id becomes a repeated `battery_ids[]` form field. Retrofit skips null list
     * elements rather than sending them.
     */
    @FormUrlEncoded
    @POST("/api/supply/v1/hardware/battery_dropoff")
    suspend fun dropoffBatteries(
        @Field("battery_ids[]") id: List<String?>
    ): Response<BatteryResponse>

    /**
     * Shares the `login` path with `phoneLogin`. The two calls differ only in the query parameters
     * they send.
     */
    @POST("/api/supply/v1/login")
    suspend fun emailLogin(
        @Query("magic_link_token") token: String,
        @Query("email") email: String = ""
    ): LoginResponse

    /**
     * The destination fields go in a form body, while the task id is placed in the path.
     */
    @FormUrlEncoded
    @POST("/api/supply/v1/tasks/{id}/finish")
    suspend fun finish(
        @Path("id") id: String,
        @Field("destination_id") destinationId: String,
        @Field("destination_type") destinationType: String
    ): Response<EmptyResponse>

    @POST("/api/supply/v1/logout")
    suspend fun logout()

    /**
     * Multipart upload: the image part is nullable, and Retrofit leaves a null part out of the
     * request. The other three parts are sent under the names given in their annotations.
     */
    @POST("/api/supply/v1/mark_broken")
    @Multipart
    suspend fun markBroken(
        @Part image: MultipartBody.Part?,
        @Part("options") options: RequestBody,
        @Part("comment") comment: RequestBody,
        @Part("token") token: RequestBody
    ): EmptyResponse

    /**
     * Although this is a POST, all three values travel in the query string rather than in a
     * request body.
     */
    @POST("/api/supply/v1/mark_missing")
    suspend fun markMissing(
        @Query("token") token: String,
        @Query("reason") reason: String,
        @Query("description") description: String
    ): EmptyResponse

    /**
     * The request is serialized as a JSON body by whichever converter the Retrofit instance is
     * configured with.
     */
    @POST("/api/supply/v1/tasks/mark_retrieval")
    suspend fun markRetrieval(
        @Body body: RepairMarkRetrievalRequestBody
    ): Response<EmptyResponse>

    /**
     * Mirrors `dropoffBatteries` on the pickup path: the same repeated `battery_ids[]` form
     * encoding, with null ids skipped.
     */
    @FormUrlEncoded
    @POST("/api/supply/v1/hardware/battery_pickup")
    suspend fun pickupBatteries(
        @Field("battery_ids[]") id: List<String?>
    ): Response<BatteryResponse>

    /**
     * Declares no return type, so the suspend call completes with Unit on success. The response
     * body is not read.
     */
    @POST("/api/supply/v1/reservations/reserve_hotspot")
    suspend fun reserveHotspot(
        @Query("hotspot_id") hotspotId: String
    )

    /**
     * Reserving a task returns the same response type as `unreserveTask`, so callers can handle
     * both outcomes with one model.
     */
    @POST("/api/supply/v1/reservations/reserve_task")
    suspend fun reserveTask(
        @Query("task_id") taskId: String
    ): ReserveTaskResponse

    @POST("/api/supply/v1/bikes/{token}/ring")
    suspend fun ringBike(
        @Path("token") token: String
    ): Response<EmptyResponse>

    @POST("/api/supply/v1/tasks/onsite_repair")
    suspend fun submitRepairForm(
        @Body body: ReportFormRequestBody
    ): Response<EmptyResponse>

    @POST("/api/supply/v1/tasks/{id}/start")
    suspend fun startTask(
        @Path("id") id: String
    ): Response<StartTaskResponse>

    @POST("/api/supply/v1/reservations/unreserve_hotspot")
    suspend fun unreserveHotspot(
        @Query("hotspot_id") hotspotId: String
    )

    /**
     * Requests a login link by email; the query value is bound from a parameter named `id`.
     */
    @GET("/api/supply/v1/email_magic_link")
    suspend fun sendEmailLogin(
        @Query("email") id: String
    ): EmptyResponse

    /**
     * Like `reserveHotspot`, this returns nothing, so the caller learns only whether the request
     * succeeded.
     */
    @GET("/api/supply/v1/phone_login_code")
    suspend fun sendPhoneConfirmationCode(
        @Query("phone") phone: String
    )

    @GET("/api/supply/v1/current_user/send_verification_email")
    suspend fun sendVerificationEmail(
        @Query("email_address") emailAddress: String
    ): EmptyResponse

    /**
     * The parameter is named `emailAddress` but is sent as the `phone_number` query value.
     */
    @GET("/api/supply/v1/current_user/send_phone_confirmation_code")
    suspend fun sendVerificationMessage(
        @Query("phone_number") emailAddress: String
    ): EmptyResponse

    /**
     * PUT with both names in the query string; neither is optional, so every update sends both.
     */
    @PUT("/api/supply/v1/current_user")
    suspend fun updateName(
        @Query("first_name") firstName: String,
        @Query("last_name") lastName: String
    ): EmptyResponse

    /**
     * Pairs the phone number with the code that `sendPhoneConfirmationCode` asks the backend to
     * send, and posts both to the shared `login` path.
     */
    @POST("/api/supply/v1/login")
    suspend fun phoneLogin(
        @Query("phone") phone: String,
        @Query("login_code") loginCode: String
    ): LoginResponse

    @POST("/api/supply/v1/reservations/unreserve_task")
    suspend fun unreserveTask(
        @Query("task_id") taskId: String
    ): ReserveTaskResponse

    /**
     * Sends the verification token together with the email address it was issued for.
     */
    @POST("/api/supply/v1/current_user/verify_and_update_email")
    suspend fun verifyAndUpdateEmail(
        @Query("verification_token") token: String,
        @Query("email_address") emailAddress: String
    ): EmptyResponse

    @POST("/api/supply/v1/current_user/verify_and_update_phone")
    suspend fun verifyAndUpdatePhone(
        @Query("confirmation_code") token: String,
        @Query("phone_number") phoneNumber: String
    ): EmptyResponse

    @Multipart
    @POST("/api/supply/v1/qr_code_screen_shot")
    suspend fun uploadQrCodeImage(
        @Part image: MultipartBody.Part,
        @Part("bike_token") bike_token: RequestBody,
        @Part("task_token") task_token: RequestBody
    ): EmptyResponse

    /**
     * The task ids travel as a single multipart body, so the caller is responsible for encoding
     * several ids into that one `RequestBody`.
     */
    @Multipart
    @POST("/api/supply/v1/tasks/upload_deploy_photo")
    suspend fun uploadDeployPhoto(
        @Part image: MultipartBody.Part,
        @Part("task_ids") taskIds: RequestBody,
        @Part("destination_id") destinationId: RequestBody,
        @Part("destination_type") destinationType: RequestBody
    ): Response<EmptyResponse>

    /**
     * The body is parsed as a JSON list of details objects rather than a single object.
     */
    @GET("/api/supply/v1/bikes/{id}/details")
    suspend fun vehicleDetails(
        @Path("id") id: String
    ): Response<List<VehicleDetailsResponse>>

    /**
     * The tab name is inserted into the path, so each tab value selects a different `my_tasks`
     * endpoint under one method.
     */
    @GET("/api/supply/v1/my_tasks/{tab}")
    suspend fun fetchMyTasksTab(
        @Path("tab") tab: String
    ): Response<TabResponse>

    /**
     * The completed tab is paged through `limit` and `offset`, with `end_time` passed as a string.
     */
    @GET("/api/supply/v1/my_tasks/completed")
    suspend fun fetchMyTasksCompleted(
        @Query("end_time") endTime: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<TabResponse>

    @GET("/api/supply/v1/my_tasks/tab_info")
    suspend fun fetchMyTasksTabInfo(): Response<TabInfoResponse>

    /**
     * Uploads a battery photo with its token as a named part. The parsed photo response comes back
     * inside `Response`.
     */
    @Multipart
    @POST("/api/supply/v1/qr_code_screen_shot/battery_audit")
    suspend fun batteryAuditPicture(
        @Part image: MultipartBody.Part,
        @Part("battery_token") token: RequestBody
    ): Response<BatteryAuditPhotoResponse>

    @GET("/api/supply/v1/tax_profile")
    suspend fun fetchTaxForm(): FetchTaxFormResponse

    @PUT("/api/supply/v1/tax_profile")
    @FormUrlEncoded
    suspend fun submitTaxForm(@FieldMap body: Map<String, @JvmSuppressWildcards Any>): EmptyResponse
}
