/*
 * Coordinates calendar sync by running either the main CalendarSyncEngine cycle or a
 * LoopBookingSyncEngine, chosen from the stored server type each time startSyncWatcher is called.
 * Status listeners handed to the engines feed connection, writeability, Teams support, error and
 * alert state into flows for the UI. The same state is reported to the server as a CalendarStatus
 * command, both when the calendar connection changes and whenever the WebSocket reconnects. The
 * class also serves as the RoomLockProvider for both engines: per-room mutexes are shared, and
 * urgent signals and upload requests go to whichever engine isLoopBookingActive marks as current.
 */
package com.zalvomex.sync.status

import android.util.Log
import com.zalvomex.CalendarSyncEngine
import com.zalvomex.RoomAppSync
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.util.ICalendarProvider
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.ISyncStatus
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.RoomLockProvider
import com.zalvomex.core.data.util.SyncCommand
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.network.di.ApplicationScope
import com.zalvomex.params.Defaults
import com.zalvomex.sync.common.di.RealtimeEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex

/**
 * Central calendar sync coordinator.
 * Implements ICalendarSyncManager for DI and delegates to calendar-specific sync engines.
 */
@Singleton
class CalendarSyncManager @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
    private val roomResourceRepository: RoomResourceRepository,
    private val syncManager: SyncManager,
    private val utils: IUtils,
) : ICalendarSyncManager, RoomLockProvider {

    /**
     * Null means the calendar has not been checked yet. isConnected() turns null into false for
     * consumers, but the WebSocket reconnect handler treats null separately.
     */
    private val _isConnected = MutableStateFlow<Boolean?>(null)
    /**
     * Holds the last error message, cut to at most 512 characters by reportError and cleared by a
     * connected status. It is sent along with CalendarStatus 2.
     */
    private val _reportedErrors = MutableStateFlow<String?>(null)
    private val _isCalendarProviderWriteable = MutableStateFlow(false)
    private val _isCalendarProviderSupportTeams = MutableStateFlow(false)
    private val alertsFlow = MutableStateFlow("")

    // ICalendarSyncManager interface flows
    override fun isConnected(): Flow<Boolean> = _isConnected.asStateFlow().map { it ?: false }
    override fun isCalendarWriteable(): Flow<Boolean> = _isCalendarProviderWriteable.asStateFlow()
    override fun isCalendarSupportTeams(): Flow<Boolean> = _isCalendarProviderSupportTeams.asStateFlow()
    override val errors: Flow<String?> get() = _reportedErrors
    override val alerts: Flow<String> get() = alertsFlow

    // The main calendar sync cycle engine
    private val mainCycleEngine = CalendarSyncEngine().apply {
        // Both engines get this manager as their lock provider, so they share one mutex per room
        // id.
        setRoomLockProvider(this@CalendarSyncManager)
    }

    // Booking engine for the LoopBooking provider, created on first use.
    // Started for LOOPBOOKING, stopped when another provider uses mainCycleEngine instead.
    private val loopBookingEngine: LoopBookingSyncEngine by lazy {
        // Lazy, so the engine is built only on its first use: a LoopBooking start, a non-empty
        // room subscription, or a call routed to it while isLoopBookingActive is set.
        LoopBookingSyncEngine(scope).also {
            it.setRoomLockProvider(this@CalendarSyncManager)
        }
    }

    private var currentJobName: String = ""
    /**
     * Picks which engine receives signalUrgent and requestUpload. Only startSyncWatcher sets it.
     */
    private var isLoopBookingActive = false
    /**
     * -1 until the first startSyncWatcher, so the first call is never treated as a server type
     * change.
     */
    private var lastServerType: Int = -1

    /**
     * One Mutex per room id, created on demand and never removed. Access goes only through
     * getRoomLock, which holds roomLocksMapLock because a plain map is not thread-safe.
     */
    private val roomLocks = mutableMapOf<Int, Mutex>()
    private val roomLocksMapLock = Any()

    val roomLockProvider: RoomLockProvider
        get() = this

    init {
        _reportedErrors.onEach { error ->
            if (error != null) Log.d(TAG, "calendar error: $error")
        }.launchIn(scope)

        // Report the calendar status to the server whenever the WebSocket reconnects.
        syncManager.isConnected()
            .distinctUntilChanged()
            .onEach { wsConnected ->
                if (wsConnected) {
                    // Example: after a reconnect, null skips the report, true sends status 0, and
                    // false sends status 2 with the last error.
                    val calendarConnected = _isConnected.value
                    if (calendarConnected == null) {
                        // We don't know calendar status yet - avoid reporting false "unreachable".
                        Log.d(TAG, "WebSocket reconnected, skipping CalendarStatus (calendar not yet checked)")
                        return@onEach
                    }
                    val status = if (calendarConnected) 0 else 2
                    val error = if (status == 2) _reportedErrors.value else null
                    Log.d(TAG, "WebSocket reconnected, sending CalendarStatus($status) (isConnected=${_isConnected.value})${if (error != null) " error=$error" else ""}")
                    syncManager.requestSync(SyncCommand.CalendarStatus(status, error))
                }
            }
            .launchIn(scope)

        // Observe room list changes and update WebSocket subscription.
        observeRoomsForWebSocketSubscription()
    }

    /**
     * Observe room list changes and update WebSocket subscription.
     *
     * Restarted on every syncManager.isSyncing() emission. For the LoopBooking provider the
     * selected rooms (plus the main room) are forwarded to the LoopBooking engine whenever the
     * set of room identifiers changes; other providers yield an empty list.
     */
    private fun observeRoomsForWebSocketSubscription() {
        // transformLatest cancels the previous room collection on each isSyncing emission, so the
        // server type and room preferences are read again every time.
        syncManager.isSyncing()
            .transformLatest {
                val prefs = utils.preferences()
                val serverType = prefs.getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE)
                // Non-LoopBooking types get a single empty list, so the branch below just re-emits
                // it.
                val rooms: Flow<List<RoomResource>> = if (ServerTypes.LOOPBOOKING == serverType) roomResourceRepository.getRooms() else flowOf(emptyList())
                if (serverType == ServerTypes.LOOPBOOKING) {
                    emitAll(rooms.map { list ->
                        val all = prefs.getBoolean("no.loopmeeting.all_multi_rooms", true)
                        val mainEmail = prefs.getString("no.loopmeeting.room_email", null)
                        val filtered = list.filter { all || CalendarSyncEngine.isRoomSelected(it) }.toMutableList()
                        // Include main room in WebSocket subscription even if not in the booking-enabled list
                        if (mainEmail != null && filtered.none { it.exchangeEmail == mainEmail }) {
                            list.find { it.exchangeEmail == mainEmail }?.let { mainRoom ->
                                Log.d(TAG, "observeRooms: adding main room ${mainRoom.name} to subscription")
                                filtered.add(mainRoom)
                            }
                        }
                        filtered.toList()
                    })
                } else {
                    Log.d(TAG, "observeRooms: not LoopBooking, skipping")
                    emitAll(rooms)
                }
            }
            .distinctUntilChanged { old, new ->
                old.map { it.uniqIdentifer }.toSet() == new.map { it.uniqIdentifer }.toSet()
            }
            .onEach { rooms ->
                if (rooms.isNotEmpty() || isLoopBookingActive) {
                    Log.d(TAG, "observeRooms: updating WebSocket subscription with ${rooms.size} rooms")
                    loopBookingEngine.setSubscribedRooms(rooms)
                }
            }
            .launchIn(scope)
    }

    /**
     * Chooses and starts the engine for the current server type, stopping the other engine when
     * switching. Any exception falls back to the main cycle.
     */
    override fun startSyncWatcher(
        rooms: List<RoomResource>,
        date: Long,
        numberOfDays: Int,
        delay: Int,
        jobName: String,
        listener: ISyncStatus?,
    ) {
        Log.d(TAG, "$jobName startSyncWatcher rooms=${rooms.size} days=$numberOfDays delay=$delay")

        // Each call creates a new listener, but all of them write to this manager's shared flows.
        val statusListener = createStatusListener()
        currentJobName = jobName

        try {
            // The server type is read here through RoomAppSync, while
            // observeRoomsForWebSocketSubscription reads it through utils.preferences().
            val prefs = RoomAppSync.preferences()
            val currentServerType = prefs.getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE)
            val isLoopBooking = ServerTypes.LOOPBOOKING == currentServerType

            // Restart the main cycle when the server type changes between non-LoopBooking providers
            if (lastServerType != -1 && lastServerType != currentServerType && !isLoopBookingActive && !isLoopBooking) {
                Log.d(TAG, "Server type changed from $lastServerType to $currentServerType, restarting engine")

                    mainCycleEngine.shutdown(jobName)
            }
            lastServerType = currentServerType

            // Captured before the flag changes, so each branch can tell whether it is switching
            // engines.
            val wasLoopBooking = isLoopBookingActive

            when {
                // When coming from another provider, the main cycle is shut down first, so only
                // one engine runs.
                isLoopBooking -> {
                    // Stop main cycle if switching to LoopBooking
                    if (!wasLoopBooking) mainCycleEngine.shutdown(jobName)

                    // LOOPBOOKING provider: use LoopBookingSyncEngine
                    Log.d(TAG, "LoopBooking provider: using LoopBookingSyncEngine")
                    loopBookingEngine.start(rooms, date, numberOfDays, jobName, statusListener)
                    isLoopBookingActive = true
                }

                else -> {
                    // Other providers use the main cycle engine
                    if (wasLoopBooking) loopBookingEngine.stop()

                    Log.d(TAG, "Provider type=$currentServerType: using CalendarSyncEngine (main cycle)")

                    // The LoopBooking engine is stopped only if it was the active one, which
                    // avoids building the lazy instance for nothing.
                    mainCycleEngine.startSyncWatcher(rooms, date, numberOfDays, delay, jobName, statusListener)

                    isLoopBookingActive = false
                }
            }
        } catch (e: Exception) {
            // The fallback stops the LoopBooking engine if the flag still shows it active, then
            // always runs the main cycle and clears the flag.
            Log.w(TAG, "Failed to setup sync, falling back to main cycle", e)
            if (isLoopBookingActive) loopBookingEngine.stop()

            mainCycleEngine.startSyncWatcher(rooms, date, numberOfDays, delay, jobName, createStatusListener())
            isLoopBookingActive = false
        }
    }

    override fun shutdown(jobName: String) {
        Log.d(TAG, "shutdown job=$jobName")
        // The LoopBooking engine is stopped only while it is active. The main cycle is shut down
        // every time.
        if (isLoopBookingActive) {
            loopBookingEngine.stop()
        }
            mainCycleEngine.shutdown(jobName)
        // currentJobName is cleared only when the job being shut down is the one started last.
        if (jobName == currentJobName) {
            currentJobName = ""
        }
    }

    override fun clearAlert() {
        alertsFlow.value = ""
    }

    override fun emitAlert(message: String) {
        alertsFlow.value = message
    }

    private fun createStatusListener(): ISyncStatus {
        return object : ISyncStatus {
            override fun connectionStatus(isConnected: Boolean, calendarProvider: ICalendarProvider) {
                Log.d(TAG, "connectionStatus: $isConnected (was: ${_isConnected.value})")
                // The server is notified only on a change. The first report after startup always
                // counts as a change, since the stored value begins as null.
                if (isConnected != _isConnected.value) {
                    _isConnected.value = isConnected
                    // Report connection status to server
                    val status = if (isConnected) 0 else 2
                    val error = if (!isConnected) _reportedErrors.value else null
                    Log.d(TAG, "CalendarStatus($status) -> server${if (error != null) " error=$error" else ""}")
                    try {
                        // SyncManager is looked up through a Hilt entry point, and any exception
                        // is swallowed, so the flow updates below still run.
                        val appContext = RoomAppSync.getInstance().applicationContext
                        val syncManager = EntryPointAccessors
                            .fromApplication(appContext, RealtimeEntryPoint::class.java)
                            .syncManager()
                        syncManager.requestSync(SyncCommand.CalendarStatus(status, error))
                    } catch (_: Exception) { }
                }
                // The error is cleared after the report, so a connected report never carries an
                // error.
                if (isConnected) _reportedErrors.value = null
                _isCalendarProviderWriteable.value = calendarProvider.isWriteable
                _isCalendarProviderSupportTeams.value = calendarProvider.isSupportTeams
            }

            override fun reportError(error: Throwable, calendarProvider: ICalendarProvider) {
                Log.e(TAG, "reportError: ${error.message}", error)
                // Example: a 600-character message keeps its first 512 characters, and a null
                // message becomes "Unknown error".
                val truncated = (error.message ?: "Unknown error").let {
                    if (it.length > 512) it.substring(0, 512) else it
                }
                _reportedErrors.value = truncated
                // The provider is asked to reconnect after every reported error.
                calendarProvider.reconnect()
            }

            override fun reportAlert(calendarProvider: ICalendarProvider) {
                alertsFlow.value = calendarProvider.alertMessage
            }
        }
    }

    // ==================== RoomLockProvider Implementation ====================

    private fun getRoomLock(roomId: Int): Mutex {
        synchronized(roomLocksMapLock) {
            return roomLocks.getOrPut(roomId) { Mutex() }
        }
    }

    /**
     * Suspends until the room's mutex is free, runs the block, and unlocks the mutex even if the
     * block throws.
     */
    override suspend fun <T> withRoomLock(roomId: Int, block: suspend () -> T): T {
        val startTime = System.currentTimeMillis()
        val mutex = getRoomLock(roomId)

        // If lock is contended (another operation is in progress), signal the active engine
        val isContended = mutex.isLocked
        // isLocked is only a snapshot: the lock may be freed or taken before lock() below. A
        // contended lock makes the active engine get an urgent signal, so the current holder can
        // finish sooner.
        if (isContended) {
            Log.d(TAG, "withRoomLock: lock contended for roomId=$roomId, signaling urgent")
            if (isLoopBookingActive) {
                loopBookingEngine.signalUrgent()
            } else {
                mainCycleEngine.signalUrgent()
            }
        } else {
            Log.d(TAG, "withRoomLock: acquiring lock for roomId=$roomId (no contention)")
        }

        // lock() is called before try, so the finally block unlocks only a mutex that was actually
        // acquired.
        mutex.lock()
        try {
            val waitTime = System.currentTimeMillis() - startTime
            Log.d(TAG, "withRoomLock: lock acquired for roomId=$roomId (waited ${waitTime}ms)")
            return block()
        } finally {
            Log.d(TAG, "withRoomLock: releasing lock for roomId=$roomId")
            mutex.unlock()
        }
    }

    /**
     * Sends the upload request to whichever engine isLoopBookingActive marks as current.
     */
    override fun requestUpload(roomId: Int) {
        Log.d(TAG, "requestUpload: roomId=$roomId isLoopBookingActive=$isLoopBookingActive")
        if (isLoopBookingActive) {
            loopBookingEngine.requestUpload(roomId)
        } else {
            mainCycleEngine.requestUpload(roomId)
        }
    }

    /**
     * Blocks the calling thread with runBlocking until the room's mutex is free. Mutex is not
     * reentrant, so a second call for the same room before releaseRoomLock waits forever.
     */
    override fun acquireRoomLock(roomId: Int): Boolean {
        Log.d(TAG, "acquireRoomLock: roomId=$roomId")
        val mutex = getRoomLock(roomId)
        return try {
            runBlocking {
                mutex.lock()
            }
            Log.d(TAG, "acquireRoomLock: acquired for roomId=$roomId")
            true
        } catch (e: Exception) {
            Log.w(TAG, "acquireRoomLock: failed for roomId=$roomId", e)
            false
        }
    }

    /**
     * Unlocking a Mutex that is not locked throws IllegalStateException. That exception is caught
     * and only logged.
     */
    override fun releaseRoomLock(roomId: Int) {
        Log.d(TAG, "releaseRoomLock: roomId=$roomId")
        val mutex = getRoomLock(roomId)
        try {
            mutex.unlock()
            Log.d(TAG, "releaseRoomLock: released for roomId=$roomId")
        } catch (e: IllegalStateException) {
            Log.w(TAG, "releaseRoomLock: mutex not locked for roomId=$roomId")
        }
    }

    companion object {
        private const val TAG = "CalendarSyncManager"
    }
}
