package com.zalvomex.core.database

import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.database.model.STATUS_TEMPORARY
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The MeetingDaoSync calls that MeetingRepository makes, on the app's own database: clearing old
 * and temporary meetings, and storing new meetings from a calendar sync.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingDaoSyncTest {
    private val db = DatabaseModule_ProvidesNiaDatabaseFactory.providesNiaDatabase(ApplicationProvider.getApplicationContext())
    private val dao = db.meetingDaoSync()
    private val now = System.currentTimeMillis()

    @After
    fun close() = db.close()

    private fun meeting(id: Long, endAgoDays: Long, status: Int = 0) = Meeting(
        id = id, roomId = 3, title = "m$id", start = now - TimeUnit.DAYS.toMillis(endAgoDays) - 3_600_000,
        end = now - TimeUnit.DAYS.toMillis(endAgoDays), status = status,
    )

    private fun ids() = dao.getMeetingsByRoomId2(3).subscribeOn(Schedulers.io()).blockingGet().map { it.id }.sorted()

    @Test
    fun clearsMeetingsEndedAWeekAgoAndTemporaryOnes() {
        listOf(meeting(1, 8), meeting(2, 1), meeting(3, -1, STATUS_TEMPORARY), meeting(4, -2))
            .forEach { dao.insertMeeting3(it).subscribeOn(Schedulers.io()).blockingGet() }

        assertEquals(1, dao.clearOldMeetings().subscribeOn(Schedulers.io()).blockingGet())
        assertEquals(listOf(2L, 3L, 4L), ids())

        assertEquals(1, dao.getTempMeetings2().subscribeOn(Schedulers.io()).blockingGet().size)
        assertEquals(1, dao.deleteTempMeetings().subscribeOn(Schedulers.io()).blockingGet())
        assertEquals(listOf(2L, 4L), ids())
    }

    @Test
    fun newMeetingsEachGetTheirOwnRow() {
        val first = dao.insertMeeting3(meeting(0, -1)).subscribeOn(Schedulers.io()).blockingGet()
        val second = dao.insertMeeting3(meeting(0, -2)).subscribeOn(Schedulers.io()).blockingGet()

        assertNotEquals(first, second)
        assertEquals(listOf(first, second).sorted(), ids())
    }
}
