/*
 * Checks the tax form as real Android views in its RecyclerView, with an EarningsTestApp created
 * fresh before each test. openTaxForm builds the scope, attaches the router and pushes it onto an
 * otherwise empty screen stack. Helpers walk the view tree to find rows, input layouts and
 * buttons. settled runs the main looper until the adapter's list meets a predicate and no
 * animation or adapter update is pending, so each assertion reads a stable screen. Because nothing
 * else was pushed, a stack size of 0 means the form closed itself.
 */
package com.dortaro.supply.taxForm

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.dortaro.stub.backend.tax
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earnings.EarningsTestApp
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.google.android.material.textfield.TextInputLayout
import com.uber.rib.core.RibActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.dortaro.supply.taxForm.recyclerView.TaxFormAdapter
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem

/**
 * The tax form as the account screen opens it (not a hard blocker): the backend-driven rows are
 * fetched, filled in (text, radio, checkbox) and submitted to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TaxFormTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Assigned in setUp before each test and shut down in tearDown.
     */
    private lateinit var app: EarningsTestApp

    @Before
    fun setUp() {
        app = EarningsTestApp()
    }

    @After
    fun tearDown() = app.shutdown()

    private fun openTaxForm() {
        val router = TaxFormScopeImpl(object : TaxFormScopeImpl.Dependencies {
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun taxFormIsHardBlockerBoolean() = false
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun screenStack(): ScreenStack = app.screenStack
            override fun ribActivity(): RibActivity = app.activity
        }).router()
        app.activity.host.attach(router)
        // The router's own tag names the stack entry, and its backstack callback lets back presses
        // reach the interactor.
        app.screenStack.push(router.view.buildViewProvider(), router.tag(), router.interactor.backstackCallback, null)
    }

    /**
     * single() fails if the host holds no RecyclerView or more than one.
     */
    private fun recycler(): RecyclerView = app.activity.host.view.all().filterIsInstance<RecyclerView>().single()

    /**
     * Only attached children are returned, so rows recycled off screen are not included.
     */
    private fun rows(): List<View> = recycler().let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** Waits until the list shows [check]ed data and its change animations have ended. */
    private fun settled(check: (List<TaxFormDataItem>) -> Boolean) = app.awaitTrue(compose) {
        // Each poll runs 100 ms of posted work and animation frames on the main looper; without
        // this the list would not advance between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = recycler()
        // Both the adapter's data and the view state must be ready, so a list that is right but
        // still animating keeps the wait going.
        check((list.adapter as TaxFormAdapter).currentList) && !list.isAnimating && !list.hasPendingAdapterUpdates()
    }

    /**
     * single fails if no attached row has this hint, or more than one does.
     */
    private fun field(hint: String): TextInputLayout =
        rows().flatMap { it.all() }.filterIsInstance<TextInputLayout>().single { it.hint == hint }

    /**
     * Lists the view and all its descendants depth first, parents before children.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    /**
     * Climbs the parents up to the child of the RecyclerView, which is the row; first throws if
     * the view is not inside the list.
     */
    private fun rowOf(view: View): View = generateSequence(view) { it.parent as? View }.first { it.parent is RecyclerView }

    @Test
    fun formIsFetchedFilledInAndSubmitted() {
        openTaxForm()
        // every row but the mailing address, which the checked box hides
        settled { list -> list.size == 6 && list.map { it.isVisible } == listOf(true, true, true, true, true, false) }
        app.awaitText(compose, "Tax information")
        // Five of the six rows are on screen, matching the one hidden item in the data.
        assertEquals(5, rows().count { it.visibility == View.VISIBLE })

        field("Legal name").editText!!.setText("Alex Rivera")
        field("Tax ID").editText!!.setText("123-45-6789")
        fun radio(text: String) = rows().flatMap { it.all() }.filterIsInstance<RadioButton>().single { it.text == text }
        radio("An individual").performClick()
        // Waiting after each click shows that the data model follows every change of choice, not
        // only the first.
        settled { list -> list.filterIsInstance<TaxFormDataItem.RadioGroupItem>().single().selectedIndex == 0 }
        radio("A business").performClick()
        settled { list -> list.filterIsInstance<TaxFormDataItem.RadioGroupItem>().single().selectedIndex == 1 }
        // the radio row shows the option picked last
        val group = rows().flatMap { it.all() }.filterIsInstance<RadioGroup>().single()
        assertEquals("A business", group.findViewById<RadioButton>(group.checkedRadioButtonId)?.text)

        // There is one checkbox; clicking it clears the box, which makes the mailing address row
        // show.
        rows().flatMap { it.all() }.filterIsInstance<CheckBox>().single().performClick()
        settled { list -> list.filterIsInstance<TaxFormDataItem.EditTextItem>().single { it.key == "mailing_address" }.isVisible }
        assertEquals(View.VISIBLE, rowOf(field("Mailing address")).visibility)
        field("Mailing address").editText!!.setText("1 Main St")

        compose.onNodeWithText("Submit").performClick()
        // The test waits for the PUT to tax_profile before it reads what the backend stored.
        app.awaitTrue(compose) { app.requests("tax_profile").any { it.method == "PUT" } }
        // the stand-in stored what was sent (only visible rows are sent)
        assertEquals(
            mapOf("legal_name" to "Alex Rivera", "tax_id" to "123-45-6789", "entity_type" to "business",
                "same_address" to "false", "mailing_address" to "1 Main St"),
            app.backend.tax.profileOf(app.worker.id).values.toMap()
        )
        app.awaitTrue(compose) { app.screenStack.size() == 0 }
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
    }

    /** Opened from the account, the form goes back on the back key (as the root hands it to the screen stack). */
    @Test
    fun backKeyLeavesTheForm() {
        openTaxForm()
        app.awaitText(compose, "Tax information")
        // The back press goes through the screen stack, as a device back key would.
        app.screenStack.handleBackPress()
        app.awaitTrue(compose) { app.screenStack.size() == 0 }
    }
}
