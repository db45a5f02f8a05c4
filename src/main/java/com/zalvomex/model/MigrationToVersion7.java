/*
 * Adds a TEXT column clearingEmail to the Room table when the database version is below 7; any
 * exception from execSQL is logged under the MIGRATION tag and swallowed, so startup continues.
 */
package com.zalvomex.model;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;

public class MigrationToVersion7 extends BaseMigration {
    @Override
    public void migrate(SQLiteDatabase database) {


        if(database.getVersion() < 7) {
            try {
                String roomIdExistsSql = "ALTER TABLE Room ADD COLUMN clearingEmail TEXT";
                database.execSQL(roomIdExistsSql);
            } catch (Exception ex) {
                Log.d("MIGRATION", ex.getMessage());
            }
        }
    }
}
