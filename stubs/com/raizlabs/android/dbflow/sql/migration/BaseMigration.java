// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

/** One step of a database upgrade; run while the database still reports its old version. */
public abstract class BaseMigration {
    public abstract void migrate(SQLiteDatabase database);
}
