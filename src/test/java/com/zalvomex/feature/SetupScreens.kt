package com.zalvomex.feature

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.MainLMActivity
import com.zalvomex.feature.main.PanelTest
import com.zalvomex.params.BuildConfig
import org.junit.Before

/**
 * The panel's setup and settings screens, reached as a user reaches them: the enrol screen's buttons
 * on a panel not yet enrolled, or the About icon of the main screen, then Settings.
 */
abstract class SetupTest : PanelTest() {
    @Before
    fun noRootShell() {
        // a panel built without the root shell: the screens' lock, time zone and reset never reach `su` on the test machine
        BuildConfig.FLAVOR_device = "store"
    }

    /** The panel before it is enrolled: it starts on the enrol screen. */
    protected fun startOnEnrolScreen(): MainLMActivity {
        prefs.edit().remove("no.loopmeeting.socket_enrolled").remove("no.loopmeeting.room_id").remove("no.loopmeeting.room_email")
            .remove("no.loopmeeting.was_connected").commit()
        return start().also { waitUntil { shows("Local mode") && shows("Central setup") } }
    }

    /** A panel set up in local mode (its own calendar server, no central backend). */
    protected fun localPanel() {
        prefs.edit().remove("no.loopmeeting.socket_enrolled").remove("no.loopmeeting.socket_mode")
            .putBoolean("no.loopmeeting.setup_completel", true).commit()
    }

    /** Starts the panel and taps About: the icon at the right end of the main screen's bottom bar. */
    protected fun startOnAbout(): MainLMActivity {
        val activity = start()
        waitUntil { shows("VIEW SCHEDULE") }
        val bar = compose.onNodeWithText("VIEW SCHEDULE").fetchSemanticsNode().boundsInRoot
        val about = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in bar.top..bar.bottom }.maxBy { it.boundsInRoot.right }
        compose.onNode(SemanticsMatcher("the About icon") { it.id == about.id }).performClick()
        waitUntil { shows("Settings") }
        return activity
    }

    /** About, then Settings (a panel with no device password). */
    protected fun startOnSettings(): MainLMActivity = startOnAbout().also {
        compose.onNodeWithText("Settings").performClick()
    }
}
