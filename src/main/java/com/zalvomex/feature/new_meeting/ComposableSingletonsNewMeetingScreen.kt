/*
 * Provides fixed composable content blocks for a new-meeting screen: spacers sized to the system
 * insets, a loading wheel for list items, previous/next icons, a hint text, an overlay loading
 * indicator, and button labels. Each block is a lambda held as a field of a single object, so
 * every use shares the same instance. Strings are read from resources when the block is composed,
 * so they follow the current locale. The blocks hold no shared state and need no call order.
 */
package com.zalvomex.feature.new_meeting

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.common.R as CommonR
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.NiaOverlayLoadingWheel
import com.zalvomex.feature.translation.loopmeeting.R as LoopMeetingR

object ComposableSingletonsNewMeetingScreen {
    /**
     * Takes up exactly the height of the top safe-drawing inset as a list item, so the rows after
     * it begin below the status bar and any cutout.
     */
    internal val lambda2005607902: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.safeDrawing))
    }
    /**
     * Loading item for a lazy list; its content description comes from the common module's string
     * resources.
     */
    internal val lambda212984278: @Composable LazyItemScope.() -> Unit = {
        NiaLoadingWheel(
            modifier = Modifier,
            contentDesc = stringResource(CommonR.string.loading)
        )
    }
    /**
     * Matches the top spacer at the bottom, so the last row can scroll clear of the navigation
     * bar.
     */
    internal val lambda191527061: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.safeDrawing))
    }

    /**
     * A null contentDescription marks this icon as decorative, so accessibility services get no
     * label from the icon itself.
     */
    internal val lambda239178335: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.button_next_active),
            contentDescription = null
        )
    }
    internal val lambda814233035: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.button_prev_active),
            contentDescription = null
        )
    }
    internal val lambda262609284: @Composable () -> Unit = {
        Text("Please enter the meeting name here.")
    }
    /**
     * The AnimatedVisibilityScope receiver means this block is meant as the content of
     * AnimatedVisibility. The full-width box adds 8 ldp of space above the wheel.
     */
    internal val lambda593479502: @Composable AnimatedVisibilityScope.() -> Unit = {

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.ldp)
        ) {
            // The align modifier overrides the box's TopStart alignment for this child only. The
            // box wraps the wheel's height, so the wheel ends up centred across the full width.
            NiaOverlayLoadingWheel(
                contentDesc = stringResource(CommonR.string.loading),
                modifier = Modifier.align(Alignment.Center)
            )
        }

    }


    /**
     * The RowScope receiver fits button content slots, which lay out their content in a row.
     */
    internal val lambda938047885: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit =  {
        Text(text = stringResource(CommonR.string.button_ok))
    }

    internal val lambda1599292273: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit =  {
        Text(text = stringResource(CommonR.string.cancel))
    }
    internal val lambda1411477601 : @Composable LazyItemScope.() -> Unit = {

    }

    internal val lambda1038998879 : @Composable LazyItemScope.() -> Unit = {

    }
    /**
     * The label is uppercased after the resource is read, so the text shows in capitals whatever
     * the string resource's case.
     */
    internal val lambda1782193964: @Composable () -> Unit = {
        Text(
            text = stringResource(CommonR.string.cancel).uppercase(),
            fontSize = 16.lsp,
        )
    }

    /**
     * Same style as the cancel label above, but its text comes from the loop-meeting module's
     * resources.
     */
    internal val lambda460888035: @Composable () -> Unit = {
        Text(
            text = stringResource(LoopMeetingR.string.finish).uppercase(),
            fontSize = 16.lsp,
        )
    }
}
