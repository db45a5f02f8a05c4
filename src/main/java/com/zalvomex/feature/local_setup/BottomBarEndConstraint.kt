/*
 * Pins an element to the parent's end, vertically centered between the parent's top and bottom.
 */
package com.zalvomex.feature.local_setup

import androidx.constraintlayout.compose.ConstrainScope

object BottomBarEndConstraint: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
