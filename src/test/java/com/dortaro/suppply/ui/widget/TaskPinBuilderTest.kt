/*
 * Inflates the task pin layout, fills it with buildTaskPin and checks which views it shows or
 * hides for one task and for two, then renders the root into bitmaps. The first test passes one
 * item with a reservation timer and two badges. The second passes two items, a null payout, no
 * timer and an UNKNOWN badge, and expects each absent piece to be GONE.
 */
package com.dortaro.suppply.ui.widget

import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dortaro.supply.domain.app.task.TaskBadgeType
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.databinding.TaskPinBinding
import com.dortaro.suppply.ui.utils.getBitmapFromView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskPinBuilderTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun pinWithOneTaskIsDrawnIntoABitmap() {
        val binding = TaskPinBinding.inflate(LayoutInflater.from(context))
        buildTaskPin(
            binding,
            context,
            TaskPinItem(TaskType.VEHICLE_MOVE_TASK, "$3", VehicleType.SCOOTER, listOf(TaskBadgeType.ROI_REBALANCE, TaskBadgeType.OFFLINE_SWAP)),
            lightTheme = true,
            reservationText = "4:59",
            showBoarder = false,
        )

        assertEquals("$3", binding.payoutText.text.toString())
        assertEquals("4:59", binding.reserveTimerText.text.toString())
        assertEquals(View.VISIBLE, binding.reserveTimerBg.visibility)
        // Each of the two badge types is expected to add one child view to the badges container.
        assertEquals(2, binding.badges.childCount)
        // no second task: its icon, text and badges are gone, and so is the carrot without a border
        assertEquals(View.GONE, binding.icon2.visibility)
        assertEquals(View.GONE, binding.payoutText2.visibility)
        assertEquals(View.GONE, binding.badgesCard2.visibility)
        assertEquals(View.GONE, binding.ivCarrot.visibility)

        val bitmap = binding.root.getBitmapFromView()
        assertTrue(bitmap.width > 0 && bitmap.height > 0)
        // The expected width uses integer division, so an odd full width such as 301 must scale
        // down to 150.
        assertEquals(bitmap.width / 2, binding.root.getBitmapFromView(scale = 0.5).width)
    }

    @Test
    fun unknownBadgeHidesTheBadgeCard() {
        val binding = TaskPinBinding.inflate(LayoutInflater.from(context))
        buildTaskPin(
            binding,
            context,
            TaskPinItem(TaskType.BATTERY_SWAP_TASK, null, VehicleType.BATTERY, listOf(TaskBadgeType.UNKNOWN)),
            TaskPinItem(TaskType.VEHICLE_DEPLOY_TASK, "$1", VehicleType.SCOOTER, emptyList()),
            lightTheme = false,
            reservationText = null,
            showBoarder = true,
        )
        // The only badge is UNKNOWN, so no badge is drawn and the card holding the first task's
        // badges is hidden.
        assertEquals(View.GONE, binding.badgesCard.visibility)
        // A null payout hides the payout text instead of showing an empty label.
        assertEquals(View.GONE, binding.payoutText.visibility)
        assertEquals(View.VISIBLE, binding.icon2.visibility)
        assertEquals("$1", binding.payoutText2.text.toString())
        assertEquals(View.GONE, binding.reserveTimerBg.visibility)
    }
}
