/*
 * Keeps a set of rooms live-updated over a websocket. start registers the rooms and launches
 * connect, which POSTs for a client URL and opens the socket; on open it subscribes every room
 * over HTTP and then emits an initial refresh for each room. Incoming text frames go through the
 * top-level JSON parsers into ParsedMessage values. Booking changes become RoomRefresh events for
 * each recipient the resolver maps to a registered room, while ping system messages rearm a
 * watchdog. Closes, failures, missing URLs and expired pings all lead to scheduleReconnect's
 * backoff, and failed subscriptions lead to scheduleResubscribe. subscribedRooms doubles as the
 * stop flag, and socket is swapped only under socketLock so that callbacks from a replaced socket
 * can be told apart.
 */
package com.zalvomex.sync.calendarrealtime

import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zalvomex.core.model.data.RoomResource
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Masks a URL for logging: every existing query parameter is dropped and a single access_token
 * with a masked value is appended. Null, blank or unparsable input is returned unchanged.
 */
private fun sanitizeUrl(url: String?): String? = try {
    url?.takeIf { it.isNotBlank() }
        ?.let(Uri::parse)
        ?.buildUpon()
        ?.clearQuery()
        ?.appendQueryParameter("access_token", "***")
        ?.build()
        ?.toString()
        ?: url
} catch (ex: Exception) {
    url
}

/**
 * Turns CR and LF into spaces and cuts to max characters plus an ellipsis, so a 130-char HTTP body
 * logs as its first 120 chars followed by ….
 */
private fun String.extractSnippet(max: Int = SNIPPET_MAX): String {
    val normalized = replace("\n", " ").replace("\r", " ")
    return if (normalized.length <= max) normalized else normalized.substring(0, max) + "…"
}

/**
 * Same flattening as extractSnippet but with the larger 512-char limit, used for raw socket
 * frames.
 */
private fun String.truncate(max: Int = TRUNCATE_MAX): String {
    val normalized = replace("\n", " ").replace("\r", " ")
    return if (normalized.length <= max) normalized else normalized.substring(0, max) + "…"
}

/**
 * A JSON syntax error, any exception thrown by the parsers below, or a top-level value that is not
 * an object yields null, which handleMessage logs as unparseable.
 */
private fun parsePayload(payload: String, gson: Gson): ParsedMessage? = try {
    val element = gson.fromJson(payload, JsonElement::class.java)
    if (element is JsonObject) parseEnvelope(element) else null
} catch (ex: Exception) {
    null
}

/**
 * Handles three envelope shapes, with type compared case-insensitively. A system type becomes a
 * system message whose event is the topic. A message type unwraps its data object. Any other or
 * missing type treats the envelope itself as the body.
 */
private fun parseEnvelope(envelope: JsonObject): ParsedMessage? {
    val typeString = envelope.get("type")?.asStringSafe()?.lowercase()
    if (typeString == "system") {
        val secEvent = envelope.get("event")?.asStringSafe()
        // expires is read as epoch seconds; without it the ping is assumed to last
        // DEFAULT_PING_EXPIRE_SECONDS, so a bare ping at second T arms the watchdog for T+600. A
        // non-numeric expires throws, and parsePayload turns that into null.
        val expires = (envelope.get("data")?.asJsonObjectOrNull()?.get("expires")?.asLong
            ?: ((System.currentTimeMillis() / 1000L) + DEFAULT_PING_EXPIRE_SECONDS))
        return ParsedMessage(emptyList(), emptyList(), secEvent, true, expires)
    }
    // If type is message but data is missing or not an object, body is null and the whole result
    // is null.
    val body = if (typeString == "message") envelope.get("data")?.asJsonObjectOrNull() else envelope
    return body?.let(::parseMessage)
}

/**
 * A nested system type is treated like the envelope-level one. Otherwise the topic is kept, and
 * booking data is read from the data object, or from the body itself when data is absent.
 */
private fun parseMessage(body: JsonObject): ParsedMessage? {
    val bodyType = body.get("type")?.asStringSafe()?.lowercase()
    if (bodyType == "system") {
        val secEvent = body.get("event")?.asStringSafe()
        val expires = (body.get("data")?.asJsonObjectOrNull()?.get("expires")?.asLong
            ?: ((System.currentTimeMillis() / 1000L) + DEFAULT_PING_EXPIRE_SECONDS))
        return ParsedMessage(emptyList(), emptyList(), secEvent, true, expires)
    }
    val topic = body.get("topic")?.asStringSafe()
    val dataContainer = body.get("data")?.asJsonObjectOrNull() ?: body
    val bookingsObj = dataContainer.getAsJsonObject("bookings")
    // Without a bookings object the message still lists its rooms but carries no intervals, so
    // handleMessage emits nothing for it.
    if (bookingsObj == null) {
        val global = parseRoomRecipients(dataContainer.get("room"))
        return ParsedMessage(emptyList(), global, topic)
    }
    val intervals = parseBookingsObject(bookingsObj)
    val recipients = parseRoomRecipients(dataContainer.get("room"))
    return ParsedMessage(intervals, recipients, topic)
}

