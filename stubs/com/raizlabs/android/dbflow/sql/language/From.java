// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.builder.Condition;

import java.util.List;

/** A statement on one table, before its conditions. */
public class From<ModelClass> {
    private final String statement;
    private final Class<ModelClass> table;

    From(String statement, Class<ModelClass> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<ModelClass> where(Condition... conditions) {
        Where<ModelClass> where = new Where<>(statement, table);
        for (Condition condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<ModelClass> queryList() {
        return where().queryList();
    }
}
