@file:JvmName("DatabaseModuleKt")

package com.zalvomex.core.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration from version 2 to 3.
 * Adds the visit_history table.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQL statement to create the visit_history table
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS visit_history (
                guestPhone TEXT PRIMARY KEY NOT NULL,
                guestName TEXT,
                guestCompany TEXT,
                visitCompany TEXT,
                visitPerson TEXT,
                visitorId INTEGER NOT NULL DEFAULT 0,
                employeeId INTEGER NOT NULL DEFAULT 0,
                shouldSaveData INTEGER DEFAULT 0
            )
            """
        )
    }
}

/**
 * Migration from version 3 to 4.
 * Adds visitorId, employeeId, shouldSaveData to visit_history
 * Adds visit_tenant and visit_employee tables
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    // Both new tables use IF NOT EXISTS. Deleting a visit_tenant row cascades to visit_employee
    // rows whose tenantId references it.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add new columns to visit_history
        try {
            // A database that came through MIGRATION_2_3 already has this column, so ADD COLUMN
            // fails as a duplicate. The empty catch lets the migration go on.
            database.execSQL(
                "ALTER TABLE visit_history ADD COLUMN visitorId INTEGER NOT NULL DEFAULT 0"
            )
        } catch (_: Exception) { }
        try {
            database.execSQL(
                "ALTER TABLE visit_history ADD COLUMN employeeId INTEGER NOT NULL DEFAULT 0"
            )
        } catch (_: Exception) { }
        // This stays nullable with DEFAULT 0 to match the column as MIGRATION_2_3 creates it.
        try {
            database.execSQL(
                "ALTER TABLE visit_history ADD COLUMN shouldSaveData INTEGER DEFAULT 0"
            )
        } catch (_: Exception) { }

        // Create visit_tenant table
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS visit_tenant (
                id INTEGER PRIMARY KEY NOT NULL,
                name TEXT NOT NULL,
                logoUrl TEXT
            )
            """
        )

        // Create visit_employee table
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS visit_employee (
                id INTEGER PRIMARY KEY NOT NULL,
                name TEXT NOT NULL,
                photoUrl TEXT,
                tenantId INTEGER NOT NULL,
                FOREIGN KEY(tenantId) REFERENCES visit_tenant(id) ON DELETE CASCADE
            )
            """
        )
    }
}

/**
 * Migration from version 4 to 5.
 * Adds countryCode, enablePrintBadgeOption, enablePrintParkingBadgeOption, parkingLabelInfo to visit_tenant
 */
val MIGRATION_4_5 = object : Migration(4, 5) {
    // Each column gets its own try, so one column that already exists does not stop the rest from
    // being added. The new columns are nullable without defaults, so existing rows read NULL.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add new columns to visit_tenant
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN countryCode TEXT")
        } catch (_: Exception) { }
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN enablePrintBadgeOption INTEGER")
        } catch (_: Exception) { }
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN enablePrintParkingBadgeOption INTEGER")
        } catch (_: Exception) { }
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN parkingLabelInfo TEXT")
        } catch (_: Exception) { }
    }
}

/**
 * Migration from version 5 to 6.
 * Adds isCurrentVisit column to visit_history table.
 */
val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add new column with default value 0
        try {
            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null DEFAULT is given.
            // Existing rows get 0.
            database.execSQL("ALTER TABLE visit_history ADD COLUMN isCurrentVisit INTEGER NOT NULL DEFAULT 0")
        } catch (_: Exception) { }
    }
}

/**
 * Migration from version 6 to 7.
 * Adds order column to visit_tenant table.
 */
val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // The name is backquoted because ORDER is an SQL keyword.
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN `order` INTEGER NOT NULL DEFAULT 0")
        } catch (_: Exception) { }
    }
}

/**
 * Migration from version 7 to 8.
 * Drop visit_history table
 */
val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // This removes all visit history rows, including the isCurrentVisit column added by
            // MIGRATION_5_6.
            database.execSQL("DROP TABLE IF EXISTS visit_history")
        } catch (_: Exception) { }
    }
}

/**
 * Migration from version 8 to 9.
 * Adds anonymizeInKiosk and anonymizeText columns to visit_tenant table.
 */
val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN anonymizeInKiosk INTEGER")
        } catch (_: Exception) { }
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN anonymizeText TEXT")
        } catch (_: Exception) { }
    }
}

/**
 * Migration from version 9 to 10.
 * Adds termsAndConditions columns to visit_tenant table.
 */
val MIGRATION_9_10 = object : Migration(9, 10) {
    // All four columns are nullable without defaults, so tenants stored before this version read
    // NULL for them.
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN enableTermsAndConditions INTEGER")
        } catch (_: Exception) { }
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN termsAndConditionsType TEXT")
        } catch (_: Exception) { }
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN termsAndConditionsText TEXT")
        } catch (_: Exception) { }
        try {
            database.execSQL("ALTER TABLE visit_tenant ADD COLUMN termsAndConditionsUrl TEXT")
        } catch (_: Exception) { }
    }
}