/**
 * Collects intervals in this order: created, then deleted, then the old and new times of each
 * updated entry. A moved booking therefore yields two intervals, one for the old span and one for
 * the new. Entries that are not objects or lack valid times are skipped.
 */
private fun parseBookingsObject(bookings: JsonObject): List<TimeInterval> {
    val intervals = mutableListOf<TimeInterval>()
    parseBookingArray(bookings.getAsJsonArray("created"))?.let(intervals::addAll)
    parseBookingArray(bookings.getAsJsonArray("deleted"))?.let(intervals::addAll)
    bookings.getAsJsonArray("updated")?.forEach { element ->
        val pair = element.asJsonObjectOrNull() ?: return@forEach
        parseBookingElement(pair["old"])?.let(intervals::add)
        parseBookingElement(pair["new"])?.let(intervals::add)
    }
    return intervals
}

private fun parseBookingArray(array: JsonArray?): List<TimeInterval>? = array?.mapNotNull(::parseBookingElement)

/**
 * Only the start and end strings are read; everything else in the booking object is ignored.
 */
private fun parseBookingElement(element: JsonElement?): TimeInterval? {
    val obj = element.asJsonObjectOrNull() ?: return null
    val booking = WsBooking(
        start = obj.get("start")?.asStringSafe(),
        end = obj.get("end")?.asStringSafe(),
    )
    return booking.toInterval()
}

/**
 * room may be a single value or an array. Null or JSON null gives no recipients, and array entries
 * that cannot become recipients are dropped.
 */
private fun parseRoomRecipients(element: JsonElement?): List<RoomRecipient> {
    if (element == null || element.isJsonNull) return emptyList()
    return when {
        element.isJsonArray ->
            element.asJsonArray.mapNotNull { entry -> createRecipient(entry) }
        else ->
            listOfNotNull(createRecipient(element))
    }
}

/**
 * A string or number primitive keeps its text as raw, and also as id if it parses as an Int: "12"
 * gives raw 12 and id 12, while a non-numeric string gives raw with id and uuid both null. An
 * object uses uuid when present, else its numeric id, as raw. An object with neither, and
 * booleans, arrays or other shapes, give null.
 */
private fun createRecipient(element: JsonElement?): RoomRecipient? {
    if (element == null || element.isJsonNull) return null
    if (element.isJsonPrimitive) {
        val token = element.asStringOrNumber() ?: return null
        val intId = token.toIntOrNull()
        return RoomRecipient(raw = token, id = intId, uuid = null)
    }
    if (element.isJsonObject) {
        val obj = element.asJsonObject
        val uuid = obj.get("uuid")?.asStringSafe()
        val intId = obj.get("id")?.asStringSafe()?.toIntOrNull()
        val id = uuid ?: intId?.toString()
        if (uuid == null && intId == null && id == null) return null
        return RoomRecipient(raw = id, id = intId, uuid = uuid)
    }
    return null
}

private const val SNIPPET_MAX: Int = 120
private const val TRUNCATE_MAX: Int = 512
private const val DEFAULT_PING_EXPIRE_SECONDS: Long = 600L

private fun JsonElement?.asJsonObjectOrNull(): JsonObject? = if (this != null && this.isJsonObject) this.asJsonObject else null

/**
 * Unlike asStringSafe, booleans yield null here, so true as a room value is not a recipient.
 */
private fun JsonElement.asStringOrNumber(): String? = when {
    !isJsonPrimitive -> null
    asJsonPrimitive.isString -> asJsonPrimitive.asString
    asJsonPrimitive.isNumber -> asJsonPrimitive.asNumber.toString()
    else -> null
}

/**
 * Any primitive, including numbers and booleans, is returned in its string form; objects, arrays
 * and JSON null give null.
 */
private fun JsonElement?.asStringSafe(): String? = when {
    this == null || isJsonNull -> null
    !this.isJsonPrimitive -> null
    else -> asJsonPrimitive.asString
}

