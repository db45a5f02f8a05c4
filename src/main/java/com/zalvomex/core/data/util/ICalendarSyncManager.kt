package com.zalvomex.core.data.util

import com.zalvomex.core.model.data.RoomResource

import kotlinx.coroutines.flow.Flow

/**
 * Calendar connectivity and sync contract: named sync watchers, the
 * alert and error flows, and per-room mutation locking.
 */
interface ICalendarSyncManager {

    /**
     * Each state is a Flow, so collectors see later changes instead of only the value at the time
     * they start collecting.
     */
    fun isConnected(): Flow<Boolean>
    val alerts: Flow<String>
    val errors: Flow<String?>
    /**
     * Capability flags are exposed as Flows too, so they can change after collection begins.
     */
    fun isCalendarWriteable(): Flow<Boolean>
    fun isCalendarSupportTeams(): Flow<Boolean>

    /** Emits an alert message. */
    fun emitAlert(message: String)

    /** Clears the current alert. */
    fun clearAlert()

    /** Runs [block] while holding the lock for [roomId]. */
    suspend fun <T> withRoomLock(roomId: Int, block: suspend () -> T): T

    /**
     * Starts a named sync watcher.
     */
    fun startSyncWatcher(
        rooms: List<RoomResource>,
        date: Long,
        numberOfDays: Int,
        delay: Int,
        jobName: String,
        listener: ISyncStatus?
    )

    /** Stops a named watcher. */
    fun shutdown(jobName: String)

    /** Requests an upload for [roomId]. */
    fun requestUpload(roomId: Int)
}
