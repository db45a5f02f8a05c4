/*
 * Keeps one OkHttp WebSocket to a router endpoint fetched through apiManager.getRouter and turns
 * its traffic into flows for the rest of the app. Every text frame goes into an unbounded channel,
 * along with unread messages and kiosk and panel state replayed on open. One coroutine started in
 * init drains that channel in order: ping and SMS acknowledgements set flags, NFC and checkout
 * events update flows or visit sync, and other events are applied to a shared config context, run
 * through the orchestrator and written to the database. The request methods reset their result
 * flow, send an event through response, then wait with a timeout for the collector to fill it in.
 * connectWebSocket opens the socket with whatever listener it is given; the one from
 * createWebSocketListener is what feeds the channel and the connection flags.
 */
package com.zalvomex.sync.status

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.IVisitSyncManager
import com.zalvomex.core.data.util.NfcBehalfState
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.data.util.RouterException
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.core.database.DaoEntryPoint
import com.zalvomex.core.database.model.asEntity
import com.zalvomex.core.database.model.asExternalModel
import com.zalvomex.core.model.data.VisitTenant
import com.zalvomex.core.model.data.VisitTenantSettings
import com.zalvomex.feature.translation.loopvisit.R
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.common.di.ConfigEntryPoint
import com.zalvomex.sync.realtime.RuntimeEnv
import com.zalvomex.websocket.WebSocketEvent
import com.zalvomex.websocket.WebSocketRouter
import com.zalvomex.websocket.lm.WebSocketCheckNfc
import com.zalvomex.websocket.lm.WebSocketCheckNfcResponse
import com.zalvomex.websocket.lm.WebSocketNfcRedirectResult
import com.zalvomex.websocket.loopvisit.WebSocketPanelDataResponse
import com.zalvomex.websocket.loopvisit.WebSocketPingServer
import com.zalvomex.websocket.loopvisit.WebSocketTriggerDeliverySmsRequest
import com.zalvomex.websocket.loopvisit.WebSocketUnreadMessagesProcessedResponse
import com.zalvomex.websocket.loopvisit.WebSocketVisitorCheckOut
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import kotlin.Pair

/**
 * As a singleton, every injection point shares the same socket, channel and flows, and the init
 * block starts its single collector once per instance.
 */
