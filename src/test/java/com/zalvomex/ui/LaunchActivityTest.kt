package com.zalvomex.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.database.AppRoomDatabase
import no.sollelia.player.LockedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The launcher copies a legacy App.db into the Room database, stores the "Mac" extra as start_mac
 * and, with the bridge app absent, opens the player, also when the copy fails.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private fun launch(extras: Intent.() -> Unit = {}): Intent {
        shadowOf(app).checkActivities(true) // as Android does: no.loop24.vsbridge is not installed
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java).apply(extras)).setup()
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(launcher.get()).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "the player was not opened" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun copiesTheLegacyRoomsStoresTheMacAndOpensThePlayer() {
        val legacy = app.getDatabasePath("App.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(legacy, null).use { db -> // the application has opened it, as on an older install
            db.execSQL("CREATE TABLE IF NOT EXISTS Room (id INTEGER, name TEXT, exchangeName TEXT, exchangeEmail TEXT, size INTEGER, screen INTEGER, projector INTEGER, videoconf INTEGER, whiteboard INTEGER, phone INTEGER, clearing INTEGER, clearingEmail TEXT, clearingState INTEGER, lastSync INTEGER, roomList TEXT, roomListID TEXT)")
            db.execSQL("INSERT INTO Room VALUES (5, 'Fjord', 'Fjord', 'fjord@example.test', 8, 1, 0, 1, 0, 0, 1, 'clean@example.test', 0, 42, 'Oslo', 'oslo')")
            db.execSQL("INSERT INTO Room VALUES (6, 'Bay', 'Bay', 'bay@example.test', 4, 0, 1, 0, 0, 1, 0, NULL, 0, 0, 'Oslo', 'oslo')")
        }

        val next = launch { putExtra("Mac", "02:00:00:00:00:07") }

        assertEquals(LockedActivity::class.java.name, next.component!!.className)
        assertEquals("02:00:00:00:00:07", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("start_mac", null))
        assertFalse("the legacy database is gone once copied", legacy.exists())
        val db = Room.databaseBuilder(app, AppRoomDatabase::class.java, "new_database").allowMainThreadQueries().build()
        val rooms = db.roomDaoSync().getRooms2().blockingGet().associateBy { it.exchangeEmail }
        db.close()
        assertEquals(setOf("fjord@example.test", "bay@example.test"), rooms.keys)
        val fjord = rooms.getValue("fjord@example.test")
        assertEquals(8, fjord.size)
        assertTrue(fjord.screen && fjord.videoconf && !fjord.projector && fjord.clearing)
        assertEquals("clean@example.test", fjord.clearingEmail)
    }

    @Test
    fun aCopyThatFailsStillOpensThePlayer() {
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("App.db").apply { parentFile!!.mkdirs() }, null).close()
        // a later version's database, which this one cannot open
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("new_database"), null).use { it.version = 999 }
        assertEquals(LockedActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun withoutALegacyDatabaseItOpensThePlayerAndKeepsTheStoredMac() {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("start_mac", "02:00:00:00:00:01").commit()
        val next = launch()
        assertEquals(LockedActivity::class.java.name, next.component!!.className)
        assertEquals("02:00:00:00:00:01", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("start_mac", null))
    }
}
