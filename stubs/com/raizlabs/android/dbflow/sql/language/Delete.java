// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

/** DELETE of the rows that the where conditions pick, or of a whole table. */
public class Delete {

    public static <ModelClass> void table(Class<ModelClass> table) {
        new Delete().from(table).where().queryClose();
    }

    public <ModelClass> From<ModelClass> from(Class<ModelClass> table) {
        return new From<>("DELETE FROM `" + FlowManager.getTableName(table) + "`", table);
    }
}
