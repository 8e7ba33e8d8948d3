/*
 * Generic page wrapper holding this batch's offset, the next offset, the total record count and
 * the page's items, all optional.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json

data class PaginatedItem<T>(
  @Json(name = "batch_offset") val batchOffset: Int? = null,
  @Json(name = "next_batch_offset") val nextBatchOffset: Int? = null,
  @Json(name = "total_record") val totalRecord: Int? = null,
  @Json(name = "data") val data: List<T>? = null
)
