/*
 * Composable lambdas that supply text for an offline notice and for button labels. The RowScope
 * receiver on the labels matches the content slot type of Material3 buttons, so each can be passed
 * straight in as a button body.
 */
package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.common.R as CommonR
import com.zalvomex.feature.translation.loopmeeting.R

/**
 * Has no receiver, so it fits any plain composable slot rather than a button's RowScope content.
 */
internal val ConnectionOfflineText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.connection_offline),
    )
}

internal val RebootButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.reboot),
    )
}

/**
 * Resolves its text from the common module's resources, while the reboot label uses the
 * translation module's.
 */
internal val CancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(CommonR.string.cancel),
    )
}

/**
 * A literal string, not a resource, so it is not localized.
 */
internal val OkButtonLabel: @Composable RowScope.() -> Unit = {
    Text("OK")
}

/**
 * Unlike CancelButtonLabel, this shows fixed English text instead of resolving
 * CommonR.string.cancel.
 */
internal val CancelLiteralLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
