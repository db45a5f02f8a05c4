// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.sql.builder;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * One comparison of a column with a value, written as `column` op ? with the value bound as it is
 * stored (a Date as its time, a Boolean as 1 or 0). A null value is written as NULL.
 */
public class Condition {
    private final String column;
    private String operation;
    private Object value;
    private Collate collate;

    Condition(String column) {
        this.column = column;
    }

    public static Condition column(String columnName) {
        return new Condition(columnName);
    }

    public Condition is(Object value) {
        return operation("=", value);
    }

    public Condition isNot(Object value) {
        return operation("!=", value);
    }

    public Condition greaterThan(Object value) {
        return operation(">", value);
    }

    public Condition greaterThanOrEq(Object value) {
        return operation(">=", value);
    }

    public Condition lessThan(Object value) {
        return operation("<", value);
    }

    public Condition lessThanOrEq(Object value) {
        return operation("<=", value);
    }

    public Condition like(String value) {
        return operation("LIKE", value);
    }

    public Condition collate(Collate collate) {
        this.collate = collate;
        return this;
    }

    private Condition operation(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append('`').append(column).append("` ").append(operation).append(' ');
        TypeConverter converter = value == null ? null : FlowManager.getTypeConverterForClass(value.getClass());
        Object dbValue = converter != null ? converter.getDBValue(value) : value;
        if (dbValue == null) {
            sql.append("NULL");
        } else {
            sql.append('?');
            args.add(String.valueOf(dbValue));
        }
        if (collate != null) {
            sql.append(" COLLATE ").append(collate.name());
        }
    }

    /** Conditions joined in the order given, each by its own AND or OR, in one pair of brackets. */
    public static class CombinedCondition extends Condition {
        private final List<Condition> conditions = new ArrayList<>();
        private final List<String> joins = new ArrayList<>();

        private CombinedCondition(Condition first) {
            super(null);
            conditions.add(first);
        }

        public static CombinedCondition begin(Condition condition) {
            return new CombinedCondition(condition);
        }

        public CombinedCondition and(Condition condition) {
            return join("AND", condition);
        }

        public CombinedCondition or(Condition condition) {
            return join("OR", condition);
        }

        private CombinedCondition join(String join, Condition condition) {
            joins.add(join);
            conditions.add(condition);
            return this;
        }

        @Override
        public void appendTo(StringBuilder sql, List<String> args) {
            sql.append('(');
            for (int i = 0; i < conditions.size(); i++) {
                if (i > 0) {
                    sql.append(' ').append(joins.get(i - 1)).append(' ');
                }
                conditions.get(i).appendTo(sql, args);
            }
            sql.append(')');
        }
    }
}
