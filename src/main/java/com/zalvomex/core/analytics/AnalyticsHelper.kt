/*
 * Common contract for analytics sinks, each receiving events through logEvent.
 */
package com.zalvomex.core.analytics

interface AnalyticsHelper {
    fun logEvent(event: AnalyticsEvent)
}
