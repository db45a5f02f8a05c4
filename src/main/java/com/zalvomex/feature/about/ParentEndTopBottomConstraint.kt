/*
 * Pins an item to the parent's end edge; linking top and bottom to the parent centers it
 * vertically.
 */
package com.zalvomex.feature.about

import androidx.constraintlayout.compose.ConstrainScope

object ParentEndTopBottomConstraint: (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
