/*
 * Compose local that gives composables an AnalyticsHelper and falls back to NoOpAnalyticsHelper
 * when none is provided.
 */
package com.zalvomex.core.analytics

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAnalyticsHelper = staticCompositionLocalOf<AnalyticsHelper> {
    NoOpAnalyticsHelper()
}
