// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;

import java.util.ArrayList;
import java.util.List;

/** A statement with its conditions, all joined with AND, and its order; values are bound, never inlined. */
public class Where<ModelClass> {
    private final String statement;
    private final Class<ModelClass> table;
    private final List<Condition> conditions = new ArrayList<>();
    private String orderBy = "";

    Where(String statement, Class<ModelClass> table) {
        this.statement = statement;
        this.table = table;
    }

    public Where<ModelClass> and(Condition condition) {
        conditions.add(condition);
        return this;
    }

    public Where<ModelClass> orderBy(String column) {
        return orderBy(true, column);
    }

    public Where<ModelClass> orderBy(boolean ascending, String column) {
        orderBy = " ORDER BY `" + column + "`" + (ascending ? " ASC" : " DESC");
        return this;
    }

    public ModelClass querySingle() {
        List<ModelClass> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    public List<ModelClass> queryList() {
        return query("");
    }

    /** Runs a statement that returns no rows, such as a DELETE. */
    public void queryClose() {
        List<String> args = new ArrayList<>();
        FlowManager.getDatabase().execSQL(toSql(args), args.toArray());
    }

    private List<ModelClass> query(String limit) {
        List<String> args = new ArrayList<>();
        try (Cursor cursor = FlowManager.getDatabase().rawQuery(toSql(args) + limit, args.toArray(new String[0]))) {
            return FlowManager.getModelAdapter(table).load(cursor);
        }
    }

    private String toSql(List<String> args) {
        StringBuilder sql = new StringBuilder(statement);
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendTo(sql, args);
        }
        return sql.append(orderBy).toString();
    }
}
