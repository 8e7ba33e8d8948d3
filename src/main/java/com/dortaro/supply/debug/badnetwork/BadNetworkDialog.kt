/*
 * Full-screen debug dialog for viewing and editing bad-network simulation settings: delay in ms,
 * share of requests delayed, share timed out, and the chosen endpoints. When the view is created
 * it asks the listener for a map of JSON strings and parses them with Moshi. initConfig merges
 * that with BadNetworkManager's current model, and renderUI fills the fields. Save checks the
 * inputs in order, then updateConfig sends a new ConfigData as JSON back through the listener and
 * closes. The listener has to be set between create() and showing, or the dialog dismisses itself.
 */
package com.dortaro.supply.debug.badnetwork

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dortaro.supply.debug.ConfigUpdateListener
import com.dortaro.supply.debug.R
import com.dortaro.supply.debug.databinding.BadNetworkFragmentBinding
import com.dravetix.badnetwork.config.BadNetworkManager
import com.dravetix.badnetwork.config.ConfigModel
import com.dravetix.badnetwork.config.EndPoint
import com.dravetix.badnetwork.config.EndPointAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch

class BadNetworkDialog : DialogFragment() {
    /**
     * Assigned by the caller after create(); it is read when the view is created and again on
     * save.
     */
    lateinit var listener: ConfigUpdateListener
    private lateinit var binding: BadNetworkFragmentBinding

    /**
     * Stays null until initConfig runs inside the coroutine; renderUI always runs after it, and
     * the switch listener later changes only its enabled flag.
     */
    private var badNetworkConfig: ConfigData? = null

    private val endpointAdapter by lazy { EndPointAdapter() }

    companion object {
        fun create(): BadNetworkDialog = BadNetworkDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BadNetworkFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A dialog the system restores has no listener; it closes, and the kit opens it anew.
        if (!::listener.isInitialized) {
            dismiss()
            return
        }

        // Bound to the view lifecycle, so the work is cancelled if the view is destroyed while the
        // listener call is still pending.
        viewLifecycleOwner.lifecycleScope.launch {
            // Initialize bad network configuration
            // data from debug bootstrap
            val map = listener.getBadNetworkConfig()

            // A missing entry, or one that is not a String, becomes null and is handled as absent.
            val jsonConfigString = map["bad_network_config_json"] as? String?
            val jsonEndpoints = map["key_endpoint_json"] as? String?

            // data from BadNetworkManager
            val configInLibrary = BadNetworkManager.configModel

            val adapter = Moshi.Builder().build().adapter(ConfigData::class.java)

            val configInBootstrap: ConfigData? = jsonConfigString?.let { adapter.fromJson(it) }

            // Create default config for UI with the config from bootstrap
            initConfig(configInLibrary, configInBootstrap)

            val endpoints = jsonEndpoints?.let {
                if (it.isNotEmpty()) {
                    val adapterFormat = Moshi.Builder().build().adapter(Array<EndPoint>::class.java)
                    adapterFormat.fromJson(it)
                } else {
                    emptyArray()
                }
            }

            // distinct drops repeated endpoints as EndPoint equality defines them, so each one is
            // listed once.
            endpointAdapter.setEndpoints(endpoints?.asList()?.distinct().orEmpty())

            renderUI()
        }
    }

    /**
     * Each value comes from the library model when its fromUser flag is set, otherwise from the
     * bootstrap JSON, falling back to zero. For example, fromUser false with no bootstrap JSON
     * gives 0 ms and 0f for both shares.
     */
    private fun initConfig(configInLibrary: ConfigModel, configInBootstrap: ConfigData?) {
        val msDelay: Int = if (configInLibrary.fromUser) {
            // Updates from User
            configInLibrary.delay
        } else {
            // From bootstrap
            configInBootstrap?.msDelay ?: 0
        }

        val percentDelay = if (configInLibrary.fromUser) {
            configInLibrary.percentDelayed
        } else {
            configInBootstrap?.percentDelay ?: 0f
        }

        val percentTimeout = if (configInLibrary.fromUser) {
            configInLibrary.percentTimeout
        } else {
            configInBootstrap?.percentTimeout ?: 0f
        }

        // Selected endpoints come from the library model whether or not fromUser is set; the
        // bootstrap config's endpoints are not used here.
        val endpointsInLibrary = BadNetworkManager.configModel.urlPathToTimeout ?: emptyList()

        badNetworkConfig = ConfigData(
            BadNetworkManager.isActive,
            msDelay,
            percentDelay,
            percentTimeout,
            endpointsInLibrary
        )
    }

