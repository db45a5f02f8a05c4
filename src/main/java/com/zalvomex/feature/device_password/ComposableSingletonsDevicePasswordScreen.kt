/*
 * Holds four fixed composable lambdas used by the device password screen: two uppercase titles
 * drawn as 16.lsp text and two icons from the device password settings module's drawables. Because
 * they are values in an object, each lambda is built once and the same instance is passed on every
 * recomposition.
 */
package com.zalvomex.feature.device_password

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.lsp

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsDevicePasswordScreen {
    @Suppress("ktlint:standard:backing-property-naming")
    val homeScreenTitle: @Composable() (() -> Unit) = @androidx.compose.runtime.Composable {
        // The string is resolved for the current configuration when it is composed. It is then
        // uppercased with Kotlin's locale-independent uppercase().
        val _string = stringResource(R.string.home_screen2).uppercase()
        Text(text = _string, fontSize = 16.lsp)
    }

    @Suppress("ktlint:standard:backing-property-naming")
    val previousIcon: @Composable() (() -> Unit) = @androidx.compose.runtime.Composable {
        // A null contentDescription makes accessibility services treat the icon as decorative, so
        // any spoken label has to come from the surrounding element.
        Icon(
            painter = painterResource(com.zalvomex.feature.settings.device_password.R.drawable.button_prev_active),
            contentDescription = null
        )
    }

    @Suppress("ktlint:standard:backing-property-naming")
    val deviceSettingsTitle: @Composable() (() -> Unit) = @androidx.compose.runtime.Composable {
        val _string = "Device Settings".uppercase()
        Text(text = _string, fontSize = 16.lsp)
    }

    @Suppress("ktlint:standard:backing-property-naming")
    val nextIcon: @Composable() (() -> Unit) = @androidx.compose.runtime.Composable {
        Icon(
            painter = painterResource(com.zalvomex.feature.settings.device_password.R.drawable.button_next_active),
            contentDescription = null
        )
    }
}
