/*
 * Holds two composable slots for the server setup screen. One is an icon from the feature's
 * button_prev_active drawable, and the other is the home_screen2 title, uppercased and sized
 * through getLsp.
 */
@file:Suppress("ObjectPropertyName")

package com.zalvomex.feature.server_setup

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.getLsp

internal object ServerSetupScreenKt{
    /**
     * A null contentDescription makes accessibility services treat the icon as decorative and skip
     * it.
     */
    val lambda_836697507: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.zalvomex.feature.settings.server_setup.R.drawable.button_prev_active),
            contentDescription = null,
        )
    }

    /**
     * Kotlin's uppercase() is locale-invariant, so "Home" always becomes "HOME" whatever the
     * device language.
     */
    val lambda_1763452260: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.home_screen2).uppercase(),
            fontSize = getLsp(16)
        )
    }
}
