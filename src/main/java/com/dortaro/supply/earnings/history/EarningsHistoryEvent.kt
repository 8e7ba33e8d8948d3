package com.dortaro.supply.earnings.history

/** Events of the earnings history. */
public sealed class EarningsHistoryEvent {
  /** The collapse icon at [index] is tapped. */
  public data class TapCollapseIcon(public val index: Int) : EarningsHistoryEvent()

  /** The back button is tapped. */
  public object TapBackButton : EarningsHistoryEvent()
}
