/*
 * Composable extensions read the stored theme name from either storage type as state and map it to
 * a ThemeType, so callers recompose whenever that name changes.
 */
package com.dortaro.supply.app.datastore

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.ui.ThemeType

/**
 * LIGHT serves both as the fallback passed to getTheme and as the value shown before the first
 * emission.
 */
@Composable
fun OneAppStorageManager.theme(): ThemeType =
    ThemeType.from(
        getTheme(ThemeType.LIGHT.type).collectAsState(
            initial = ThemeType.LIGHT.type
        ).value)

/**
 * Same mapping and LIGHT default, for the controller type.
 */
@Composable
fun SupplyOneDataStoreController.theme(): ThemeType =
    ThemeType.from(
        getTheme(ThemeType.LIGHT.type).collectAsState(
            initial = ThemeType.LIGHT.type
        ).value)
