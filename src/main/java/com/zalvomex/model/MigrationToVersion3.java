/*
 * Adds a TEXT column ownerEmail to the Meeting table when the database version is below 3; any
 * exception from execSQL is logged under the MIGRATION tag and swallowed, so startup continues.
 */
package com.zalvomex.model;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;

public class MigrationToVersion3 extends BaseMigration {
    @Override
    public void migrate(SQLiteDatabase database) {


        if(database.getVersion() < 3) {
            try {
                String ownerEmailExistsSql = "ALTER TABLE Meeting ADD COLUMN ownerEmail TEXT";
                database.execSQL(ownerEmailExistsSql);
            } catch (Exception ex) {
                Log.d("MIGRATION", ex.getMessage());
            }
        }
    }
}
