package com.zalvomex.feature.main

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onNodeWithText
import androidx.core.content.ContextCompat
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

// The room's name, its status colour, the current and the next meeting and the time left, with no empty toast.
@RunWith(RobolectricTestRunner::class)
class MainStatusTest : PanelTest() {
    @Test
    fun roomStatusShowsTheRoomItsMeetingsAndTheTimeLeft() {
        prefs.edit().putBoolean("no.loopmeeting.status_header", true).commit()
        ShadowBuild.setManufacturer("Neat") // the room's LEDs: Neat's local API on 127.0.0.1:8081
        val leds = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 8081) }
        meeting("Budget", now - 15 * minute, now + 45 * minute + 30_000)
        meeting("Review", now + 90 * minute, now + 120 * minute)
        val activity = start()

        waitUntil { shows("Budget") && shows("45m") }
        compose.onNodeWithText("Fjord").assertExists()
        compose.onNodeWithText("Current meeting").assertExists()
        compose.onNodeWithText("Next meeting").assertExists()
        compose.onNodeWithText("ann@example.test - Review").assertExists()
        assertFalse("the sync's empty first alert is not toasted", ShadowToast.showedToast(""))

        // the status header takes the room's status colour: reserved while a meeting runs
        val root = activity.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/screenshots").mkdirs()
        File("target/screenshots/m1-room-status.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(ContextCompat.getColor(app, com.zalvomex.core.common.R.color.colorReserved), shot.getPixel(root.width / 2, 4))
        // the LEDs follow the status: red while a meeting runs
        assertEquals("/api/v1/leds?state=red&brightness=100",
            generateSequence { leds.takeRequest(10, TimeUnit.SECONDS)?.path }.firstOrNull { it.startsWith("/api/v1/leds") })
        leds.shutdown()
    }
}
