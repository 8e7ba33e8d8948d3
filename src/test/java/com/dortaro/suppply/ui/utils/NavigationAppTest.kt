/*
 * Asks startNavigationApp for a route to one coordinate pair with three NavigationMap choices and
 * checks which view intent, if any, gets started. The shadow package manager gets one activity
 * that handles browsable https VIEW intents. The two https links therefore resolve and are
 * recorded as started, while a scheme nothing handles leaves no started activity.
 */
package com.dortaro.suppply.ui.utils

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import com.dortaro.suppply.ui.model.NavigationMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationAppTest {
    @Test
    fun opensTheRouteOnlyWhenAnAppHandlesIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val maps = ComponentName("com.example.maps", "com.example.maps.Route")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(maps)
            // Both categories and the https scheme are registered so that an https VIEW intent
            // resolves to this activity.
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("https")
            })
        }

        activity.startNavigationApp(NavigationMap.WAZE, 52.5, 13.4)
        // The comma between latitude and longitude arrives percent-encoded as %2C in the started
        // URI.
        assertEquals(
            "https://waze.com/ul?ll=52.5%2C13.4&navigate=yes",
            shadowOf(activity).nextStartedActivity.data.toString()
        )
        activity.startNavigationApp(NavigationMap.GOOGLE, 52.5, 13.4)
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&destination=52.5%2C13.4&travelmode=driving",
            shadowOf(activity).nextStartedActivity.data.toString()
        )

        // no installed app takes the kakaomap: scheme, so nothing starts
        activity.startNavigationApp(NavigationMap.KAKAO, 52.5, 13.4)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
