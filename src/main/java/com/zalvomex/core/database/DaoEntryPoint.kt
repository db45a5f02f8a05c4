package com.zalvomex.core.database

import com.zalvomex.core.database.dao.MeetingDaoSync
import com.zalvomex.core.database.dao.RestrictionDaoSync
import com.zalvomex.core.database.dao.RoomDaoSync
import com.zalvomex.core.database.dao.VisitTenantDao

/**
 * Provides synchronous database access.
 */
interface DaoEntryPoint {
    /**
     * Exposes the three Sync DAOs plus the non-Sync tenant DAO; no employee DAO appears here.
     */
    fun meetingDao(): MeetingDaoSync
    fun roomDao(): RoomDaoSync
    fun restrictionDao(): RestrictionDaoSync
    fun visitTenantDao(): VisitTenantDao
}
