package com.zalvomex.feature.local_setup

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.CalendarSyncEngine
import com.zalvomex.core.database.model.Room
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.feature.SetupTest
import com.zalvomex.sync.utils.Utils
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The rooms ticked in the local device setup's multi-room setup, and its switch, are what the multi-room views show.
@RunWith(RobolectricTestRunner::class)
class MultiRoomSetupTest : SetupTest() {
    private fun listedRoom(id: Int, name: String, list: String): RoomResource {
        val email = if (id == 7) roomEmail else "${name.lowercase()}@example.test"
        dao.roomDao().insertRoom(Room(id, name, name, email, 1, false, false, false, false, false, false, null, false, 0, list, list.lowercase()))
            .subscribeOn(Schedulers.io()).blockingAwait()
        return RoomResource().apply { this.name = name; exchangeEmail = email; roomList = list; roomListID = list.lowercase() }
    }

    /** The tick box of a room or list: the clickable nearest left of its name, on its line. */
    private fun tickBoxOf(name: String): SemanticsNodeInteraction {
        val label = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot
        val boxes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.boundsInRoot }
        val box = boxes.filter { it.right <= label.left && it.bottom > label.top && it.top < label.bottom }.maxBy { it.right }
        return compose.onAllNodes(hasClickAction())[boxes.indexOf(box)]
    }

    @Test
    fun tickedRoomsAreTheOnesShown() {
        localPanel()
        val fjord = listedRoom(7, "Fjord", "HQ")
        val grotto = listedRoom(8, "Grotto", "HQ")
        val loft = listedRoom(9, "Loft", "Annex")
        startOnSettings()
        // the calendar sync has gone over the panel's room
        waitUntil { shows("Save changes and close") && dao.roomDao().getRoomById(7).subscribeOn(Schedulers.io()).blockingGet()!!.lastSync != 0L }
        compose.onNodeWithText("Multi-room").performClick()
        // With nothing chosen yet every room is ticked and every list open
        waitUntil { shows("Loft") && shows("Grotto") }

        compose.onNode(isToggleable()).performClick()
        tickBoxOf("Grotto").performClick()
        tickBoxOf("Annex").performClick() // the whole list
        compose.onNodeWithText("Finish").performClick()
        waitUntil { shows("Save changes and close") }

        assertTrue(Utils().isMultiRoomEnabled())
        assertEquals(false, prefs.getBoolean("no.loopmeeting.all_multi_rooms", true))
        assertEquals(listOf(true, false, false), listOf(fjord, grotto, loft).map { CalendarSyncEngine.isRoomSelected(it) })
    }
}
