package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

/**
 * LazyColumn 등의 아이템으로 표시할
 * 각각의 FeatureFlagItem을 화면에 보여주는 역할을 합니다.
 *
 * @param items 표시할 FeatureFlagItem의 전체 리스트
 * @param viewModel 사이드 이펙트(아이템 클릭 등) 처리를 위해 전달받는 ViewModel
 */
class ItemContentLambda8(
    private val items: List<FeatureFlagItem>,
    private val viewModel: FeatureFlagViewModel
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException unless index is in 0 until items.size.
        val item = items[index]
        // The click lambda captures this item, so the event reports the item drawn here.
        FeatureFlagItemView(
            item = item
        ) { viewModel.handleEvent(FeatureFlagUiEvent.ItemClicked(item)) }
    }
}
