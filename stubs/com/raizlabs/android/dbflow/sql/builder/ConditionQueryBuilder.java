// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.sql.builder;

import java.util.List;

/** The condition that picks a model's row in its table. */
public class ConditionQueryBuilder<ModelClass> {
    private final Condition condition;

    public ConditionQueryBuilder(Class<ModelClass> table, Condition condition) {
        this.condition = condition;
    }

    public void appendTo(StringBuilder sql, List<String> args) {
        condition.appendTo(sql, args);
    }
}
