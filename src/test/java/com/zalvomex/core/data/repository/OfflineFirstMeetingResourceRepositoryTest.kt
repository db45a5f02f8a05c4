package com.zalvomex.core.data.repository

import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.ISyncStatus
import com.zalvomex.core.database.DatabaseModule_ProvidesNiaDatabaseFactory
import com.zalvomex.core.database.model.Restriction
import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The meeting rules that booking rests on, on the app's own database and DAOs. */
@RunWith(RobolectricTestRunner::class)
class OfflineFirstMeetingResourceRepositoryTest {
    private val db = DatabaseModule_ProvidesNiaDatabaseFactory.providesNiaDatabase(ApplicationProvider.getApplicationContext())
    private val events = mutableListOf<String>()

    /** Records the room lock and the upload requests around the repository's work. */
    private val sync = object : ICalendarSyncManager {
        override fun isConnected(): Flow<Boolean> = emptyFlow()
        override val alerts: Flow<String> = emptyFlow()
        override val errors: Flow<String?> = emptyFlow()
        override fun isCalendarWriteable(): Flow<Boolean> = emptyFlow()
        override fun isCalendarSupportTeams(): Flow<Boolean> = emptyFlow()
        override fun emitAlert(message: String) = Unit
        override fun clearAlert() = Unit
        override suspend fun <T> withRoomLock(roomId: Int, block: suspend () -> T): T {
            events += "lock $roomId"
            return block().also {
                events += "rows ${db.meetingDaoSync().getCount().subscribeOn(Schedulers.io()).blockingGet()}"
                events += "unlock $roomId"
            }
        }
        override fun startSyncWatcher(rooms: List<RoomResource>, date: Long, numberOfDays: Int, delay: Int, jobName: String, listener: ISyncStatus?) = Unit
        override fun shutdown(jobName: String) = Unit
        override fun requestUpload(roomId: Int) {
            events += "upload $roomId"
        }
    }
    private val repository = OfflineFirstMeetingResourceRepository(db.meetingDao(), db.restrictionDao(), sync)

    @After
    fun close() = db.close()

    private fun room(id: Int) = RoomResource(id.toString(), "Room $id", "room$id@example.com")

    private fun stored() = db.meetingDaoSync().getMeetingsByRoomId2(5).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun newMeetingIsStoredAsCreatedUnderTheRoomLockThenUploaded() = runBlocking {
        val created = repository.createMeeting(MeetingResource(0, 1_000_000, 2_000_000, room(5), "Standup", exchangeUID = "x")).first()

        assertTrue(created)
        assertEquals(listOf("lock 5", "rows 1", "unlock 5", "upload 5"), events)
        val row = stored().single()
        assertEquals(1, row.status)
        assertEquals("Standup", row.title)
        assertNull(row.exchangeUID)
        assertTrue(row.id > 0 && row.createdAt > 0)
    }

    @Test
    fun editStoresUpdatedStatusAndAMissingMeetingIsNotUploaded() = runBlocking {
        repository.createMeeting(MeetingResource(0, 1_000_000, 2_000_000, room(5), "Standup")).first()
        val id = stored().single().id
        events.clear()

        assertTrue(repository.editMeeting(MeetingResource(id, 1_500_000, 2_500_000, room(5), "Review")).first())
        val row = stored().single()
        assertEquals(2, row.status)
        assertEquals("Review", row.title)
        assertEquals(1_500_000L, row.start)
        assertEquals(2_500_000L, row.end)
        assertEquals(listOf("lock 5", "rows 1", "unlock 5", "upload 5"), events)

        events.clear()
        assertFalse(repository.editMeeting(MeetingResource(id + 100, 0, 1, room(5), "Gone")).first())
        assertFalse(events.contains("upload 5"))
    }

    @Test
    fun roomQueryMergesMeetingsAndRestrictionsOfThatRoomByStart() = runBlocking {
        repository.createMeeting(MeetingResource(0, 3_000_000, 4_000_000, room(5), "Later")).first()
        repository.createMeeting(MeetingResource(0, 1_000_000, 2_000_000, room(6), "Other room")).first()
        db.restrictionDaoSync().insertRestriction(Restriction(roomId = 5, title = "Closed", start = 1_000_000, end = 2_000_000))
            .subscribeOn(Schedulers.io()).blockingAwait()

        val found = repository.getMeetingsResources(MeetingResourceQuery(filterRoomsIds = setOf("5"))).first()

        assertEquals(listOf("Closed", "Later"), found.map { it.title })
        assertEquals("Restriction", found.first().owner)
        assertTrue(found.all { it.roomId == 5 })
    }
}
