// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;
import java.util.Map;

/**
 * Holds the context and the app's database. The first init builds the database holder; the database
 * opens on first use, which creates its tables or runs its migrations; destroy closes it and forgets
 * the context.
 */
public class FlowManager {
    private static Context context;
    private static DatabaseHolder mDatabaseHolder;
    private static SQLiteOpenHelper database;

    /** Dates are stored as their time in milliseconds, Booleans as 1 or 0. */
    private static final Map<Class<?>, TypeConverter<?, ?>> CONVERTERS = Map.of(
            Date.class, new TypeConverter<Long, Date>() {
                @Override
                public Long getDBValue(Date model) {
                    return model == null ? null : model.getTime();
                }

                @Override
                public Date getModelValue(Long data) {
                    return data == null ? null : new Date(data);
                }
            },
            Boolean.class, new TypeConverter<Integer, Boolean>() {
                @Override
                public Integer getDBValue(Boolean model) {
                    return model == null ? null : model ? 1 : 0;
                }

                @Override
                public Boolean getModelValue(Integer data) {
                    return data == null ? null : data != 0;
                }
            });

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (mDatabaseHolder == null) {
            mDatabaseHolder = new DatabaseHolder();
            database = mDatabaseHolder.openHelper(context);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return context;
    }

    public static void destroy() {
        if (database != null) {
            database.close();
        }
        context = null;
    }

    /** The open database; it opens again after destroy once init has run. */
    public static SQLiteDatabase getDatabase() {
        getContext();
        return database.getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <ModelClass> ModelAdapter<ModelClass> getModelAdapter(Class<ModelClass> table) {
        getContext();
        ModelAdapter<ModelClass> adapter = (ModelAdapter<ModelClass>) mDatabaseHolder.adapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException(table + " is no table of the database");
        }
        return adapter;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> type) {
        return CONVERTERS.get(type);
    }
}
