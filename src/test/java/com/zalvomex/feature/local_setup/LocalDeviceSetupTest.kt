package com.zalvomex.feature.local_setup

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.work.WorkManager
import com.zalvomex.RoomAppSync
import com.zalvomex.feature.SetupTest
import com.zalvomex.sync.utils.Utils
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// On a local panel, About -> Settings opens the device setup; what it saves lands where the panel
// reads it: the room (by its e-mail, its name in the database), PIN, working hours, reboot time (and
// its scheduled reboot), language, and the start-confirm timeout left as it was.
@RunWith(RobolectricTestRunner::class)
class LocalDeviceSetupTest : SetupTest() {
    @Test
    fun chosenSettingsLandWhereThePanelReadsThem() {
        localPanel()
        room(8, "Grotto", "grotto@example.test")
        prefs.edit().putLong("no.loopmeeting.confirm_timeout", 300).commit()
        startOnSettings()
        waitUntil { shows("Save changes and close") && shows("Grotto") }

        compose.onNodeWithText("Grotto").performScrollTo().performClick()
        compose.onNodeWithTag("Meeting room").performScrollTo().performTextClearance()
        compose.onNodeWithTag("Meeting room").performTextInput("Grotto East")
        compose.onNodeWithTag("PIN").performScrollTo().performTextInput("2468")
        compose.onNodeWithTag("From").performScrollTo().performTextClearance()
        compose.onNodeWithTag("From").performTextInput("7:45")
        compose.onNodeWithTag("To").performScrollTo().performTextClearance()
        compose.onNodeWithTag("To").performTextInput("16:15")
        compose.onNodeWithTag("Reboot each day at").performScrollTo().performClick()
        compose.onNodeWithTag("Reboot").performScrollTo().performTextClearance()
        compose.onNodeWithTag("Reboot").performTextInput("3:15")
        compose.onNodeWithText("de").performScrollTo().performClick()
        compose.onNodeWithText("Save changes and close").assertIsEnabled().performClick()

        val utils = Utils()
        waitUntil { utils.getPin() == "2468" }
        assertEquals("grotto@example.test", utils.getRoomEmail())
        assertEquals("Grotto East", dao.roomDao().getRoomByEmail("grotto@example.test").subscribeOn(Schedulers.io()).blockingGet()!!.name)
        assertEquals(TimeUnit.MINUTES.toMillis(7 * 60 + 45), utils.getWorkdayStartVisualization())
        assertEquals(TimeUnit.MINUTES.toMillis(16 * 60 + 15), utils.getWorkdayEndVisualization())
        assertEquals(TimeUnit.MINUTES.toMillis(3 * 60 + 15), utils.getRebootTime())
        waitUntil { WorkManager.getInstance(app).getWorkInfosForUniqueWork(RoomAppSync.LM_REBOOT_WORK_NAME).get().size == 1 }
        assertEquals("de", utils.getLanguage())
        assertEquals(TimeUnit.MINUTES.toMillis(5), utils.getConfirmTimeoutMillis())
    }
}
