/*
 * Keeps a lock-guarded map of tracked rooms and relays calendar room refresh events from an update
 * source to a callback. start replaces the map, restarts the source connection and launches one
 * shared event collector if none is running. stopAll stops the source and cancels both jobs.
 * Events whose key is not in the map are logged and dropped, so the map decides which rooms reach
 * the callback.
 */
package com.zalvomex.sync.realtime

import android.util.Log
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.sync.calendarrealtime.CalendarEvent
import com.zalvomex.sync.calendarrealtime.ICalendarUpdateSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Controller responsible for orchestrating realtime room calendar updates.
 *
 * The controller keeps a registry of the active rooms and forwards
 * room refresh events for tracked rooms.
 */
class CalendarRealtimeController(
    private val updateSource: ICalendarUpdateSource,
    private val onRoomRefresh: (RoomResource, CalendarEvent.RoomRefresh) -> Unit,
) {

    /**
     * Collection and callbacks run on the IO dispatcher, so onRoomRefresh is invoked off the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var eventsJob: Job? = null
    private var connectionJob: Job? = null
    /**
     * Keyed by uniqIdentifer and synchronized on itself because the collector reads it from IO
     * threads while start and stopAll change it.
     */
    private val rooms = mutableMapOf<String, RoomResource>()

    /**
     * Returns a copy, so callers can iterate it without holding the lock.
     */
    fun trackedRoomKeys(): Set<String> = synchronized(rooms) { rooms.keys.toSet() }

    fun start(newRooms: List<RoomResource>) {
        val previous: Set<String>
        val next: Set<String>
        synchronized(rooms) {
            previous = rooms.keys.toSet()
            rooms.clear()
            // Duplicate identifiers keep the last room. For example, start([A, B]) followed by
            // start([B, C]) leaves keys {B, C}, and a later refresh for A is dropped.
            newRooms.forEach { rooms[it.uniqIdentifer] = it }
            next = rooms.keys.toSet()
        }
        Log.d(TAG, "start rooms=${newRooms.size} keys=$next")

        // Cancels the job from the previous start before asking the source for a new one for this
        // room list.
        connectionJob?.cancel()
        connectionJob = updateSource.start(newRooms)
        // Repeated start calls reuse the running collector; a new one launches only after stopAll
        // has nulled eventsJob.
        ensureEventCollector()
    }

    fun stopAll() {
        val beforeLabels = synchronized(rooms) { rooms.mapValues { logLabel(it.value) } }
        Log.d(TAG, "stopAll rooms=$beforeLabels")
        updateSource.stop()
        connectionJob?.cancel()
        connectionJob = null
        synchronized(rooms) { rooms.clear() }
        // With eventsJob null, the next start launches a fresh collector.
        eventsJob?.cancel()
        eventsJob = null
        Log.d(TAG, "event collector cancelled")
    }

    private fun ensureEventCollector() {
        if (eventsJob != null) return
        Log.d(TAG, "starting event collector")
        eventsJob = scope.launch {
            updateSource.events.collect { event ->
                if (event is CalendarEvent.RoomRefresh) {
                    // The lookup runs under the lock for each event, so a room set replaced by a
                    // later start takes effect immediately.
                    val roomResource = synchronized(rooms) { rooms[event.roomId] }
                    val label = roomResource?.let { logLabel(it) } ?: event.roomId
                    Log.d(TAG, "RoomRefresh key=${event.roomId} label=$label reason=${event.reason} intervals=${event.intervals.size}")
                    // The callback receives the stored RoomResource, not one built from the event;
                    // untracked keys only reach the log line above.
                    roomResource?.let { onRoomRefresh(it, event) }
                }
            }
        }
    }

    companion object {
        private const val TAG = "CalendarRealtimeCtrl"
    }
}
