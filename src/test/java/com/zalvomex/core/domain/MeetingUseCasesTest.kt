package com.zalvomex.core.domain

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.core.data.repository.CompositeUserMeetingsResourceRepository
import com.zalvomex.core.data.repository.MeetingResourceQuery
import com.zalvomex.core.data.repository.OfflineFirstMeetingResourceRepository
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository
import com.zalvomex.core.data.repository.OfflineFirstUserDataRepository
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.database.AppRoomDatabase
import com.zalvomex.core.datastore.NiaPreferencesDataSource
import com.zalvomex.core.datastore.UserPreferencesSerializer
import com.zalvomex.core.datastore.di.DataStoreModule
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.UserMeetingsResource
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Booking, stopping and reading a room's meetings through the use cases the screens
 * call, over the Room database and the repositories as the program joins them.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingUseCasesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val db = Room.inMemoryDatabaseBuilder(context, AppRoomDatabase::class.java).allowMainThreadQueries().build()
    private val uploads = CopyOnWriteArrayList<Int>()

    // The calendar sync engine is another area's; here the lock runs the block and uploads are noted
    private val calendarSync = fake<ICalendarSyncManager>(
        "withRoomLock" to { args -> runBlocking { @Suppress("UNCHECKED_CAST") (args[1] as suspend () -> Any?).invoke() } },
        "requestUpload" to { args -> uploads.add(args[0] as Int) },
    )
    private val userData = OfflineFirstUserDataRepository(
        NiaPreferencesDataSource(
            DataStoreModule.providesUserPreferencesDataStore(context, Dispatchers.IO, scope, UserPreferencesSerializer())
        ),
        NoOpAnalyticsHelper(),
    )
    private val meetings = CompositeUserMeetingsResourceRepository(
        OfflineFirstMeetingResourceRepository(db.meetingDao(), db.restrictionDao(), calendarSync), userData
    )
    private val rooms = OfflineFirstRoomResourceRepository(db.roomDao())
    private val createEdit = CreateEditMeetingUiStateUseCase(rooms, userData, meetings)
    private val getMeetings = GetMeetingsUiStateUseCase(rooms, userData, meetings)
    private val room = RoomResource("7", "Fjord", "fjord@example.com")
    private val query = MeetingResourceQuery(filterRoomsIds = setOf("7"))

    @After
    fun tearDown() {
        db.close()
        scope.cancel()
    }

    private fun meetingsNow() = runBlocking {
        withTimeout(10_000) { getMeetings(query).filterIsInstance<MeetingsUiState.Success>().first() }
    }

    @Test
    fun bookThenStopAMeeting() = runBlocking {
        val now = System.currentTimeMillis()
        val booked = createEdit(UserMeetingsResource(0, now + 3_600_000, now + 5_400_000, room, "Planning")).toList()
        assertEquals(CreateEditMeetingUiState.Loading, booked.first())
        val success = booked.last() as CreateEditMeetingUiState.Success
        assertFalse("a booking shows no new-end message", success.message)
        assertEquals(listOf(7), uploads)

        val stored = meetingsNow().news.single()
        assertEquals("Planning", stored.title)
        assertEquals(1, stored.status) // new, waiting for upload

        // Stopping edits the same meeting: only its end moves
        val stop = createEdit(UserMeetingsResource(stored.id, stored.start, now + 3_900_000, room, stored.title)).toList().last()
        assertTrue((stop as CreateEditMeetingUiState.Success).message)
        val edited = meetingsNow().news.single()
        assertEquals(now + 3_900_000, edited.end)
        assertEquals(2, edited.status) // updated, waiting for upload
        assertEquals(listOf(7, 7), uploads)

        // Editing a meeting that is not stored writes nothing
        val missing = createEdit(UserMeetingsResource(999, now, now + 60_000, room, "Ghost")).toList().last()
        assertEquals(CreateEditMeetingUiState.Error, missing)
    }

    @Test
    fun currentAndNextMeetingMinutesLeftAndConflicts() = runBlocking {
        val now = System.currentTimeMillis()
        val min = 60_000L
        createEdit(UserMeetingsResource(0, now - 10 * min, now + 20 * min, room, "Standup")).toList()
        createEdit(UserMeetingsResource(0, now + 60 * min, now + 90 * min, room, "Review")).toList()

        val state = meetingsNow()
        assertEquals("Standup", state.current?.title)
        assertEquals("Review", state.next?.title)
        assertEquals(20, state.remainingMinutes)
        assertFalse(state.endSoon)
        // A new meeting may fill the gap between them, but not overlap either end
        assertTrue(state.conflicts(now + 20 * min, now + 60 * min).isEmpty())
        assertEquals(listOf("Review"), state.conflicts(now + 45 * min, now + 75 * min).map { it.title })

        // With nothing running, the minutes count down to the next meeting's start
        val later = MeetingsUiState.Success(state.news, now = now + 30 * min)
        assertNull(later.current)
        assertEquals(30, later.remainingMinutes)
        assertFalse(later.nextSoon)
        assertTrue(MeetingsUiState.Success(state.news, now = now + 55 * min).nextSoon)
    }
}
