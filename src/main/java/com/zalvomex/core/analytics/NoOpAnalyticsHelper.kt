/*
 * Event sink that drops every event; LocalAnalyticsHelper uses it as its default.
 */
package com.zalvomex.core.analytics

class NoOpAnalyticsHelper : AnalyticsHelper {
    override fun logEvent(event: AnalyticsEvent) { }
}
