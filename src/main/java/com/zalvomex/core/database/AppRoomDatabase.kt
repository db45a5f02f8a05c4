package com.zalvomex.core.database

import androidx.room.RoomDatabase

import com.zalvomex.core.database.dao.MeetingDao
import com.zalvomex.core.database.dao.MeetingDaoSync
import com.zalvomex.core.database.dao.RestrictionDao
import com.zalvomex.core.database.dao.RestrictionDaoSync
import com.zalvomex.core.database.dao.RoomDao
import com.zalvomex.core.database.dao.RoomDaoSync
import com.zalvomex.core.database.dao.VisitEmployeeDao
import com.zalvomex.core.database.dao.VisitTenantDao

/**
 * Abstract, so a concrete subclass must supply every DAO accessor below. Meetings, rooms and
 * restrictions each have a plain DAO and a Sync DAO.
 */
abstract class AppRoomDatabase: RoomDatabase() {
    abstract fun employeeDao(): VisitEmployeeDao
    abstract fun tenantDao(): VisitTenantDao
    abstract fun meetingDao(): MeetingDao
    abstract fun meetingDaoSync(): MeetingDaoSync
    abstract fun roomDao(): RoomDao
    abstract fun roomDaoSync(): RoomDaoSync
    abstract fun restrictionDao(): RestrictionDao
    abstract fun restrictionDaoSync(): RestrictionDaoSync
}
