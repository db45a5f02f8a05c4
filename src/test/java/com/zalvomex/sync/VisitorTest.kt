package com.zalvomex.sync

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalvomex.core.model.data.VisitResource
import com.zalvomex.feature.main.PanelTest
import com.zalvomex.feature.translation.loopvisit.R
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.common.di.RealtimeEntryPoint
import dagger.hilt.EntryPoints
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * LoopVisit flavour: a guest checks in at the kiosk, is registered on the visitor service and
 * leaves by QR code; a used code is refused as expired, an unknown visitor's check-out gives the
 * server's reason; the kiosk, started as Android starts it, gets the tenants and a check-out made
 * elsewhere over its websocket.
 */
@RunWith(RobolectricTestRunner::class)
class VisitorTest : PanelTest() {
    private val visits = EntryPoints.get(app, RealtimeEntryPoint::class.java).visitSyncManager()

    /** Visitor service stand-in: registers guests and checks them out once. */
    private val visitors = mutableMapOf<Int, JsonObject>()
    private val checkedIn = mutableSetOf<Int>()

    private fun visitorService(request: RecordedRequest): MockResponse {
        if (request.getHeader("x-kiosk-token") != "kiosk-7") return MockResponse().setResponseCode(401).setBody("""{"error":"bad token"}""")
        val path = request.requestUrl!!.encodedPath
        val body = request.body.readUtf8().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        return when {
            path == "/visitors/from_kiosk/register" -> {
                val id = 500 + visitors.size
                visitors[id] = body; checkedIn += id
                MockResponse().setBody("""{"visitor":{"currentVisitRecord":{"employeeId":${body["employeeId"]},"visitorId":$id}}}""")
            }
            path == "/visitors/from_kiosk/qr" -> {
                val id = body["visitorId"].asInt
                if (!checkedIn.remove(id)) MockResponse().setResponseCode(403).setBody("""{"error":"used"}""")
                else MockResponse().setBody("""{"checkin":false,"visitorName":"${visitors[id]!!["name"].asString}"}""")
            }
            path.endsWith("/check_out") -> {
                val id = path.split("/")[3].toInt()
                if (checkedIn.remove(id)) MockResponse() else MockResponse().setResponseCode(404).setBody("""{"error":"no visit for $id"}""")
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    @Before
    fun kiosk() {
        BuildConfig.FLAVOR_type = "loopvisit"
        BuildConfig.token = "kiosk-7"
        prefs.edit().remove("no.loopmeeting.socket_enrolled").remove("no.loopmeeting.socket_mode").commit()
        CentralServer.rest = ::visitorService
    }

    @Test
    fun guestChecksInAndOutByQrCode() = runBlocking {
        visits.saveGuestInfo(VisitResource(0, 12, "+4799999999", "Ola Nordmann", "Fjordkraft", "Acme", "Kari", true, language = "no"))
        val checkIn = visits.requestCheckIn()
        assertEquals(Pair(true, app.getString(R.string.feature_loopvisit_check_in_successful)), checkIn)
        val guest = visits.getGuestInfo().value!!
        assertEquals(500, guest.visitorId)
        val sent = visitors[500]!!
        assertEquals("Ola Nordmann", sent["name"].asString)
        assertEquals("Fjordkraft", sent["companyName"].asString)
        assertEquals("+4799999999", sent["phone"].asString)
        assertEquals("nb", sent["language"].asString)
        assertEquals(guest.guid, sent["guid"].asString)

        val out = visits.requestQR(500, 12, null, "qr-1")
        assertTrue(out.isSuccessful)
        assertFalse(out.isCheckIn)
        assertEquals("Ola Nordmann", out.visitorName)
        val again = visits.requestQR(500, 12, null, "qr-1")
        assertEquals(app.getString(R.string.feature_loopvisit_qr_code_expired), again.message)
        assertFalse(again.isSuccessful)
        val unknown = visits.requestCheckOutById(999)
        assertEquals(Pair(false, app.getString(R.string.feature_loopvisit_check_out_unsuccessful) + ": no visit for 999"), unknown)
    }

    @Test
    fun kioskGetsTenantsAndCheckOutsOverTheWebsocket() {
        start()
        val route = JsonParser.parseString(CentralServer.routeRequests.poll(20, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject
        assertFalse(route["isProvisioned"].asBoolean)
        waitFor("the kiosk report") { CentralServer.received("kiosk_data_response").isNotEmpty() }
        CentralServer.send("""{"event":"kiosk_provisioned","payload":{}}""")
        CentralServer.send("""{"event":"tenant_data_for_kiosk","payload":[{"id":3,"name":"Acme","order":1,"employees":[]},{"id":4,"name":"Fjordkraft","employees":[]}]}""")
        val tenants = runBlocking {
            kotlinx.coroutines.withTimeout(20_000) { dao.visitTenantDao().getAllTenants().first { it.size == 2 } }
        }
        assertEquals(setOf("Acme", "Fjordkraft"), tenants.map { it.name }.toSet())
        CentralServer.send("""{"event":"visitor_check_out","payload":{"visitorId":501}}""")
        waitFor("the check-out") { visits.getVisitorCheckOut().value == 501 }
    }
}