    private fun renderUI() {
        with(binding) {
            // Activate feature
            switchButton.isChecked = badNetworkConfig?.enabled == true

            // Ms Delay
            inputTextMSDelay.setText(badNetworkConfig?.msDelay.toString())

            // Percent delay
            inputTextPercentDelay.setText(badNetworkConfig?.percentDelay.toString())

            // Percent timeout
            inputTextPercentTimeout.setText(badNetworkConfig?.percentTimeout.toString())

            // URLs selector
            endpointAdapter.setSelectedEndPoints(
                badNetworkConfig?.endpoints ?: emptyList()
            )

            // Attached only after the selection is set, so the list first draws with the current
            // endpoints checked.
            recyclerView.adapter = endpointAdapter

            // This updates only the in-memory copy; updateConfig reads the switch itself.
            switchButton.setOnCheckedChangeListener { _, isChecked ->
                badNetworkConfig?.enabled = isChecked
            }

            // Checks run in field order and stop at the first failure, which shows its error and
            // returns, so later fields keep their earlier error state.
            saveButton.setOnClickListener {
                val msValue = inputTextMSDelay.text.toString()
                if (msValue.isNotEmpty() && msValueIsValid(msValue)) {
                    msInputLayout.isErrorEnabled = false
                    msInputLayout.error = null
                } else {
                    msInputLayout.isErrorEnabled = true
                    msInputLayout.error = getString(R.string.error_ms_delay)

                    return@setOnClickListener
                }

                val percentDelay = inputTextPercentDelay.text.toString()
                if (percentDelay.isNotEmpty() && percentValueIsValid(percentDelay)) {
                    percentDelayInputLayout.isErrorEnabled = false
                    percentDelayInputLayout.error = null
                } else {
                    percentDelayInputLayout.isErrorEnabled = true
                    percentDelayInputLayout.error = getString(R.string.error_percent_value)
                    return@setOnClickListener
                }

                val percentTimeout = inputTextPercentTimeout.text.toString()
                if (percentDelay.isNotEmpty() && percentValueIsValid(percentTimeout)) {
                    percentTimeoutInputLayout.isErrorEnabled = false
                    percentTimeoutInputLayout.error = null
                } else {
                    percentTimeoutInputLayout.isErrorEnabled = true
                    percentTimeoutInputLayout.error = getString(R.string.error_percent_value)
                    return@setOnClickListener
                }

                updateConfig()
            }
        }
    }

    /**
     * Accepts a share from 0 to 1 inclusive. "0.25" passes, "1.5" fails, and text that does not
     * parse fails rather than throwing.
     */
    private fun percentValueIsValid(value: String): Boolean {
        return try {
            val v = value.toFloat().toDouble()
            v in 0.0..1.0
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Accepts any non-negative Int. "250" passes, "-1" fails, and a value outside Int range throws
     * and fails.
     */
    private fun msValueIsValid(value: String): Boolean {
        return try {
            val v = value.toInt()
            v >= 0
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * The fields are parsed again without catching errors, so this is only reached after the save
     * checks pass. For example, inputs 300, 0.2 and 0.1 give ConfigData(enabled, 300, 0.2f, 0.1f,
     * selected endpoints).
     */
    private fun updateConfig() {
        viewLifecycleOwner.lifecycleScope.launch {
            val isActivated = binding.switchButton.isChecked

            val msDelayValue = binding.inputTextMSDelay.text.toString().toInt()
            val percentDelayValue = binding.inputTextPercentDelay.text.toString().toFloat()
            val percentTimeoutValue = binding.inputTextPercentTimeout.text.toString().toFloat()
            val endPointsList = endpointAdapter.getSelectedEndPoints()

            val configDataModel = ConfigData(
                enabled = isActivated,
                msDelay = msDelayValue,
                percentDelay = percentDelayValue,
                percentTimeout = percentTimeoutValue,
                endpoints = endPointsList
            )

            val adapter = Moshi.Builder().build().adapter(ConfigData::class.java)
            val jsonConfig = adapter.toJson(configDataModel)

            // The dialog is dismissed only after the listener has received the JSON.
            listener.setBadNetworkConfig(jsonConfig)

            dismiss()
        }
    }

    /**
     * The dialog window exists by onStart, so the full-screen size is applied here, on each start.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }
}
