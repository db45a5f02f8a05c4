/*
 * Constraint function that pins a composable to its parent's end edge and centers it vertically
 * between parent top and bottom.
 */
package com.zalvomex.feature.new_meeting

import androidx.constraintlayout.compose.ConstrainScope

private object BottomBarEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
