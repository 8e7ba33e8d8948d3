/*
 * Defines the user actions the settings screen can report, plus helpers that wrap each action in
 * its event and push it into an EventStream through notify.
 */
package com.dortaro.supply.mainmenu.settings

import com.dortaro.supply.foundation.platform.rib.EventStream

sealed class SettingsEvent {
    object BackClicked : SettingsEvent()
    data class ThemeSelected(val index: Int) : SettingsEvent()
    data class NavigationMapSelected(val index: Int) : SettingsEvent()
}

internal fun EventStream<SettingsEvent>.onBackClick() = notify(SettingsEvent.BackClicked)

internal fun EventStream<SettingsEvent>.onThemeSelected(index: Int) = notify(SettingsEvent.ThemeSelected(index))

/**
 * The index is forwarded unchanged inside a NavigationMapSelected event.
 */
internal fun EventStream<SettingsEvent>.onNavigationAppSelected(index: Int) = notify(SettingsEvent.NavigationMapSelected(index))
