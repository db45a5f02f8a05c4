/*
 * Pins an element to the parent's start, vertically centered between the parent's top and bottom.
 */
package com.zalvomex.feature.local_setup

import androidx.constraintlayout.compose.ConstrainScope

object BottomBarStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
