/*
 * Keeps a websocket connection alive by watching the manager's isConnected and wasConnected flags
 * in one coroutine loop. Each change of either flag cancels the previous timer flow through
 * flatMapLatest and starts a new one for the new state. The collector then either tests the live
 * link or opens a new one. start and stop share the loop's Job through _job.
 */
package com.zalvomex.sync.status

import android.util.Log
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.common.util.WorkingHours
import com.zalvomex.core.data.util.IUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@Singleton
class DefaultRealtimeSyncController @Inject constructor(
    private val utils: IUtils,
    private val deviceAdmin: IDeviceAdmin,
    private val analyticsHelper: AnalyticsHelper,
    private val webSocketManager: WebSocketManager
) : RealtimeSyncController {
    
    private val _job = MutableStateFlow<Job?>(null)
    override val job: StateFlow<Job?> = _job.asStateFlow()
    
    override fun start() {
        // Cancels any earlier loop and closes its connection first, so calling start again does
        // not leave the old loop running.
        stop() // Stop existing job if any
        
        // The Job is stored so stop can cancel this scope; nothing else in this class holds a
        // reference to it.
        _job.value = CoroutineScope(Dispatchers.IO).launch {
            webSocketManager.isConnected
                .combine(webSocketManager.wasConnected) { a, b -> a to b }
                .flatMapLatest { (isConnected, wasConnected) ->
                    analyticsHelper.logWebSocketConnectionStatus(isConnected, wasConnected)

                    when {
                        isConnected -> {
                            flow {
                                // Example: after connecting, the first test runs at 90 s, the next
                                // at 90 s plus 1 h, then hourly until a flag changes.
                                delay(EARLY_PING_AFTER_CONNECT_MS)
                                emit(isConnected to wasConnected)
                                delay(HOURLY_PING_INTERVAL_MS)
                                while (true) {
                                    emit(isConnected to wasConnected)
                                    delay(HOURLY_PING_INTERVAL_MS)
                                }
                            }
                        }

                        // Not connected and wasConnected false: a single emission makes the
                        // collector connect once, and this branch never retries.
                        !wasConnected -> {
                            flow {
                                emit(isConnected to wasConnected)
                            }
                        }

                        else -> {
                            // Retries until a flag changes and flatMapLatest cancels this flow;
                            // emitting before the delay makes the first attempt immediate.
                            flow {
                                while (true) {
                                    analyticsHelper.reconnectingWebSocketConnection()
                                    val delayMs = reconnectDelayMs()
                                    Log.d("TEST333", "Reconnecting... next attempt in ${delayMs / 1000}s")
                                    emit(isConnected to wasConnected)
                                    delay(delayMs)
                                }
                            }
                        }
                    }
                }
                .collect { (isConnected, wasConnected) ->
                    if (isConnected) {
                        Log.d("TEST333", "Test WebSocket connection")
                        analyticsHelper.testWebSocketConnection()
                        val result = webSocketManager.testConnection()
                        // Any result other than exactly "OK" counts as a failed test.
                        if (result != "OK") {
                            analyticsHelper.triggeringReconnectionWebSocketConnection()
                            Log.d("TEST333", "Connection test failed, triggering reconnection...")
                            webSocketManager.closeConnection(1001, "")
                        }
                    } else {
                        analyticsHelper.logConnectWebSocket()
                        val listener = webSocketManager.createWebSocketListener()
                        webSocketManager.connectWebSocket(listener, utils, deviceAdmin)
                    }
                }
        }
    }
    
    override fun stop(code: Int, reason: String) {
        // Clearing the value lets job observers see that no loop is running; the connection is
        // closed even when there was no job.
        _job.value?.cancel()
        _job.value = null
        webSocketManager.closeConnection(code, reason)
    }

    /**
     * Example: outside working hours, 300000 ms plus a random jitter in [0, 300000), so 5 to just
     * under 10 minutes; inside working hours it is a flat 20 s.
     */
    private fun reconnectDelayMs(): Long {
        return if (isNonWorkingHours()) {
            NON_WORKING_HOURS_RECONNECT_MIN_MS + Random.nextLong(0L, NON_WORKING_HOURS_RECONNECT_JITTER_MS)
        } else {
            WORKING_HOURS_RECONNECT_MS
        }
    }

    private fun isNonWorkingHours(): Boolean {
        return try {
            !WorkingHours.from(utils.preferences()).isInWorkingHours(utils.makeCalendar())
        } catch (e: Exception) {
            // Preferences or calendar failures therefore fall back to the 20 s retry interval.
            false // On error, treat as working hours
        }
    }
    
    companion object {
        private const val HOURLY_PING_INTERVAL_MS = 60 * 60 * 1000L
        private const val EARLY_PING_AFTER_CONNECT_MS = 90 * 1000L
        private const val WORKING_HOURS_RECONNECT_MS = 20 * 1000L
        private const val NON_WORKING_HOURS_RECONNECT_MIN_MS = 5 * 60 * 1000L
        private const val NON_WORKING_HOURS_RECONNECT_JITTER_MS = 5 * 60 * 1000L
    }
}
