package com.zalvomex.sync

import android.app.Application
import android.os.Looper
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.room.Room
import androidx.work.ListenableWorker
import com.zalvomex.IDeviceAdmin
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.database.AppRoomDatabase
import com.zalvomex.di.ConfigurationManager
import com.zalvomex.params.BuildConfig
import com.zalvomex.update.Updator
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf

/**
 * Test application whose Hilt component hands out what the app's singleton component binds: the
 * RoomAppSync-backed utilities, the real DAOs of an in-memory database, the config orchestrator, the
 * configuration and update managers, and a worker factory; the device (IDeviceAdmin) is a recorder.
 */
class CentralTestApp : Application(), GeneratedComponentManager<Any> {
    val db: AppRoomDatabase by lazy {
        Room.inMemoryDatabaseBuilder(this, AppRoomDatabase::class.java).allowMainThreadQueries().build()
    }

    /** Calls made on the device admin, as "name arg1 arg2". */
    val deviceCalls = CopyOnWriteArrayList<String>()

    /** Assisted worker factories by worker class name, as the generated _HiltModule files bind them. */
    val workers = mutableMapOf<String, (android.content.Context, androidx.work.WorkerParameters) -> ListenableWorker>()

    /** IUtils as sync/utils/Utils joins it: each member passes its arguments to RoomAppSync. */
    val utils: IUtils = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUtils::class.java)) { _, m, args ->
        val name = if (m.name == "convertTimeToMinutes") "convertTime" else m.name
        RoomAppSync::class.java.methods.first { it.name == name && it.parameterCount == (args?.size ?: 0) }.invoke(null, *(args ?: arrayOf()))
    } as IUtils

    val deviceAdmin: IDeviceAdmin = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeviceAdmin::class.java)) { _, m, args ->
        deviceCalls += (listOf(m.name) + (args ?: arrayOf()).filter { it !is android.content.Context }.map { "$it" }).joinToString(" ")
        when (m.returnType) {
            Boolean::class.javaPrimitiveType -> false
            String::class.java -> if (m.name == "getMacAddress") "02:00:00:00:00:01" else "127.0.0.1"
            else -> null
        }
    } as IDeviceAdmin

    private val bindings: Map<String, () -> Any?> = mapOf(
        "utils" to { utils },
        "deviceAdmin" to { deviceAdmin },
        "meetingDao" to { db.meetingDaoSync() },
        "roomDao" to { db.roomDaoSync() },
        "restrictionDao" to { db.restrictionDaoSync() },
        "visitTenantDao" to { db.tenantDao() },
        "orchestrator" to { ConfigOrchestratorModule.provideConfigUpdateOrchestrator() },
        "updateContext" to { ConfigOrchestratorModule.provideUpdateContext() },
        "deviceManager" to { ConfigurationManager(this) },
        "updateManager" to { Updator(this) },
        "hiltWorkerFactory" to { workerFactory() },
        "serviceComponentBuilder" to { serviceComponentBuilder() },
    )

    /** What the service component injects into SyncNotificationsService. */
    var syncManager: com.zalvomex.core.data.util.SyncManager? = null

    private fun serviceComponentBuilder(): Any {
        val component = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(
            com.zalvomex.sync.services.SyncNotificationsService_GeneratedInjector::class.java, dagger.hilt.android.components.ServiceComponent::class.java)) { _, _, args ->
            com.zalvomex.sync.services.SyncNotificationsService_MembersInjector.injectSyncManager(
                args[0] as com.zalvomex.sync.services.SyncNotificationsService, syncManager)
        }
        val builder = dagger.hilt.android.internal.builders.ServiceComponentBuilder::class.java
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(builder)) { self, m, _ -> if (m.name == "build") component else self }
    }

    private val component: Any by lazy {
        val entryPoints = listOf(
            "com.zalvomex.core.data.di.UtilsEntryPoint", "com.zalvomex.core.data.di.DeviceAdminEntryPoint",
            "com.zalvomex.core.data.di.DeviceManagerEntryPoint", "com.zalvomex.core.data.di.UpdateManagerEntryPoint",
            "com.zalvomex.core.database.DaoEntryPoint", "com.zalvomex.sync.common.di.ConfigEntryPoint",
            "com.zalvomex.sync.workers.HiltWorkerFactoryEntryPoint",
            "dagger.hilt.android.internal.managers.ServiceComponentManager\$ServiceComponentBuilderEntryPoint",
        ).map { Class.forName(it) } + GeneratedComponent::class.java
        Proxy.newProxyInstance(javaClass.classLoader, entryPoints.toTypedArray()) { _, m, _ ->
            bindings.getValue(m.name)()
        }
    }

    private fun workerFactory(): HiltWorkerFactory {
        val factories = workers.mapValues { (_, make) ->
            Provider<WorkerAssistedFactory<out ListenableWorker>> { WorkerAssistedFactory { c, p -> make(c, p) } }
        }
        return HiltWorkerFactory::class.java.declaredConstructors.single()
            .apply { isAccessible = true }.newInstance(factories) as HiltWorkerFactory
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        RoomAppSync.setContext(this)
        BuildConfig.FLAVOR_type = "loopmeeting"
        BuildConfig.FLAVOR_device = "panel"
        BuildConfig.VERSION_NAME = "3.0.216"
    }
}

