package no.sollelia.player

import android.app.Activity
import android.app.ActivityOptions
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import androidx.profileinstaller.ProfileVerifier
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.zalvomex.RoomAppSync
import com.zalvomex.params.BuildConfig
import fi.iki.elonen.NanoHTTPD
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import no.sollelia.LSPlayer
import no.sollelia.R
import org.json.JSONObject
import org.junit.After
import org.mozilla.geckoview.GeckoView
import org.mozilla.geckoview.WebExtension
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDevicePolicyManager
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import second.sollelia.player.SecondActivity
import standin.PlayerBackend

/**
 * The web player: LockedActivity as NiaApplication starts it, its screen SolleLiaRoute
 * and the page bridge LSPlayer, against the backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp", shadows = [LockedActivityTest.OwnerClearingShadow::class])
class LockedActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val settings get() = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
    /** While set, the backend holds its screen answers back until this opens (or a few seconds pass). */
    private var screenAnswer: CountDownLatch? = null
    private val backend = object : PlayerBackend() {
        override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
            if (session.uri.startsWith("/api/v1/screens/")) screenAnswer?.await(5, TimeUnit.SECONDS)
            return super.serve(session)
        }
    }
    private val started = mutableListOf<ActivityController<*>>()

    /** A device owner the test can see cleared: the framework's own call reaches no service here. */
    @Implements(DevicePolicyManager::class)
    class OwnerClearingShadow : ShadowDevicePolicyManager() {
        @Implementation
        protected fun clearDeviceOwnerApp(packageName: String) {
            cleared += packageName
        }

        companion object {
            val cleared = mutableListOf<String>()
        }
    }

    @Before
    fun setUp() {
        // NiaApplication's start-up logger blocks a Dispatchers.Default thread until the profile
        // verification is written; ProfileInstallerInitializer writes it only seconds after start, so
        // each application here would keep one thread waiting, and the fifth test would find none free
        ProfileVerifier.writeProfileVerification(app)
        backend.startServer()
        BuildConfig.url2 = backend.url()
        BuildConfig.sensorServerUrl = backend.url()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        backend.page("/start", "<html><body>start</body></html>")
        settings.edit().putString("start_mac", "02:00:00:00:00:07").putString("start_url", backend.url() + "start").commit()
        online()
    }

    @After
    fun tearDown() {
        started.reversed().forEach { it.pause().stop().destroy() }
        backend.stop()
        WorkManagerTestInitHelper.closeWorkDatabase()
    }

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun <T : LockedActivity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        started += controller
        return controller.get()
    }

    private fun <T : View> find(view: View, cls: Class<T>): T? = when {
        cls.isInstance(view) -> cls.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), cls) }
        else -> null
    }

    private fun webView(activity: Activity): WebView {
        var found: WebView? = null
        waitFor("the page") { find(activity.window.decorView, WebView::class.java).also { found = it } != null }
        return found!!
    }

    /** The message delegate the player sets for the page in GeckoView. */
    private fun geckoDelegate(activity: Activity): WebExtension.MessageDelegate {
        val delegates = WebExtension.SessionController::class.java.getDeclaredField("messageDelegates")
            .apply { isAccessible = true }
        var delegate: WebExtension.MessageDelegate? = null
        waitFor("the gecko page") {
            exists("geckoPage") // the compose rule's clock drives recomposition
            val view = find(activity.window.decorView, GeckoView::class.java)
            delegate = view?.session?.let { (delegates.get(it.webExtensionController) as Map<*, *>).values.singleOrNull() }
                as WebExtension.MessageDelegate?
            delegate != null
        }
        return delegate!!
    }

    /** The page in GeckoView: sends a message as the page's extension does, returns the player's reply. */
    private fun geckoPage(activity: Activity): (String) -> JSONObject {
        val delegate = geckoDelegate(activity)
        return { message ->
            var reply: Any? = null
            delegate.onMessage("no.sollelia.player", JSONObject(message), WebExtension.MessageSender())!!
                .accept({ reply = it }, { throw it })
            JSONObject(reply as String)
        }
    }

    private fun bridge(activity: Activity) = shadowOf(webView(activity)).getJavascriptInterface("LSPlayer") as LSPlayer

    private fun exists(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    private fun exists(tag: String) = exists(hasTestTag(tag))

    private fun shows(text: String) = exists(hasText(text, substring = true))

    private fun textColor(matcher: SemanticsMatcher): Color {
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNode(matcher, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout.single().layoutInput.style.color
    }

    private fun enterPin(pin: String) {
        compose.onNodeWithTag("settingsCorner").performClick()
        waitFor("the PIN dialog") { exists("pinField") }
        compose.onNodeWithTag("pinField").performTextInput(pin)
        compose.onNodeWithText(app.getString(R.string.button_ok)).performClick()
        waitFor("the PIN check") { !exists(hasTestTag("pinField") and hasText(pin)) }
    }

    private fun pendingReboot(): WorkInfo? = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(RoomAppSync.LM_REBOOT_WORK_NAME).get().firstOrNull { it.state == WorkInfo.State.ENQUEUED }

    // The page at start_url in the WebView, loading until the page reports in, offline when it says
    // so; the page asks the bridge for its screen's URL, which the backend gives by the device's hash,
    // and goes there.
    @Test
    fun showsThePageAtStartUrlAndFetchesTheScreenUrl() {
        val activity = start(LockedActivity::class.java)

        val web = webView(activity)
        assertTrue(exists("nativePage"))
        assertEquals(backend.url() + "start", shadowOf(web).lastLoadedUrl)
        assertTrue(shows(app.getString(R.string.loading)))

        val player = bridge(activity)
        backend.assign(player.getHash(), "Lobby", backend.url() + "lobby")
        val screen = JSONObject(player.getScreenUrl())
        assertEquals(backend.url() + "lobby?caching=tizen&cachePort=8765", screen.getString("link"))
        assertEquals(200, screen.getInt("code"))
        assertEquals("Lobby", settings.getString("screen_name", null))

        web.loadUrl(screen.getString("link")) // the start page goes on to its screen
        player.setOnlineStatus(true)
        waitFor("the page loaded") { !shows(app.getString(R.string.loading)) }
        player.setOnlineStatus(false)
        waitFor("the offline notice") { shows(app.getString(R.string.not_connected)) }
        assertEquals("the player keeps the page where it went", screen.getString("link"), shadowOf(web).lastLoadedUrl)
    }

    // The top-left corner asks for the PIN; a wrong one is refused, the right one opens the
    // settings, whose start URL, PIN and reboot days are saved and take effect; a failed update
    // check is told as the connection error.
    @Test
    fun refusesAWrongPinAndSavesTheSettings() {
        backend.page("/other", "<html/>")
        val activity = start(LockedActivity::class.java)
        webView(activity)

        enterPin("1234")
        assertTrue(exists("pinField"))
        assertTrue(!exists("settingsPanel"))
        compose.onNodeWithTag("pinField").performTextInput("0000")
        compose.onNodeWithText(app.getString(R.string.button_ok)).performClick()
        waitFor("the settings") { exists("settingsPanel") }
        // the typed values and the refresh choices read light on the dark panel; no missing value shows as "null"
        listOf("startUrlField", "pinSetting", "rebootDaysField").forEach { assertEquals(it, Color.White, textColor(hasTestTag(it))) }
        app.resources.getStringArray(R.array.pref_refresh_frequency_titles).forEach { assertEquals(it, Color.White, textColor(hasText(it))) }
        assertTrue(!shows("null"))
        listOf(R.string.start_url, R.string.pin, R.string.pref_title_reboot).forEach { assertEquals(Color.White, textColor(hasText(app.getString(it)))) }
        // the update state reaches the user as the screens' message, not as its raw name
        assertTrue(!shows("Idle"))
        BuildConfig.update = backend.url() // the update server: the backend, which has no update
        compose.onNodeWithText(app.getString(R.string.update_app)).performScrollTo().performClick()
        waitFor("the update check") { compose.waitForIdle(); ShadowToast.getTextOfLatestToast()?.startsWith(app.getString(R.string.connection_error)) == true }

        compose.onNodeWithTag("startUrlField").performTextReplacement(backend.url() + "other")
        compose.onNodeWithTag("pinSetting").performTextReplacement("2468")
        compose.onNodeWithTag("rebootDaysField").performTextReplacement("3")
        compose.onNodeWithTag("saveSettings").performScrollTo().performClick()
        waitFor("the settings closed") { !exists("settingsPanel") }

        assertEquals(backend.url() + "other", settings.getString("start_url", null))
        assertEquals("2468", settings.getString("pin", null))
        assertEquals(3, settings.getInt("restart_days", -1))
        waitFor("the new page") { shadowOf(webView(activity)).lastLoadedUrl == backend.url() + "other" }

        enterPin("0000")
        assertTrue("the old PIN no longer opens the settings", exists("pinField"))
    }

    // The page marks the screen enrolled, which the settings show; unenrolling asks the backend
    // to unassign this device, which then answers that the device exists but has no screen.
    // Unenrolling a device the backend no longer has shows the failure.
    @Test
    fun unenrolsTheScreen() {
        val activity = start(LockedActivity::class.java)
        val player = bridge(activity)
        backend.assign(player.getHash(), "Lobby", backend.url() + "lobby")
        player.setEnrolled(true)

        enterPin("0000")
        waitFor("the settings") { exists("settingsPanel") }
        waitFor("the enrolled text") { shows(app.getString(R.string.ls_enrolled_device_text)) }
        compose.onNodeWithText(app.getString(R.string.unenrool_device)).performScrollTo().performClick()
        waitFor("the unenrolment") { shows(app.getString(R.string.unenrolled_device_text)) }
        assertTrue("a done unenrolment is not asked again", !shows(app.getString(R.string.unenroll_message)))
        assertEquals(listOf(player.getHash()), backend.unassigned.toList())

        val screen = JSONObject(player.getScreenUrl())
        assertEquals(404, screen.getInt("code"))
        assertTrue(screen.getBoolean("deviceExists"))

        waitFor("the unenrolment reset") { !shows(app.getString(R.string.unenrolled_device_text)) }
        compose.onNodeWithText(app.getString(R.string.unenrool_device)).performScrollTo().performClick()
        waitFor("the failure") { shows("Unenroll failed") }
    }

    // The page asks for a screenshot (here through the gecko engine's extension: Robolectric's
    // WebView has no engine to give it a size); it reaches the backend as a multipart upload with the
    // device's MAC, hash and time.
    @Test
    fun uploadsAScreenshotWhenThePageAsks() {
        settings.edit().putString("web_engine", "gecko").commit()
        val page = geckoPage(start(LockedActivity::class.java))

        val reply = page("""{"action":"takeScreenshot","requestId":"r1"}""")
        assertEquals("response_takeScreenshot", reply.getString("action"))
        assertEquals("r1", reply.getString("requestId"))
        waitFor("the upload") { backend.screenshots.isNotEmpty() }

        val shot = backend.screenshots.single()
        assertEquals(page("""{"action":"getMac","requestId":"r2"}""").getString("response"), shot.mac)
        assertEquals(page("""{"action":"getHash","requestId":"r3"}""").getString("response"), shot.hash)
        assertTrue(shot.timestamp, shot.timestamp.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}""")))
        assertTrue(shot.png.isNotEmpty())
    }

    // The page in GeckoView asks for its screen's URL: the player's delegate returns at once, and
    // its reply carries the screen's URL once the backend has answered.
    @Test
    fun answersTheGeckoPagesScreenUrlOnceTheBackendAnswers() {
        settings.edit().putString("web_engine", "gecko").commit()
        val activity = start(LockedActivity::class.java)
        val hash = geckoPage(activity)("""{"action":"getHash","requestId":"r1"}""").getString("response")
        backend.assign(hash, "Lobby", backend.url() + "lobby")

        val answer = CountDownLatch(1).also { screenAnswer = it }
        val reply = AtomicReference<Any>()
        geckoDelegate(activity).onMessage("no.sollelia.player", JSONObject("""{"action":"getScreenUrl","requestId":"r2"}"""), WebExtension.MessageSender())!!
            .accept({ reply.set(it) }, { throw it })
        assertNull("the delegate returned before the backend answered", reply.get())
        answer.countDown()
        waitFor("the reply") { reply.get() != null }

        val json = JSONObject(reply.get() as String)
        assertEquals("response_getScreenUrl", json.getString("action"))
        assertEquals("r2", json.getString("requestId"))
        assertEquals(backend.url() + "lobby?caching=tizen&cachePort=8765", JSONObject(json.getString("response")).getString("link"))
    }

    // The bridge reports the device's status, and the settings the page sends are stored and
    // followed: the engine it names replaces the WebView with GeckoView.
    @Test
    fun reportsTheStatusAndTakesTheSettingsThePageSends() {
        val activity = start(LockedActivity::class.java)
        val player = bridge(activity)

        val status = JSONObject(player.getScreenStatus())
        assertEquals("android", status.getString("type"))
        assertEquals(player.getMac(), status.getString("mac"))
        assertEquals("3.0.216", status.getString("appVersion"))
        assertEquals(Build.VERSION.RELEASE, status.getString("androidVersion"))
        assertTrue(status.getString("screenResolution").matches(Regex("""\d+x\d+""")))

        player.setSettings(
            """{"id":7,"pin":"7777","rebootDays":4,"refreshHours":6,"deviceEngine":"gecko",
               "schedule":{"Mo":{"on":"07:15","off":"18:00","wholeDay":false},"Sa":{"on":"","off":"","wholeDay":true}}}"""
        )
        assertEquals("7777", settings.getString("pin", null))
        assertEquals(4, settings.getInt("restart_days", -1))
        assertEquals(6, settings.getInt("refresh", -1))
        assertEquals("MO,SA", settings.getString("no.loopmeeting.working_days", null))
        assertEquals(7 * 60L + 15, settings.getLong("no.loopmeeting.working_hours_start_MONDAY", -1))
        assertEquals(18 * 60L, settings.getLong("no.loopmeeting.working_hours_end_MONDAY", -1))
        assertEquals(23 * 60L + 59, settings.getLong("no.loopmeeting.working_hours_end_SATURDAY", -1))
        waitFor("the gecko page") { exists("geckoPage") && !exists("nativePage") }
    }

    // With reboot days set, BootWorker is scheduled that many days ahead between 02:00 and 03:59.
    @Test
    fun schedulesTheRebootDaysAheadAtNight() {
        settings.edit().putInt("restart_days", 2).commit()
        start(LockedActivity::class.java)

        waitFor("the scheduled reboot") { pendingReboot() != null }
        val at = Calendar.getInstance().apply { timeInMillis = pendingReboot()!!.nextScheduleTimeMillis }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
        assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR))
        assertTrue("reboot at ${at.time}", at.get(Calendar.HOUR_OF_DAY) in 2..3)
    }

    // Reboot days -1, sent by the page, cancels the scheduled reboot, and so does going offline.
    @Test
    fun minusOneOrOfflineCancelsTheReboot() {
        settings.edit().putInt("restart_days", 2).commit()
        val player = bridge(start(LockedActivity::class.java))
        waitFor("the scheduled reboot") { pendingReboot() != null }

        player.setSettings("""{"pin":"0000","rebootDays":-1,"schedule":{}}""")
        waitFor("the reboot cancelled") { pendingReboot() == null }

        player.setSettings("""{"pin":"0000","rebootDays":1,"schedule":{}}""")
        waitFor("the reboot scheduled again") { pendingReboot() != null }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        waitFor("the reboot cancelled offline") { pendingReboot() == null }
    }

    // The player on the default display starts one SecondActivity on each presentation display,
    // which shows the player for that display under its own MAC and starts nothing further.
    @Test
    fun startsOnePlayerPerPresentationDisplay() {
        val presentation = ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL)
        ShadowDisplayManager.addDisplay("w800dp-h480dp") // not a presentation display
        assertEquals(1, app.getSystemService(DisplayManager::class.java)!!
            .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).size)
        val main = start(LockedActivity::class.java)

        val next = shadowOf(main).nextStartedActivityForResult
        assertEquals(SecondActivity::class.java.name, next.intent.component!!.className)
        assertEquals(presentation, next.intent.getIntExtra("displayId", -1))
        assertEquals(presentation, ActivityOptions.fromBundle(next.options).launchDisplayId)
        assertNull(shadowOf(main).nextStartedActivityForResult)

        val second = start(SecondActivity::class.java, next.intent)
        assertNull(shadowOf(second).nextStartedActivityForResult)
        assertEquals(presentation, bridge(second).getDisplayIndex())
        assertNotEquals(bridge(main).getMac(), bridge(second).getMac())
    }

    // START_LOGS / STOP_LOGS turn the log collector on and off, REMOVE_OWNER from a sender that may
    // manage device owners gives up device ownership; once the player has stopped, the broadcasts
    // reach nothing.
    @Test
    fun broadcastsReachTheirReceivers() {
        val logs = app.getSharedPreferences("log_collector", Context.MODE_PRIVATE)
        start(LockedActivity::class.java)

        app.sendBroadcast(Intent("com.zalvomex.kiosk.START_LOGS"))
        ShadowLooper.idleMainLooper()
        assertTrue(logs.getBoolean("enabled", false))
        app.sendBroadcast(Intent("com.zalvomex.kiosk.STOP_LOGS"))
        ShadowLooper.idleMainLooper()
        assertTrue(!logs.getBoolean("enabled", true))

        OwnerClearingShadow.cleared.clear()
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setDeviceOwner(ComponentName(app, LockedActivity::class.java))
        app.sendBroadcast(Intent("com.zalvomex.kiosk.REMOVE_OWNER")) // from a sender without the permission
        ShadowLooper.idleMainLooper()
        assertTrue(OwnerClearingShadow.cleared.isEmpty())
        app.sendBroadcast(Intent("com.zalvomex.kiosk.REMOVE_OWNER"), "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS") // as adb's shell
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(app.packageName), OwnerClearingShadow.cleared.toList())

        started.removeAt(0).pause().stop().destroy()
        app.sendBroadcast(Intent("com.zalvomex.kiosk.START_LOGS"))
        ShadowLooper.idleMainLooper()
        assertTrue(!logs.getBoolean("enabled", false))
    }
}
