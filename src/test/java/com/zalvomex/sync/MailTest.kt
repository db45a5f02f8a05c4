package com.zalvomex.sync

import com.google.gson.JsonParser
import com.zalvomex.RoomAppSync
import com.zalvomex.feature.main.PanelTest
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Once the morning reminder is switched on, the reminder work that the app schedules runs
 * through WorkManager and DelegatingWorker and mails each owner of today's meetings; the calendar
 * (Graph) can't send mail, so it goes to the central server as send_email, with the template keys
 * the server reads.
 */
@RunWith(RobolectricTestRunner::class)
class MailTest : PanelTest() {
    private val zone = TimeZone.getDefault()

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun morningReminderReachesTheOwnerThroughTheCentralServer() {
        // a zone where it is now between 05:00 and 06:59, the reminder's window
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(((5 - utcHour + 36) % 24) - 12)))
        meeting("Standup", now - 15 * minute, now + 15 * minute, owner = "kari@example.test")
        start()
        waitFor("the central websocket") { CentralServer.received("panel_data_response").isNotEmpty() }

        prefs.edit().putBoolean("no.loopmeeting.morning_reminder", true).commit()
        RoomAppSync.scheduleEmailSend(app) // as the settings do when the reminder is switched on
        waitFor("the mail") { CentralServer.received("send_email").isNotEmpty() }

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
