package com.zalvomex.sync.status

import android.util.Log
import com.zalvomex.core.analytics.AnalyticsEvent
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.util.NfcBehalfState
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

val localSyncManager = object : SyncManager {
    private val syncStatusFlow = MutableStateFlow<Status>(Status.Idle)
    private val isSyncing: Flow<Status> = syncStatusFlow

    // Emits Loading once and then completes, so collectors never see a resolved user.
    private val behalfUser = flow<NfcBehalfState> {
        emit(NfcBehalfState.Loading)
    }

    override fun isSyncing(): Flow<Status> = isSyncing

    override fun isConnected(): Flow<Boolean> = flow { emit(true) }
    // The data argument is ignored. The only status change is to a new Syncing value, and nothing
    // in this object sets it back to Idle.
    override fun requestSync(data: Any?) {
        Log.d("TEST333", "local requestSync")
        syncStatusFlow.value = Status.Syncing()
    }
    override suspend fun testConnection() = "Test"
    // Always fails, and the reason text is what a caller gets to show or log.
    override suspend fun requestDeliverySms(tenantId: Int): Pair<Boolean, String> = Pair(false, "Local sync manager - delivery SMS not supported")

    override fun getBehalfUser() = behalfUser
    private val visitorCheckOut = flow<Int?> { emit(null) }
    override fun getVisitorCheckOut(): Flow<Int?> = visitorCheckOut

    override suspend fun checkNfcSerial(nfcSerial: String): NfcSerialResponse? {
        return null
    }

}

/**
 * Both flags are sent as the strings "true" or "false".
 */
fun AnalyticsHelper.logWebSocketConnectionStatus(isConnected: Boolean, wasConnected: Boolean) = logEvent(
    AnalyticsEvent(
        "WebSocketConnectionStatus",
        listOf(
            AnalyticsEvent.Param("isConnected", isConnected.toString()),
            AnalyticsEvent.Param("wasConnected", wasConnected.toString())
        )
    )
)


fun AnalyticsHelper.logConnectWebSocket() = logEvent(
    AnalyticsEvent(
        "connectingWebSocket"
    )
)

fun AnalyticsHelper.reconnectingWebSocketConnection() = logEvent(
    AnalyticsEvent(
        "reconnectingWebSocketConnection"
    )
)

fun AnalyticsHelper.testWebSocketConnection() = logEvent(
    AnalyticsEvent(
        "testWebSocketConnection"
    )
)

fun AnalyticsHelper.triggeringReconnectionWebSocketConnection() = logEvent(
    AnalyticsEvent(
        "triggeringReconnectionWebSocketConnection"
    )
)

// The error text is cut to at most 100 characters
fun AnalyticsHelper.logCalendarStatusReport(
    status: Int,
    sent: Boolean,
    reason: String,
    error: String?
) = logEvent(
    AnalyticsEvent(
        "calendarStatusReport",
        listOf(
            AnalyticsEvent.Param("status", status.toString()),
            AnalyticsEvent.Param("sent", sent.toString()),
            AnalyticsEvent.Param("reason", reason),
            AnalyticsEvent.Param("error", error?.take(100) ?: "")
        )
    )
)
