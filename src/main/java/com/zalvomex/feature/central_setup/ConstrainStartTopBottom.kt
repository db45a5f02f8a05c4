/*
 * Constraint block that pins a composable to its parent's start edge and centers it vertically
 * between the parent's top and bottom.
 */
package com.zalvomex.feature.central_setup

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainStartTopBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        with(constrain) {
            start.linkTo(parent.start); top.linkTo(parent.top); bottom.linkTo(parent.bottom)
        }
    }
}
