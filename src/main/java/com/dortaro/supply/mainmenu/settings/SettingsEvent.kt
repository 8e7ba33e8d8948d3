package com.dortaro.supply.mainmenu.settings

sealed class SettingsEvent {
    object BackClicked : SettingsEvent()
    /**
     * Selections carry the chosen option's index, not the option itself.
     */
    data class ThemeSelected(val index: Int) : SettingsEvent()
    data class NavigationMapSelected(val index: Int) : SettingsEvent()
}
