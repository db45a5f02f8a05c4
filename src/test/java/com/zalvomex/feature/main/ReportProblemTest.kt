package com.zalvomex.feature.main

import android.os.Looper
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.sync.CentralServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The room's equipment problems go by e-mail to report_email, and nowhere without it.
@RunWith(RobolectricTestRunner::class)
class ReportProblemTest : PanelTest() {
    private fun report() {
        compose.onNodeWithContentDescription("Screen").performClick()
        waitUntil { shows("Select devices with problem") }
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Report a problem with the room equipment").performClick()
        waitUntil { !shows("Select devices with problem") }
    }

    @Test
    fun aProblemIsMailedOnlyToTheReportAddress() {
        meeting("Offsite", now - 5 * minute, now + 55 * minute)
        start()
        waitUntil { shows("Offsite") }

        report()
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(CentralServer.received("send_email").isEmpty())

        prefs.edit().putString("no.loopmeeting.report_email", "facilities@example.test").commit()
        report()
        waitUntil { CentralServer.received("send_email").isNotEmpty() }
        val mail = CentralServer.received("send_email").single()
        assertTrue(mail, mail.contains("facilities@example.test") && mail.contains("sendgridEquipmentFauilure") &&
            mail.contains("Screen") && mail.contains("Offsite"))
    }
}
