/*
 * Fixed composable lambdas for room-state screens: seven empty slots, plus LazyItemScope items for
 * a lazy list. The items are top and bottom safe-drawing inset spacers, a loading wheel and an
 * error text. As top-level values, the same lambda instance is passed on every use.
 */
package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zalvomex.core.designsystem.component.NiaLoadingWheel

// Empty content slots that render nothing.
internal val RoomStateEmptySlot1: @Composable () -> Unit = {}

internal val RoomStateEmptySlot2: @Composable () -> Unit = {}

internal val RoomStateEmptySlot3: @Composable () -> Unit = {}

internal val RoomStateEmptySlot4: @Composable () -> Unit = {}

internal val RoomStateEmptySlot5: @Composable () -> Unit = {}

internal val RoomStateEmptySlot6: @Composable () -> Unit = {}

internal val RoomStateEmptySlot7: @Composable () -> Unit = {}

/**
 * The height follows the top safe-drawing inset, so the first list item clears the status bar and
 * display cutouts.
 */
internal val RoomStateTopInsetSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.windowInsetsTopHeight(WindowInsets.safeDrawing),
    )
}

/**
 * The content description is a fixed English literal, not a string resource.
 */
internal val RoomStateLoadingItem: @Composable LazyItemScope.() -> Unit = {
    NiaLoadingWheel(
        contentDesc = "Loading",
    )
}

/**
 * Shows unlocalized text with no detail about the error.
 */
internal val RoomStateErrorItem: @Composable LazyItemScope.() -> Unit = {
    Text("Error")
}

/**
 * The bottom counterpart keeps the last item clear of the navigation bar inset.
 */
internal val RoomStateBottomInsetSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.windowInsetsBottomHeight(WindowInsets.safeDrawing),
    )
}
