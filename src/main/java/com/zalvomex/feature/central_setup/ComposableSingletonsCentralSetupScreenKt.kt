/*
 * Holds fixed composable content for the central setup screen as singleton values: OK and Cancel
 * labels for RowScope slots, title texts, uppercased navigation labels, previous/next icons and a
 * loading wheel. Each lambda is a val of an object, so it is built once and the same instance goes
 * to every caller.
 */
package com.zalvomex.feature.central_setup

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
import com.zalvomex.core.designsystem.component.NiaOverlayLoadingWheel
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp

internal object ComposableSingletonsCentralSetupScreenKt {
    /**
     * The RowScope receiver lets this be passed where Row-scoped content is expected, and the
     * label comes from Android's own string resources.
     */
    val lambda_727094544: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = android.R.string.ok))
    }
    val lambda_103559090: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(id = android.R.string.cancel))
    }
    val lambda_1728094739: @Composable (() -> Unit) = @Composable {
        Text(text = stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.warning))
    }
    val lambda_2143421556: @Composable (() -> Unit) = @Composable{
        Text(text = stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.save_central_settings))
    }
    val lambda_475838518: @Composable (() -> Unit) = @Composable {
        // uppercase() runs on the resolved string, so the label shows in capitals whatever case
        // the resource uses.
        Text(text = stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.cancel2).uppercase(), fontSize = 16.lsp)
    }
    val lambda_1321611945: @Composable (() -> Unit) = @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(id = R.drawable.button_prev_active),
            contentDescription = null,
        )
    }
    val lambda_1059483329: @Composable (() -> Unit) = @Composable{
        Text(text = stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.finish2).uppercase(), fontSize = 16.lsp)
    }
    val lambda_1689400065: @Composable (() -> Unit) = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.button_next_active),
            contentDescription = null,
        )
    }
    val lambda_536819478: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // The description is resolved first and handed to the wheel so it can announce the loading
        // state.
        val overlay_description = stringResource(com.zalvomex.core.common.R.string.loading)
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = 8.ldp),
            contentAlignment = Alignment.TopStart
        ) {
            NiaOverlayLoadingWheel(
                contentDesc = overlay_description,
                modifier = Modifier.align(alignment = Alignment.Center),
            )
        }
    }
}
