/*
 * Holds what the main menu screen shows: two loading flags plus optional profile, earnings, link,
 * contact and capacity values.
 */
package com.dortaro.supply.mainmenu

/**
 * Every field has a default, so MainMenuState() is a valid empty state.
 */
data class MainMenuState(
    val isUserLoading: Boolean = false,
    val isMenuLoading: Boolean = false,
    val avatarUrl: String? = null,
    val backgroundUrl: String? = null,
    val lifetimeEarnings: String? = null,
    val lifetimeNumTasks: Int? = null,
    val orderChargesLink: String? = null,
    val learningCenterLink: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val subtitle: String? = null,
    val rawPhoneNumber: String? = null,
    val email: String? = null,
    val reservationCapacity: Int? = null,
    val pickupCapacity: Int? = null,
)
