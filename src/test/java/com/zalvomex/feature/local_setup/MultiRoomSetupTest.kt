package com.zalvomex.feature.local_setup

import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import com.zalvomex.CalendarSyncEngine
import com.zalvomex.core.domain.GetMultiRoomsTreeUseCase
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.feature.SetupTestApp
import com.zalvomex.feature.local_setup.multi_room_setup.LocalSetupMultiRoomRoute
import com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.model.repository.RoomRepository
import com.zalvomex.sync.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// M14: the rooms ticked in the multi-room setup, and the switch, are what the multi-room views show.
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class, qualifiers = "w1280dp-h800dp-land")
class MultiRoomSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: SetupTestApp = ApplicationProvider.getApplicationContext()

    private fun room(name: String, list: String) = RoomResource().apply {
        this.name = name; exchangeEmail = "${name.lowercase()}@example.com"; roomList = list; roomListID = "${list.lowercase()}@example.com"; size = 1
    }.also { RoomRepository().save(it).blockingAwait() }

    /** The tick box of a room or list: the clickable nearest left of its name, on its line. */
    private fun tickBoxOf(name: String): SemanticsNodeInteraction {
        val label = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot
        val boxes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it.boundsInRoot }
        val box = boxes.filter { it.right <= label.left && it.bottom > label.top && it.top < label.bottom }.maxBy { it.right }
        return compose.onAllNodes(hasClickAction())[boxes.indexOf(box)]
    }

    @Test
    fun tickedRoomsAreTheOnesShown() {
        val fjord = room("Fjord", "HQ")
        val grotto = room("Grotto", "HQ")
        val loft = room("Loft", "Annex")
        val utils = Utils()
        val viewModel = MultiRoomSetupViewModel(SavedStateHandle(), GetMultiRoomsTreeUseCase(OfflineFirstRoomResourceRepository(app.db.roomDao())), utils)
        var back = 0
        showScreen(viewModel) { LocalSetupMultiRoomRoute(panelSize, onBackClick = { back++ }) }
        // With nothing chosen yet every room is ticked and every list open
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.selectedRooms.size == 3 }

        compose.onNode(isToggleable()).performClick()
        tickBoxOf("Grotto").performClick()
        tickBoxOf("Annex").performClick() // the whole list
        compose.onNodeWithText("Finish").performClick()

        assertEquals(1, back)
        assertTrue(utils.isMultiRoomEnabled())
        assertEquals(false, utils.preferences().getBoolean("no.loopmeeting.all_multi_rooms", true))
        assertEquals(listOf(true, false, false), listOf(fjord, grotto, loft).map { CalendarSyncEngine.isRoomSelected(it) })
    }
}
