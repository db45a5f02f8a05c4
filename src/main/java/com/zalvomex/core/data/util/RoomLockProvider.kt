package com.zalvomex.core.data.util

/**
 * Locks are keyed by integer room id, and false from acquireRoomLock means the lock was not taken.
 */
interface RoomLockProvider {
    /**
     * Attempts to acquire the lock for the given roomId.
     * Returns true if the lock was successfully acquired, false otherwise.
     */
    fun acquireRoomLock(roomId: Int): Boolean

    /**
     * Releases the lock for the given roomId.
     */
    fun releaseRoomLock(roomId: Int)
}
