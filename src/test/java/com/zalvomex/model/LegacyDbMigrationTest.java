package com.zalvomex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The legacy App.db of an older install is brought to version 10 when DBFlow first opens it, its rows kept. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDbMigrationTest {

    @After
    public void drop() throws Exception {
        DBFlow.drop();
    }

    @Test
    public void aVersion2DatabaseGetsEachLaterColumn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DBFlow.drop(); // an older install's file takes the place of the application's App.db, then DBFlow starts again
        context.deleteDatabase("App.db");
        File file = context.getDatabasePath("App.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE `Room`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `exchangeName` TEXT,"
                    + " `exchangeEmail` TEXT, `size` INTEGER, `screen` INTEGER, `projector` INTEGER, `videoconf` INTEGER,"
                    + " `whiteboard` INTEGER, `phone` INTEGER, `lastSync` INTEGER, `roomList` TEXT)");
            old.execSQL("CREATE TABLE `Meeting`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `roomId` INTEGER, `title` TEXT,"
                    + " `start` INTEGER, `end` INTEGER, `exchangeUID` TEXT, `modifiedAt` INTEGER, `owner` TEXT, `status` INTEGER)");
            old.execSQL("INSERT INTO `Room` (`name`) VALUES ('Alpha')");
            old.setVersion(2);
        }

        DBFlow.init(context);
        Room.getSelected(); // the older screens' first read opens it

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(10, db.getVersion());
            assertTrue(columns(db, "Meeting").contains("ownerEmail"));
            assertTrue(columns(db, "Room").containsAll(List.of("clearing", "clearingEmail", "clearingState", "roomListID")));
            try (Cursor rooms = db.rawQuery("SELECT `name` FROM `Room`", null)) {
                assertTrue(rooms.moveToFirst());
                assertEquals("Alpha", rooms.getString(0));
            }
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor info = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (info.moveToNext()) {
                names.add(info.getString(info.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }
}
