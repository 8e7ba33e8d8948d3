package com.dortaro.featureflag.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.dortaro.featureflag.R
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.model.ItemType
import com.dortaro.featureflag.utils.showToast

/**
 * Save on the add sheet. A blank key or one the list already holds marks the key field; a blank
 * value, or one that does not read as the chosen type, marks the value field. Either error keeps
 * the sheet as it is; otherwise the new item goes to saveClicked and a "saved" toast shows.
 */
@Suppress("LongParameterList")
internal class SaveClickAction(
    private val context: Context,
    private val featureFlagItems: List<FeatureFlagItem>,
    private val focusManager: FocusManager,
    private val saveClicked: (FeatureFlagItem) -> Unit,
    private val keyString: MutableState<String>,
    private val keyError: MutableState<Boolean>,
    private val typeString: MutableState<String>,
    private val valueString: MutableState<String>,
    private val valueError: MutableState<Boolean>,
    private val descriptionString: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        val key = keyString.value
        val value = valueString.value
        keyError.value = key.isBlank() || featureFlagItems.any { it.key == key }
        valueError.value = value.isBlank() || when (ItemType.byNameIgnoreCase(typeString.value)) {
            ItemType.BOOLEAN -> value != "true" && value != "false"
            ItemType.INT -> value.toIntOrNull() == null
            ItemType.LONG -> value.toLongOrNull() == null
            ItemType.FLOAT -> value.toFloatOrNull() == null
            ItemType.DOUBLE -> value.toDoubleOrNull() == null
            else -> false
        }
        if (keyError.value || valueError.value) return
        saveClicked(
            FeatureFlagItem(
                key = key,
                type = typeString.value,
                value = value,
                description = descriptionString.value,
                isCustomized = true
            )
        )
        context.showToast(R.string.saved)
    }
}
