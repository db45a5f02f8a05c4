/*
 * Adds a TEXT column roomListID to the Room table when the database version is below 10; any
 * exception from execSQL is logged under the MIGRATION tag and swallowed, so startup continues.
 */
package com.zalvomex.model;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;

public class MigrationToVersion10 extends BaseMigration {
    @Override
    public void migrate(SQLiteDatabase database) {


        if(database.getVersion() < 10) {
            try {
                String roomID = "ALTER TABLE Room ADD COLUMN roomListID TEXT";
                database.execSQL(roomID);
            } catch (Exception ex) {
                Log.d("MIGRATION", ex.getMessage());
            }
        }
    }
}
