/*
 * Shows a list of pairs in an adapter-backed list view, one row per pair, with each pair's first
 * as the key and its second as the value, both through toString.
 */
package com.dortaro.supply.debug.network.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.dortaro.supply.debug.R
import com.dortaro.supply.debug.databinding.DebugNetworkFormViewBinding

class DetailAdapter<T, G>(val list: List<Pair<T, G>>) : BaseAdapter() {

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view =
        convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.debug_network_form_view, parent, false)

    // The binding is made fresh on every call, whether the row was recycled or just inflated.
    val binding = DebugNetworkFormViewBinding.bind(view)
    binding.key.text = list[position].first.toString()
    binding.value.text = list[position].second.toString()
    return view
  }

  override fun getItem(position: Int) = list[position]

  /**
   * Every row reports id 0.
   */
  override fun getItemId(position: Int) = 0L

  override fun getCount() = list.size
}
