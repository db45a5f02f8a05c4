package com.zalvomex.feature.main

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonParser
import com.zalvomex.sync.CentralServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNfcAdapter

/** The card reader's side of an NFC-A tag: connecting to a mock tag reads nothing. */
@Implements(className = "android.nfc.tech.BasicTagTechnology")
class ShadowTagConnection {
    @Implementation fun connect() {}
    @Implementation fun close() {}
}

// An NFC card the central server does not know opens its registration; a known one books on behalf of its owner.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTagConnection::class])
class NfcCardTest : PanelTest() {
    private fun card(id: ByteArray): Tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java,
        Array<Bundle>::class.java, Long::class.javaPrimitiveType)
        .invoke(null, id, intArrayOf(TagTechnology.NFC_A), arrayOf(Bundle().apply { putShort("sak", 8); putByteArray("atqa", byteArrayOf(4, 0)) }), 0L) as Tag

    private fun request(n: Int): String {
        waitUntil { CentralServer.received("nfc_serial_request").size >= n }
        return JsonParser.parseString(CentralServer.received("nfc_serial_request")[n - 1]).asJsonObject["payload"].asJsonObject["nfcSerial"].asString
    }

    @Test
    fun anUnknownCardIsRegisteredAndAKnownOneBooksOnBehalfOfItsOwner() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        meeting("Budget", now + 60 * minute, now + 90 * minute)
        val activity = start()
        waitUntil { shows("VIEW SCHEDULE") && CentralServer.socket != null }

        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(card(byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte())))
        assertEquals("04A1B2", request(1))
        CentralServer.send("""{"event":"nfc_serial_response","payload":{"email":"","enableNfc":true,"token":""}}""")
        waitUntil { shows("Card name") }

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { shows("VIEW SCHEDULE") }
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(card(byteArrayOf(0x04, 0x11, 0x22)))
        assertEquals("041122", request(2))
        CentralServer.send("""{"event":"nfc_serial_response","payload":{"email":"kari@example.test","enableNfc":true,"token":"t-1"}}""")
        waitUntil { shows("Finish") }
        assertEquals("t-1", prefs.getString("no.loopmeeting.behalf_accessToken", null))
        compose.onNodeWithText("Finish").performClick()
        waitUntil { meetings().any { it.ownerEmail == "kari@example.test" } }
    }
}
