/*
 * Holds the state for a blocker screen: which step it shows, its title, its options and button,
 * its editable text and a loading flag.
 */
package com.dortaro.supply.core.coreflow.blocker

import androidx.compose.runtime.MutableState
import com.dortaro.suppply.ui.widget.RadioSelectionItemModel
import com.dortaro.suppply.ui.widget.RadioSelectionModel

/**
 * Every field has a default, so CoreFlowBlockerState() builds an empty state; copy() reuses the
 * same editText MutableState, so copies edit one shared text.
 */
data class CoreFlowBlockerState(
  val type: Type? = null,
  val title: String? = null,
  val selections: List<Selection>? = null,
  val displaySelection: RadioSelectionModel? = null,
  val button: Selection? = null,
  val editText: MutableState<String>? = null,
  val isLoading: Boolean = false
) {

  enum class Type {
    ACTION_SELECTION,
    WHY_RETRIEVE,
    RETRIEVE_YOURSELF
  }

  /**
   * reasons holds nested Selections of the same shape, so one option can open a sub-list.
   */
  data class Selection(
    val id: String? = null,
    val text: String? = null,
    val model: RadioSelectionItemModel? = null,
    val type: Action? = null,
    val reasons: List<Selection>? = null,
  )

  /**
   * fromType("vandalism") yields VANDALISM.
   */
  enum class Action(val type: String) {
    SUBMIT("submit"),
    ONSITE_REPAIR("onsite_repair"),
    RETRIEVE("mark_retrieval"),
    NO_SERVICE("no_service_needed"),
    WHEEL_DAMAGE("wheel_damage"),
    BRAKE_LEVER_DAMAGE("brake_lever_damage"),
    BRAKE_CABLE_DAMAGE("brake_cable_damage"),
    COMMUNICATION_ERROR("communication_error"),
    VANDALISM("vandalism"),
    BATTERY_DAMAGE("battery_damage"),
    BATTERY_CABLE_DAMAGE("battery_cable_damage"),
    BATTERY_LEVER_DAMAGE("battery_lever_damage");

    /**
     * Matching uses ==, so it is exact and case-sensitive; a null argument matches no constant.
     */
    companion object{
        // Returns null when no action has the given type.
        fun fromType(type: String?): Action?
            = Action.values().firstOrNull { it.type == type }
    }
  }
}
