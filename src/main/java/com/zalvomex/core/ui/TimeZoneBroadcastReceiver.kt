/*
 * Wraps a callback in a receiver that acts only on time zone change broadcasts. A flag guards
 * register and unregister, so repeated calls register or unregister at most once.
 */
package com.zalvomex.core.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class TimeZoneBroadcastReceiver(val onTimeZoneChanged: () -> Unit) : BroadcastReceiver() {
    /**
     * Records whether this receiver is currently registered. The platform throws when it is asked
     * to unregister a receiver that is not registered, and this flag prevents that call.
     */
    private var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, even though this is the only action registered.
        if (intent.action == Intent.ACTION_TIMEZONE_CHANGED) {
            onTimeZoneChanged()
        }
    }

    fun register(context: Context) {
        if (!registered) {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            }
            context.registerReceiver(this, intentFilter)
            registered = true
        }
    }

    fun unregister(context: Context) {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }
}
