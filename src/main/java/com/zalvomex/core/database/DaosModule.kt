/*
 * Hilt module that hands each DAO interface to injectors by calling the matching accessor on the
 * single AppRoomDatabase. Rooms, meetings and restrictions each get a plain DAO and a Sync DAO,
 * while tenants and employees get only one.
 */
package com.zalvomex.core.database

import com.zalvomex.core.database.dao.MeetingDao
import com.zalvomex.core.database.dao.MeetingDaoSync
import com.zalvomex.core.database.dao.RestrictionDao
import com.zalvomex.core.database.dao.RestrictionDaoSync
import com.zalvomex.core.database.dao.RoomDao
import com.zalvomex.core.database.dao.RoomDaoSync
import com.zalvomex.core.database.dao.VisitEmployeeDao
import com.zalvomex.core.database.dao.VisitTenantDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object DaosModule {

    /**
     * No scope is set, so Hilt calls this provider on each injection; shared state lives in the
     * database instance, not here.
     */
    @Provides
    fun providesRoomsDao(database: AppRoomDatabase): RoomDao = database.roomDao()

    @Provides
    fun providesMeetingsDao(database: AppRoomDatabase): MeetingDao = database.meetingDao()

    @Provides
    fun providesRestrictionsDao(database: AppRoomDatabase): RestrictionDao = database.restrictionDao()

    @Provides
    fun providesVisitTenantDao(database: AppRoomDatabase): VisitTenantDao = database.tenantDao()

    @Provides
    fun providesVisitEmployeeDao(database: AppRoomDatabase): VisitEmployeeDao = database.employeeDao()

    /**
     * Sync variants come from the same database object as the plain DAOs above.
     */
    @Provides
    fun providesRoomsDaoSync(database: AppRoomDatabase): RoomDaoSync = database.roomDaoSync()

    @Provides
    fun providesMeetingsDaoSync(database: AppRoomDatabase): MeetingDaoSync = database.meetingDaoSync()

    @Provides
    fun providesRestrictionsDaoSync(database: AppRoomDatabase): RestrictionDaoSync = database.restrictionDaoSync()
}
