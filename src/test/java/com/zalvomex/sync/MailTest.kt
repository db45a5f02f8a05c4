package com.zalvomex.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.zalvomex.RoomAppSync
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.core.database.model.asExternalModel
import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.model.repository.MeetingRepository
import com.zalvomex.model.repository.RoomRepository
import com.zalvomex.sync.status.ApiManager
import com.zalvomex.sync.status.DefaultRealtimeSyncController
import com.zalvomex.sync.status.SocketSyncManager
import com.zalvomex.sync.status.VisitSyncManager
import com.zalvomex.sync.status.WebSocketManager
import com.zalvomex.sync.workers.DelegatingWorker
import com.zalvomex.sync.workers.EmailMeetingsWorker
import com.zalvomex.sync.workers.MailManager
import com.zalvomex.sync.workers.delegatedData
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S6: the morning reminder worker, started by WorkManager through DelegatingWorker, mails each
 * owner of today's meetings; a calendar that can't send mail hands it to the central server as
 * send_email, with the template keys the server reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class)
class MailTest {
    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()
    private val zone = TimeZone.getDefault()
    private var controller: DefaultRealtimeSyncController? = null

    @After
    fun restore() {
        controller?.stop(1000, "test")
        TimeZone.setDefault(zone)
    }

    @Test
    fun morningReminderReachesTheOwnerThroughTheCentralServer() {
        // a zone where it is now between 05:00 and 06:59, the reminder's window
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        TimeZone.setDefault(SimpleTimeZone((((5 - utcHour + 36) % 24) - 12) * 3_600_000, "reminder"))
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        CentralServer.reset()
        RoomAppSync.preferences().edit().putInt("no.loopmeeting.server_type", 2)
            .putBoolean("no.loopmeeting.morning_reminder", true).putString("no.loopmeeting.room_email", "fjord@example.test").commit()
        RoomRepository().save(RoomResource().apply { exchangeEmail = "fjord@example.test"; name = "Fjord"; size = 6 }).blockingAwait()
        val room = app.db.roomDaoSync().getRoomByEmail2("fjord@example.test").blockingGet()!!.asExternalModel()
        val now = System.currentTimeMillis()
        val dayStart = now - now % 86_400_000
        MeetingRepository().save(MeetingResource(0, dayStart + (now - dayStart) / 2, now + (dayStart + 86_400_000 - now) / 2,
            room, "Standup", "Kari", "kari@example.test")).blockingAwait()

        val visits = VisitSyncManager(app)
        val webSocketManager = WebSocketManager(ApiManager(), visits, app.utils, app)
        controller = DefaultRealtimeSyncController(app.utils, app.deviceAdmin, NoOpAnalyticsHelper(), webSocketManager).apply { start() }
        val syncManager = SocketSyncManager(visits, controller!!, webSocketManager, NoOpAnalyticsHelper())
        waitFor("the central websocket") { CentralServer.received("panel_data_response").isNotEmpty() }

        app.workers[EmailMeetingsWorker::class.java.name] = { c, p -> EmailMeetingsWorker(c, p, MailManager(syncManager)) }
        val request = OneTimeWorkRequestBuilder<DelegatingWorker>().setInputData(EmailMeetingsWorker::class.delegatedData()).build()
        WorkManager.getInstance(app).enqueue(request).result.get()
        waitFor("the mail") { CentralServer.received("send_email").isNotEmpty() }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state)

        val payload = JsonParser.parseString(CentralServer.received("send_email").single()).asJsonObject["payload"].asJsonObject
        assertEquals("sendgridMeetingReminder", payload["templateType"].asString)
        assertEquals("kari@example.test", payload["emails"].asJsonArray.single().asString)
        val data = payload["data"].asJsonObject
        assertEquals("kari@example.test", data["Name"].asString)
        assertEquals("Fjord", data["RoomName"].asString)
        val meeting = data["Meetings"].asJsonArray.single().asJsonObject
        assertTrue(meeting["title"].asString.contains("Standup") || meeting["title"].asString.contains("Kari"))
        assertTrue(meeting["from"].asString.matches(Regex("\\d{1,2}:\\d\\d.*")))
    }
}
