package com.zalvomex.sync.initializers

import android.content.Context

/**
 * Entry point for initializing data sync.
 */
object Sync {

    /**
     * Currently does nothing.
     */
    fun initialize(context: Context) {
        // no-op
    }
}
