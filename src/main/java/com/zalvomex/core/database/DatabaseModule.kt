/*
 * Builds the app's one Room database under the name "new_database" and registers the schema
 * upgrades it may need.
 */
package com.zalvomex.core.database

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object DatabaseModule {

    /**
     * The singleton scope gives every DAO provider the same instance. The migrations chain
     * unbroken from 2 to 10, so a version 5 file runs 5→6, 6→7 and onward in order, while version
     * 1 has no path and Room fails to open it.
     */
    @Provides
    @Singleton
    fun providesNiaDatabase(
        @ApplicationContext context: Context,
    ): AppRoomDatabase = Room.databaseBuilder(
        context,
        AppRoomDatabase::class.java,
        "new_database"
    )
        .addMigrations(
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10
        )
        .build()
}
