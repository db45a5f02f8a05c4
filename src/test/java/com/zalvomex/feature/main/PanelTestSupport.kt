package com.zalvomex.feature.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.MainLMActivity
import com.zalvomex.RoomAppSync
import com.zalvomex.Synchronization
import com.zalvomex.calendar.GraphServer
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.database.DaoEntryPoint
import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.database.model.Room
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import dagger.hilt.EntryPoints
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The meeting-room panel as Android starts it (NiaApplication, MainLMActivity, NiaApp, NiaNavHost),
 * enrolled at the central backend stand-in for room 7 (Fjord), with the room and its meetings in the
 * app's database and on the calendar stand-in (Graph) that it syncs with. One test per class: each
 * starts the program in a fresh process, as a panel does.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
abstract class PanelTest {
    @get:Rule val compose = createEmptyComposeRule()

    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected val prefs get() = RoomAppSync.preferences()
    protected val dao: DaoEntryPoint = EntryPoints.get(app, DaoEntryPoint::class.java)
    protected val calendar = GraphServer("panel@example.test")
    protected val roomEmail = "fjord@example.test"
    protected val now = System.currentTimeMillis() / 1000 * 1000 // the calendar keeps whole seconds
    protected val minute = 60_000L

    @Before
    fun startPanel() {
        // the calendar sync observes on the main thread, where the repositories also answer: run
        // those steps in place, as the io threads of a device would not wait on them (as the sync tests do)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Synchronization.resetRepositoriesForTest() // its repositories are static: let them open this test's database
        BuildConfig.FLAVOR_type = "loopmeeting"
        BuildConfig.FLAVOR_device = "panel"
        BuildConfig.url2 = CentralServer.server.url("/").toString()
        CentralServer.reset()
        prefs.edit().putBoolean("no.loopmeeting.socket_enrolled", true).putBoolean("no.loopmeeting.socket_mode", true)
            .putString("no.loopmeeting.room_id", "7").putString("no.loopmeeting.room_email", roomEmail)
            .putBoolean("no.loopmeeting.was_connected", true).putBoolean("no.loopmeeting.can_add_new_meeting", true)
            .putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_GRAPH)
            .putString("no.loopmeeting.calendar_api_url", calendar.url).putString("no.loopmeeting.accessToken", calendar.token)
            // working hours all day, so that the screen saver stays off whatever the time of the run
            .putLong("no.loopmeeting.working_hours_start", 0).putLong("no.loopmeeting.working_hours_end", 24 * 60L)
            .commit()
        room(7, "Fjord", roomEmail)
        // the panel is online
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    @After
    fun stopServers() {
        RxAndroidPlugins.reset()
        calendar.server.shutdown()
    }

    protected fun room(id: Int, name: String, email: String) =
        dao.roomDao().insertRoom(Room(id, name, name, email, 8, true, false, false, false, false, false, null, false, 0, null, null))
            .subscribeOn(Schedulers.io()).blockingAwait()

    /** A meeting on the room's calendar, and in the database as the last sync left it. */
    protected fun meeting(title: String, start: Long, end: Long, owner: String = "ann@example.test", roomId: Int = 7, email: String = roomEmail): Meeting {
        val uid = calendar.put(email, title, start, end, owner)
        val row = Meeting(roomId = roomId, title = title, start = start, end = end, status = 0, exchangeUID = uid,
            owner = owner, ownerEmail = owner, createdAt = start - 86_400_000)
        row.id = dao.meetingDao().insertMeeting3(row).subscribeOn(Schedulers.io()).blockingGet()
        return row
    }

    protected fun meetings(roomId: Int = 7): List<Meeting> = dao.meetingDao().getMeetingsByRoomId2(roomId).subscribeOn(Schedulers.io()).blockingGet()

    protected fun stored(row: Meeting) = meetings(row.roomId).first { it.id == row.id }

    protected fun start(): MainLMActivity = Robolectric.buildActivity(MainLMActivity::class.java).setup().get()

    /** Waits for [done], running the main looper; on time-out tells what the screen and the database hold. */
    protected fun waitUntil(seconds: Long = 30, done: () -> Boolean) = try {
        compose.waitUntil(seconds * 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            done()
        }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("now $now+${System.currentTimeMillis() - now}, shown: ${texts()}, stored: " +
            meetings().map { "${it.id} ${it.title} ${it.start - now}..${it.end - now} ${it.status} ${it.ownerEmail}" }, e)
    }

    protected fun texts() = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }

    protected fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
}

/**
 * Makes the device's zone one where it is now about midday, inside the working hours a test keeps
 * (or the default 8:30 - 17:00), so that the screen saver stays off whatever the hour of the run.
 */
fun middayZone() = TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
