/*
 * Holds two separate pieces of state: the rows from setEndpoints and a checked set from
 * setSelectedEndPoints. Each bound checkbox writes its toggles straight into that set, and
 * getSelectedEndPoints copies the set out. The two setters can be called in either order, because
 * binding only asks whether a row's endpoint is in the set.
 */
package com.dravetix.badnetwork.config

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the endpoints the bad-network settings can target, one checkbox each; the checked ones
 * are the endpoints the interceptor times out.
 */
class EndPointAdapter : RecyclerView.Adapter<EndPointAdapter.ViewHolder>() {

    private var endpoints: List<EndPoint> = emptyList()
    /**
     * LinkedHashSet keeps endpoints in the order they were checked and drops duplicates. Seeded
     * endpoints that are not among the rows stay in the set and are still returned.
     */
    private val selected = LinkedHashSet<EndPoint>()

    fun setEndpoints(endpoints: List<EndPoint>) {
        this.endpoints = endpoints
        notifyDataSetChanged()
    }

    fun setSelectedEndPoints(endpoints: List<EndPoint>) {
        selected.clear()
        selected.addAll(endpoints)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so later toggles do not change a list already handed out.
     */
    fun getSelectedEndPoints(): List<EndPoint> = selected.toList()

    override fun getItemCount(): Int = endpoints.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            CheckBox(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val endpoint = endpoints[position]
        // A recycled holder still has the previous row's listener. Clearing it first stops the
        // isChecked assignment below from adding or removing that other endpoint.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = "${endpoint.method} ${endpoint.name}"
        // Membership is decided by EndPoint's own equals.
        holder.checkBox.isChecked = endpoint in selected
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selected.add(endpoint) else selected.remove(endpoint)
        }
    }

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)
}
