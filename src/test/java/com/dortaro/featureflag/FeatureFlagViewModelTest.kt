/*
 * Swaps the main dispatcher for UnconfinedTestDispatcher, so coroutines the view model starts on
 * Main run at once. The state can then be read right after handleEvent returns. The view model
 * comes from its factory with the fake listener, so list changes go through that listener's
 * in-memory list.
 */
package com.dortaro.featureflag

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagViewModelTest {
    private val alpha = FeatureFlagItem(key = "Alpha_one", type = "string", value = "a", description = "")
    private val beta = FeatureFlagItem(key = "beta_two", type = "int", value = "2", description = "")
    /**
     * Alpha_one and alphabet share "alpha" in different case, and only the first two keys contain
     * "_", so each search below picks a distinct subset.
     */
    private val alphabet = FeatureFlagItem(key = "alphabet", type = "boolean", value = "true", description = "")
    private val listener = FakeFeatureFlagListener(listOf(alpha, beta, alphabet))
    private lateinit var viewModel: FeatureFlagViewModel

    /**
     * Reads the current state value on every access.
     */
    private val state get() = viewModel.featureFlagUiState.value
    private fun keys() = state.featureFlagItems.map { it.key }

    @Before
    fun setUp() {
        // Set before the view model is created, so its first load has already finished when a test
        // starts.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        viewModel = FeatureFlagViewModelFactory(listener).create(FeatureFlagViewModel::class.java)
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun searchFiltersByCaseInsensitiveSubstringOfFreshData() {
        // The listener's order is kept.
        assertEquals(listOf("Alpha_one", "beta_two", "alphabet"), keys())
        viewModel.handleEvent(FeatureFlagUiEvent.SearchKeyChanged("ALPHA"))
        assertEquals(listOf("Alpha_one", "alphabet"), keys())
        viewModel.handleEvent(FeatureFlagUiEvent.SearchKeyChanged("phab"))
        // "phab" matches only alphabet.
        assertEquals(listOf("alphabet"), keys())
        // widening filters the listener's data again, not the narrowed list
        viewModel.handleEvent(FeatureFlagUiEvent.SearchKeyChanged("_"))
        // Alpha_one and beta_two were not in the narrowed list, so the search runs against the
        // listener's data again.
        assertEquals(listOf("Alpha_one", "beta_two"), keys())
        viewModel.handleEvent(FeatureFlagUiEvent.SearchKeyChanged(""))
        // An empty search shows all three.
        assertEquals(3, keys().size)
    }

    @Test
    fun sheetOpensForItemOrAddAndEachChangeReloadsAndHidesIt() {
        viewModel.handleEvent(FeatureFlagUiEvent.ItemClicked(beta))
        assertEquals(beta, state.item)
        assertFalse(state.isAddFeatureFlag)
        // The sheet state can be null, so peek is reached through a safe call.
        assertEquals(ModalBottomSheetValue.Expanded, state.featureFlagBottomSheetState?.peek())

        viewModel.handleEvent(FeatureFlagUiEvent.UpdateFeatureFlag(beta.copy(value = "3")))
        // The new value comes back from the listener, the item is cleared, and the sheet is
        // hidden.
        assertEquals("3", state.featureFlagItems.single { it.key == "beta_two" }.value)
        assertNull(state.item)
        assertEquals(ModalBottomSheetValue.Hidden, state.featureFlagBottomSheetState?.peek())

        viewModel.handleEvent(FeatureFlagUiEvent.AddButtonClicked)
        assertTrue(state.isAddFeatureFlag)
        assertNull(state.item)
        val gamma = FeatureFlagItem(key = "gamma", type = "long", value = "9", description = "")
        viewModel.handleEvent(FeatureFlagUiEvent.AddFeatureFlag(gamma))
        // The fake listener appends gamma at the end.
        assertEquals(listOf("Alpha_one", "beta_two", "alphabet", "gamma"), keys())
        assertFalse(state.isAddFeatureFlag)

        viewModel.handleEvent(FeatureFlagUiEvent.DeleteFeatureFlag("Alpha_one"))
        assertEquals(listOf("beta_two", "alphabet", "gamma"), keys())

        viewModel.handleEvent(FeatureFlagUiEvent.Reset)
        // Reset restores the original items with all their fields.
        assertEquals(listOf(alpha, beta, alphabet), state.featureFlagItems)
    }

    @Test
    fun closeClickedSetsClose() {
        // close starts false until CloseClicked arrives.
        assertEquals(false, viewModel.close.value)
        viewModel.handleEvent(FeatureFlagUiEvent.CloseClicked)
        assertEquals(true, viewModel.close.value)
    }
}
