/*
 * Carries no data; its generated adapter discards every key of the JSON object.
 */
package com.dortaro.supply.app.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmptyResponse
