/*
 * Holds three composable lambdas as object properties, so each is built once and the same instance
 * is returned on every read. They render the check-update label in the theme's onBackground color,
 * an uppercased home-screen string sized with getLsp(16), and an icon.
 */
package com.zalvomex.feature.view_settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.getLsp

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsViewSettingsScreen {
    // Start of unit lambdas

    internal val lambda_1322136728: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.check_update),
            color = MaterialTheme.colorScheme.onBackground
        )
    }
    internal val lambda_1286467044: @Composable () -> Unit = {
        Text(
            stringResource(R.string.home_screen2).uppercase(),
            fontSize = getLsp(16)
        )
    }
    /**
     * The drawable comes from the feature module's own R rather than the imported core R, and the
     * null description hides the icon from accessibility services.
     */
    internal val lambda_115258373: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.zalvomex.feature.settings.view_settings.R.drawable.button_prev_active),
            contentDescription = null
        )
    }
    // End of unit lambdas
}
