// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;

/** SELECT of all columns, of the named ones, or of one method call such as DISTINCT(column). */
public class Select {
    private String columns;
    private boolean distinct;

    public Select(String... columns) {
        this.columns = columns.length == 0 ? "*" : "`" + TextUtils.join("`, `", columns) + "`";
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    /** The arguments go in as they are, so they are column names or SQL expressions. */
    public Select method(String name, String... args) {
        columns = name + "(" + TextUtils.join(", ", args) + ")";
        return this;
    }

    public <ModelClass> From<ModelClass> from(Class<ModelClass> table) {
        return new From<>("SELECT " + (distinct ? "DISTINCT " : "") + columns + " FROM `"
                + FlowManager.getTableName(table) + "`", table);
    }
}
