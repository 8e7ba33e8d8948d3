/*
 * Text-change callback: each new string is written into the searchKey state and then sent to the
 * view model as a SearchKeyChanged event.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.runtime.MutableState
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class SearchKeyChangeAction(
    private val viewModel: FeatureFlagViewModel,
    private val searchKey: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        searchKey.value = it
        viewModel.handleEvent(FeatureFlagUiEvent.SearchKeyChanged(it))
    }
}
