/*
 * Routes sync requests and status streams either to the websocket side or to an in-process
 * fallback, depending on whether the realtime controller's job currently holds a value. The status
 * flows re-select their source with flatMapLatest every time the job changes, so collectors switch
 * sources without subscribing again. The one-shot suspend calls read job.value once, when they are
 * called. requestSync turns SyncCommand values into websocket messages sent through response(...,
 * true) and logs calendar status reports to analytics. The fallback object keeps its own syncing
 * state and gives fixed answers, and the extension functions below build named analytics events.
 */
package com.zalvomex.sync.status

import android.util.Log
import com.zalvomex.core.analytics.AnalyticsEvent
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.util.IVisitSyncManager
import com.zalvomex.core.data.util.NfcBehalfState
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncCommand
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.params.BuildConfig
import com.zalvomex.websocket.WebSocketEvent
import com.zalvomex.websocket.WebSocketSendMail
import com.zalvomex.websocket.lm.WebSocketCalendarStatusNotification
import com.zalvomex.websocket.lm.WebSocketRefreshTokenRequest
import com.zalvomex.websocket.loopvisit.WebSocketPrintParkingBadge
import com.zalvomex.websocket.loopvisit.WebSocketSelfDeleteRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class SocketSyncManager @Inject constructor(
    private val visitSyncManager: IVisitSyncManager,
    private val realtimeSyncController: RealtimeSyncController,
    private val webSocketManager: WebSocketManager,
    private val analyticsHelper: AnalyticsHelper,
) : SyncManager {

    // Each flow follows the websocket while a realtime job is running, otherwise the local manager
    private val isConnected: Flow<Boolean> = realtimeSyncController.job.flatMapLatest { job ->
        if (job == null) localSyncManager.isConnected() else webSocketManager.isConnected
    }

    private val isSyncing: Flow<Status> = realtimeSyncController.job.flatMapLatest { job ->
        if (job == null) localSyncManager.isSyncing() else webSocketManager.isSyncing
    }

    private val behalfUser: Flow<NfcBehalfState> = realtimeSyncController.job.flatMapLatest { job ->
        if (job == null) localSyncManager.getBehalfUser() else webSocketManager.behalfUser
    }

    /**
     * Unlike the other flows, with a job running this one follows visitSyncManager rather than
     * webSocketManager; with no job the fallback emits a single null.
     */
    private val visitorCheckOut: Flow<Int?> = realtimeSyncController.job.flatMapLatest { job ->
        if (job == null) localSyncManager.getVisitorCheckOut() else visitSyncManager.getVisitorCheckOut()
    }

    override suspend fun testConnection(): String {
        // The job is read only once here, so a job that starts or stops during the call does not
        // change which manager answers.
        return if (realtimeSyncController.job.value == null)
            localSyncManager.testConnection()
        else
            webSocketManager.testConnection()
    }

    override suspend fun checkNfcSerial(nfcSerial: String): NfcSerialResponse? {
        // With no job, null is returned directly without asking the fallback.
        if (realtimeSyncController.job.value == null) return null
        return webSocketManager.checkNfcSerial(nfcSerial)
    }

    override suspend fun requestDeliverySms(tenantId: Int): Pair<Boolean, String> {
        // With no job, the fallback answers false with a message instead of throwing.
        return if (realtimeSyncController.job.value == null)
            localSyncManager.requestDeliverySms(tenantId)
        else
            webSocketManager.requestDeliverySms(tenantId)
    }

    override fun isConnected() = isConnected

    override fun isSyncing() = isSyncing

    override fun getBehalfUser() = behalfUser

    override fun getVisitorCheckOut() = visitorCheckOut

    override fun requestSync(data: Any?) {
        // With no job, calendar reports are logged as not sent with reason "no_job" before
        // delegating. The fallback drops the data and only sets its status to Syncing.
        if (realtimeSyncController.job.value == null) {
            if (data is SyncCommand.CalendarStatus) {
                analyticsHelper.logCalendarStatusReport(data.value, false, "no_job", data.error)
            }
            return localSyncManager.requestSync(data)
        }

        // Prebuilt websocket events skip command translation and are passed on as they are.
        if (data is WebSocketEvent) {
            webSocketManager.response(data, true)
            return
        }

        // While a job runs, any other data, including null, is ignored.
        if (data is SyncCommand) {
            when (data) {
                is SyncCommand.CalendarStatus -> {
                    // The Boolean returned by response is reused as the sent flag. For example,
                    // false logs sent=false with reason "no_socket".
                    val res = webSocketManager.response(
                        WebSocketCalendarStatusNotification(data.value, data.error),
                        true
                    )
                    analyticsHelper.logCalendarStatusReport(
                        data.value,
                        res,
                        if (res) "ok" else "no_socket",
                        data.error
                    )
                }

                // The results of response for the remaining commands are discarded.
                SyncCommand.RefreshToken -> webSocketManager.response(WebSocketRefreshTokenRequest(), true)

                SyncCommand.SelfDelete -> {
                    // The build configuration chooses between two request classes of the same name
                    // from different packages.
                    if (BuildConfig.isLoopVisit()) {
                        webSocketManager.response(WebSocketSelfDeleteRequest(), true)
                    } else {
                        webSocketManager.response(
                            com.zalvomex.websocket.lm.WebSocketSelfDeleteRequest(),
                            true
                        )
                    }
                }

                is SyncCommand.SendMail -> {
                    // The email collection is copied into a new ArrayList, so the message holds
                    // its own list.
                    webSocketManager.response(
                        WebSocketSendMail(
                            data.data,
                            data.templateType,
                            ArrayList(data.emails)
                        ),
                        true
                    )
                }

                is SyncCommand.PrintParkingBadge -> {
                    webSocketManager.response(WebSocketPrintParkingBadge(data.tenantId), true)
                }
            }
        }
    }

    companion object
}

/**
 * Fallback used while no realtime job exists. Because it is a top-level singleton, its syncing
 * state is shared by every SocketSyncManager.
 */
val localSyncManager = object : SyncManager {
    // Starts as Idle. Within this object it is only ever set to Syncing, so it stays Syncing after
    // the first request.
    private val syncStatusFlow = MutableStateFlow<Status>(Status.Idle)
    private val isSyncing: Flow<Status> = syncStatusFlow

    // Cold flow: each collector receives Loading once, and then the flow completes.
    private val behalfUser = flow<NfcBehalfState> {
        emit(NfcBehalfState.Loading)
    }

    override fun isSyncing(): Flow<Status> = isSyncing

    // Always reports connected with a single emission.
    override fun isConnected(): Flow<Boolean> = flow { emit(true) }
    override fun requestSync(data: Any?) {
        Log.d("TEST333", "local requestSync")
        syncStatusFlow.value = Status.Syncing()
    }
    override suspend fun testConnection() = "Test"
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


/**
 * This helper and the next three log an event that has a name and no parameters.
 */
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
