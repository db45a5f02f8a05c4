/*
 * Constraint block that spans an item from cancel's end to finish's start within the same row.
 */
package com.zalvomex.feature.about

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ButtonRowConstraintsSecond(
    private val cancel: ConstrainedLayoutReference,
    private val finish: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(cancel.end)
        constrainAs.end.linkTo(finish.start)
        // Top and bottom both pin to the parent, so ConstraintLayout centers the item vertically.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
