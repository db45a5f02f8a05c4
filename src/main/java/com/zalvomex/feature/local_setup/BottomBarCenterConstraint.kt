/*
 * Places a bottom-bar element vertically centered in the parent and horizontally between two
 * sibling references.
 */
package com.zalvomex.feature.local_setup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomBarCenterConstraint(
    private val cancel: ConstrainedLayoutReference,
    private val finish: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        // The horizontal bounds come from the cancel and finish references rather than the parent,
        // so the element fills the gap between them.
        start.linkTo(cancel.end)
        end.linkTo(finish.start)
    }
}
