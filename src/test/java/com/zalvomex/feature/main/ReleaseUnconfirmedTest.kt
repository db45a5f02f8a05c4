package com.zalvomex.feature.main

import com.zalvomex.sync.CentralServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A start that nobody confirmed within confirm_timeout releases the room and mails the meeting's owner.
@RunWith(RobolectricTestRunner::class)
class ReleaseUnconfirmedTest : PanelTest() {
    @Test
    fun anUnconfirmedMeetingEndsAndItsOwnerIsMailed() {
        prefs.edit().putLong("no.loopmeeting.confirm_timeout", 300).commit()
        val row = meeting("Forgotten", now - 10 * minute, now + 50 * minute, owner = "bo@example.test")
        start()

        waitUntil { stored(row).end <= System.currentTimeMillis() }
        waitUntil { CentralServer.received("send_email").isNotEmpty() }
        val mail = CentralServer.received("send_email").single()
        assertTrue(mail, mail.contains("bo@example.test") && mail.contains("sendgridCancelledMeeting") && mail.contains("Forgotten"))
        assertFalse(shows("Confirm that the room is in use"))
    }
}
