package com.dortaro.supply.app.network.response

import com.dortaro.supply.app.network.response.BootstrapResponse.ApmConfig
import com.dortaro.supply.app.network.response.BootstrapResponse.BadNetworkConfigData
import com.squareup.moshi.Moshi

/**
 * A new Moshi and adapter are built on every call. Nothing is cached between calls.
 */
fun BootstrapResponse.BadNetworkConfigData.toJson(): String {
  val moshi = Moshi.Builder().build()
  val adapter = moshi.adapter(BadNetworkConfigData::class.java)
  return adapter.toJson(this)
}

fun BootstrapResponse.ApmConfig.toJson(): String {
  val moshi = Moshi.Builder().build()
  val adapter = moshi.adapter(ApmConfig::class.java)
  return adapter.toJson(this)
}
