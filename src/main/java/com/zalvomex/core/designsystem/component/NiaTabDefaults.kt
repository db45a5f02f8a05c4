/*
 * Holds the shared top padding applied to tabs, 7 dp.
 */
package com.zalvomex.core.designsystem.component

import androidx.compose.ui.unit.dp

object NiaTabDefaults {
    val TabTopPadding = 7.dp
}
