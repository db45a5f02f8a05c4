package com.zalvomex.sync.sensors

import android.util.Log
import com.google.gson.Gson
import com.zalvomex.core.data.util.ISensorManager
import com.zalvomex.core.data.util.SensorReading
import com.zalvomex.params.BuildConfig
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * Conecta al servidor de sensores vía WebSocket y mantiene el estado actual
 * de los sensores en vivo.
 *
 * Los eventos de ghost meeting se notifican al servidor por
 * [postGhostEvent] vía HTTP POST.
 */
@Singleton
class SensorManager @Inject constructor() : ISensorManager {

    companion object {
        private const val TAG = "SensorManager"
        private const val RECONNECT_DELAY_MS = 5_000L
        private const val NORMAL_CLOSURE = 1000
        private val JSON_MEDIA = "application/json".toMediaType()
    }

    private val gson: Gson = Gson()

    // Cliente y scope de toda la vida del singleton.
    private val client = OkHttpClient.Builder()
        .pingInterval(30, TimeUnit.SECONDS)
        .build()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Un WebSocket por panel (hash), con sus lecturas y su estado de
     * conexión.
     */
    private class Conn(val hash: String?) {
        @Volatile var webSocket: WebSocket? = null
        @Volatile var closed = false
        @Volatile var started = false
        val readings = MutableStateFlow<Map<String, SensorReading>>(emptyMap())
        val connected = MutableStateFlow(false)
    }

    private val conns = ConcurrentHashMap<String, Conn>()
    private val postedGhosts = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    @Volatile private var closedAll = false

