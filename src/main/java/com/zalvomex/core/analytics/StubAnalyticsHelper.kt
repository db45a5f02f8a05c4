/*
 * Singleton analytics sink that writes each event to logcat under the StubAnalyticsHelper tag and
 * sends it nowhere else.
 */
package com.zalvomex.core.analytics

import android.util.Log

import javax.inject.Inject
import javax.inject.Singleton

private const val TAG = "StubAnalyticsHelper"

@Singleton
class StubAnalyticsHelper @Inject constructor() : AnalyticsHelper {
    override fun logEvent(event: AnalyticsEvent) {
        Log.d(TAG, "Received analytics event: $event")
    }
}
