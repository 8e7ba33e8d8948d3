/*
 * Holds a user's profile fields; every property is nullable and defaults to null, so any subset
 * may be given.
 */
package com.dortaro.supply.domain.app.user

data class User(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    val accountName: String? = null,
    val accountInitials: String? = null,
    val companyName: String? = null
)