    /** Hashes de panel cuyo identify pidió el servidor por WS. */
    private val _identifyRequests =
        MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 16)

    /** URL base HTTP del servidor de sensores, sin barra final. */
    private val baseHttpUrl = BuildConfig.sensorServerUrl.trimEnd('/')

    /** URL del WebSocket de sensores (esquema ws/wss). */
    private val baseWsUrl = BuildConfig.sensorServerUrl
        .replace("https://", "wss://").replace("http://", "ws://")
        .trimEnd('/') + "/ws/sensors"

    /** Sin URL de servidor no se conectan sensores. */
    private val sensorsEnabled = BuildConfig.sensorServerUrl.isNotBlank()

    private fun key(hash: String?) = hash.orEmpty()

    private fun conn(hash: String?): Conn {
        val k = key(hash)
        return conns[k] ?: Conn(hash).also { created ->
            conns.putIfAbsent(k, created)?.let { return it }
        }
    }

    /**
     * Abre el canal de este panel. Vive hasta [stop]. Sin hash (panel aún
     * no promovido) no hay canal que abrir: se omite.
     *
     * @param hash hash del panel, o null si aún no es panel
     */
    override fun start(hash: String?) {
        if (closedAll) return
        if (!sensorsEnabled) {
            Log.d(TAG, "sensors disabled (sensorServerUrl blank)")
            return
        }
        if (hash.isNullOrBlank()) {
            Log.d(TAG, "start ignored: no panel hash"); return
        }
        val c = conn(hash)
        if (c.started) return
        c.started = true
        c.closed = false
        connect(c)
    }

    /** Cierra todos los WebSocket y limpia las conexiones. */
    override fun stop() {
        closedAll = true
        conns.values.forEach { c ->
            c.closed = true
            runCatching { c.webSocket?.close(NORMAL_CLOSURE, "stop") }
            c.connected.value = false
        }
        conns.clear()
    }

    /** Último estado conocido de todos los sensores (todas las conexiones),
     *  uno por sensor y tipo. */
    override fun allReadings(): List<SensorReading> =
        conns.values
            .flatMap { it.readings.value.values }
            .associateBy { "${it.sensorId}:${it.type}" }
            .values
            .sortedWith(compareBy({ it.sensorId }, { it.type }))

    /** Flujo de lecturas de un panel (por hash), ordenadas por sensor y tipo. */
    override fun readings(hash: String?): Flow<List<SensorReading>> =
        conn(hash).readings.map { map ->
            map.values.sortedWith(compareBy({ it.sensorId }, { it.type }))
        }

    override fun isConnected(hash: String?): Flow<Boolean> = conn(hash).connected.asStateFlow()

    /** Flujo caliente de pedidos de identify recibidos del servidor. Sin
     *  replay: los pedidos sin suscriptor se descartan. */
    override fun identifyRequests(): Flow<String> = _identifyRequests

    override suspend fun reportPresence(hash: String?, roomName: String?) {
        postJson("/api/panels/$hash/presence", JSONObject()
            .put("roomName", roomName)
            .toString())
    }

    /**
     * Registra el trigger de ghost meeting para un panel concreto, una sola
     * vez por hash e inicio.
     */
    override suspend fun postGhostEvent(hash: String?, name: String?, start: Long, end: Long) {
        val eventKey = "$hash:$start"
        if (!postedGhosts.add(eventKey)) {
            Log.d(TAG, "ghost already posted for $eventKey, skipping")
            return
        }
        postJson("/api/panels/$hash/events", JSONObject()
            .put("sensorType", "ghostMeeting")
            .put("state", "detected")
            .put("name", name ?: JSONObject.NULL)
            .put("start", start)
            .put("end", end)
            .toString())
    }

    private suspend fun postJson(path: String, body: String): Unit = withContext(Dispatchers.IO) {
        runCatching {
            val req = Request.Builder()
                .url("$baseHttpUrl$path")
                .post(body.toRequestBody(JSON_MEDIA))
                .build()
            client.newCall(req).execute().use { response ->
                Log.d(TAG, "POST $path -> ${response.code}")
            }
        }.onFailure { e ->
            Log.w(TAG, "POST $path failed: ${e.message}")
        }
    }

    private fun toReading(dto: WsSensorDto) = SensorReading(
        sensorId = dto.sensorId,
        type = dto.type.orEmpty(),
        value = dto.value,
        state = dto.state,
        unit = dto.unit,
        ts = dto.ts.orEmpty(),
        name = dto.name,
    )

    private fun connect(c: Conn) {
        if (c.closed || closedAll) return
        // hash ausente = suscripción sin filtro por panel.
        val url = if (c.hash.isNullOrEmpty()) {
            baseWsUrl
        } else {
            "$baseWsUrl?hash=${URLEncoder.encode(c.hash, "UTF-8")}"
        }
        Log.d(TAG, "connecting to $url")
        val req = Request.Builder().url(url).build()
        c.webSocket = client.newWebSocket(req, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d(TAG, "connected (hash=${c.hash ?: "-"})")
                c.connected.value = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val msg = runCatching { gson.fromJson(text, WsFrame::class.java) }.getOrNull()
                if (msg == null) {
                    Log.w(TAG, "ignored frame: $text")
                    return
                }
                when {
                    // El servidor pide abrir el dialog de sensores de este panel.
                    msg.control == "identify" -> {
                        Log.d(TAG, "identify requested (hash=${c.hash ?: "-"})")
                        c.hash?.let { _identifyRequests.tryEmit(it) }
                    }
                    msg.type == "snapshot" -> {
                        val merged = (msg.sensors ?: emptyList())
                            .filter { it.sensorId.isNotEmpty() }
                            .associate { "${it.sensorId}:${it.type}" to toReading(it) }
                        c.readings.value = merged
                        Log.d(TAG, "snapshot[${c.hash ?: "-"}] ${merged.size} sensors")
                    }
                    msg.type == "sensor" -> {
                        val ws = msg.data
                        if (ws == null || ws.sensorId.isEmpty()) {
                            Log.w(TAG, "ignored sensor frame: $text")
                            return
                        }
                        val key = "${ws.sensorId}:${ws.type}"
                        c.readings.value = c.readings.value + (key to toReading(ws))
                        Log.d(
                            TAG,
                            "reading[${c.hash ?: "-"}] type=${ws.type} sensor=${ws.sensorId} value=${ws.value} state=${ws.state}"
                        )
                    }
                    else -> Log.w(TAG, "ignored frame: $text")
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.w(TAG, "ws failure (hash=${c.hash}): ${t.message}")
                c.connected.value = false
                scheduleReconnect(c)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Log.d(TAG, "ws closed (hash=${c.hash}): $code $reason")
                c.connected.value = false
                scheduleReconnect(c)
            }
        })
    }

    private fun scheduleReconnect(c: Conn) {
        if (c.closed || closedAll) return
        scope.launch {
            delay(RECONNECT_DELAY_MS)
            if (!c.closed && !closedAll) connect(c)
        }
    }

    private data class WsSensorDto(
        val sensorId: String = "",
        val type: String? = null,
        val name: String? = null,
        val value: Double? = null,
        val state: String? = null,
        val unit: String? = null,
        val ts: String? = null,
    )

    private data class WsFrame(
        val control: String? = null, // "identify"
        val type: String? = null, // "snapshot" | "sensor"
        val data: WsSensorDto? = null,
        val sensors: List<WsSensorDto>? = null,
    )

}
