package com.zalvomex.core.designsystem.component

import androidx.compose.ui.unit.dp

/**
 * Alpha values are fractions of full opacity: 0.12f means 12%.
 */
object NiaButtonDefaults {
    val OutlinedButtonBorderWidth = 1.dp

    /**
     * Alpha percentage used by [Button] to indicate a disabled border.
     */
    const val DISABLED_OUTLINED_BUTTON_BORDER_ALPHA = 0.12f
}
