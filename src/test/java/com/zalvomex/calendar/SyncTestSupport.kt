package com.zalvomex.calendar

import android.app.Application
import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalvomex.RoomAppSync
import com.zalvomex.Synchronization
import com.zalvomex.core.database.DaoEntryPoint
import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.model.repository.MeetingRepository
import com.zalvomex.model.repository.RoomRepository
import dagger.hilt.EntryPoints
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/** Local side of a sync test on the app's database: rooms and meetings as the screens write them, and one sync run. */
class LocalCalendar(app: Application) {
    val dao: DaoEntryPoint = EntryPoints.get(app, DaoEntryPoint::class.java)

    init {
        Synchronization.resetRepositoriesForTest() // its repositories are static: let them open this test's database
        // Under Robolectric the sync observes on the main thread, where the repositories also
        // answer; run those steps in place, as the io threads of a device would not wait on them
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    val prefs get() = RoomAppSync.preferences()

    fun room(email: String): RoomResource {
        val room = RoomResource().apply { exchangeEmail = email; exchangeName = email; name = email; size = 1 }
        return room.apply { id = RoomRepository().saveAndGetId(room).blockingGet().toInt() }
    }

    /** A meeting written by the UI: status 1 new, 2 edited, -2 deleted. */
    fun meeting(room: RoomResource, title: String, start: Long, end: Long, status: Int, uid: String? = null) =
        MeetingRepository().save(MeetingResource(0, start, end, room, title, status = status, exchangeUID = uid)).blockingAwait()

    fun meetings(room: RoomResource): List<Meeting> = dao.meetingDao().getMeetingsByRoomId2(room.id).subscribeOn(Schedulers.io()).blockingGet()

    /** Runs Synchronization.meetingsByRoom from yesterday 00:00 to tomorrow 23:59; returns its error, if any. */
    fun sync(room: RoomResource, provider: CalendarProvider): Throwable? {
        val from = RoomAppSync.setHourAndMinute(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }, 0, 0)
        val to = RoomAppSync.setHourAndMinute(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }, 23, 59)
        return runCatching { pumped(Synchronization.meetingsByRoom(room, from, to, provider, 0, null)) }.exceptionOrNull()
    }

    /** Last item of the stream, running the main looper (where the sync observes) until it ends. */
    fun <T : Any> pumped(source: Observable<T>): T? {
        val done = CountDownLatch(1)
        var error: Throwable? = null
        var last: T? = null
        source.subscribe({ last = it }, { error = it; done.countDown() }, { done.countDown() })
        val deadline = System.currentTimeMillis() + 30_000
        while (!done.await(10, TimeUnit.MILLISECONDS)) {
            check(System.currentTimeMillis() < deadline) { "stream did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
        }
        error?.let { throw it }
        return last
    }
}

fun at(dayOffset: Int, hour: Int, minute: Int = 0): Long = Calendar.getInstance().apply {
    add(Calendar.DAY_OF_MONTH, dayOffset); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}.timeInMillis

fun RecordedRequest.json(): JsonObject = body.readUtf8().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }

fun jsonResponse(code: Int, body: JsonElement): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())
