/*
 * A closed set of main-menu clicks, each a stateless singleton sent through the menu's event
 * stream.
 */
package com.dortaro.supply.mainmenu

sealed class MainMenuEvent {
    object AccountButtonClicked : MainMenuEvent()
    object SettingsButtonClicked : MainMenuEvent()
    object LearningCenterClicked : MainMenuEvent()
    object OrderChargersClicked : MainMenuEvent()
}