/**
 * Both ends must parse. If they arrive reversed they are swapped, so each returned interval is
 * ordered start ≤ end.
 */
private fun WsBooking.toInterval(): TimeInterval? {
    val start = parseEpochMillis(start)
    val end = parseEpochMillis(end)
    if (start == null || end == null) return null
    val s = min(start, end)
    val e = max(start, end)
    return TimeInterval(s, e)
}

/**
 * Accepts ISO-8601 text with an offset, as OffsetDateTime parses it. Times without an offset,
 * blank or null input, and any parse error give null.
 */
private fun parseEpochMillis(value: String?): Long? = try {
    value?.takeIf { it.isNotBlank() }
        ?.let { OffsetDateTime.parse(it) }
        ?.toInstant()
        ?.toEpochMilli()
} catch (ex: Exception) {
    null
}

class LoopBookingWsUpdateSource(
    private val client: OkHttpClient,
    private val preferences: SharedPreferences,
    private val tokenProvider: TokenProvider,
    private val panelHeaderValue: String?,
) : ICalendarUpdateSource {

    /**
     * Buffered channel exposed through receiveAsFlow, so each event reaches only one collector
     * even if several collect events.
     */
    private val _events = Channel<CalendarEvent>(Channel.BUFFERED)
    override val events: Flow<CalendarEvent> = _events.receiveAsFlow()

    /**
     * Starts Disconnected. It becomes Connecting when a socket is created and Connected after a
     * subscription response is processed. It returns to Disconnected on close, failure, stop or
     * ping expiry.
     */
    private val _connection = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected())
    override val connection: StateFlow<ConnectionState> = _connection.asStateFlow()

    override fun isRoomSubscribed(roomKey: String): Boolean {
        // A room counts as subscribed once it is registered and its subscription result is no longer pending.
        return subscribedRooms.containsKey(roomKey) && !pendingSubscriptions.contains(roomKey)
    }

    /**
     * SupervisorJob keeps one failing coroutine, such as a reconnect, watchdog or resubscribe,
     * from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()

    /**
     * The live socket. It is read without the lock in several places but written only inside
     * synchronized(socketLock), where listener callbacks compare it by identity to tell the
     * current socket from replaced ones.
     */
    @Volatile
    private var socket: WebSocket? = null
    private val socketLock = Any()

    /**
     * Registered rooms keyed by uniqIdentifer. It also acts as the running flag: empty means
     * stopped, and reconnect, resubscribe and close handling all check it.
     */
    private val subscribedRooms = ConcurrentHashMap<String, RoomResource>()
    internal val roomResolver = RoomResolver()
    /**
     * Index into RECONNECT_BACKOFF; reset by start and by each onOpen.
     */
    @Volatile
    private var reconnectAttempts = 0
    /**
     * Per-room resubscribe count. It is removed when the room subscribes with status 200, cleared
     * on start, and decides when the slow delay applies.
     */
    private val resubscribeAttempts = ConcurrentHashMap<String, Int>()
    /**
     * Room keys whose subscription has not yet come back with status 200; filled on every socket
     * open and read by isRoomSubscribed.
     */
    private val pendingSubscriptions = ConcurrentHashMap.newKeySet<String>()

    private fun roomLabel(room: RoomResource): String = formatLabel(room.uniqIdentifer, room)

    /**
     * Builds a log label such as key(backendId=x); the backend id comes from the resolver, else
     * the room's exchangeEmail, else ?.
     */
    private fun formatLabel(key: String, room: RoomResource?): String {
        val backendId = roomResolver.getBackendId(key) ?: room?.exchangeEmail ?: "?"
        return "$key(backendId=$backendId)"
    }

    /**
     * Runs asynchronously and returns the launched Job. connect launches on scope rather than as a
     * child, so the Job completes once state is reset, before any socket opens.
     */
    override fun start(rooms: List<RoomResource>): Job {
        return scope.launch {
            Log.d(TAG, "start rooms=${rooms.size} keys=${rooms.map { it.uniqIdentifer }}")
            Log.d(TAG, "panel header value=$panelHeaderValue")
            // Close existing socket if rooms changed
            synchronized(socketLock) {
                socket?.close(1000, "rooms_changed")
                socket = null
            }
            
            // Update room list (socket will be recreated if needed)
            subscribedRooms.clear()
            roomResolver.clear()
            rooms.forEach {
                subscribedRooms[it.uniqIdentifer] = it
                roomResolver.registerRoom(it)
            }
            // Backoff and per-room retry counts restart from zero for the new room set.
            reconnectAttempts = 0
            resubscribeAttempts.clear()
            pendingSubscriptions.clear()
            
            // Reset ping watchdog
            pingWatchdogJob?.cancel()
            pingExpiresAt = 0L
            
            // An empty list leaves the source effectively stopped: subscribedRooms is empty, so
            // later retries and callbacks do nothing.
            if (rooms.isEmpty()) {
                Log.d(TAG, "start: no rooms to subscribe")
                _connection.value = ConnectionState.Disconnected()
                return@launch
            }
            
            // Socket creation and subscriptions happen asynchronously
            connect()
        }
    }

    /**
     * Tears down synchronously. Nulling socket under the lock makes the closing socket's onClosing
     * treat itself as stale. Emptying subscribedRooms makes any queued reconnect or resubscribe
     * skip its work.
     */
    override fun stop() {
        Log.d(TAG, "stop: closing socket and clearing ${subscribedRooms.size} rooms")
        // Cancel ping watchdog
        pingWatchdogJob?.cancel()
        pingExpiresAt = 0L
        // Close socket
        synchronized(socketLock) {
            socket?.close(1000, "stop")
            socket = null
        }
        // Clear all state
        subscribedRooms.clear()
        roomResolver.clear()
        _connection.value = ConnectionState.Disconnected()
    }

    /**
     * Each call launches one attempt: resolve a fresh client URL, build the request and open a
     * socket whose listener drives everything after. Failures before the socket exists go straight
     * to scheduleReconnect. Only an exception thrown by generateClientUrl, such as a network
     * IOException, is recorded as the Disconnected cause.
     */
    private fun connect() {
        scope.launch {
            if (subscribedRooms.isEmpty()) {
                Log.d(TAG, "connect skipped: no rooms")
                return@launch
            }

            val wsUrl = try {
                generateClientUrl()
            } catch (e: Exception) {
                Log.w(TAG, "connect skipped: generate-client-url error", e)
                _connection.value = ConnectionState.Disconnected(e)
                scheduleReconnect()
                return@launch
            }
            // A null URL keeps the current connection state and simply retries with backoff; this
            // covers a missing base URL, an HTTP error, or an empty or unparsable body.
            if (wsUrl == null) {
                Log.w(TAG, "connect skipped: failed to resolve websocket url")
                scheduleReconnect()
                return@launch
            }

            val authToken = tokenProvider.token()
            val request = Request.Builder()
                .url(wsUrl)
                .apply {
                    panelHeaderValue?.let { addHeader(PANEL_HEADER_NAME, it) }
                    // Empty subprotocol header.
                    addHeader("Sec-WebSocket-Protocol", "")
                }
                .build()

            Log.d(TAG, "opening socket rooms=${subscribedRooms.size} url=${sanitizeUrl(wsUrl)} hasToken=${authToken != null} hasPanelHeader=${panelHeaderValue != null}")
            val newSocket = client.newWebSocket(request, object : WebSocketListener() {
                // Resets the backoff and marks every room pending. It then subscribes all rooms
                // before emitting one INITIAL_CONNECT refresh per room, so consumers reload after
                // every reconnect, not only the first.
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Log.d(TAG, "socket open rooms=${subscribedRooms.size} code=${response.code}")
                    reconnectAttempts = 0
                    // Mark all rooms as pending until subscription results come back
                    pendingSubscriptions.addAll(subscribedRooms.keys)
                    scope.launch {
                        subscribeAllRooms()
                        // Emit initial load event for each room
                        subscribedRooms.keys.forEach { roomKey ->
                            _events.trySend(CalendarEvent.RoomRefresh(roomKey, RefreshReason.INITIAL_CONNECT))
                        }
                    }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    Log.d(TAG, "socket message bytes=${text.length}")
                    handleMessage(text)
                }

                // Echoes the server's close, then acts only if this socket is still current. A
                // socket that was replaced or stopped returns without touching state, so an old
                // socket's close cannot tear down a newer one.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    val stopped = subscribedRooms.isEmpty()
                    if (stopped) {
                        Log.d(TAG, "socket closing code=$code reason=$reason (stopped)")
                    } else {
                        Log.w(TAG, "socket closing code=$code reason=$reason")
                    }
                    webSocket.close(code, reason)
                    val current = synchronized(socketLock) {
                        (socket === webSocket).also { if (it) socket = null }
                    }
                    if (!current) return
                    if (stopped) {
                        _connection.value = ConnectionState.Disconnected()
                    } else {
                        _connection.value = ConnectionState.Disconnected()
                        scheduleReconnect()
                    }
                }

                // Reading the body consumes it; the snippet is only logged. The failure cause is
                // kept in Disconnected only while rooms remain; after stop the state is a plain
                // Disconnected and no reconnect is scheduled.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    val code = response?.code
                    val headers = response?.headers
                    val bodySnippet = response?.body?.string()?.let { it.extractSnippet() }
                    Log.e(TAG, "socket failure code=$code headers=${headers?.size ?: 0}", t)
                    headers?.let { Log.w(TAG, "socket failure headers=${it.toMultimap()}") }
                    bodySnippet?.let { Log.w(TAG, "socket failure bodySnippet=$it") }
                    synchronized(socketLock) {
                        if (socket === webSocket) socket = null
                    }
                    val stopped = subscribedRooms.isEmpty()
                    if (stopped) {
                        _connection.value = ConnectionState.Disconnected()
                    } else {
                        _connection.value = ConnectionState.Disconnected(t)
                        scheduleReconnect()
                    }
                }
            })
            // Any socket still set, for example from an overlapping connect, is closed as
            // replaced; its later onClosing then finds it stale.
            synchronized(socketLock) {
                socket?.close(1000, "replaced")
                socket = newSocket
            }
            _connection.value = ConnectionState.Connecting
        }
    }

    /**
     * Unparseable payloads are dropped. System messages matter only when the topic is ping, which
     * rearms the watchdog. Other messages need at least one interval and one recipient. Each
     * recipient that resolves to a registered key gets its own RoomRefresh carrying all the
     * message's intervals, so a message naming rooms A and B yields two events with the same list.
     */
    private fun handleMessage(payload: String) {
        Log.d(TAG, "raw message body=${payload.truncate()}")
        try {
            val parsed = parsePayload(payload, gson)
            if (parsed == null) {
                Log.w(TAG, "failed to parse websocket payload")
                return
            }
            if (parsed.isSystemMessage) {
                Log.d(TAG, "system message topic=${parsed.topic}")
                if (parsed.topic == "ping") {
                    schedulePingWatchdog(parsed.expiresAt)
                }
                return
            }
            Log.d(TAG, "parsed message intervals=${parsed.intervals.size} topic=${parsed.topic} recipients=${parsed.recipients.size}")

            if (parsed.intervals.isNotEmpty()) {
                if (parsed.recipients.isEmpty()) {
                    Log.w(TAG, "message has no room recipients, cannot process")
                    return
                }
                parsed.recipients.forEach { recipient ->
                    // Resolve to registered room key, ignore if unknown
                    val roomKey = roomResolver.resolveRecipientToRegistered(recipient)
                    if (roomKey == null) {
                        Log.d(TAG, "ignoring message for unregistered recipient raw=${recipient.raw}${recipient.id} uuid=${recipient.uuid}")
                        return@forEach
                    }

                    // Update resolver with backend UUID from this message
                    val backendId = recipient.uuid ?: recipient.id?.toString()
                    // uuid is preferred over the numeric id, so a recipient carrying both records
                    // the uuid.
                    if (backendId != null) {
                        roomResolver.updateBackendId(roomKey, backendId)
                    }

                    Log.d(TAG, "resolved recipient raw=${recipient.raw}${recipient.id} uuid=${recipient.uuid} -> key=$roomKey")
                    _events.trySend(CalendarEvent.RoomRefresh(roomKey, RefreshReason.MESSAGE, parsed.intervals))
                }
            }
        } catch (e: Exception) {
            // Exceptions raised after parsing, for example from the resolver, end here and the
            // frame is dropped.
            Log.w(TAG, "failed to parse websocket payload")
        }
    }

    /**
     * Epoch-second expiry from the latest ping, or 0 when no watchdog is armed; the watchdog
     * compares against it to learn whether a newer ping arrived.
     */
    @Volatile
    private var pingExpiresAt: Long = 0L
    @Volatile
    private var pingWatchdogJob: Job? = null

    /**
     * Each ping replaces the previous watchdog. For example, expires 1000 at now 400 arms a 600 s
     * delay. A later ping cancels it, and even an uncancelled run stops because pingExpiresAt has
     * changed. An expiry at or before now drops the socket at once.
     */
    private fun schedulePingWatchdog(expiresAt: Long) {
        pingExpiresAt = expiresAt
        pingWatchdogJob?.cancel()
        val now = System.currentTimeMillis() / 1000
        val delaySec = expiresAt - now
        if (delaySec <= 0) {
            Log.w(TAG, "ping already expired, reconnecting")
            reconnectDueToPing()
            return
        }
        Log.d(TAG, "ping watchdog scheduled in ${delaySec}s (expires=$expiresAt now=$now)")
        pingWatchdogJob = scope.launch {
            kotlinx.coroutines.delay(delaySec * 1000L)
            // socket != null skips the reconnect when the socket was already closed by stop or
            // another path.
            if (pingExpiresAt == expiresAt && socket != null) {
                Log.w(TAG, "ping watchdog fired: no new ping received, reconnecting")
                reconnectDueToPing()
            }
        }
    }

    /**
     * Nulling socket before the close completes makes the resulting onClosing see a stale socket,
     * so the reconnect is scheduled only here.
     */
    private fun reconnectDueToPing() {
        synchronized(socketLock) {
            socket?.close(1000, "ping_expired")
            socket = null
        }
        _connection.value = ConnectionState.Disconnected()
        scheduleReconnect()
    }

    /**
     * Post-increment picks this attempt's delay: attempts 0–4 wait 1, 2, 5, 10 and 30 s, and every
     * later attempt stays at 30 s until onOpen or start resets the counter. The logged attempt
     * number is the incremented one.
     */
    private fun scheduleReconnect() {
        if (subscribedRooms.isEmpty()) {
            Log.d(TAG, "skip reconnect (no rooms)")
            return
        }
        val attempt = reconnectAttempts++
        val delayMs = RECONNECT_BACKOFF.getOrElse(attempt) { RECONNECT_BACKOFF.last() }
        Log.d(TAG, "schedule reconnect attempt=${reconnectAttempts} delay=${delayMs}ms rooms=${subscribedRooms.size}")
        // connect rechecks subscribedRooms, so a stop during the delay cancels the attempt.
        scope.launch {
            delay(delayMs)
            connect()
        }
    }

    /**
     * POSTs an empty JSON object with the common headers and returns client_url from the reply. A
     * missing base URL, a non-2xx status, an empty body, unparsable JSON or an absent client_url
     * gives null. An IOException from execute propagates to connect. A trailing slash on the
     * stored base URL is trimmed so the path joins cleanly.
     */
    private suspend fun generateClientUrl(): String? = withContext(Dispatchers.IO) {
        val baseUrl = preferences.getString(PREF_BASE_URL, null)?.trimEnd('/')
        if (baseUrl.isNullOrEmpty()) {
            Log.w(TAG, "generate-client-url failed: CALENDAR_SERVER missing")
            return@withContext null
        }

        val authToken = tokenProvider.token()
        val requestBuilder = Request.Builder()
            .url("$baseUrl$GENERATE_CLIENT_URL_PATH")
            .post("{}".toRequestBody(JSON_MEDIA_TYPE))
        applyCommonHeaders(requestBuilder, authToken)

        client.newCall(requestBuilder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                val snippet = response.body?.string()?.let { it.extractSnippet() }
                Log.w(TAG, "generate-client-url failed code=${response.code} body=$snippet")
                return@withContext null
            }

            val payload = response.body?.string()
            if (payload.isNullOrEmpty()) {
                Log.w(TAG, "generate-client-url failed: empty body")
                return@withContext null
            }

            return@withContext try {
                val parsed = gson.fromJson(payload, ClientUrlResponse::class.java)
                val url = parsed?.client_url
                Log.d(TAG, "generate-client-url success url=${sanitizeUrl(url)}")
                url
            } catch (e: Exception) {
                Log.w(TAG, "generate-client-url parse error", e)
                null
            }
        }
    }

    /**
     * Subscriptions run as two sequential batches, UUID rooms first, and onOpen waits for both
     * before emitting refreshes.
     */
    private suspend fun subscribeAllRooms() {
        val rooms = subscribedRooms.values.toList()
        if (rooms.isEmpty()) {
            Log.d(TAG, "subscribeAllRooms: no rooms to subscribe")
            return
        }

        // Split rooms by format: 36-char UUIDs use subscribe, all others use subscribe-legacy
        val (uuidRooms, legacyRooms) = rooms.partition { room ->
            isUuidFormat(room.exchangeEmail)
        }

        Log.d(TAG, "subscribeAllRooms: ${uuidRooms.size} UUID rooms, ${legacyRooms.size} integer rooms")

        // Rooms with a null exchangeEmail fail isUuidFormat and go to the legacy batch.
        if (uuidRooms.isNotEmpty()) {
            subscribeRooms(uuidRooms, isLegacy = false)
        }
        if (legacyRooms.isNotEmpty()) {
            subscribeRooms(legacyRooms, isLegacy = true)
        }
    }

    /**
     * Sends one HTTP POST per batch listing all room keys. A transport error or a non-2xx response
     * retries the whole batch. Otherwise the body is read as an array of per-room results, and
     * only rooms whose status is not 200 are retried. Rooms reported 200 leave
     * pendingSubscriptions, which isRoomSubscribed checks.
     */
    private suspend fun subscribeRooms(rooms: List<RoomResource>, isLegacy: Boolean) = withContext(Dispatchers.IO) {
        val baseUrl = preferences.getString(PREF_BASE_URL, null)?.trimEnd('/')
        if (baseUrl == null) {
            Log.w(TAG, "subscribe skipped: CALENDAR_SERVER missing")
            return@withContext
        }

        val authToken = tokenProvider.token()
        // Build mapping: exchangeEmail -> RoomResource
        val roomsByUuid = rooms.associateBy { it.exchangeEmail ?: it.id.toString() }
        val uuids = roomsByUuid.keys.toList()
        val subscription = RoomSubscription(uuids)
        val json = gson.toJson(subscription)
        val endpoint = if (isLegacy) SUBSCRIBE_LEGACY_PATH else SUBSCRIBE_PATH

        val requestBuilder = Request.Builder()
            .url("$baseUrl$endpoint")
            .post(json.toRequestBody(JSON_MEDIA_TYPE))
        applyCommonHeaders(requestBuilder, authToken)

        val responseBody = try {
            client.newCall(requestBuilder.build()).execute().use { response ->
                val body = response.body?.string()
                Log.d(TAG, "subscribe endpoint=$endpoint rooms=${rooms.size} payload=$json code=${response.code} body=${body?.let { it.extractSnippet() }}")
                if (!response.isSuccessful) {
                    Log.w(TAG, "subscribe failed: HTTP ${response.code}, will retry all ${rooms.size} rooms")
                    // If entire batch failed, schedule retry for all of them
                    scheduleResubscribe(rooms, isLegacy)
                    return@withContext
                }
                body
            }
        } catch (e: java.io.IOException) {
            Log.w(TAG, "subscribe network error endpoint=$endpoint rooms=${rooms.size}: ${e.javaClass.simpleName}: ${e.message}")
            scheduleResubscribe(rooms, isLegacy)
            return@withContext
        }
        // An empty success body ends here, leaving rooms pending and the connection state
        // unchanged.
        if (responseBody.isNullOrEmpty()) return@withContext

        val failedRooms = mutableListOf<RoomResource>()
        try {
            val results = gson.fromJson(responseBody, Array<SubscribeResult>::class.java)
            // Results with a null roomUuid, or a uuid not in this batch, are ignored.
            results.forEach { result ->
                val uuid = result.roomUuid ?: return@forEach
                if (result.status != 200) {
                    // Failed - needs retry
                    Log.w(TAG, "subscribe room=$uuid status=${result.status} (will retry)")
                    roomsByUuid[uuid]?.let { failedRooms.add(it) }
                } else {
                    // Success - no longer pending
                    roomsByUuid[uuid]?.let {
                        pendingSubscriptions.remove(it.uniqIdentifer)
                        resubscribeAttempts.remove(it.uniqIdentifer)
                    }
                }
            }
            val successCount = results.size - failedRooms.size
            Log.d(TAG, "subscribe result: $successCount/${results.size} rooms ok, ${failedRooms.size} failed")
        } catch (e: Exception) {
            Log.w(TAG, "subscribe: failed to parse response body", e)
        }

        // Called once per batch, so the state can turn Connected after the first batch while rooms
        // are still pending.
        updateConnectionState()

        if (failedRooms.isNotEmpty()) {
            scheduleResubscribe(failedRooms, isLegacy)
        }
    }

    /**
     * Each active room's counter goes up by one, and if any room exceeds RESUBSCRIBE_FAST_ATTEMPTS
     * the whole batch waits the slow delay. For example, a batch holding one room on its 6th try
     * and one on its 1st waits 300 s, not 15 s.
     */
    private fun scheduleResubscribe(rooms: List<RoomResource>, isLegacy: Boolean) {
        // Filter to only rooms that still exist (weren't stopped)
        val activeRooms = rooms.filter { subscribedRooms.containsKey(it.uniqIdentifer) }
        if (activeRooms.isEmpty()) {
            Log.d(TAG, "resubscribe skipped: no active rooms left")
            return
        }

        var maxDelay = RESUBSCRIBE_DELAY_MS
        activeRooms.forEach { room ->
            val attempts = (resubscribeAttempts[room.uniqIdentifer] ?: 0) + 1
            resubscribeAttempts[room.uniqIdentifer] = attempts
            if (attempts > RESUBSCRIBE_FAST_ATTEMPTS) {
                maxDelay = RESUBSCRIBE_SLOW_DELAY_MS
            }
        }

        Log.d(TAG, "schedule resubscribe ${activeRooms.size} rooms in ${maxDelay/1000}s (attempts=${activeRooms.map { resubscribeAttempts[it.uniqIdentifer] }})")
        scope.launch {
            kotlinx.coroutines.delay(maxDelay)
            // Re-check rooms are still active after delay
            val stillActive = activeRooms.filter { subscribedRooms.containsKey(it.uniqIdentifer) }
            if (stillActive.isEmpty()) {
                Log.d(TAG, "resubscribe cancelled: no active rooms")
                return@launch
            }
            // With no socket the retry is dropped; the next onOpen marks and subscribes all rooms
            // again.
            if (socket == null) {
                Log.d(TAG, "resubscribe cancelled: socket closed")
                return@launch
            }
            Log.d(TAG, "resubscribe ${stillActive.size} rooms")
            subscribeRooms(stillActive, isLegacy)
        }
    }

    /**
     * Connected depends only on a live socket and a non-empty room set, not on pending
     * subscriptions; per-room status comes from isRoomSubscribed. The log line fires only when the
     * state class changes.
     */
    private fun updateConnectionState() {
        val newState = if (socket == null || subscribedRooms.isEmpty()) {
            ConnectionState.Disconnected()
        } else {
            ConnectionState.Connected
        }
        if (_connection.value::class != newState::class) {
            Log.d(TAG, "connection state: $newState (pending=${pendingSubscriptions.size} rooms=${subscribedRooms.size} socket=${socket != null})")
        }
        _connection.value = newState
    }

    /**
     * Only the length of 36 and exactly four hyphens are checked, not hyphen positions or hex
     * digits.
     */
    private fun isUuidFormat(id: String?): Boolean {
        if (id == null) return false
        // UUID format: 8-4-4-4-12 (36 chars total with hyphens)
        return id.length == 36 && id.count { it == '-' } == 4
    }

    /**
     * Adds the panel header, the stored PREF_CONF_CODE value as CODE and the token as
     * X-API-ACCESS-TOKEN, each only when non-null.
     */
    private fun applyCommonHeaders(requestBuilder: Request.Builder, authToken: String?) {
        panelHeaderValue?.let { requestBuilder.addHeader(PANEL_HEADER_NAME, it) }
        preferences.getString(PREF_CONF_CODE, null)?.let { requestBuilder.addHeader("CODE", it) }
        authToken?.let { requestBuilder.addHeader("X-API-ACCESS-TOKEN", it) }
        Log.d(TAG, "common headers panel=${panelHeaderValue != null} code=${preferences.getString(PREF_CONF_CODE, null) != null} token=${authToken?.let { "len=${it.length}" } ?: "null"}")
    }

    companion object {
        private const val TAG = "LoopBookingRealtime"
        private const val PREF_BASE_URL = "no.loopmeeting.calendar_server"
        private const val PREF_CONF_CODE = "no.loopmeeting.conf_code"
        private const val GENERATE_CLIENT_URL_PATH = "/api/panel/websocket/generate-client-url"
        private const val SUBSCRIBE_PATH = "/api/panel/websocket/subscribe"
        private const val SUBSCRIBE_LEGACY_PATH = "/api/panel/websocket/subscribe-legacy"
        private const val PANEL_HEADER_NAME = "X-Panel-ID"
        /**
         * Indexed by reconnectAttempts; the last entry repeats for every attempt past the end of
         * the list.
         */
        private val RECONNECT_BACKOFF = listOf(1_000L, 2_000L, 5_000L, 10_000L, 30_000L)
        private const val RESUBSCRIBE_FAST_ATTEMPTS = 5
        /**
         * Delay before a resubscribe while every room in the batch is within its first
         * RESUBSCRIBE_FAST_ATTEMPTS tries; after that RESUBSCRIBE_SLOW_DELAY_MS applies.
         */
        private const val RESUBSCRIBE_DELAY_MS = 15_000L
        private const val RESUBSCRIBE_SLOW_DELAY_MS = 5 * 60_000L
    }

    private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
}
