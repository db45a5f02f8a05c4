package com.zalvomex.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.zalvomex.core.analytics.AnalyticsEvent
import com.zalvomex.core.analytics.LocalAnalyticsHelper

/** Logs one screen_view event each time a screen enters the composition. */
@Composable
fun TrackScreenViewEvent(screenName: String) {
    val analyticsHelper = LocalAnalyticsHelper.current
    DisposableEffect(screenName) {
        analyticsHelper.logEvent(
            AnalyticsEvent(
                type = AnalyticsEvent.Types.SCREEN_VIEW,
                extras = listOf(AnalyticsEvent.Param(AnalyticsEvent.ParamKeys.SCREEN_NAME, screenName)),
            ),
        )
        onDispose {}
    }
}
