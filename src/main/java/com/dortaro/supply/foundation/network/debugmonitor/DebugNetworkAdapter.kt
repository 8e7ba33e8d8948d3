/*
 * Binds recorded network calls to list rows. ListAdapter compares submitted lists through
 * DebugNetworkDiffCallback, onCreateViewHolder inflates a row through ViewHolder.from, and
 * onBindViewHolder fills the row and routes taps to the listener given to the constructor.
 */
package com.dortaro.supply.foundation.network.debugmonitor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dortaro.supply.debug.R
import com.dortaro.supply.debug.databinding.DebugNetworkItemViewBinding
import com.dortaro.supply.debug.network.NetworkCall
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

class DebugNetworkAdapter(private val clickListener: (NetworkCall) -> Unit) :
    ListAdapter<NetworkCall, DebugNetworkAdapter.ViewHolder>(DebugNetworkDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, clickListener)
    }

    class ViewHolder private constructor(
        private val binding: DebugNetworkItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(call: NetworkCall, clickListener: (NetworkCall) -> Unit) = with(binding) {
            method.text = call.method
            code.text = call.code
            // Codes starting with '2' get the lime colour and every other value gets red, so "204"
            // shows lime while "404" or an empty code shows red.
            code.setTextColor(
                ContextCompat.getColor(
                    itemView.context, when (call.code.startsWith('2')) {
                        true -> R.color.lime_primary_light
                        false -> R.color.red
                    }
                )
            )
            time.text = formatter.format(call.requestTimeMillis)
            // Elapsed time is the response timestamp minus the request timestamp, shown in
            // milliseconds.
            duration.text = (call.responseTimeMillis - call.requestTimeMillis).toString() + "ms"
            url.text = call.url

            // Bytes become kilobytes of 1000 with one decimal: 1536 bytes gives 15.36, which
            // rounds to 15 and then shows as 1.5kb.
            size.text = ((((call.responseBytes / 100.0).roundToInt()) / 10.0).toString() + "kb")

            // The listener is set on every bind so that a recycled row reports the call it now
            // shows.
            itemView.setOnClickListener {
                clickListener.invoke(call)
            }
        }

        companion object {
            /**
             * One 24-hour formatter is shared by all holders and uses the US locale.
             */
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.US)
            fun from(parent: ViewGroup): ViewHolder {
                val binding = DebugNetworkItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return ViewHolder(binding)
            }
        }
    }
}
