/*
 * Constraint block that pins a composable to its parent's end edge and centers it vertically
 * between the parent's top and bottom.
 */
package com.zalvomex.feature.central_setup

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainEndTopBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        with(constrain) {
            end.linkTo(parent.end); top.linkTo(parent.top); bottom.linkTo(parent.bottom)
        }
    }
}
