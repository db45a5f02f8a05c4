/*
 * Maps navigation colour roles to the current MaterialTheme color scheme, so each value follows
 * the theme in scope and can only be read from composable code.
 */
package com.zalvomex.core.designsystem.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NiaNavigationDefaults {
    @Composable
    fun navigationContentColor(): Color {
        return MaterialTheme.colorScheme.onSurfaceVariant
    }

    @Composable
    fun navigationSelectedItemColor(): Color {
        return MaterialTheme.colorScheme.onPrimaryContainer
    }

    @Composable
    fun navigationIndicatorColor(): Color {
        // Material pairs this container role with the onPrimaryContainer colour used for selected
        // items.
        return MaterialTheme.colorScheme.primaryContainer
    }
}
