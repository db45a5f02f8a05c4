/*
 * Adds an INTEGER column clearing to the Room table when the database version is below 6; any
 * exception from execSQL is logged under the MIGRATION tag and swallowed, so startup continues.
 */
package com.zalvomex.model;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;

public class MigrationToVersion4 extends BaseMigration {
    @Override
    public void migrate(SQLiteDatabase database) {


        if(database.getVersion() < 6) {
            try {
                String existExistsSql = "ALTER TABLE Room ADD COLUMN clearing INTEGER";
                database.execSQL(existExistsSql);
            } catch (Exception ex) {
                Log.d("MIGRATION", ex.getMessage());
            }
        }
    }
}
