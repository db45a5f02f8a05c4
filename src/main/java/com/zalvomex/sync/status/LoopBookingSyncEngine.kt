/*
 * Keeps calendar data fresh by combining a repeating Rx sync pass over the visible rooms with
 * refresh hints from a realtime update source. Each pass re-reads the visible rooms and date
 * range, then decides per room whether to call the sync executor. That choice rests on last
 * success time, last attempt time and a pending set, all guarded by syncLock. Afterwards the pass
 * reports status to the listener and clears old meetings. Realtime events and requestUpload add
 * rooms to the pending set, and the connection monitor's flag lengthens the staleness limit for
 * subscribed rooms while the socket is up. start must come first, and stop disposes everything and
 * clears tracking.
 */
package com.zalvomex.sync.status

import android.util.Log

import com.zalvomex.RoomAppSync
import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.core.data.util.ISyncStatus
import com.zalvomex.core.data.util.RoomLockProvider
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.sync.calendarrealtime.ConnectionState
import com.zalvomex.sync.calendarrealtime.ICalendarUpdateSource
import com.zalvomex.sync.calendarrealtime.RefreshReason
import com.zalvomex.sync.realtime.CalendarRealtimeController

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoopBookingSyncEngine(
    private val scope: CoroutineScope,
    realtimeSource: ICalendarUpdateSource? = null,
    realtimeControllerFactory: ((ICalendarUpdateSource, (RoomResource, com.zalvomex.sync.calendarrealtime.CalendarEvent.RoomRefresh) -> Unit) -> CalendarRealtimeController)? = null,
    private val syncExecutor: SyncExecutor = DefaultSyncExecutor,
    private val clearTempMeetingsExecutor: ClearTempMeetingsExecutor = DefaultClearTempMeetingsExecutor,
    private val clearOldMeetingsExecutor: ClearOldMeetingsExecutor = DefaultClearOldMeetingsExecutor,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private var roomLockProvider: RoomLockProvider? = null
) {
    companion object {
        private const val TAG = "LoopBookingSyncEngine"
        const val CYCLE_INTERVAL_SEC = 30L
        /**
         * Cooldown between attempts for one room: 60,000 ms. A room that was tried is not tried
         * again for a minute unless it is pending.
         */
        const val MIN_SYNC_INTERVAL_MS = 60000L
        /**
         * Staleness limit for a room the connected WebSocket covers: 1,800,000 ms, that is 30
         * minutes. It also back-dates new rooms so they count as stale at once.
         */
        const val MAX_SYNC_INTERVAL_MS = 1800000L
        /**
         * Limit when the socket is down or the room is not subscribed. It equals the cooldown, so
         * such rooms sync about once a minute.
         */
        const val DISCONNECTED_SYNC_INTERVAL_MS = 60000L
    }

    // Built on first use. Without an injected source it creates an OkHttp client that adds
    // X-Panel-ID only when the panel id is non-empty. Its token provider prefers the cached
    // preference and otherwise asks the calendar provider. It returns null if that provider is not
    // a LoopBookingProvider or the fetch throws.
    private val realtimeSourceImpl: ICalendarUpdateSource by lazy {
        realtimeSource ?: run {
            val settingsPrefs = com.zalvomex.RoomAppSync.preferences()
            val panelId = com.zalvomex.sync.PanelIdentityProvider.header()
            val okHttp = okhttp3.OkHttpClient.Builder()
                .addInterceptor(okhttp3.Interceptor { chain ->
                    val req = if (!panelId.isNullOrEmpty()) {
                        chain.request().newBuilder().addHeader("X-Panel-ID", panelId).build()
                    } else {
                        chain.request()
                    }
                    chain.proceed(req)
                })
                .build()
            val tokenProv = com.zalvomex.sync.calendarrealtime.TokenProvider {
                val cached = settingsPrefs.getString("no.loopmeeting.calendar_token", null)
                if (cached == null) {
                    try {
                        (com.zalvomex.calendar.CalendarProvider.getInstance() as? com.zalvomex.calendar.LoopBookingProvider)?.fetchAccessToken()
                    } catch (e: Exception) {
                        Log.e(TAG, "tokenProvider: error fetching token", e)
                        null
                    }
                } else {
                    cached
                }
            }
            com.zalvomex.sync.calendarrealtime.LoopBookingWsUpdateSource(okHttp, settingsPrefs, tokenProv, panelId)
        }
    }

    private val realtimeControllerFactoryImpl: (ICalendarUpdateSource, (RoomResource, com.zalvomex.sync.calendarrealtime.CalendarEvent.RoomRefresh) -> Unit) -> CalendarRealtimeController = 
        realtimeControllerFactory ?: { source, listener -> CalendarRealtimeController(source, listener) }

    // Lazy, so the controller and the default source are created only when first needed. Every
    // event it delivers goes to handleRealtimeEvent.
    private val realtimeController: CalendarRealtimeController by lazy {
        realtimeControllerFactoryImpl(realtimeSourceImpl) { room, event -> handleRealtimeEvent(room, event) }
    }

    private var subscribedRooms: List<RoomResource> = emptyList()
    private var visibleRooms: List<RoomResource> = emptyList()
    private var date: Long = 0
    private var numberOfDays: Int = 0
    private var jobName: String = ""
    private var listener: ISyncStatus? = null
    // Keyed by uniqIdentifer and guarded by syncLock, because the Rx pass runs on an io scheduler
    // thread while the public methods also touch these.
    private val lastSyncTimes: MutableMap<String, Long> = mutableMapOf()
    private val lastAttemptTimes: MutableMap<String, Long> = mutableMapOf()
    private val pendingSyncRequests: MutableSet<String> = mutableSetOf()
    private val syncLock = Any()

    private var connectionMonitorJob: kotlinx.coroutines.Job? = null

    @Volatile private var isWebSocketConnected: Boolean = false
    // Set by signalUrgent and cleared at the start of each pass. While set, the running pass skips
    // every remaining room, and pending entries stay for later.
    @Volatile private var urgentRequestPending: Boolean = false
    @Volatile private var immediateSyncPending: Boolean = false

    private var syncCycleDisposable: Disposable? = null

    private val CHECK_INTERVAL_SEC = 5L

    // False when no cycle exists, including when start found no visible rooms or no valid date.
    val isRunning: Boolean
        get() = syncCycleDisposable?.isDisposed == false

    // Compares identifier sets, so the same rooms in another order or with duplicates do not
    // reconnect. When the engine is not running the list is only stored for start.
    fun setSubscribedRooms(allConfiguredRooms: List<RoomResource>) {
        val newIdentifiers = allConfiguredRooms.map { it.uniqIdentifer }.toSet()
        val oldIdentifiers = this.subscribedRooms.map { it.uniqIdentifer }.toSet()

        if (newIdentifiers == oldIdentifiers) {
            Log.d(TAG, "setSubscribedRooms: same rooms, no reconnect needed (${newIdentifiers.size} rooms)")
            return
        }

        Log.d(TAG, "setSubscribedRooms: rooms changed from ${oldIdentifiers.size} to ${newIdentifiers.size}, reconnecting WebSocket")
        this.subscribedRooms = allConfiguredRooms

        if (isRunning) {
            realtimeController.start(this.subscribedRooms)
        }
    }

    // A second start while running only forwards rooms and dates to updateRooms and keeps the
    // first jobName and listener. Otherwise tracking is reset and each room is back-dated. With
    // now = T a room gets T - 1,800,000, so it is stale under either limit on the first pass.
    fun start(rooms: List<RoomResource>, date: Long, numberOfDays: Int, jobName: String, listener: ISyncStatus?) {
        Log.d(TAG, "start: rooms=${rooms.size} days=$numberOfDays job=$jobName isRunning=$isRunning")

        if (isRunning) {
            Log.d(TAG, "start: engine already running, calling updateRooms instead")
            updateRooms(rooms, date, numberOfDays)
            return
        }

        this.visibleRooms = rooms
        this.date = date
        this.numberOfDays = numberOfDays
        this.jobName = jobName
        this.listener = listener

        // Without an earlier setSubscribedRooms call, the controller subscribes to the visible
        // rooms.
        if (subscribedRooms.isEmpty()) {
            Log.d(TAG, "start: subscribedRooms empty, using visibleRooms as fallback")
            subscribedRooms = rooms
        }

        synchronized(syncLock) {
            lastSyncTimes.clear()
            lastAttemptTimes.clear()
            pendingSyncRequests.clear()

            val now = clock()
            rooms.forEach { room ->
                lastSyncTimes[room.uniqIdentifer] = now - MAX_SYNC_INTERVAL_MS
            }
        }

        realtimeController.start(subscribedRooms)
        // Seeds the flag from the current state so the first pass uses the right limit. The
        // monitor started next keeps it updated.
        isWebSocketConnected = realtimeSourceImpl.connection.value is ConnectionState.Connected

        Log.d(TAG, "initial state: wsConnected=$isWebSocketConnected cycle=${CYCLE_INTERVAL_SEC}s")

        startConnectionMonitor()
        // With no visible rooms or an invalid date no cycle is created. isRunning then stays
        // false, so the next start runs in full.
        startSyncCycle()
    }

    // Rooms new to the visible list are back-dated so the next pass syncs them, and kept rooms
    // keep their timing. Dropped rooms lose all tracking, including a pending request. The running
    // cycle picks up the change at its next pass.
    fun updateRooms(newRooms: List<RoomResource>, newDate: Long, newNumberOfDays: Int) {
        Log.d(TAG, "updateRooms: updating visible rooms from ${visibleRooms.size} to ${newRooms.size}")

        val oldIdentifiers = visibleRooms.map { it.uniqIdentifer }.toSet()
        val newIdentifiers = newRooms.map { it.uniqIdentifer }.toSet()

        synchronized(syncLock) {
            val now = clock()

            newRooms.forEach { room ->
                val id = room.uniqIdentifer
                if (!oldIdentifiers.contains(id)) {
                    Log.d(TAG, "updateRooms: new visible room ${room.logLabel()} marked as stale")
                    lastSyncTimes[id] = now - MAX_SYNC_INTERVAL_MS
                }
            }

            val removed = oldIdentifiers - newIdentifiers
            removed.forEach { id ->
                Log.d(TAG, "updateRooms: removing tracking for room $id (no longer visible)")
                lastSyncTimes.remove(id)
                lastAttemptTimes.remove(id)
                pendingSyncRequests.remove(id)
            }
        }

        this.visibleRooms = newRooms
        this.date = newDate
        this.numberOfDays = newNumberOfDays
    }

    // date, numberOfDays and listener keep their values until the next start overwrites them.
    fun stop() {
        Log.d(TAG, "stop: job=$jobName")
        stopSyncCycle()
        connectionMonitorJob?.cancel()
        connectionMonitorJob = null
        realtimeController.stopAll()

        synchronized(syncLock) {
            lastSyncTimes.clear()
            lastAttemptTimes.clear()
            pendingSyncRequests.clear()
        }

        subscribedRooms = emptyList()
        visibleRooms = emptyList()
        jobName = ""
    }

    fun signalUrgent() {
        Log.d(TAG, "signalUrgent: setting urgent flag")
        urgentRequestPending = true
    }

    // roomId is matched against RoomResource.id among visible rooms only, but the pending entry is
    // keyed by uniqIdentifer. A pending room bypasses the cooldown at the next pass that reaches
    // it.
    fun requestUpload(roomId: Int) {
        val room = visibleRooms.find { it.id == roomId }
        if (room != null) {
            val identifier = room.uniqIdentifer
            synchronized(syncLock) {
                pendingSyncRequests.add(identifier)
                Log.d(TAG, "requestUpload: marked room for sync: ${room.logLabel()}, triggering immediate cycle")
            }
            Log.d("BOOKING_TRACE", "SyncEngine: requestUpload roomId=$roomId room=${room.logLabel()}")
            immediateSyncPending = true
        } else {
            Log.w(TAG, "requestUpload: roomId=$roomId not found in visible rooms")
        }
    }

    // Read each time a room is synced, so the new provider applies from the next sync call.
    fun setRoomLockProvider(provider: com.zalvomex.core.data.util.RoomLockProvider) {
        this.roomLockProvider = provider
        Log.d(TAG, "setRoomLockProvider: provider set")
    }

    // Drops events in this order: room not visible, intervals outside the shown dates,
    // initial-connect refresh. Any other event marks the room pending.
    private fun handleRealtimeEvent(room: RoomResource, event: com.zalvomex.sync.calendarrealtime.CalendarEvent.RoomRefresh) {
        val roomId = room.uniqIdentifer
        val isVisible = visibleRooms.any { it.uniqIdentifer == roomId }

        Log.d(TAG, "handleRealtimeEvent room=${room.logLabel()} reason=${event.reason} isVisible=$isVisible")

        if (!isVisible) {
            Log.d(TAG, "skipping refresh room=${room.logLabel()} reason=not-visible")
            return
        }

        if (!shouldSyncForEvent(event)) {
            Log.d(TAG, "skipping refresh room=${room.logLabel()} reason=outside-window")
            return
        }

        if (event.reason == RefreshReason.INITIAL_CONNECT) {
            Log.d(TAG, "skipping refresh room=${room.logLabel()} reason=${event.reason}")
            return
        }

        synchronized(syncLock) {
            pendingSyncRequests.add(roomId)
            Log.d(TAG, "marked room for sync: ${room.logLabel()} reason=${event.reason}, triggering immediate cycle")
        }

        immediateSyncPending = true
    }

    // Empty intervals or no window mean sync. Otherwise the overlap test is inclusive: an interval
    // ending exactly at windowStart still counts.
    private fun shouldSyncForEvent(event: com.zalvomex.sync.calendarrealtime.CalendarEvent.RoomRefresh): Boolean {
        if (event.intervals.isEmpty()) {
            return true
        }

        val window = computeWindowRange() ?: return true
        val (windowStart, windowEnd) = window
        val intervals = event.intervals

        return intervals.any { interval -> interval.end >= windowStart && interval.start <= windowEnd }
    }

    // With numberOfDays = 3 the window runs from getDay(date, 0) at 00:00 to getDay(date, 2) at
    // 23:59.
    private fun computeWindowRange(): Pair<Long, Long>? {
        if (visibleRooms.isEmpty() || numberOfDays <= 0 || date == 0L) {
            return null
        }
        val firstDay = RoomAppSync.setHourAndMinute(RoomAppSync.getDay(date, 0), 0, 0)
        val lastDay = RoomAppSync.setHourAndMinute(RoomAppSync.getDay(date, maxOf(numberOfDays - 1, 0)), 23, 59)
        return firstDay.timeInMillis to lastDay.timeInMillis
    }

    private fun startSyncCycle() {
        stopSyncCycle()

        if (visibleRooms.isEmpty() || date == 0L || numberOfDays <= 0) {
            Log.d(TAG, "startSyncCycle: skipping, no visible rooms or invalid date")
            return
        }

        Log.d(TAG, "startSyncCycle: starting with ${visibleRooms.size} visible rooms, interval=${CYCLE_INTERVAL_SEC}s wsConnected=$isWebSocketConnected")

        // defer rebuilds the pass on each subscription, so every repeat reads the current rooms
        // and dates and clears both flags first.
        syncCycleDisposable = Observable.defer {
            urgentRequestPending = false
            immediateSyncPending = false

            val rooms = visibleRooms
            val cycleDate = date
            val cycleDays = numberOfDays

            if (rooms.isEmpty() || cycleDate == 0L || cycleDays <= 0) {
                Log.d(TAG, "cycle: skipping, no visible rooms or invalid date")
                return@defer Observable.empty<Int>()
            }

            val calProv = CalendarProvider.getInstance()
            val startDay = RoomAppSync.getDay(cycleDate, 0)
            val endDay = RoomAppSync.getDay(cycleDate, cycleDays - 1)

            Observable.fromIterable(rooms)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {
                    Log.d(TAG, "cycle: starting, rooms=${rooms.size}")
                }
                .concatMap { room ->
                    if (urgentRequestPending) {
                        Log.d(TAG, "cycle: urgent request pending, skipping room=${room.logLabel()}")
                        return@concatMap Observable.empty<RoomResource>()
                    }

                    val roomId = room.uniqIdentifer
                    val now = clock()

                    // A pending request always syncs, then an active cooldown blocks, then
                    // staleness syncs. Example with the socket down: last success 90 s ago and
                    // last attempt 30 s ago is stale but cooling down, so it skips. With the last
                    // attempt 70 s ago it syncs. A missing time reads as 0, which with the default
                    // clock passes both checks.
                    val shouldSync = synchronized(syncLock) {
                        val lastSuccessTime = lastSyncTimes[roomId] ?: 0L
                        val lastAttemptTime = lastAttemptTimes[roomId] ?: 0L
                        val sinceLastSuccess = now - lastSuccessTime
                        val sinceLastAttempt = now - lastAttemptTime
                        val isPending = pendingSyncRequests.contains(roomId)

                        // Rooms covered by a live WebSocket subscription may stay unsynced longer
                        val maxInterval = if (isWebSocketConnected && realtimeSourceImpl.isRoomSubscribed(roomId))
                            MAX_SYNC_INTERVAL_MS else DISCONNECTED_SYNC_INTERVAL_MS
                        val isStale = sinceLastSuccess >= maxInterval
                        val cooldownPassed = sinceLastAttempt >= MIN_SYNC_INTERVAL_MS

                        when {
                            isPending -> {
                                Log.d(TAG, "cycle: room=${room.logLabel()} PENDING sinceLastSuccess=${sinceLastSuccess}ms")
                                pendingSyncRequests.remove(roomId)
                                lastAttemptTimes[roomId] = now
                                true
                            }
                            !cooldownPassed -> {
                                Log.d(TAG, "cycle: room=${room.logLabel()} cooldown active sinceLastAttempt=${sinceLastAttempt}ms")
                                false
                            }
                            isStale -> {
                                Log.d(TAG, "cycle: room=${room.logLabel()} STALE sinceLastSuccess=${sinceLastSuccess}ms")
                                pendingSyncRequests.remove(roomId)
                                lastAttemptTimes[roomId] = now
                                true
                            }
                            else -> {
                                Log.d(TAG, "cycle: room=${room.logLabel()} skip sinceLastSuccess=${sinceLastSuccess}ms")
                                false
                            }
                        }
                    }

                    if (shouldSync) {
                        // Rooms run one at a time under concatMap, and temp meetings are cleared
                        // before each sync. Each sync emission records the success time under the
                        // emitted room's identifier.
                        clearTempMeetingsExecutor.execute()
                            .ignoreElements()
                            .andThen(
                                syncExecutor.syncRoom(room, startDay, endDay, calProv, roomLockProvider)
                                    .doOnNext { roomResource ->
                                        synchronized(syncLock) {
                                            val resourceId = roomResource.uniqIdentifer
                                            lastSyncTimes[resourceId] = clock()
                                            Log.d(TAG, "cycle: room=${roomResource.logLabel()} sync SUCCESS, updated lastSyncTime")
                                        }
                                        DnsHealthMonitor.recordSuccess()
                                    }
                            )
                    } else {
                        Observable.empty<RoomResource>()
                    }
                }
                .map { true }
                .onErrorReturn { err ->
                    Log.e(TAG, "cycle: onError: ${err.message}")
                    // Any error above ends the remaining rooms of this pass and becomes one false
                    // item, reported as an error and then as offline.
                    DnsHealthMonitor.recordFailure(err)
                    listener?.reportError(err, calProv)
                    false
                }
                .map { success ->
                    Log.d(TAG, "cycle: data received online=$success")
                    // Called with true once per synced room emission, or once with false after an
                    // error. A pass that syncs nothing emits nothing, and the listener is not
                    // called.
                    listener?.connectionStatus(success, calProv)
                    success
                }
                .map { success ->
                    if (calProv.hasAlertMessage()) {
                        listener?.reportAlert(calProv)
                    }
                    success
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Runs once per item reaching here. Its errors become 0 below, so the pass
                    // still completes.
                    clearOldMeetingsExecutor.execute()
                }
                .map { deletedCount ->
                    if (deletedCount > 0) {
                        Log.d(TAG, "cycle: deleted old meetings: $deletedCount pcs")
                    }
                    deletedCount
                }
                .onErrorReturn { 0 }
                .doOnComplete {
                    // Completion drives repeatWhen, which waits CHECK_INTERVAL_SEC (5 s) and
                    // resubscribes. Only an error reaching subscribe would end the cycle.
                    Log.d(TAG, "cycle: complete, next check in ${CHECK_INTERVAL_SEC}s")
                }
        }.repeatWhen { handler ->
            handler.flatMap { completion -> Observable.timer(CHECK_INTERVAL_SEC, TimeUnit.SECONDS) }
        }
        .subscribe(
            {},
            { error -> Log.e(TAG, "cycle: terminal error: ${error.message}") }
        )
    }

    // Disposes only a live subscription but always clears the field, so isRunning turns false.
    private fun stopSyncCycle() {
        syncCycleDisposable?.let {
            if (!it.isDisposed) {
                Log.d(TAG, "stopSyncCycle: disposing")
                it.dispose()
            }
        }
        syncCycleDisposable = null
    }

    private fun startConnectionMonitor() {
        connectionMonitorJob?.cancel()
        // A previous collector is cancelled first so only one updates the flag.
        connectionMonitorJob = realtimeSourceImpl.connection
            .onEach { state -> handleConnectionStateChange(state) }
            .launchIn(scope)
        Log.d(TAG, "connection monitor started")
    }

    private fun handleConnectionStateChange(state: ConnectionState) {
        // Connecting leaves the flag unchanged, so the last known limit holds while reconnecting.
        when (state) {
            is ConnectionState.Connected -> {
                Log.d(TAG, "WebSocket connected, staleness=${MAX_SYNC_INTERVAL_MS / 1000}s")
                isWebSocketConnected = true
            }
            is ConnectionState.Connecting -> {
                Log.d(TAG, "WebSocket connecting...")
            }
            is ConnectionState.Disconnected -> {
                Log.d(TAG, "WebSocket disconnected, staleness=${DISCONNECTED_SYNC_INTERVAL_MS / 1000}s")
                isWebSocketConnected = false
            }
        }
    }

    internal val isSyncCycleRunning: Boolean
        get() = syncCycleDisposable?.isDisposed == false

    internal fun isWebSocketConnected(): Boolean = isWebSocketConnected

    internal val realtimeSource: ICalendarUpdateSource
        get() = realtimeSourceImpl
}

/**
 * Uses ? when exchangeEmail is null.
 */
internal fun RoomResource.logLabel(): String {
    val backendId = exchangeEmail ?: "?"
    return "$uniqIdentifer(backendId=$backendId)"
}
