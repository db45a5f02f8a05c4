/*
 * Pins an item to the parent's start edge; linking top and bottom to the parent centers it
 * vertically.
 */
package com.zalvomex.feature.about

import androidx.constraintlayout.compose.ConstrainScope

object ParentStartTopBottomConstraint: (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
