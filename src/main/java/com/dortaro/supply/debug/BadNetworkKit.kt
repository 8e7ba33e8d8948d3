/*
 * Debug-panel entry for bad-network settings: each click creates a BadNetworkDialog, hands it the
 * ConfigUpdateListener given at construction, and shows it at once.
 */
package com.dortaro.supply.debug

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.didichuxing.doraemonkit.kit.AbstractKit
import com.dortaro.supply.debug.badnetwork.BadNetworkDialog

const val ENDPOINT_JSON_FILE = "supply_app_endpoints.json"
const val KEY_BAD_NETWORK_CONFIG_JSON = "bad_network_config_json"
const val KEY_ENDPOINT_JSON = "key_endpoint_json"

class BadNetworkKit(private val listener: ConfigUpdateListener) : AbstractKit() {

    override val icon = R.drawable.dk_dokitview_studio_connect

    override fun onAppInit(context: Context?) {}

    override val name = R.string.bad_network

    override fun onClickWithReturn(activity: Activity): Boolean {
        val dialog = BadNetworkDialog.create()
        dialog.listener = listener
        // showNow commits the fragment transaction synchronously, and the cast throws
        // ClassCastException if the host activity is not a FragmentActivity.
        dialog.showNow((activity as FragmentActivity).supportFragmentManager, null)
        return super.onClickWithReturn(activity)
    }
}
