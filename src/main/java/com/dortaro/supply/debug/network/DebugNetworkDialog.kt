/*
 * Shows, in a full-screen dialog, the network calls that a DebugNetworkInterceptor has recorded.
 * Pull-to-refresh reloads the list, and tapping a call opens its detail dialog. Callers must get
 * the instance from create so the interceptor is set before the view exists; onViewCreated closes
 * any instance without one. showData copies the recorded calls into the list adapter each time it
 * runs.
 */
package com.dortaro.supply.debug.network

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortaro.supply.debug.R
import com.dortaro.supply.debug.databinding.DebugNetworkFragmentBinding
import com.dortaro.supply.debug.network.detail.DebugNetworkDetailFragmentDialog
import com.dortaro.supply.foundation.network.debugmonitor.DebugNetworkAdapter

class DebugNetworkDialog : DialogFragment() {

    private lateinit var binding: DebugNetworkFragmentBinding
    private lateinit var adapter: DebugNetworkAdapter
    private lateinit var interceptor: DebugNetworkInterceptor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The detail dialog goes on the activity's fragment manager rather than this fragment's
        // child manager, and showNow adds it at once.
        adapter = DebugNetworkAdapter { networkCall ->
            DebugNetworkDetailFragmentDialog.create(networkCall)
                .showNow(requireActivity().supportFragmentManager, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DebugNetworkFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system restores has no interceptor; it closes, and the kit opens it anew.
        if (!::interceptor.isInitialized) {
            dismiss()
            return
        }
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context,
            layoutManager.orientation))

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(),
            R.color.lime_primary_light))
        // showData finishes its work before it returns, so the spinner can be stopped right after
        // the call.
        binding.swipeRefresh.setOnRefreshListener {
            showData()
            binding.swipeRefresh.isRefreshing = false
        }

        showData()
    }

    /**
     * Updates the adapter with the up to date transactions.
     */
    private fun showData() {
        // interceptor is set only by create; a restored instance closes in onViewCreated before
        // this runs.
        val calls = interceptor.interceptedNetworkCalls
        // A copy taken under ResponseRecorder's lock, which network threads hold while they add.
        adapter.submitList(synchronized(calls) { calls.toList() })
    }

    /**
     * The dialog exists by onStart. Setting MATCH_PARENT with a transparent background lets the
     * fragment's own layout fill the screen instead of the default dialog frame.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
    }

    /**
     * showNow commits the transaction immediately rather than posting it. Call this only on an
     * instance built by create.
     */
    fun show(supportFragmentManager: FragmentManager) {
        showNow(supportFragmentManager, null)
    }

    companion object {

        /**
         * The interceptor lives in a field, not in the fragment arguments. When the system
         * recreates the fragment through the no-argument constructor, the field is unset, and
         * onViewCreated handles that case.
         */
        fun create(interceptor: DebugNetworkInterceptor): DebugNetworkDialog {
            val dialog = DebugNetworkDialog()
            dialog.interceptor = interceptor
            return dialog
        }
    }
}
