/*
 * Part of the backend stand-in (see Backend.kt): login's pre-registration bootstrap, which tells a
 * person without an account where and how to sign up. The data layer's SessionRoutes.kt serves the
 * login endpoints themselves. The sign-up region is the one nearest the location the app sends in
 * its User-Latitude/User-Longitude headers; each call opens a pre-registration, whose id the
 * sign-up link carries.
 */
package com.dortaro.stub.backend

import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONObject

/** Sign-up regions and the pre-registrations opened from the login screen. */
class PreRegistrationState {
    /** [linkType] "native" sign-up runs in the onboarding app, anything else on the web. */
    class Region(
        val name: String,
        val latitude: Double,
        val longitude: Double,
        var signUpLink: String,
        var linkType: String,
        var title: String,
        var message: String,
    )

    class PreRegistration(val id: String, val region: Region, val deviceToken: String?)

    val regions: MutableList<Region> = Collections.synchronizedList(mutableListOf(
        Region("Berlin", 52.52, 13.405, "https://signup.example/berlin", "native",
            "Get the onboarding app", "Sign-up in Berlin continues in the onboarding app."),
        Region("Seattle", 47.61, -122.33, "https://signup.example/seattle", "web",
            "Sign up on the web", "Sign-up in Seattle continues on the web."),
    ))

    val preRegistrations: MutableList<PreRegistration> = Collections.synchronizedList(mutableListOf())

    fun nearest(latitude: Double, longitude: Double): Region? = synchronized(regions) {
        regions.minByOrNull { (it.latitude - latitude) * (it.latitude - latitude) + (it.longitude - longitude) * (it.longitude - longitude) }
    }
}

private val preRegistrationStates: MutableMap<Backend, PreRegistrationState> = Collections.synchronizedMap(WeakHashMap())

val Backend.preRegistration: PreRegistrationState get() = preRegistrationStates.getOrPut(this) { PreRegistrationState() }

fun Backend.loginRoutes() {
    val state = preRegistration

    route("GET", "/api/supply/v1/onboarding/pre_registration/bootstrap") { call ->
        val region = state.nearest(
            call.header("User-Latitude")?.toDoubleOrNull() ?: 0.0,
            call.header("User-Longitude")?.toDoubleOrNull() ?: 0.0,
        ) ?: return@route Backend.error(404, "No sign-up region", "Sign-up is not open anywhere")
        val preRegistration = PreRegistrationState.PreRegistration(UUID.randomUUID().toString(), region, call.header("X-Device-Token"))
        state.preRegistrations.add(preRegistration)
        Backend.json(JSONObject()
            .put("region_name", region.name)
            .put("sign_up_link", "${region.signUpLink}?pre_registration=${preRegistration.id}")
            .put("sign_up_link_type", region.linkType)
            .put("sign_up_link_copy", JSONObject().put("title", region.title).put("message", region.message)))
    }
}
