package com.zalvomex.core.ui

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalView
import androidx.metrics.performance.PerformanceMetricsState

/** Marks the window's jank reports with "[stateName]: Scrolling=true" while the list scrolls. */
@Composable
fun TrackScrollJank(scrollableState: ScrollableState, stateName: String) {
    val holder = PerformanceMetricsState.getHolderForHierarchy(LocalView.current)
    LaunchedEffect(scrollableState, holder) {
        snapshotFlow { scrollableState.isScrollInProgress }.collect { scrolling ->
            if (scrolling) holder.state?.putState(stateName, "Scrolling=true") else holder.state?.removeState(stateName)
        }
    }
    DisposableEffect(holder) { onDispose { holder.state?.removeState(stateName) } }
}
