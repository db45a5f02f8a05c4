/*
 * Either Idle or Syncing; Syncing defaults its timestamp to the time it is constructed and its
 * data to SyncState.Idle.
 */
package com.zalvomex.core.data.util

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

sealed class Status {
    data class Syncing(val timestamp: Instant = Clock.System.now(), val data: SyncState = SyncState.Idle) : Status()
    data object Idle : Status()
}