/** Waits for [done], running the main looper meanwhile (Room and Rx post there). */
fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Loopback stand-in of the central backend (BuildConfig.url2): the route request answers with this
 * server's own websocket address (or [routeStatus] when it refuses), the websocket keeps what the
 * panel sends and answers its keep-alive ping; a test sends the server's events with [send]. One
 * server per test process: the app's Retrofit client for url2 is made once.
 */
object CentralServer : okhttp3.mockwebserver.Dispatcher() {
    val server = okhttp3.mockwebserver.MockWebServer().also { it.dispatcher = this; it.start() }
    val routeRequests = java.util.concurrent.LinkedBlockingQueue<okhttp3.mockwebserver.RecordedRequest>()
    val fromPanel = CopyOnWriteArrayList<String>()
    var routeStatus = 200
    /** Events handed over in the route reply, replayed by the panel when the socket opens. */
    var unread = listOf<String>()
    /** Other REST calls (visitors): answered by this when set. */
    var rest: ((okhttp3.mockwebserver.RecordedRequest) -> okhttp3.mockwebserver.MockResponse)? = null
    @Volatile var socket: okhttp3.WebSocket? = null

    init {
        BuildConfig.url2 = server.url("/").toString()
    }

    fun reset() {
        routeRequests.clear(); fromPanel.clear(); routeStatus = 200; unread = listOf(); rest = null
        socket?.close(1000, "reset"); socket = null
    }

    fun send(event: String) = socket!!.send(event)

    fun received(event: String) = fromPanel.filter { it.contains("\"event\":\"$event\"") }

    override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest): okhttp3.mockwebserver.MockResponse {
        val path = request.requestUrl!!.encodedPath
        if (path == "/ws/panels/url" || path == "/ws/kiosks/url") {
            routeRequests += request
            if (routeStatus != 200) return okhttp3.mockwebserver.MockResponse().setResponseCode(routeStatus)
            val ws = server.url("/socket").toString().replaceFirst("http", "ws")
            return okhttp3.mockwebserver.MockResponse().setBody(
                """{"wsUrl":"$ws","isReception":false,"currentPanelState":[],"unreadMessages":[${unread.joinToString(",")}]}"""
            )
        }
        if (path == "/socket") return okhttp3.mockwebserver.MockResponse().withWebSocketUpgrade(object : okhttp3.WebSocketListener() {
            override fun onOpen(webSocket: okhttp3.WebSocket, response: okhttp3.Response) { socket = webSocket }
            override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
                fromPanel += text
                if (text.contains("ping_triggered_from")) webSocket.send("""{"event":"ping_success"}""")
            }
        })
        return rest?.invoke(request) ?: okhttp3.mockwebserver.MockResponse().setResponseCode(404)
    }
}
