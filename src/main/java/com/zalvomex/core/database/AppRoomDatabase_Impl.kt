/*
 * Implements the app's Room database over five tables (meeting, room, restriction, visit_employee
 * and visit_tenant) and hands out one lazily built object per DAO interface, each constructed with
 * this database instance. The open delegate drives the schema lifecycle: createAllTables builds a
 * fresh schema and records its identity hash, onOpen enables foreign keys and starts invalidation
 * tracking, and onValidateSchema compares each of the five tables column by column with the
 * expected definition. The same five table names recur in creation, dropping, validation, the
 * invalidation tracker and clearAllTables, so adding or renaming a table means editing every one
 * of those lists together.
 */
package com.zalvomex.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.zalvomex.core.database.dao.MeetingDao
import com.zalvomex.core.database.dao.MeetingDaoSync
import com.zalvomex.core.database.dao.MeetingDaoSync_Impl
import com.zalvomex.core.database.dao.MeetingDao_Impl
import com.zalvomex.core.database.dao.RestrictionDao
import com.zalvomex.core.database.dao.RestrictionDaoSync
import com.zalvomex.core.database.dao.RestrictionDaoSync_Impl
import com.zalvomex.core.database.dao.RestrictionDao_Impl
import com.zalvomex.core.database.dao.RoomDao
import com.zalvomex.core.database.dao.RoomDaoSync
import com.zalvomex.core.database.dao.RoomDaoSync_Impl
import com.zalvomex.core.database.dao.RoomDao_Impl
import com.zalvomex.core.database.dao.VisitEmployeeDao
import com.zalvomex.core.database.dao.VisitEmployeeDao_Impl
import com.zalvomex.core.database.dao.VisitTenantDao
import com.zalvomex.core.database.dao.VisitTenantDao_Impl

import kotlin.reflect.KClass

internal class AppRoomDatabase_Impl : AppRoomDatabase() {
  /**
   * Each DAO is created on first use and then cached for the life of this database object;
   * Kotlin's default lazy is synchronized, so concurrent first calls still end up with a single
   * instance.
   */
  private val _roomDao: Lazy<RoomDao> = lazy {
    RoomDao_Impl(this)
  }

  private val _meetingDao: Lazy<MeetingDao> = lazy {
    MeetingDao_Impl(this)
  }

  private val _restrictionDao: Lazy<RestrictionDao> = lazy {
    RestrictionDao_Impl(this)
  }

  /**
   * The Sync variants are separate objects from their non-Sync counterparts above, but both are
   * built against this same database instance.
   */
  private val _roomDaoSync: Lazy<RoomDaoSync> = lazy {
    RoomDaoSync_Impl(this)
  }

  private val _meetingDaoSync: Lazy<MeetingDaoSync> = lazy {
    MeetingDaoSync_Impl(this)
  }

  private val _restrictionDaoSync: Lazy<RestrictionDaoSync> = lazy {
    RestrictionDaoSync_Impl(this)
  }

  /**
   * Built on the first tenantDao() call, not at construction.
   */
  private val _visitTenantDao: Lazy<VisitTenantDao> = lazy {
    VisitTenantDao_Impl(this)
  }

