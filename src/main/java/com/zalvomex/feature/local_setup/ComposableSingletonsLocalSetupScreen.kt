/*
 * Holds fixed composable lambdas for the local setup screen: a loading overlay for use inside
 * animated visibility, uppercase 16-size button labels, previous and next arrow icons, and a
 * dropdown arrow. Because each lambda is a property of an object, it is created once, and callers
 * get the same instance on every recomposition.
 */
package com.zalvomex.feature.local_setup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.component.NiaOverlayLoadingWheel

/**
 * Shared composable content pieces used by the local setup screen.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsLocalSetupScreen {
    /**
     * The AnimatedVisibilityScope receiver lets this run only inside an AnimatedVisibility content
     * block, though the body never uses the scope.
     */
    val loadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
        val loadingContentDescription = stringResource(com.zalvomex.core.common.R.string.loading)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.ldp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box's TopStart alignment is overridden by align(Center), so the wheel is
            // centered horizontally, 8 ldp below the top.
            NiaOverlayLoadingWheel(
                contentDesc = loadingContentDescription,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
    /**
     * Labels are uppercased when drawn, so the string resources can keep normal casing.
     */
    val cancelText: @Composable () -> Unit = {
        Text(
            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.cancel2).uppercase(),
            fontSize = 16.lsp
        )
    }
    /**
     * A null content description gives accessibility services no label from this icon.
     */
    val previousIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.button_prev_active), null)
    }
    val testConnectionText: @Composable () -> Unit = {
        Text(stringResource(com.zalvomex.core.common.R.string.test_connection).uppercase(), fontSize = 16.lsp)
    }
    val finishText: @Composable () -> Unit = {
        Text(
            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.finish2).uppercase(),
            fontSize = 16.lsp
        )
    }
    val nextIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.button_next_active), null)
    }
    /**
     * Unlike the arrow icons, which keep the Icon default tint, this one is tinted with
     * onBackground.
     */
    val dropDownIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.baseline_arrow_drop_down_24), null, tint = MaterialTheme.colorScheme.onBackground)
    }
}
