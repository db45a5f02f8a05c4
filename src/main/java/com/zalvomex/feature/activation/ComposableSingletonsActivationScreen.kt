/*
 * Provides fixed Compose content for the activation screen: a back icon, a loading indicator, and
 * the text for buttons and the title. Each value is a lambda built once and reused, so callers
 * hand the same instance to their slots on every recomposition. The receiver types show where each
 * fits: RowScope ones suit button content, the AnimatedVisibilityScope one suits animated
 * visibility content.
 */
package com.zalvomex.feature.activation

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
import java.util.Locale

// Shared, state-free composable lambdas used by the activation screen.
internal object `ComposableSingletons$ActivationScreenKt` {
    /**
     * A null contentDescription makes accessibility services skip the icon.
     */
    internal val `lambda$1099562755`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.zalvomex.feature.legacy.activation.R.drawable.button_prev_active),
            contentDescription = null
        )
    }

    /**
     * The wheel sits centred in a full-width box with 8 ldp of top padding, and its accessibility
     * label comes from the shared loading string.
     */
    internal val `lambda$-1240568171`: @Composable AnimatedVisibilityScope.() -> Unit = {
        val loadingContentDescription: String = stringResource(id = R.string.loading)
        Box(modifier = Modifier.fillMaxWidth().padding(top = 8.ldp)) {
            NiaOverlayLoadingWheel(
                loadingContentDescription,
                Modifier.align(alignment = Alignment.Center)
            )
        }
    }

    internal val `lambda$-2136037269`: @Composable RowScope.() -> Unit = {
        Text(text = "Close")
    }

    /**
     * Locale.ROOT keeps the upper-casing the same on every device locale, so, for example, a
     * Turkish locale does not change how "i" is upper-cased.
     */
    internal val `lambda$-453524606`: @Composable () -> Unit = {
        val text: String = stringResource(id = com.zalvomex.feature.translation.loopmeeting.R.string.cancel2).uppercase(Locale.ROOT)
        Text(
            text = text,
            fontSize = 16.lsp
        )
    }

    internal val `lambda$173999279`: @Composable RowScope.() -> Unit = {
        val text: String = "Demo mode".uppercase(Locale.ROOT)
        Text(text = text)
    }

    /**
     * Upper-cased in the same way as the other button labels, giving "ACTIVATE LICENCE".
     */
    internal val `lambda$1915719316`: @Composable RowScope.() -> Unit = {
        val text: String = "Activate Licence".uppercase(Locale.ROOT)
        Text(text = text)
    }

    /**
     * Unlike the button labels, this title is shown exactly as written, without upper-casing.
     */
    internal val `lambda$860386376`: @Composable () -> Unit = {
        Text(text = "License key validation")
    }
}
