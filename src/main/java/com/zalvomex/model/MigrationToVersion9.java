/*
 * Adds an INTEGER column clearingState to the Room table when the database version is below 9; any
 * exception from execSQL is logged under the MIGRATION tag and swallowed, so startup continues.
 */
package com.zalvomex.model;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;

public class MigrationToVersion9 extends BaseMigration {
    @Override
    public void migrate(SQLiteDatabase database) {


        if(database.getVersion() < 9) {
            try {
                String clearingStateExistsSql = "ALTER TABLE Room ADD COLUMN clearingState INTEGER";
                database.execSQL(clearingStateExistsSql);
            } catch (Exception ex) {
                Log.d("MIGRATION", ex.getMessage());
            }
        }
    }
}