  private val _visitEmployeeDao: Lazy<VisitEmployeeDao> = lazy {
    VisitEmployeeDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version; the first hash is also the one written into
    // room_master_table by createAllTables, so it and the stored row must match for the schema to
    // be recognised on later opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10,
        "146460da0630f564bc7aa8d7a18ea044", "fda1ad7c25fe30ef3839c527b517e7af") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // roomId here, like roomId in restriction, has no foreign key declared, so the database
        // itself does not check that the referenced room exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `meeting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` INTEGER NOT NULL, `title` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `status` INTEGER NOT NULL, `exchangeUID` TEXT, `modifiedAt` INTEGER NOT NULL, `owner` TEXT, `ownerEmail` TEXT, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `room` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `exchangeName` TEXT, `exchangeEmail` TEXT, `size` INTEGER NOT NULL, `screen` INTEGER NOT NULL, `projector` INTEGER NOT NULL, `videoconf` INTEGER NOT NULL, `whiteboard` INTEGER NOT NULL, `phone` INTEGER NOT NULL, `clearing` INTEGER NOT NULL, `clearingEmail` TEXT, `clearingState` INTEGER NOT NULL, `lastSync` INTEGER NOT NULL, `roomList` TEXT, `roomListID` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `restriction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` INTEGER NOT NULL, `title` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `status` INTEGER NOT NULL, `restrictionId` INTEGER NOT NULL, `description` TEXT)")
        // visit_employee is created before visit_tenant even though it references it; SQLite
        // accepts a foreign key to a table that does not exist yet and only checks it when rows
        // change.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `visit_employee` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `photoUrl` TEXT, `tenantId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`tenantId`) REFERENCES `visit_tenant`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // order is the only column with a default; existing rows get 0, and the matching "0"
        // default in onValidateSchema must stay identical or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `visit_tenant` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logoUrl` TEXT, `countryCode` TEXT, `enablePrintBadgeOption` INTEGER, `enablePrintParkingBadgeOption` INTEGER, `parkingLabelInfo` TEXT, `anonymizeInKiosk` INTEGER, `anonymizeText` TEXT, `enableTermsAndConditions` INTEGER, `termsAndConditionsType` TEXT, `termsAndConditionsText` TEXT, `termsAndConditionsUrl` TEXT, `order` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keyed on a fixed id keeps exactly one row in room_master_table, so
        // re-running this overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '146460da0630f564bc7aa8d7a18ea044')")
      }

      // Drops the five entity tables but not room_master_table, so the stored identity hash
      // survives until createAllTables replaces it.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `meeting`")
        connection.execSQL("DROP TABLE IF EXISTS `room`")
        connection.execSQL("DROP TABLE IF EXISTS `restriction`")
        connection.execSQL("DROP TABLE IF EXISTS `visit_employee`")
        connection.execSQL("DROP TABLE IF EXISTS `visit_tenant`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite keeps the foreign_keys setting per connection and it starts off, so it must be
        // set on every open; without it the ON DELETE CASCADE from visit_tenant to visit_employee
        // would not fire.
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Starts tracking changes on this connection so observers of the five tables listed in
        // createInvalidationTracker are notified.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, so triggers are removed before tables they depend on are
        // altered.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Each block builds the expected TableInfo from the entity definition, reads the live
        // table's description from the connection and compares the two; the first table that
        // differs returns an invalid result naming the entity class with both descriptions, so
        // later tables are not checked.
        val _columnsMeeting: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null flag, primary key position (1 for id, 0
        // otherwise), default value and origin; for example title is nullable TEXT with no
        // default, matching the DDL in createAllTables.
        _columnsMeeting.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("roomId", TableInfo.Column("roomId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("start", TableInfo.Column("start", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("end", TableInfo.Column("end", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("exchangeUID", TableInfo.Column("exchangeUID", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("modifiedAt", TableInfo.Column("modifiedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("owner", TableInfo.Column("owner", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("ownerEmail", TableInfo.Column("ownerEmail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMeeting.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMeeting: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMeeting: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMeeting: TableInfo = TableInfo("meeting", _columnsMeeting, _foreignKeysMeeting,
            _indicesMeeting)
        // read returns what the existing database actually contains, so a table created by an
        // older schema shows up here as a mismatch rather than failing later in a query.
        val _existingMeeting: TableInfo = read(connection, "meeting")
        if (!_infoMeeting.equals(_existingMeeting)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |meeting(com.zalvomex.core.database.model.Meeting).
              | Expected:
              |${_infoMeeting}
              | Found:
              |${_existingMeeting}
              """.trimMargin())
        }
        // room has no foreign keys or indices, so its match depends only on these sixteen columns.
        val _columnsRoom: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoom.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("exchangeName", TableInfo.Column("exchangeName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("exchangeEmail", TableInfo.Column("exchangeEmail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("screen", TableInfo.Column("screen", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("projector", TableInfo.Column("projector", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("videoconf", TableInfo.Column("videoconf", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("whiteboard", TableInfo.Column("whiteboard", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("phone", TableInfo.Column("phone", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("clearing", TableInfo.Column("clearing", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("clearingEmail", TableInfo.Column("clearingEmail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("clearingState", TableInfo.Column("clearingState", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("lastSync", TableInfo.Column("lastSync", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("roomList", TableInfo.Column("roomList", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoom.put("roomListID", TableInfo.Column("roomListID", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoom: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoom: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoom: TableInfo = TableInfo("room", _columnsRoom, _foreignKeysRoom, _indicesRoom)
        val _existingRoom: TableInfo = read(connection, "room")
        if (!_infoRoom.equals(_existingRoom)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |room(com.zalvomex.core.database.model.Room).
              | Expected:
              |${_infoRoom}
              | Found:
              |${_existingRoom}
              """.trimMargin())
        }
        val _columnsRestriction: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRestriction.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRestriction.put("roomId", TableInfo.Column("roomId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRestriction.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRestriction.put("start", TableInfo.Column("start", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRestriction.put("end", TableInfo.Column("end", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRestriction.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRestriction.put("restrictionId", TableInfo.Column("restrictionId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRestriction.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRestriction: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRestriction: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRestriction: TableInfo = TableInfo("restriction", _columnsRestriction,
            _foreignKeysRestriction, _indicesRestriction)
        val _existingRestriction: TableInfo = read(connection, "restriction")
        if (!_infoRestriction.equals(_existingRestriction)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |restriction(com.zalvomex.core.database.model.Restriction).
              | Expected:
              |${_infoRestriction}
              | Found:
              |${_existingRestriction}
              """.trimMargin())
        }
        val _columnsVisitEmployee: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVisitEmployee.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitEmployee.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitEmployee.put("photoUrl", TableInfo.Column("photoUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitEmployee.put("tenantId", TableInfo.Column("tenantId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVisitEmployee: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, then child
        // and parent columns; these must mirror the DDL exactly, so changing CASCADE there without
        // changing it here makes every open fail validation.
        _foreignKeysVisitEmployee.add(TableInfo.ForeignKey("visit_tenant", "CASCADE", "NO ACTION",
            listOf("tenantId"), listOf("id")))
        val _indicesVisitEmployee: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVisitEmployee: TableInfo = TableInfo("visit_employee", _columnsVisitEmployee,
            _foreignKeysVisitEmployee, _indicesVisitEmployee)
        val _existingVisitEmployee: TableInfo = read(connection, "visit_employee")
        if (!_infoVisitEmployee.equals(_existingVisitEmployee)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |visit_employee(com.zalvomex.core.database.model.VisitEmployeeEntity).
              | Expected:
              |${_infoVisitEmployee}
              | Found:
              |${_existingVisitEmployee}
              """.trimMargin())
        }
        val _columnsVisitTenant: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVisitTenant.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("logoUrl", TableInfo.Column("logoUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("countryCode", TableInfo.Column("countryCode", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("enablePrintBadgeOption",
            TableInfo.Column("enablePrintBadgeOption", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("enablePrintParkingBadgeOption",
            TableInfo.Column("enablePrintParkingBadgeOption", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("parkingLabelInfo", TableInfo.Column("parkingLabelInfo", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("anonymizeInKiosk", TableInfo.Column("anonymizeInKiosk", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("anonymizeText", TableInfo.Column("anonymizeText", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("enableTermsAndConditions",
            TableInfo.Column("enableTermsAndConditions", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("termsAndConditionsType", TableInfo.Column("termsAndConditionsType",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("termsAndConditionsText", TableInfo.Column("termsAndConditionsText",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVisitTenant.put("termsAndConditionsUrl", TableInfo.Column("termsAndConditionsUrl",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is given as the string "0" because it is compared against the default text
        // SQLite reports for the column.
        _columnsVisitTenant.put("order", TableInfo.Column("order", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVisitTenant: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVisitTenant: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVisitTenant: TableInfo = TableInfo("visit_tenant", _columnsVisitTenant,
            _foreignKeysVisitTenant, _indicesVisitTenant)
        val _existingVisitTenant: TableInfo = read(connection, "visit_tenant")
        if (!_infoVisitTenant.equals(_existingVisitTenant)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |visit_tenant(com.zalvomex.core.database.model.VisitTenantEntity).
              | Expected:
              |${_infoVisitTenant}
              | Found:
              |${_existingVisitTenant}
              """.trimMargin())
        }
        // Reached only when all five tables match their expected definitions.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty: the schema has no FTS shadow tables and no views, so only the five
    // listed tables are watched.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "meeting", "room", "restriction",
        "visit_employee", "visit_tenant")
  }

  public override fun clearAllTables() {
    // The true flag tells Room the schema declares foreign keys, which matters here because
    // visit_employee references visit_tenant; the table list must name every entity table or some
    // data would survive a clear.
    super.performClear(true, "meeting", "room", "restriction", "visit_employee", "visit_tenant")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * at build time that each of them has been supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RoomDao::class, RoomDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MeetingDao::class, MeetingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RestrictionDao::class, RestrictionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RoomDaoSync::class, RoomDaoSync_Impl.getRequiredConverters())
    _typeConvertersMap.put(MeetingDaoSync::class, MeetingDaoSync_Impl.getRequiredConverters())
    _typeConvertersMap.put(RestrictionDaoSync::class, RestrictionDaoSync_Impl.getRequiredConverters())
    _typeConvertersMap.put(VisitTenantDao::class, VisitTenantDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VisitEmployeeDao::class, VisitEmployeeDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: no auto-migration specs are declared for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Returns an empty list, so no automatic migrations exist and any version upgrade has to
       * come from migrations supplied when the database is built.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every getter returns the cached lazy instance, so repeated calls yield the same DAO object.
   */
  public override fun roomDao(): RoomDao = _roomDao.value

  public override fun meetingDao(): MeetingDao = _meetingDao.value

  public override fun restrictionDao(): RestrictionDao = _restrictionDao.value

  public override fun roomDaoSync(): RoomDaoSync = _roomDaoSync.value

  public override fun meetingDaoSync(): MeetingDaoSync = _meetingDaoSync.value

  public override fun restrictionDaoSync(): RestrictionDaoSync = _restrictionDaoSync.value

  /**
   * The getter names tenantDao and employeeDao differ from their field names; both still return
   * the visit tenant and visit employee DAOs.
   */
  public override fun tenantDao(): VisitTenantDao = _visitTenantDao.value

  public override fun employeeDao(): VisitEmployeeDao = _visitEmployeeDao.value
}
