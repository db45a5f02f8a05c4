/*
 * Constraint function that pins a composable to its parent's start edge and centers it vertically
 * between parent top and bottom.
 */
package com.zalvomex.feature.new_meeting

import androidx.constraintlayout.compose.ConstrainScope

private object BottomBarStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
