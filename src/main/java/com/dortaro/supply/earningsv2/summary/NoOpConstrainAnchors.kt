/*
 * A constraint lambda that sets no anchors or dimensions on the element.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope

object NoOpConstrainAnchors : (ConstrainScope) -> Unit { override fun invoke(scope: ConstrainScope) {} }
