package com.zalvomex.core.designsystem.component

import androidx.compose.ui.unit.dp

/**
 * Content alpha 0.38 exceeds container 0.12, so disabled labels stay readable.
 */
object NiaChipDefaults {
    val ChipBorderWidth = 1.dp

    /**
     * Alpha percentage used by [FilterChip] to indicate a disabled container.
     */
    const val DISABLED_CHIP_CONTAINER_ALPHA = 0.12f

    /**
     * Alpha percentage used by [FilterChip] to indicate a disabled content.
     */
    const val DISABLED_CHIP_CONTENT_ALPHA = 0.38f
}
