/*
 * Keeps the button contents as lambdas stored once in an object, so every caller gets the same
 * instance on each recomposition rather than a freshly allocated lambda.
 */
package com.zalvomex.feature.local_setup.password_setup

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.feature.settings.local_setup.password_setup.R as PasswordSetupR
import com.zalvomex.feature.translation.loopmeeting.R as TranslationR
import java.util.Locale

// Text and icon contents of the password setup screen's navigation buttons
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * Locale.ROOT makes the upper-casing independent of the device locale, so a Turkish locale,
     * for example, cannot turn i into a dotted capital.
     */
    val prevButtonText: @Composable () -> Unit = {
        Text(
            stringResource(R.string.home_screen2).uppercase(Locale.ROOT),
            fontSize = 16.lsp,
        )
    }

    /**
     * A null content description leaves the icon unlabelled for accessibility services.
     */
    val prevButtonIcon: @Composable () -> Unit = {
        Icon(
            painterResource(PasswordSetupR.drawable.button_prev_active),
            contentDescription = null,
        )
    }

    /**
     * Unlike the previous-button text, this string comes from the translation module's resources.
     */
    val finishButtonText: @Composable () -> Unit = {
        Text(
            stringResource(TranslationR.string.finish2).uppercase(Locale.ROOT),
            fontSize = 16.lsp,
        )
    }

    val nextButtonIcon: @Composable () -> Unit = {
        Icon(
            painterResource(PasswordSetupR.drawable.button_next_active),
            contentDescription = null,
        )
    }
}
