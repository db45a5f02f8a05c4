/*
 * Lets non-injected code pull the Sync meeting, room and restriction DAOs and the visit tenant DAO
 * from the singleton Hilt component.
 */
package com.zalvomex.core.database

import com.zalvomex.core.database.dao.MeetingDaoSync
import com.zalvomex.core.database.dao.RestrictionDaoSync
import com.zalvomex.core.database.dao.RoomDaoSync
import com.zalvomex.core.database.dao.VisitTenantDao

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides synchronous database access.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DaoEntryPoint {
    fun meetingDao(): MeetingDaoSync
    fun roomDao(): RoomDaoSync
    fun restrictionDao(): RestrictionDaoSync
    /**
     * Unlike the other three, this returns the non-Sync tenant DAO type.
     */
    fun visitTenantDao(): VisitTenantDao
}
