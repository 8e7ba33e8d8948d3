/*
 * Describes the user profile payload that Moshi maps from JSON. Each property reads one snake_case
 * key and is nullable with a null default, so any key may be missing or explicitly null. The
 * agent_type key carries a list of nested AgentType objects.
 */
package com.dortaro.supply.app.network.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "phone_number") val phoneNumber: String? = null,
    @Json(name = "email_address") val emailAddress: String? = null,
    @Json(name = "agent_type") val agentType: List<AgentType>? = null,
    @Json(name = "account_name") val accountName: String? = null,
    @Json(name = "account_initials") val accountInitials: String? = null,
    @Json(name = "company_name") val companyName: String? = null,
    @Json(name = "tax_info_status") val taxInfoStatus: String? = null,
    @Json(name = "phone_number_verified") val phoneVerified: Boolean? = null,
    @Json(name = "email_address_verified") val emailVerified: Boolean? = null
) {

    /**
     * One entry of the agent_type list, with the same all-nullable, null-default shape as its
     * parent.
     */
    @JsonClass(generateAdapter = true)
    data class AgentType(
        @Json(name = "name") val name: String? = null,
        @Json(name = "status") val status: String? = null,
        @Json(name = "partner_token") val partnerToken: String? = null,
        @Json(name = "partner_email_address") val partnerEmailAddress: String? = null
    )

}
