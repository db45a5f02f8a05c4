/*
 * Holds the fixed composable lambdas that the central server setup screen passes into its slots.
 * There are uppercase title texts, OK and Cancel button labels, the reset-setup dialog title and
 * message, a back icon, and a loading wheel shown inside animated visibility. Each lambda is a
 * @JvmField var on a singleton object, so every caller receives the same instance. Nothing here
 * reads state, so the lambdas draw the same content each time, apart from resource and locale
 * lookups.
 */
package com.zalvomex.feature.central_server_setup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.component.NiaOverlayLoadingWheel
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.feature.legacy.settings.central_setup.server_setup.R as modulesR
import com.zalvomex.feature.translation.loopmeeting.R as translationR

/**
 * Silences the naming inspections that the backtick field names would otherwise trigger.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletonsCentralServerSetupScreenKt {
    @JvmField
    var `lambda-338965736`: @Composable (() -> Unit) = @Composable {
        // uppercase() runs on the resolved string, so the casing follows the current locale rather
        // than the resource text.
        Text(
            text = stringResource(R.string.home_screen2).uppercase(),
            fontSize = 16.lsp
        )
    }

    @JvmField
    var `lambda-1702746478`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(android.R.string.ok))
    }

    @JvmField
    var `lambda-1683205356`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(android.R.string.cancel))
    }

    @JvmField
    var `lambda-504202923`:  @Composable (() -> Unit) = @Composable {
        Text(text = stringResource(id = translationR.string.reset_setup))
    }

    @JvmField
    var `lambda-494432362`: @Composable (() -> Unit) = @Composable {
        Text(text = stringResource(id = translationR.string.reset_setup_confirmation_message))
    }

    @JvmField
    var `lambda11371265`: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(translationR.string.reset_setup).uppercase(),
            fontSize = 16.lsp
        )
    }

    @JvmField
    var `lambda-452576231`: @Composable () -> Unit = @Composable {
        // A null contentDescription makes accessibility services skip the icon. Any spoken label
        // has to come from the enclosing button.
        Icon(
            painter = painterResource(
                id = modulesR.drawable.button_prev_active
            ),
            contentDescription = null
        )
    }

    @JvmField
    var `lambda697772849`: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            // The description is resolved here and passed down as a plain string, so the wheel is
            // announced with localized text.
            val loadingDescription = stringResource(R.string.loading)
            // The Box spans the full width with 8 of top padding. The align(Center) modifier
            // overrides TopStart for the wheel, which centres it horizontally within that width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.ldp),
                contentAlignment = Alignment.TopStart
            ) { NiaOverlayLoadingWheel(modifier = Modifier.align(alignment = Alignment.Center), contentDesc = loadingDescription) }
        }
}
