package com.dortaro.suppply.ui.components.taskcard

import com.dortaro.suppply.ui.model.ImageResource

/**
 * Sealed, so a when over TextButton and ImageButton needs no else branch.
 */
sealed class TaskCardButton {
  abstract val buttonAction: ButtonAction

  data class TextButton(
    val text: String,
    override val buttonAction: ButtonAction
  ) : TaskCardButton()

  data class ImageButton(
    val image: ImageResource.IntImage,
    override val buttonAction: ButtonAction
  ) : TaskCardButton()
}
