/*
 * Pins a composable to its parent's start edge and centres it vertically by linking both its top
 * and bottom to the parent.
 */
package com.zalvomex.feature.view_settings

import androidx.constraintlayout.compose.ConstrainScope

internal object ViewSettingsBottomBarConstraints: (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }

}
