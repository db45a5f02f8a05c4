// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
// This file stands for the code that DBFlow's annotation processor generates from the app's database
// declaration, whose @Database and @Migration annotations the tree lacks: com.zalvomex.model.AppDatabase
// (NAME "App", file App.db, VERSION 10), the tables of its Room$Adapter and Meeting$Adapter, and the
// MigrationToVersionN classes beside them. They are found by name, so that a class not yet in the
// build is left out instead of failing the build.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class DatabaseHolder {
    private static final String NAME = "App";
    private static final int VERSION = 10;
    private static final String PACKAGE = "com.zalvomex.model.";
    /** Tables in creation order: Meeting refers to Room. */
    private static final String[] ADAPTERS = {"Room$Adapter", "Meeting$Adapter"};
    private static final int[] MIGRATIONS = {3, 4, 7, 9, 10};

    final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private final TreeMap<Integer, BaseMigration> migrations = new TreeMap<>();

    DatabaseHolder() {
        for (String name : ADAPTERS) {
            ModelAdapter<?> adapter = (ModelAdapter<?>) create(PACKAGE + name);
            if (adapter != null) {
                adapters.put(adapter.getModelClass(), adapter);
            }
        }
        for (int version : MIGRATIONS) {
            BaseMigration migration = (BaseMigration) create(PACKAGE + "MigrationToVersion" + version);
            if (migration != null) {
                migrations.put(version, migration);
            }
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException notInTheBuild) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new database gets every table; an older one gets the tables it lacks, then each migration above
     * its version, in order, while it still reports that version.
     */
    SQLiteOpenHelper openHelper(Context context) {
        return new SQLiteOpenHelper(context, NAME + ".db", null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
                for (BaseMigration migration : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                    migration.migrate(db);
                }
            }
        };
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : adapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }
}
