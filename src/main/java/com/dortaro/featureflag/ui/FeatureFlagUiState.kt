package com.dortaro.featureflag.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.composeui.ModalBottomSheetViewModel
import com.dortaro.composeui.ModalBottomSheetViewModelState
import com.dortaro.composeui.SingleEvent
import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * ============================================================================
 * 🏷️ Feature Flag UI 狀態定義
 *
 * ✅ 功能說明：定義 Feature Flag 的畫面狀態，供 ViewModel 管理 UI 資料與行為。
 * 🔁 實作 ModalBottomSheetViewModelState 介面，支援底部彈出選單顯示與隱藏。
 *
 * ✅ 常用狀態欄位：
 *    - featureFlagItems：目前所有 Feature Flag 的清單
 *    - item：若進入單一 Flag 編輯，表示當前操作的項目
 *    - isAddFeatureFlag：是否為新增模式
 *    - showBottomSheet / dismissBottomSheet：UI 控制事件
 * ============================================================================
 */
data class FeatureFlagUiState @OptIn(ExperimentalMaterialApi::class) constructor(
    val featureFlagBottomSheetState: SingleEvent<ModalBottomSheetValue>? = null,
    val featureFlagItems: List<FeatureFlagItem> = emptyList(),
    val item: FeatureFlagItem? = null,

    val isAddFeatureFlag: Boolean = false,

    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<*> = ModalBottomSheetViewModel<Nothing>(),
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
) : ModalBottomSheetViewModelState
