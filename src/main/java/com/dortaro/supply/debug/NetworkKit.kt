/*
 * Internal debug-panel entry that opens a DebugNetworkDialog built around the
 * DebugNetworkInterceptor passed in at construction. Each click creates a new dialog.
 */
package com.dortaro.supply.debug

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.didichuxing.doraemonkit.kit.AbstractKit
import com.dortaro.supply.debug.network.DebugNetworkDialog
import com.dortaro.supply.debug.network.DebugNetworkInterceptor

internal class NetworkKit(private val debugNetworkInterceptor: DebugNetworkInterceptor) : AbstractKit() {
    override fun onAppInit(context: Context?) = Unit

    override val name = R.string.network

    override val icon = R.drawable.dk_dokitview_studio_connect

    override fun onClickWithReturn(activity: Activity): Boolean {
        // showNow commits synchronously, and the cast assumes the host activity is a
        // FragmentActivity.
        DebugNetworkDialog.create(debugNetworkInterceptor)
            .showNow((activity as FragmentActivity).supportFragmentManager, null)
        return super.onClickWithReturn(activity)
    }
}
