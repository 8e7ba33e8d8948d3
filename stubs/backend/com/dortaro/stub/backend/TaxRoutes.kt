/*
 * Part of the backend stand-in (see Backend.kt): the worker's tax profile. [TaxState] holds each
 * worker's answers; GET /tax_profile builds the backend-driven form from them (a checked "same
 * address" box hides the mailing address field) and PUT stores the submitted fields after checking
 * the required ones, taking the worker off the map's pending tax forms.
 */
package com.dortaro.stub.backend

import java.util.Collections
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

class TaxState {
    /** One worker's tax profile answers, by field name. */
    class Profile {
        val values: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf(
            "legal_name" to "",
            "tax_id" to "",
            "entity_type" to "",
            "same_address" to "true",
            "mailing_address" to "",
        ))
        @Volatile var submissions = 0
    }

    val formType = "w9"
    private val profiles: MutableMap<String, Profile> = Collections.synchronizedMap(mutableMapOf())

    fun profileOf(workerId: String): Profile = profiles.getOrPut(workerId) { Profile() }
}

private val taxStates: MutableMap<Backend, TaxState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's tax profiles. */
val Backend.tax: TaxState get() = taxStates.getOrPut(this) { TaxState() }

fun Backend.taxRoutes() {
    val state = tax
    val map = map
    val path = "/api/supply/v1/tax_profile"

    fun formJson(profile: TaxState.Profile): JSONObject {
        val v = profile.values
        fun unit(data: JSONObject) = JSONObject().put("data", data)
        val sameAddress = v["same_address"] == "true"
        val form = JSONArray()
            .put(unit(JSONObject().put("view_type", "html_textview").put("name", "intro")
                .put("content", "<b>Tax information</b> is needed before payouts.")))
            .put(unit(JSONObject().put("view_type", "input_text").put("name", "legal_name").put("value", v["legal_name"])
                .put("hint", "Legal name").put("is_editable", true).put("is_required", true)))
            .put(unit(JSONObject().put("view_type", "input_text").put("name", "tax_id").put("value", v["tax_id"])
                .put("hint", "Tax ID").put("is_editable", true).put("is_required", true).put("type", "password")))
            .put(unit(JSONObject().put("view_type", "input_radio").put("name", "entity_type").put("title", "I file as")
                .put("is_required", true).put("value", v["entity_type"]?.ifEmpty { null })
                .put("options", JSONArray()
                    .put(JSONObject().put("value", "individual").put("content", "An individual"))
                    .put(JSONObject().put("value", "business").put("content", "A business")))))
            .put(unit(JSONObject().put("view_type", "input_checkbox").put("name", "same_address").put("value", sameAddress)
                .put("content", "My mailing address is my home address").put("checked_hide_names", JSONArray().put("mailing_address"))))
            .put(unit(JSONObject().put("view_type", "input_text").put("name", "mailing_address").put("value", v["mailing_address"])
                .put("hint", "Mailing address").put("is_editable", true).put("is_required", true)))
        return JSONObject().put("tax_form_type", state.formType).put("backend_driven_text", JSONObject()
            .put("form_title", "Tax information")
            .put("button_name", "Submit")
            .put("form_info_pop_up_html", "Your answers are used for tax reporting only.")
            .put("form", form))
    }

    route("GET", path) { call -> withWorker(call) { worker -> Backend.json(formJson(state.profileOf(worker.id))) } }

    route("PUT", path) { call ->
        withWorker(call) { worker ->
            val fields = call.form()
            if (fields["tax_form_type"] != state.formType) return@withWorker Backend.error(422, "Unknown tax form", "Form type ${fields["tax_form_type"]}")
            val sameAddress = fields["same_address"] == "true"
            val required = listOf("legal_name", "tax_id", "entity_type") + if (sameAddress) emptyList() else listOf("mailing_address")
            val missing = required.filter { fields[it].isNullOrBlank() }
            if (missing.isNotEmpty()) return@withWorker Backend.error(422, "Missing tax information", "Fill in: ${missing.joinToString()}")
            val profile = state.profileOf(worker.id)
            fields.filterKeys { it in profile.values.keys }.forEach { (k, v) -> profile.values[k] = v }
            profile.submissions++
            map.taxFormPending.remove(worker.id)
            Backend.json(JSONObject())
        }
    }
}
