/*
 * Supplies content padding for view toggle buttons, wider at the start (16 dp) than the end (12
 * dp).
 */
package com.zalvomex.core.designsystem.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object NiaViewToggleDefaults {
    val ViewToggleButtonContentPadding = PaddingValues(
        start = 16.dp,
        top = 8.dp,
        end = 12.dp,
        bottom = 8.dp,
    )
}
