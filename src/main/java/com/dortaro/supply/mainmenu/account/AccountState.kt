/*
 * Immutable account screen state; each field has a default, so a bare instance is valid and
 * updates go through copy.
 */
package com.dortaro.supply.mainmenu.account

import com.dortaro.supply.domain.app.user.AgentType

data class AccountState(
    val isLoading: Boolean = false,
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phone: String = "",
    val emailVerified: Boolean = true,
    val phoneVerified: Boolean = true,
    val versionText: String = "",
    // tax form info
    val taxFormAction: String = "",
    val showAddTaxInfo: Boolean = false,

    // LP info
    val lpToken: String? = null,
    val lpEmail: String? = null,

    val agentType: AgentType? = null
)
