/*
 * Supplies ready-made composable slots for an unenroll confirmation. It has a row label and two
 * plain text bodies read from string resources, plus two row labels with literal "Cancel" and
 * "Unenroll" text.
 */
@file:Suppress("ObjectPropertyName")

package com.zalvomex.feature.server_setup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zalvomex.core.common.R

internal object EnrollKt{
    val lambda_46872072: @Composable RowScope.() -> Unit = {
        Text( stringResource(R.string.unenrool_device))
    }

    /**
     * The RowScope receiver lets these lambdas be passed wherever row content is expected, such as
     * a Material3 button's content slot.
     */
    val lambda_1201961824: @Composable RowScope.() -> Unit = {
        Text( "Cancel")
    }

    val lambda_397187234: @Composable RowScope.() -> Unit = {
        Text( "Unenroll")
    }

    val lambda_1694540772: @Composable () -> Unit = {
        Text(stringResource(R.string.unenroll_message))
    }

    val lambda_894966243: @Composable () -> Unit = {
        Text( stringResource(R.string.unenroll_warning))
    }
}
