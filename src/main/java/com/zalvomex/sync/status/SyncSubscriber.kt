package com.zalvomex.sync.status

/**
 * Abstracts subscribing the application to updates when a synchronization is in progress.
 */
interface SyncSubscriber {
    /** Subscribe the application to synchronization updates.*/
    suspend fun subscribe()
}
