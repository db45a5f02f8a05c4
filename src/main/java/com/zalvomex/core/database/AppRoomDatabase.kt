/*
 * Declares the Room database over five entity tables; Room generates the implementation and each
 * abstract method returns a generated DAO. Meeting, Room and Restriction each have a plain and a
 * Sync DAO, while visitor employees and tenants have one each.
 */
package com.zalvomex.core.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.zalvomex.core.database.dao.MeetingDao
import com.zalvomex.core.database.dao.MeetingDaoSync
import com.zalvomex.core.database.dao.RestrictionDao
import com.zalvomex.core.database.dao.RestrictionDaoSync
import com.zalvomex.core.database.dao.RoomDao
import com.zalvomex.core.database.dao.RoomDaoSync
import com.zalvomex.core.database.dao.VisitEmployeeDao
import com.zalvomex.core.database.dao.VisitTenantDao
import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.database.model.Restriction
import com.zalvomex.core.database.model.Room
import com.zalvomex.core.database.model.VisitEmployeeEntity
import com.zalvomex.core.database.model.VisitTenantEntity

@Database(
    entities = [Meeting::class, Room::class, Restriction::class, VisitEmployeeEntity::class, VisitTenantEntity::class],
    version = 10,
)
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
