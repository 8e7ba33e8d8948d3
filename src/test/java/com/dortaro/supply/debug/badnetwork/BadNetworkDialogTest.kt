/*
 * Shows BadNetworkDialog in a bare FragmentActivity with an in-memory ConfigUpdateListener. The
 * test checks that the form loads from the listener, that an invalid delay is refused without
 * saving, and that valid edits are saved as JSON, which it reads back with Moshi.
 */
package com.dortaro.supply.debug.badnetwork

import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.dortaro.supply.debug.ConfigUpdateListener
import com.dortaro.supply.debug.KEY_BAD_NETWORK_CONFIG_JSON
import com.dortaro.supply.debug.KEY_ENDPOINT_JSON
import com.dortaro.supply.debug.databinding.BadNetworkFragmentBinding
import com.dravetix.badnetwork.config.EndPoint
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BadNetworkDialogTest {
    /**
     * saved stays null until the dialog calls setBadNetworkConfig, so null means nothing was
     * saved.
     */
    private val listener = object : ConfigUpdateListener {
        var saved: String? = null
        // The config gives a 100 ms delay, 0.1 delayed and 0.2 timed out. The endpoint list holds
        // two entries, the first POST tasks/{id}/start.
        override suspend fun getBadNetworkConfig(): Map<String, String> = mapOf(
            KEY_BAD_NETWORK_CONFIG_JSON to """{"ms_delay":100,"percent_delayed":0.1,"percent_timeout":0.2}""",
            KEY_ENDPOINT_JSON to """[{"method":"POST","name":"tasks/{id}/start"},{"method":"GET","name":"hardware/scan"}]""",
        )

        override suspend fun setBadNetworkConfig(badNetworkConfig: String?) {
            saved = badNetworkConfig
        }
    }

    @Test
    fun savesTheEditedConfigOnlyWhenTheFieldsAreValid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = BadNetworkDialog.create().also { it.listener = listener }
        // showNow adds the dialog at once. Idling the looper runs the main-thread work it queues,
        // so the form is filled before it is read.
        dialog.showNow(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val binding = BadNetworkFragmentBinding.bind(dialog.requireView())

        // the bootstrap config fills the form
        assertEquals("100", binding.inputTextMSDelay.text.toString())
        assertEquals("0.2", binding.inputTextPercentTimeout.text.toString())

        // A negative delay: the save must leave saved null and put an error on the delay field.
        binding.inputTextMSDelay.setText("-5")
        binding.saveButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(listener.saved)
        assertNotNull(binding.msInputLayout.error)

        // Switch on, delay 3000 and 0.5 delayed. The timeout field keeps 0.2 from the loaded
        // config.
        binding.switchButton.isChecked = true
        binding.inputTextMSDelay.setText("3000")
        binding.inputTextPercentDelay.setText("0.5")
        // Measure and layout make the RecyclerView create its rows; without them getChildAt(0) has
        // no view.
        binding.recyclerView.measure(0, 0)
        binding.recyclerView.layout(0, 0, 1000, 1000)
        (binding.recyclerView.getChildAt(0) as CheckBox).performClick()
        binding.saveButton.performClick()
        ShadowLooper.idleMainLooper()

        // !! fails the test if the valid save did not reach the listener.
        val saved = Moshi.Builder().build().adapter(ConfigData::class.java).fromJson(listener.saved!!)
        // The switch, 3000, 0.5, the unchanged 0.2 timeout and only the checked endpoint are
        // saved.
        assertEquals(
            ConfigData(true, 3000, 0.5f, 0.2f, listOf(EndPoint("POST", "tasks/{id}/start"))),
            saved,
        )
        // A valid save dismisses the dialog, so no fragment is left.
        assertNull(activity.supportFragmentManager.fragments.firstOrNull())
    }
}
