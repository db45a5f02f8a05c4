package com.zalvomex

import android.app.Activity
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.UserManager
import androidx.test.core.app.ApplicationProvider
import com.brarovex.benqcontrol.IBenQApiCallback
import com.brarovex.benqcontrol.IBenQApiInterface
import com.pelrotro.vsapi.VSContext
import com.pelrotro.vsapi.VSNetworkManager
import com.pelrotro.vsapi.VSPowerManager
import com.pelrotro.vsapi.VSServiceManager
import com.pelrotro.vsapi.VSSystemManager
import com.renvivex.sdk.SDKConfigureHelper
import com.renvivex.sdk.SDKNetworkHelper
import com.renvivex.sdk.SDKSystemHelper
import com.zalvomex.core.data.di.DeviceAdminEntryPoint
import com.zalvomex.params.BuildConfig
import dagger.hilt.EntryPoints
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * On NiaApplication, through the IDeviceAdmin that its component hands out: each vendor route
 * reaches its device, a loopback stand-in of the device's local service or the vendor service bound
 * in this process.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceAdminTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val admin: IDeviceAdmin = EntryPoints.get(app, DeviceAdminEntryPoint::class.java).deviceAdmin()
    private val servers = mutableListOf<MockWebServer>()
    private val benq = BenQService()
    private val network = VSServiceManager.getService(app, VSContext.VS_NETWORK_SERVICE) as VSNetworkManager
    private val power = VSServiceManager.getService(app, VSContext.VS_POWER_SERVICE) as VSPowerManager
    private val system = VSServiceManager.getService(app, VSContext.VS_SYSTEM_SERVICE) as VSSystemManager

    @Before
    fun setUp() {
        BuildConfig.FLAVOR_device = "store" // the vendors' own routes; the kiosk takes the root shell
        RootShell.commands.clear()
        IADEAHelper::class.java.getDeclaredField("cachedAccessToken").apply { isAccessible = true }.set(null, null)
        SDKSystemHelper.I.requests.clear()
        system.requests.clear()
        power.requests.clear()
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        bind("no.loop24.vsbridge", "no.loop24.vsbridge.PelroTroApiService", PelroTroHelper(app))
        bind("com.brarovex.benqcontrol", "com.brarovex.benqcontrol.service.BenQApiService", benq)
    }

    @After
    fun stop() {
        servers.forEach { it.shutdown() }
    }

    private fun bind(pkg: String, cls: String, binder: android.os.IBinder) =
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent().setClassName(pkg, cls), ComponentName(pkg, cls), binder)

    private fun server(port: Int, vararg replies: String) = MockWebServer().also { s ->
        replies.forEach { s.enqueue(MockResponse().setBody(it)) }
        (s.dispatcher as QueueDispatcher).setFailFast(MockResponse().setBody("{}"))
        s.start(InetAddress.getByName("127.0.0.1"), port)
        servers.add(s)
    }

    private fun MockWebServer.path() = takeRequest(10, TimeUnit.SECONDS)!!.path

    @Test
    fun rebootTakesEachVendorsRoute() {
        ShadowBuild.setManufacturer("ProDVX")
        app.getSharedPreferences(PreferenceKeys.PREFERENCES_NAME_LM, Context.MODE_PRIVATE).edit()
            .putString(PreferenceKeys.PRODVX_API_TOKEN, "tok").commit()
        val prodvx = server(3535)
        admin.reboot(app)
        assertEquals("/v1/rebootDevice?token=tok", prodvx.path())

        ShadowBuild.setManufacturer("IAdea")
        val iadea = server(8080, """{"access_token":"abc"}""")
        admin.reboot(app)
        assertEquals("/v2/oauth2/token", iadea.path())
        assertEquals("/v2/task/reboot?access_token=abc", iadea.path())

        ShadowBuild.setManufacturer("Zenvarel")
        admin.reboot(app)
        assertEquals(listOf("reboot"), SDKSystemHelper.I.requests)

        ShadowBuild.setManufacturer("PelroTro")
        admin.reboot(app)
        assertEquals(listOf("reboot"), power.requests)

        ShadowBuild.setManufacturer("BenQ")
        admin.reboot(app)
        assertEquals(listOf("reboot ${app.packageName} ${BenQApiHelper.TOKEN}"), benq.calls)
    }

    @Test
    fun updateInstallTakesEachVendorsRoute() {
        ShadowBuild.setManufacturer("ProDVX")
        val prodvx = server(3535)
        admin.installPackage("/sdcard/Download/update.apk")
        assertEquals("/v1/installFile?file=%2Fsdcard%2FDownload%2Fupdate.apk&runAfterInstall=true&token=", prodvx.path())

        ShadowBuild.setManufacturer("BenQ")
        admin.installPackage("/data/update.apk")
        assertEquals(listOf("install ${app.packageName} ${BenQApiHelper.TOKEN} /data/update.apk true 1000"), benq.calls)

        ShadowBuild.setManufacturer("Zenvarel")
        admin.installPackage("/data/update.apk")
        assertEquals(listOf("install /data/update.apk"), SDKSystemHelper.I.requests)

        // the bridge flavour drives the display's own system service
        ShadowBuild.setManufacturer("Generic")
        BuildConfig.FLAVOR_type = "loopviewsonic"
        admin.installPackage("/data/update.apk")
        assertEquals(listOf("installApp [/data/update.apk]"), system.requests)

        // IAdea installs from a URL: a solution of the app that the player doesn't list yet is inserted
        ShadowBuild.setManufacturer("IAdea")
        val iadea = server(8080, """{"access_token":"abc"}""", "[]")
        assertTrue(admin.installPackageFromUrl(app, "http://example.invalid/app.apk", "1.0.8"))
        assertEquals("/v2/oauth2/token", iadea.path())
        assertEquals("/v2/app/solutions/list?access_token=abc", iadea.path())
        val insert = iadea.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/app/solutions/insert?access_token=abc", insert.path)
        val body = insert.body.readUtf8()
        assertTrue(body, body.contains(""""versionCode":"10008001""""))
        assertTrue(body, body.contains(""""link":"http://example.invalid/app.apk""""))
    }

    @Test
    fun macIpAndSerialComeFromTheVendorFirst() {
        ShadowBuild.setManufacturer("Neat")
        server(8081, """{"macAddresses":{"wlan0":"W","eth1":"E1","eth0":"E0","usb0":"U"}}""")
        assertEquals("E0", admin.getMacAddress(0))

        ShadowBuild.setManufacturer("Zenvarel")
        SDKNetworkHelper.I.mac = "00:11:22:33:44:55"
        SDKNetworkHelper.I.ip = "10.0.0.7"
        SDKConfigureHelper.I.machineSN = "MX1"
        assertEquals("00:11:22:33:44:55", admin.getMacAddress(0))
        // the second display gets a MAC of its own
        assertEquals("02:11:22:33:4C:25", admin.getMacAddress(2))
        assertEquals("10.0.0.7", admin.ipAddress)
        assertEquals("MX1", admin.serialNumber)

        ShadowBuild.setManufacturer("PelroTro")
        network.currentMacAddress = "AA:BB:CC:DD:EE:FF"
        network.dhcpInfo.ip = "10.0.0.8"
        system.serialNumber = "VS1"
        assertEquals("AA:BB:CC:DD:EE:FF", admin.getMacAddress(0))
        assertEquals("10.0.0.8", admin.ipAddress)
        assertEquals("VS1", admin.serialNumber)

        ShadowBuild.setManufacturer("BenQ")
        assertEquals("BQ1", admin.serialNumber)

        // a MAC saved at the first start wins over every source
        RoomAppSync.preferences().edit().putString("start_mac", "SAVED").commit()
        assertEquals("SAVED", admin.getMacAddress(0))
    }

    @Test
    fun packageReplacedRelaunchesTheAppThroughTheReceiver() {
        ShadowBuild.setManufacturer("Zenvarel")

        app.sendBroadcast(Intent(UpdateManager.ACTION_INSTALL_COMPLETE).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), SDKSystemHelper.I.requests)

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // this display restarts the updated app by rebooting
        assertEquals(listOf("reboot"), SDKSystemHelper.I.requests)
    }

    @Test
    fun kioskMakesTheAppOwnerOfALockedTaskAndUnlocks() {
        ShadowBuild.setManufacturer("BenQ")
        BuildConfig.FLAVOR_device = "player"
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        val component = admin.getComponentName(app)
        shadowOf(dpm).setDeviceOwner(component) // what "dpm set-device-owner" does on the device
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        admin.lockFlow(activity, dpm, component, app.packageName)

        waitUntil { shadowOf(activity).isLockTask }
        assertEquals(listOf("dpm set-device-owner ${app.packageName}/${DeviceAdminReceiver::class.java.name}"), RootShell.commands)
        assertArrayEquals(arrayOf(app.packageName, "com.android.systemui"), dpm.getLockTaskPackages(component))
        assertTrue(app.getSystemService(UserManager::class.java)!!.hasUserRestriction(UserManager.DISALLOW_FACTORY_RESET))
        assertEquals(listOf("autostart ${app.packageName} ${BenQApiHelper.TOKEN} true"), benq.calls)

        admin.stopLockFlow(activity, dpm, component, app.packageName)
        assertTrue(!shadowOf(activity).isLockTask)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** The BenQ display's control service: records each call, answers the serial number "BQ1". */
    class BenQService : IBenQApiInterface.Stub() {
        val calls = CopyOnWriteArrayList<String>()

        override fun reboot(pkg: String, token: String) {
            calls.add("reboot $pkg $token")
        }

        override fun setAppStartAfterBootCompleted(pkg: String, token: String, enable: Boolean) {
            calls.add("autostart $pkg $token $enable")
        }

        override fun getDeviceSerialNumber(pkg: String, token: String, callback: IBenQApiCallback) =
            callback.onGetDeviceSerialNumber("BQ1")

        override fun silentInstallApplication(pkg: String, token: String, uri: Uri, autoStart: Boolean,
                                              delayMillis: Int, callback: IBenQApiCallback) {
            calls.add("install $pkg $token $uri $autoStart $delayMillis")
        }
    }
}
