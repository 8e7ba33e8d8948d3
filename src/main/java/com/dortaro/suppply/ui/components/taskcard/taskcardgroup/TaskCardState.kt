/*
 * Lists the states a task card moves through: initial, loading, error and finished.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

enum class TaskCardState {
  INITIAL,
  LOADING,
  ERROR,
  FINISHED,
}
