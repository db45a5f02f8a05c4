// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The generated per-table code (X$Adapter) drives the SQL: a stored model (exists) is updated with
 * bindToContentValues where getPrimaryModelWhere matches; a new one is inserted with the insert query and
 * bindToStatement, then takes the row id.
 */
public abstract class ModelAdapter<ModelClass> {

    public abstract Class<ModelClass> getModelClass();

    public abstract String getTableName();

    public abstract ModelClass newInstance();

    public abstract boolean exists(ModelClass model);

    public abstract void bindToContentValues(ContentValues contentValues, ModelClass model);

    public abstract void bindToInsertValues(ContentValues contentValues, ModelClass model);

    public abstract void bindToStatement(SQLiteStatement statement, ModelClass model);

    public abstract void updateAutoIncrement(ModelClass model, long id);

    public abstract long getAutoIncrementingId(ModelClass model);

    public abstract String getAutoIncrementingColumnName();

    public abstract ConditionQueryBuilder<ModelClass> getPrimaryModelWhere(ModelClass model);

    public abstract ConditionQueryBuilder<ModelClass> createPrimaryModelWhere();

    protected abstract String getInsertStatementQuery();

    public abstract void loadFromCursor(Cursor cursor, ModelClass model);

    public abstract String getCreationQuery();

    public void save(ModelClass model) {
        SQLiteDatabase db = FlowManager.getDatabase();
        if (exists(model)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            StringBuilder where = new StringBuilder();
            List<String> args = new ArrayList<>();
            getPrimaryModelWhere(model).appendTo(where, args);
            db.update(getTableName(), values, where.toString(), args.toArray(new String[0]));
        } else {
            SQLiteStatement insert = db.compileStatement(getInsertStatementQuery());
            try {
                bindToStatement(insert, model);
                updateAutoIncrement(model, insert.executeInsert());
            } finally {
                insert.close();
            }
        }
    }

    /** Every row of the cursor as a new model. */
    public List<ModelClass> load(Cursor cursor) {
        List<ModelClass> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            ModelClass model = newInstance();
            loadFromCursor(cursor, model);
            models.add(model);
        }
        return models;
    }
}
