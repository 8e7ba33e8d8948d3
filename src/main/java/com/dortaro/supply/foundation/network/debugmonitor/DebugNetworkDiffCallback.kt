/*
 * Tells the list which network-call rows are the same entry and whether a row must be redrawn.
 */
package com.dortaro.supply.foundation.network.debugmonitor

import androidx.recyclerview.widget.DiffUtil
import com.dortaro.supply.debug.network.NetworkCall

class DebugNetworkDiffCallback : DiffUtil.ItemCallback<NetworkCall>() {
    /**
     * Calls that share both timestamps count as one row, and their contents are compared with
     * equals.
     */
    override fun areItemsTheSame(oldItem: NetworkCall, newItem: NetworkCall) =
        oldItem.requestTimeMillis == newItem.requestTimeMillis && oldItem.responseTimeMillis ==
                newItem.responseTimeMillis

    override fun areContentsTheSame(oldItem: NetworkCall, newItem: NetworkCall) =
        oldItem == newItem
}