@Singleton
class WebSocketManager @Inject constructor(
    val apiManager: ApiManager,
    private val visitSyncManager: IVisitSyncManager,
    private val utils: IUtils,
    @ApplicationContext private val appContext: Context,
) {
    /**
     * Assigned from the router response before the socket is created in connectWebSocket, so
     * onOpen can read its unread messages and current kiosk and panel state.
     */
    private var socketRouter: WebSocketRouter? = null

    internal val _isConnected = MutableStateFlow(false)
    /**
     * Null until the first successful connectWebSocket and replaced on each later one; while it is
     * null, response sends nothing and returns false.
     */
    private var webSocket: WebSocket? = null
    private val client = OkHttpClient()
    val isConnected: Flow<Boolean> = _isConnected.asStateFlow()
    /**
     * Seeded from the was_connected preference so it survives restarts. onOpen sets it true, and
     * only a 401 or 404 router response sets it back to false.
     */
    internal val _wasConnected = MutableStateFlow(utils.preferences().getBoolean("no.loopmeeting.was_connected", false))
    val wasConnected: Flow<Boolean> = _wasConnected.asStateFlow()
    private val _isSyncing = MutableStateFlow<Status>(Status.Idle)
    val isSyncing: Flow<Status> = _isSyncing.asStateFlow()
    /**
     * Unlimited capacity means trySend from the OkHttp callbacks never suspends or drops a frame
     * while the collector is busy.
     */
    private val _webSocketChannel = Channel<String>(Channel.UNLIMITED)
    /**
     * The flow comes from a channel, so each message is delivered to only one collector; any other
     * collector would compete with the one in init.
     */
    val webSocketStateFlow: Flow<String> = _webSocketChannel.receiveAsFlow()
    private val _pingSuccessState = MutableStateFlow(false)
    val pingSuccessState: StateFlow<Boolean> = _pingSuccessState.asStateFlow()

    /**
     * Null means no answer yet. checkNfcSerial resets it to null before each request and waits for
     * a non-null value.
     */
    private val _checkNfcSerial = MutableStateFlow<NfcSerialResponse?>(null)
    val checkNfcSerial: StateFlow<NfcSerialResponse?> = _checkNfcSerial.asStateFlow()

    private val _deliverySmsResponse = MutableStateFlow<Boolean?>(null)
    val deliverySmsResponse: StateFlow<Boolean?> = _deliverySmsResponse.asStateFlow()

    private val _behalfUser = MutableStateFlow<NfcBehalfState>(NfcBehalfState.Loading)
    /**
     * flatMapLatest cancels a pending cooldown when a newer state arrives, and compareAndSet
     * resets only if the value is unchanged. Example: Success at 0 ms, then Error at 200 ms,
     * cancels the first delay, emits Error, and resets to Loading at 700 ms.
     */
    val behalfUser: Flow<NfcBehalfState> = _behalfUser
        .flatMapLatest { state ->
            flow {
                // Always emit the incoming state immediately
                emit(state)

                // If it is a temporary state (Success or Error), start the cooldown
                if (state is NfcBehalfState.Success || state is NfcBehalfState.Error) {
                    delay(500L) // Wait half a second

                    // Reset the underlying StateFlow only if no newer state has arrived
                    _behalfUser.compareAndSet(state, NfcBehalfState.Loading)
                }
            }
        }

    init {
        RuntimeEnv.init(appContext, utils)
        // The collector runs on IO in its own scope, so it is not tied to any lifecycle and stops
        // only if the collect itself throws.
        CoroutineScope(Dispatchers.IO).launch {
            val entryPoint = EntryPointAccessors.fromApplication(
                context = appContext,
                entryPoint = ConfigEntryPoint::class.java
            )
            // This single ctx is shared by every message. Fields that toConfig fills for one-time
            // use are cleared below after they are handled.
            val ctx = entryPoint.updateContext()
            ctx.preferences = utils.preferences().edit()
            // isReady is read once, when the collector starts.
            ctx.isReady = utils.preferences().getBoolean("no.loopmeeting.setup_completel", false)
            webSocketStateFlow.collect {
                Log.d("TEST333", "onMessage: $it")
                // Handle the received message here
                when {
                    // Branches are checked by substring on the raw text before any JSON parsing,
                    // so any frame containing this text counts as a ping reply.
                    it.contains("ping_success") -> {
                        _pingSuccessState.value = true
                    }
                    it.contains("delivery_sms_success") -> {
                        _deliverySmsResponse.value = true
                    }
                    else -> {
                        try {
                        // Malformed JSON makes Gson throw. The catch at the bottom logs the error
                        // and the collector moves on to the next message.
                        val event = Gson().fromJson(it, WebSocketEvent::class.java)
                        val payload = event.parse(event.event, it)

                        if (payload is WebSocketCheckNfcResponse) {
                            Log.d("WebSocketManager", "checkNfcSerial: received response payload=${payload.payload}")
                            _checkNfcSerial.value = payload.payload
                            // return@collect ends handling of this one message only; collection
                            // continues.
                            return@collect
                        }
                        if (payload is WebSocketNfcRedirectResult) {
                            if (payload.payload.success) {
                                val email = payload.payload.email
                                val token = payload.payload.token
                                _behalfUser.value = NfcBehalfState.Success(email, token)
                            } else {
                                _behalfUser.value = NfcBehalfState.Error
                            }
                            return@collect
                        }
                        if (payload is WebSocketVisitorCheckOut) {
                            visitSyncManager.setVisitorCheckOut(payload.payload.visitorId)
                            return@collect
                        }

                        // Each remaining payload is given the current socket, which is null before
                        // the first connect. It is then applied to ctx, and only a true result
                        // from toConfig leads to the room, orchestrator and tenant steps.
                        payload.response(webSocket)
                        val r = payload.toConfig(ctx)
                            Log.d("TEST333", "toConfig $r ${ctx.isReady}")
                            if (r) {
                            val daoEntryPoint = EntryPointAccessors.fromApplication(appContext, DaoEntryPoint::class.java)
                            val dao = daoEntryPoint.roomDao()
                                // blockingFirst ties up this IO thread until the orchestrator
                                // emits. Meanwhile incoming messages wait in the channel.
                                val rm = Observable.just(ctx).flatMap {
                                    // Loads local rooms into ctx and clears serverRooms, so the
                                    // orchestrator chain starts from the database contents.
                                    dao.getRooms2().toObservable().map { list->
                                        val localRooms = list.map { room -> room.asExternalModel() }
                                        Log.d("TEST333", "getLocalRooms ${localRooms.size}")
                                        ctx.localRooms = localRooms
                                        ctx.serverRooms = null
                                        ctx
                                    }
                                }.compose(entryPoint.orchestrator().applyAll()).blockingFirst()
                                // Tenants are saved before settings are updated, so
                                // updateTenantSettings can join the save job just launched.
                                // Setting the field to null stops the next message from saving the
                                // same list again.
                                ctx.visitTenants?.let { tenants ->
                                    saveVisitTenants(tenants)
                                    ctx.visitTenants = null
                                }
                                ctx.tenantSettingsUpdate?.let {
                                    updateTenantSettings(it)
                                    ctx.tenantSettingsUpdate = null
                                }

                                // A deprovision request takes precedence over publishing a state.
                                // The flag is cleared first, so later messages do not close the
                                // socket again.
                                if (ctx.isDropConnection) {
                                    ctx.isDropConnection = false
                                    closeConnection(1001, "kiosk_deprovisioned")
                                } else if (rm.isSuccess) {
                                    // Enrolled or NeedEnrollment is chosen by the socket_enrolled
                                    // preference, the same rule onOpen uses.
                                    publish(if (utils.preferences().getBoolean("no.loopmeeting.socket_enrolled", false)) SyncState.Enrolled else SyncState.NeedEnrollment)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocketManager", "Error processing event", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * An event is sent only when a socket exists and either socket_mode is enabled or the caller
     * forces it. True means the event was handed to the socket, not that the server answered.
     */
    fun response(event: WebSocketEvent, forceSend: Boolean): Boolean {
        val ws = webSocket
        if (ws != null && (utils.preferences().getBoolean("no.loopmeeting.socket_mode", false) || forceSend)) {
            event.response(ws)
            return true
        }
        return false
    }

    /**
     * Holds the latest tenant save so a newer one can cancel it and updateTenantSettings can wait
     * for it.
     */
    private var saveVisitTenantsJob: Job? = null

    /**
     * Debounces saves: two tenant lists arriving 100 ms apart cancel the first job during its 300
     * ms delay, so only the second list replaces the table.
     */
    private fun saveVisitTenants(tenants: List<VisitTenant>) {
        val visitTenantDaoEntryPoint = EntryPointAccessors.fromApplication(appContext, DaoEntryPoint::class.java)
        val visitTenantDao = visitTenantDaoEntryPoint.visitTenantDao()
        saveVisitTenantsJob?.cancel()
        saveVisitTenantsJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                delay(300)
                visitTenantDao.deleteAllTenants()
                visitTenantDao.insertAll(tenants.map(VisitTenant::asEntity))
            } catch (e: CancellationException) {
                // Ignored
            }
        }
    }

    private fun updateTenantSettings(settings: VisitTenantSettings) {
        // The job is captured at call time, so the settings update waits for the save that was
        // pending when it was requested.
        val saveTenantsJob = saveVisitTenantsJob
        val daoEntryPoint =
            EntryPointAccessors.fromApplication(appContext, DaoEntryPoint::class.java)
        val visitTenantDao = daoEntryPoint.visitTenantDao()
        CoroutineScope(Dispatchers.IO).launch {
            saveTenantsJob?.join()
            visitTenantDao.updateTenantSettings(
                tenantId = settings.tenantId,
                countryCode = settings.countryCode,
                enablePrintBadgeOption = settings.enablePrintBadgeOption,
                enablePrintParkingBadgeOption = settings.enablePrintParkingBadgeOption,
                parkingLabelInfo = settings.parkingLabelInfo,
                anonymizeInKiosk = settings.anonymizeInKiosk,
                anonymizeText = settings.anonymizeText,
                enableTermsAndConditions = settings.enableTermsAndConditions,
                termsAndConditionsType = settings.termsAndConditionsType,
                termsAndConditionsText = settings.termsAndConditionsText,
                termsAndConditionsUrl = settings.termsAndConditionsUrl
            )
        }
    }

    /**
     * Callbacks run on OkHttp threads. They only set flags, send frames and push text into the
     * channel, and leave event handling to the collector in init.
     */
    fun createWebSocketListener(): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log.d("TEST333", "Connected")
            _isConnected.value = true
            _wasConnected.value = true
            utils.preferences().edit().putBoolean("no.loopmeeting.was_connected", true).apply()
            publish(if (utils.preferences().getBoolean("no.loopmeeting.socket_enrolled", false)) SyncState.Enrolled else SyncState.NeedEnrollment)
            // One try covers all replay and send steps, so an exception stops the remaining steps
            // without any state change or log.
            try {
                // Unread messages are queued into the same channel as live frames, so they go
                // through the same handling before anything received after this point.
                socketRouter?.unreadMessages?.forEach {
                    val message = it.toString()
                    _webSocketChannel.trySend(message)
                }
                // The unread acknowledgement is sent only when at least one unread message was
                // replayed. The message type depends on the build variant.
                if ((socketRouter?.unreadMessages?.size ?: 0) > 0) {
                    if (BuildConfig.isLoopVisit()) {
                        val unreadResponse = WebSocketUnreadMessagesProcessedResponse()
                        val jsonString = Gson().toJson(unreadResponse)
                        webSocket.send(jsonString)
                    } else {
                        val unreadResponse = com.zalvomex.websocket.lm.WebSocketUnreadMessagesProcessedResponse()
                        val jsonString = Gson().toJson(unreadResponse)
                        webSocket.send(jsonString)
                    }
                }

                ((socketRouter?.currentKioskState ?: emptyList()) + (socketRouter?.currentPanelState ?: emptyList())).forEach {
                    // Kiosk state is queued before panel state, and both are handled as if they
                    // had just arrived.
                    val message = it.toString()
                    _webSocketChannel.trySend(message)
                }

                // A panel data message is sent on every open, whether or not anything was
                // replayed.
                if (BuildConfig.isLoopVisit()) {
                    val panelResponse = WebSocketPanelDataResponse()
                    val jsonString = Gson().toJson(panelResponse)
                    webSocket.send(jsonString)
                } else {
                    val panelResponse = com.zalvomex.websocket.lm.WebSocketPanelDataResponse()
                    val jsonString = Gson().toJson(panelResponse)
                    webSocket.send(jsonString)
                }
            } catch (e: Exception) {
                // Ignored
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            // Only text frames are forwarded. trySend returns at once, so the OkHttp reader thread
            // is never held by message handling.
            _webSocketChannel.trySend(text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary messages are ignored
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Closes the stored socket with the server's code and reason and marks the connection
            // down before onClosed arrives.
            closeConnection(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // Only the live flag changes here and in onFailure; wasConnected and the published
            // sync state stay as they were.
            _isConnected.value = false
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            _isConnected.value = false
        }
    }

    internal fun closeConnection(code: Int, reason: String) {
        // A null webSocket just skips the close, but the flag is still set to false.
        webSocket?.close(code, reason)
        _isConnected.value = false
    }

    /**
     * The utils parameter shadows the injected field inside this method. The call returns once the
     * socket is requested; onOpen reports the actual connection later.
     */
    suspend fun connectWebSocket(listener: WebSocketListener, utils: IUtils, deviceAdmin: IDeviceAdmin) {
        try {
            withContext(Dispatchers.IO) {

                // A pending licence attempt is used once and then removed, so a later call falls
                // back to the stored licence_key.
                val licenceAttempt = utils.preferences().getString("no.loopmeeting.licence_attempt", null)
                val licence = licenceAttempt
                    ?: utils.preferences().getString("no.loopmeeting.licence_key", null)
                if (licenceAttempt != null) {
                    utils.preferences().edit().putString("no.loopmeeting.licence_attempt", null).apply()
                }

                // A null MAC address throws here. Like any error from getRouter, it lands in the
                // outer catch, which only marks the connection down.
                val macAddress = deviceAdmin.getMacAddress(0)!!
                val hash = utils.generateHash(macAddress)
                // Without a stored room id, an empty string is sent.
                val roomId = utils.preferences().getString("no.loopmeeting.room_id", "")
                val response = apiManager.getRouter(macAddress, hash, licence, roomId)
                if (response.isSuccessful) {
                    Log.d("TEST333", "Response: ${response.body()}")
                    // Connection successful
                    socketRouter = response.body()
                    // If the router returns no wsUrl, no socket is created and no state is
                    // published.
                    socketRouter?.wsUrl
                        ?.let { Request.Builder().url(it).build() }
                        ?.also { webSocket = client.newWebSocket(it, listener) }
                    socketRouter?.isReception?.also {
                        utils.preferences().edit().putBoolean("no.loopmeeting.is_reception", it).apply()
                    }
                } else {
                    // Request failed
                    Log.d("TEST333", "Response: ${response.message()}")
                    // Only 401 and 404 clear the remembered connection, but every failed response
                    // publishes NeedLicense with the response message and code.
                    if (response.code() == 401 || response.code() == 404) {
                        _wasConnected.value = false
                        utils.preferences().edit().putBoolean("no.loopmeeting.was_connected", false).apply()
                    }
                    publish(SyncState.NeedLicense(RouterException(response.message(), code = response.code())))
                }
            }
        } catch (e: Exception) {
            // Exceptions publish no sync state and are not logged; they only mark the connection
            // down.
            _isConnected.value = false
        }
    }

    private fun publish(data: SyncState) {
        // Publish the sync state
        _isSyncing.value = Status.Syncing(data = data)
        Log.d("TEST333", "Syncing: $data")
    }

    suspend fun testConnection(): String {

        // Resetting to false first means an earlier ping success cannot satisfy this wait.
        _pingSuccessState.value = false

        if (BuildConfig.isLoopVisit()) {
            val pingEvent = WebSocketPingServer()
            // The send is forced regardless of socket_mode. If no socket exists, nothing is sent
            // and the wait below runs the full 10 seconds before failing.
            response(pingEvent, true)
        } else {
            val pingEvent = com.zalvomex.websocket.lm.WebSocketPingServer()
            response(pingEvent, true)
        }

        // Wait for the ping_success state to change to true, with a timeout of 10 seconds
        val result = withTimeoutOrNull(10000L) { // 10 seconds timeout
            pingSuccessState.first { it == true }
        }

        // withTimeoutOrNull yields null on timeout, so only a received ping_success gives "OK".
        return if (result == true) {
            "OK"
        } else {
            "WebSocket ping failed"
        }
    }

    suspend fun checkNfcSerial(nfcSerial: String): NfcSerialResponse? {
        Log.d("WebSocketManager", "checkNfcSerial: sending request for nfcSerial=$nfcSerial webSocket=${webSocket != null}")
        // Clearing the previous answer makes the wait below accept only a response that arrives
        // after this request.
        _checkNfcSerial.value = null

        val pingEvent = WebSocketCheckNfc(nfcSerial)
        response(pingEvent, true)

        // Returns null when no WebSocketCheckNfcResponse arrives within 5 seconds, or when no
        // socket was open to send the request.
        val result = withTimeoutOrNull(5000L) {
            checkNfcSerial.first { it != null }
        }
        Log.d("WebSocketManager", "checkNfcSerial: result=$result")

        return result

    }

    suspend fun requestDeliverySms(tenantId: Int): Pair<Boolean, String> {
        // The reset value is never awaited. Failure is reported only when the request could not
        // be sent.
        _deliverySmsResponse.value = null

        val event = WebSocketTriggerDeliverySmsRequest(tenantId)
        // The send is forced, so this fails only when no socket exists yet.
        if (!response(event, true)) {
            return Pair(false, "WebSocket not connected")
        }

        // Returns success without waiting for the server response
        return Pair(true, appContext.getString(R.string.feature_loopvisit_package_delivery_successfully_triggered))
    }
}
