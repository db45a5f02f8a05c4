/*
 * Holds the database name and schema version, and deletes every Meeting and Room row unless
 * RoomApp.isRoboUnitTest() returns true.
 */
package com.zalvomex.model;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.zalvomex.RoomApp;

public class AppDatabase {

    public static final String NAME = "App";
    public static final int VERSION = 10;

    public static void clearTables() {
        if (!RoomApp.isRoboUnitTest()) {
            Delete.table(Meeting.class);
            Delete.table(Room.class);
        }
    }
}
