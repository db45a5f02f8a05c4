/*
 * Sends each AnalyticsEvent to Firebase Analytics with its type as the event name and its extras
 * copied as parameters cut to 40 and 100 characters, then adds the value from getMacAddress as the
 * mac parameter.
 */
package com.zalvomex.core.analytics

import android.content.Context
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import com.zalvomex.core.getMacAddress

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class FirebaseAnalyticsHelper @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
    @param:ApplicationContext private val context: Context,
) : AnalyticsHelper {
    override fun logEvent(event: AnalyticsEvent) {
        // Resolved on every call, so each event rereads the eth0 address file or falls back to the
        // secure settings ID.
        val macAddress = getMacAddress(context)
        firebaseAnalytics.logEvent(event.type) {
            event.extras.forEach { param ->
                // trim key to 40 and value to 100 characters
                param(param.key.take(40), param.value.take(100))
            }
            param("mac", macAddress)
        }
        // Written only when Log.isLoggable reports debug level enabled for the TEST333 tag.
        if (Log.isLoggable("TEST333", Log.DEBUG)) Log.d("TEST333",  "Event logged: ${event}")
    }
}
