/*
 * Converts the debug panel's bad-network settings into the network library's config model.
 */
@file:JvmName("DokitKt")

package com.dortaro.supply.apps.app.root

import com.dortaro.supply.debug.badnetwork.ConfigData
import com.dravetix.badnetwork.config.ConfigModel
import com.dravetix.badnetwork.config.EndPoint

/**
 * The first argument is always true. Endpoints with an empty name or method are dropped, so (GET,
 * "") and (GET, "/x") leave one EndPoint; a null list becomes empty.
 */
fun ConfigData.toModel() =
    ConfigModel(true,
        this.msDelay,
        this.percentDelay,
        this.percentTimeout,
        this.endpoints?.filter { it.name.isNotEmpty() && it.method.isNotEmpty() }?.map { EndPoint(it.method, it.name) } ?: emptyList()
    )
