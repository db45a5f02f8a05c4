package com.zalvomex.sync.status

import android.util.Log
import javax.inject.Inject

private const val TAG = "StubSyncSubscriber"

/**
 * Stub implementation of [SyncSubscriber] that only logs the request.
 */
class StubSyncSubscriber @Inject constructor() : SyncSubscriber {
    /**
     * Makes no subscription; it writes only a debug log line.
     */
    override suspend fun subscribe() {
        Log.d(TAG, "Subscribing to sync")
    }
}
