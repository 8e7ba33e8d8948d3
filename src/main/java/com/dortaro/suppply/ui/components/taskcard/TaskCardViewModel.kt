/*
 * The data one task card displays; every field is optional and defaults to null, so callers set
 * only what that card uses.
 */
package com.dortaro.suppply.ui.components.taskcard

import com.dortaro.suppply.ui.model.ImageResource

data class TaskCardViewModel(
  val title: String? = null,
  val detail: String? = null,
  val requestId: String? = null,
  val payout: String? = null,
  val button: TaskCardButton? = null,
  val image: ImageResource? = null,
  val payoutStatus: String? = null,
  val bottomSheet: TaskCardBottomSheet? = null,
  val distance: String? = null,
)
