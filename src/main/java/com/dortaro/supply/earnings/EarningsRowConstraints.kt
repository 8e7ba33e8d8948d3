/*
 * Constraint block, callable as a function, that pins a composable to its parent's bottom.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object EarningsRowConstraints: (ConstrainScope) -> Unit {
   override fun invoke(scope: ConstrainScope) {
      with(scope) {
         bottom.linkTo(parent.bottom)
         start.linkTo(parent.start)
         end.linkTo(parent.end)
         height = Dimension.wrapContent
         // fillToConstraints stretches the width between the start and end links, while the height
         // follows the content.
         width = Dimension.fillToConstraints
      }
   }
}
