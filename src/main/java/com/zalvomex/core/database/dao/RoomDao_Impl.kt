/*
 * Maps `Room` objects to rows of the `room` SQLite table for the `RoomDao` interface. Statement
 * adapters built in `init` bind a Room's sixteen fields to ordered SQL parameters, and the write
 * methods pass those adapters, or statements they build themselves, to `performSuspending`, which
 * runs them in a write transaction. Each read wraps a SELECT in `createFlow` that watches the
 * `room` table, so collectors get a fresh result after each change to that table. Each read
 * resolves column indices by name before stepping and decodes each row field by field. The shared
 * state is the database handle and the two adapters, all set once in `init`; Boolean fields travel
 * as 1/0 integers and nullable text as SQL NULL.
 */
package com.zalvomex.core.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalvomex.core.database.model.Room
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The suppressions only silence warnings about unchecked casts and the underscore-prefixed local
 * names used throughout; they do not change behaviour.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class RoomDao_Impl(
  __db: RoomDatabase,
) : RoomDao {
  /**
   * Database handle shared by every method: writes pass it to `performSuspending` to get a
   * connection inside a transaction, and reads pass it to `createFlow`, which uses it to learn
   * when the `room` table changes.
   */
  private val __db: RoomDatabase

  /**
   * Used only by `insertOrIgnoreRooms`. Because its SQL is INSERT OR IGNORE, a row that hits a
   * constraint conflict is skipped and the existing row stays as it was, instead of the whole
   * batch failing.
   */
  private val __insertAdapterOfRoom: EntityInsertAdapter<Room>

  /**
   * Used only by `upsertRooms`. It pairs a plain INSERT with an UPDATE keyed on id, so rows that
   * already exist are overwritten rather than skipped.
   */
  private val __upsertAdapterOfRoom: EntityUpsertAdapter<Room>

  init {
    // The fields are assigned in `init` from the constructor argument, so all three exist before
    // any DAO method can run.
    this.__db = __db
    this.__insertAdapterOfRoom = object : EntityInsertAdapter<Room>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so a Room whose id is 0 never reaches the table
      // with a literal 0 key; any other id is stored as given. OR IGNORE means a conflicting row
      // is dropped silently.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `room` (`id`,`name`,`exchangeName`,`exchangeEmail`,`size`,`screen`,`projector`,`videoconf`,`whiteboard`,`phone`,`clearing`,`clearingEmail`,`clearingState`,`lastSync`,`roomList`,`roomListID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 16 must follow the column order in the INSERT text exactly.
      // Adding or reordering a Room field means changing the column list and this sequence
      // together.
      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        // Bound as a long even when it is 0; the `nullif` in the SQL, not this code, converts 0 to
        // NULL.
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        // A null Kotlin string is bound as SQL NULL rather than as empty text, so the readers can
        // restore null through `isNull`.
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpExchangeName: String? = entity.exchangeName
        if (_tmpExchangeName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpExchangeName)
        }
        val _tmpExchangeEmail: String? = entity.exchangeEmail
        if (_tmpExchangeEmail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpExchangeEmail)
        }
        statement.bindLong(5, entity.size.toLong())
        // SQLite has no boolean type, so each flag is written as 1 or 0. The readers turn any
        // nonzero stored value back into true.
        val _tmp: Int = if (entity.screen) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.projector) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.videoconf) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.whiteboard) 1 else 0
        statement.bindLong(9, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.phone) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.clearing) 1 else 0
        statement.bindLong(11, _tmp_5.toLong())
        val _tmpClearingEmail: String? = entity.clearingEmail
        if (_tmpClearingEmail == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpClearingEmail)
        }
        val _tmp_6: Int = if (entity.clearingState) 1 else 0
        statement.bindLong(13, _tmp_6.toLong())
        // `lastSync` is already a Long, so it binds without conversion or narrowing.
        statement.bindLong(14, entity.lastSync)
        val _tmpRoomList: String? = entity.roomList
        if (_tmpRoomList == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRoomList)
        }
        // The last of the sixteen bound values; after this line every `?` in the INSERT has a
        // value.
        val _tmpRoomListID: String? = entity.roomListID
        if (_tmpRoomListID == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpRoomListID)
        }
      }
    }
    // `EntityUpsertAdapter` first runs this INSERT and, if it fails on a unique-key conflict, runs
    // the UPDATE adapter below for the same entity. The INSERT carries no OR clause so that the
    // conflict is raised and can trigger the update.
    this.__upsertAdapterOfRoom = EntityUpsertAdapter<Room>(object : EntityInsertAdapter<Room>() {
      // The id is handled as in the insert-or-ignore adapter: an id of 0 becomes NULL, and any
      // other id is inserted as given.
      protected override fun createQuery(): String = "INSERT INTO `room` (`id`,`name`,`exchangeName`,`exchangeEmail`,`size`,`screen`,`projector`,`videoconf`,`whiteboard`,`phone`,`clearing`,`clearingEmail`,`clearingState`,`lastSync`,`roomList`,`roomListID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The binding order is the same as in the insert-or-ignore adapter, because both SQL strings
      // list the columns in the same order; keep the two in step.
      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpExchangeName: String? = entity.exchangeName
        if (_tmpExchangeName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpExchangeName)
        }
        val _tmpExchangeEmail: String? = entity.exchangeEmail
        if (_tmpExchangeEmail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpExchangeEmail)
        }
        statement.bindLong(5, entity.size.toLong())
        val _tmp: Int = if (entity.screen) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.projector) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.videoconf) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.whiteboard) 1 else 0
        statement.bindLong(9, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.phone) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.clearing) 1 else 0
        statement.bindLong(11, _tmp_5.toLong())
        val _tmpClearingEmail: String? = entity.clearingEmail
        if (_tmpClearingEmail == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpClearingEmail)
        }
        val _tmp_6: Int = if (entity.clearingState) 1 else 0
        statement.bindLong(13, _tmp_6.toLong())
        statement.bindLong(14, entity.lastSync)
        val _tmpRoomList: String? = entity.roomList
        if (_tmpRoomList == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRoomList)
        }
        val _tmpRoomListID: String? = entity.roomListID
        if (_tmpRoomListID == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpRoomListID)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<Room>() {
      // The UPDATE has seventeen parameters: the sixteen columns in SET order, then the id again
      // for the WHERE clause. Example: a Room with id 7 binds 7 at position 1 and at position 17,
      // so the row keyed 7 is rewritten with the same id.
      protected override fun createQuery(): String = "UPDATE `room` SET `id` = ?,`name` = ?,`exchangeName` = ?,`exchangeEmail` = ?,`size` = ?,`screen` = ?,`projector` = ?,`videoconf` = ?,`whiteboard` = ?,`phone` = ?,`clearing` = ?,`clearingEmail` = ?,`clearingState` = ?,`lastSync` = ?,`roomList` = ?,`roomListID` = ? WHERE `id` = ?"

      // Positions 1 to 16 mirror the INSERT bindings; only position 17 is added at the end.
      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpExchangeName: String? = entity.exchangeName
        if (_tmpExchangeName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpExchangeName)
        }
        val _tmpExchangeEmail: String? = entity.exchangeEmail
        if (_tmpExchangeEmail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpExchangeEmail)
        }
        statement.bindLong(5, entity.size.toLong())
        val _tmp: Int = if (entity.screen) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.projector) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.videoconf) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.whiteboard) 1 else 0
        statement.bindLong(9, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.phone) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.clearing) 1 else 0
        statement.bindLong(11, _tmp_5.toLong())
        val _tmpClearingEmail: String? = entity.clearingEmail
        if (_tmpClearingEmail == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpClearingEmail)
        }
        val _tmp_6: Int = if (entity.clearingState) 1 else 0
        statement.bindLong(13, _tmp_6.toLong())
        statement.bindLong(14, entity.lastSync)
        val _tmpRoomList: String? = entity.roomList
        if (_tmpRoomList == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRoomList)
        }
        val _tmpRoomListID: String? = entity.roomListID
        if (_tmpRoomListID == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpRoomListID)
        }
        // Position 17 fills `WHERE \`id\` = ?`. If it were left unbound, the WHERE would compare
        // against NULL and no row would be updated.
        statement.bindLong(17, entity.id.toLong())
      }
    })
  }

  /**
   * Runs the inserts for every element on one connection with `isReadOnly` false and
   * `inTransaction` true, so the batch commits as a unit. The result is built by
   * `insertAndReturnIdsList` and holds one entry per input element, in input order.
   */
  public override suspend fun insertOrIgnoreRooms(roomList: List<Room>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRoom.insertAndReturnIdsList(_connection, roomList)
  }

  /**
   * Each entity is inserted or, on a key conflict, updated by id. All of them run in one write
   * transaction, and the method returns nothing to show which path each entity took.
   */
  public override suspend fun upsertRooms(entities: List<Room>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __upsertAdapterOfRoom.upsert(_connection, entities)
  }

  /**
   * Emits the first row whose `exchangeEmail` equals `email` and re-queries whenever `room`
   * changes. The code steps only once, so if several rows share the email the rest are ignored;
   * the query has no ORDER BY, so which row comes first is not fixed.
   */
  public override fun getRoomEntityByEmail(email: String): Flow<Room> {
    // `trimMargin` removes the `|` margins. The leading blank line and indentation that remain are
    // whitespace, which SQLite ignores.
    val _sql: String = """
        |
        |        SELECT * FROM room
        |        WHERE exchangeEmail = ?
        |    
        """.trimMargin()
    // The second argument keeps the read outside a transaction. `arrayOf("room")` is the set of
    // tables the flow watches, so writes to other tables do not re-run this query.
    return createFlow(__db, false, arrayOf("room")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The email goes in as a bound parameter, not as text joined into the SQL, so quote
        // characters in it are matched literally.
        _stmt.bindText(_argIndex, email)
        // Indices are looked up by name on the prepared statement, so decoding does not depend on
        // the column order that SELECT * returns. A missing column throws here, before any row is
        // read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExchangeName: Int = getColumnIndexOrThrow(_stmt, "exchangeName")
        val _columnIndexOfExchangeEmail: Int = getColumnIndexOrThrow(_stmt, "exchangeEmail")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
        val _columnIndexOfProjector: Int = getColumnIndexOrThrow(_stmt, "projector")
        val _columnIndexOfVideoconf: Int = getColumnIndexOrThrow(_stmt, "videoconf")
        val _columnIndexOfWhiteboard: Int = getColumnIndexOrThrow(_stmt, "whiteboard")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
        val _columnIndexOfClearingEmail: Int = getColumnIndexOrThrow(_stmt, "clearingEmail")
        val _columnIndexOfClearingState: Int = getColumnIndexOrThrow(_stmt, "clearingState")
        val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
        val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
        val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
        val _result: Room
        // `step()` returns false when no row matches. That case throws below instead of emitting,
        // so the flow ends with IllegalStateException at the collector rather than delivering
        // null.
        if (_stmt.step()) {
          // The column is read as a 64-bit value and narrowed with `toInt()`, which keeps the low
          // 32 bits. The id therefore round-trips exactly only for values within the Int range.
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpExchangeName: String?
          if (_stmt.isNull(_columnIndexOfExchangeName)) {
            _tmpExchangeName = null
          } else {
            _tmpExchangeName = _stmt.getText(_columnIndexOfExchangeName)
          }
          val _tmpExchangeEmail: String?
          if (_stmt.isNull(_columnIndexOfExchangeEmail)) {
            _tmpExchangeEmail = null
          } else {
            _tmpExchangeEmail = _stmt.getText(_columnIndexOfExchangeEmail)
          }
          val _tmpSize: Int = _stmt.getLong(_columnIndexOfSize).toInt()
          val _tmpScreen: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfScreen).toInt()
          // Any nonzero value reads as true. This matches the 1/0 the adapters write and also
          // accepts other nonzero integers.
          _tmpScreen = _tmp != 0
          val _tmpProjector: Boolean
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfProjector).toInt()
          _tmpProjector = _tmp_1 != 0
          val _tmpVideoconf: Boolean
          val _tmp_2: Int = _stmt.getLong(_columnIndexOfVideoconf).toInt()
          _tmpVideoconf = _tmp_2 != 0
          val _tmpWhiteboard: Boolean
          val _tmp_3: Int = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
          _tmpWhiteboard = _tmp_3 != 0
          val _tmpPhone: Boolean
          val _tmp_4: Int = _stmt.getLong(_columnIndexOfPhone).toInt()
          _tmpPhone = _tmp_4 != 0
          val _tmpClearing: Boolean
          val _tmp_5: Int = _stmt.getLong(_columnIndexOfClearing).toInt()
          _tmpClearing = _tmp_5 != 0
          val _tmpClearingEmail: String?
          if (_stmt.isNull(_columnIndexOfClearingEmail)) {
            _tmpClearingEmail = null
          } else {
            _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
          }
          val _tmpClearingState: Boolean
          val _tmp_6: Int = _stmt.getLong(_columnIndexOfClearingState).toInt()
          _tmpClearingState = _tmp_6 != 0
          val _tmpLastSync: Long
          // Read straight as a Long with no null check, matching the non-null `lastSync` that the
          // adapters bind with `bindLong`.
          _tmpLastSync = _stmt.getLong(_columnIndexOfLastSync)
          val _tmpRoomList: String?
          if (_stmt.isNull(_columnIndexOfRoomList)) {
            _tmpRoomList = null
          } else {
            _tmpRoomList = _stmt.getText(_columnIndexOfRoomList)
          }
          val _tmpRoomListID: String?
          if (_stmt.isNull(_columnIndexOfRoomListID)) {
            _tmpRoomListID = null
          } else {
            _tmpRoomListID = _stmt.getText(_columnIndexOfRoomListID)
          }
          // The values are passed by position, so their order must match the parameter order of
          // the `Room` constructor.
          _result = Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
        } else {
          // Raised from inside the flow's query block, so each re-run that finds no matching row
          // ends collection with this exception.
          throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalvomex.core.database.model.Room'.")
        }
        _result
      } finally {
        // Closing in `finally` releases the statement on every path, including the empty-result
        // throw, and again on each re-run of the flow.
        _stmt.close()
      }
    }
  }

  /**
   * Works like `getRoomEntityByEmail` but matches on the id column. `roomId` is a String and is
   * bound as text, while `updateClearingState` binds the same column as a long.
   */
  public override fun getRoomEntity(roomId: String): Flow<Room> {
    val _sql: String = """
        |
        |        SELECT * FROM room
        |        WHERE id = ?
        |    
        """.trimMargin()
    // Watches `room` like the other reads. An id with no row throws inside the flow rather than
    // emitting a missing value.
    return createFlow(__db, false, arrayOf("room")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single `?` in the WHERE clause is position 1, so `_argIndex` is never advanced.
        _stmt.bindText(_argIndex, roomId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExchangeName: Int = getColumnIndexOrThrow(_stmt, "exchangeName")
        val _columnIndexOfExchangeEmail: Int = getColumnIndexOrThrow(_stmt, "exchangeEmail")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
        val _columnIndexOfProjector: Int = getColumnIndexOrThrow(_stmt, "projector")
        val _columnIndexOfVideoconf: Int = getColumnIndexOrThrow(_stmt, "videoconf")
        val _columnIndexOfWhiteboard: Int = getColumnIndexOrThrow(_stmt, "whiteboard")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
        val _columnIndexOfClearingEmail: Int = getColumnIndexOrThrow(_stmt, "clearingEmail")
        val _columnIndexOfClearingState: Int = getColumnIndexOrThrow(_stmt, "clearingState")
        val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
        val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
        // The same sixteen name-to-index lookups as the other reads; all four must change together
        // when a column is added.
        val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
        val _result: Room
        if (_stmt.step()) {
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpExchangeName: String?
          if (_stmt.isNull(_columnIndexOfExchangeName)) {
            _tmpExchangeName = null
          } else {
            _tmpExchangeName = _stmt.getText(_columnIndexOfExchangeName)
          }
          val _tmpExchangeEmail: String?
          if (_stmt.isNull(_columnIndexOfExchangeEmail)) {
            _tmpExchangeEmail = null
          } else {
            _tmpExchangeEmail = _stmt.getText(_columnIndexOfExchangeEmail)
          }
          val _tmpSize: Int = _stmt.getLong(_columnIndexOfSize).toInt()
          val _tmpScreen: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfScreen).toInt()
          _tmpScreen = _tmp != 0
          val _tmpProjector: Boolean
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfProjector).toInt()
          _tmpProjector = _tmp_1 != 0
          val _tmpVideoconf: Boolean
          val _tmp_2: Int = _stmt.getLong(_columnIndexOfVideoconf).toInt()
          _tmpVideoconf = _tmp_2 != 0
          val _tmpWhiteboard: Boolean
          val _tmp_3: Int = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
          _tmpWhiteboard = _tmp_3 != 0
          val _tmpPhone: Boolean
          val _tmp_4: Int = _stmt.getLong(_columnIndexOfPhone).toInt()
          _tmpPhone = _tmp_4 != 0
          val _tmpClearing: Boolean
          val _tmp_5: Int = _stmt.getLong(_columnIndexOfClearing).toInt()
          _tmpClearing = _tmp_5 != 0
          val _tmpClearingEmail: String?
          if (_stmt.isNull(_columnIndexOfClearingEmail)) {
            _tmpClearingEmail = null
          } else {
            _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
          }
          val _tmpClearingState: Boolean
          val _tmp_6: Int = _stmt.getLong(_columnIndexOfClearingState).toInt()
          _tmpClearingState = _tmp_6 != 0
          val _tmpLastSync: Long
          _tmpLastSync = _stmt.getLong(_columnIndexOfLastSync)
          val _tmpRoomList: String?
          if (_stmt.isNull(_columnIndexOfRoomList)) {
            _tmpRoomList = null
          } else {
            _tmpRoomList = _stmt.getText(_columnIndexOfRoomList)
          }
          val _tmpRoomListID: String?
          if (_stmt.isNull(_columnIndexOfRoomListID)) {
            _tmpRoomListID = null
          } else {
            _tmpRoomListID = _stmt.getText(_columnIndexOfRoomListID)
          }
          // Builds the one Room this flow emits each time the query runs.
          _result = Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
        } else {
          throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zalvomex.core.database.model.Room'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every row of `room` as a list and re-queries on each change to the table. An empty table
   * yields an empty list, not an exception.
   */
  public override fun getRoomEntities(): Flow<List<Room>> {
    // There are no parameters, so nothing is bound before stepping.
    val _sql: String = "SELECT * FROM room"
    return createFlow(__db, false, arrayOf("room")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExchangeName: Int = getColumnIndexOrThrow(_stmt, "exchangeName")
        val _columnIndexOfExchangeEmail: Int = getColumnIndexOrThrow(_stmt, "exchangeEmail")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
        val _columnIndexOfProjector: Int = getColumnIndexOrThrow(_stmt, "projector")
        val _columnIndexOfVideoconf: Int = getColumnIndexOrThrow(_stmt, "videoconf")
        val _columnIndexOfWhiteboard: Int = getColumnIndexOrThrow(_stmt, "whiteboard")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
        val _columnIndexOfClearingEmail: Int = getColumnIndexOrThrow(_stmt, "clearingEmail")
        val _columnIndexOfClearingState: Int = getColumnIndexOrThrow(_stmt, "clearingState")
        val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
        val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
        val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
        val _result: MutableList<Room> = mutableListOf()
        // Loops until `step()` returns false, adding one Room per row in whatever order SQLite
        // returns them, since the query sets no order.
        while (_stmt.step()) {
          val _item: Room
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpExchangeName: String?
          if (_stmt.isNull(_columnIndexOfExchangeName)) {
            _tmpExchangeName = null
          } else {
            _tmpExchangeName = _stmt.getText(_columnIndexOfExchangeName)
          }
          val _tmpExchangeEmail: String?
          if (_stmt.isNull(_columnIndexOfExchangeEmail)) {
            _tmpExchangeEmail = null
          } else {
            _tmpExchangeEmail = _stmt.getText(_columnIndexOfExchangeEmail)
          }
          val _tmpSize: Int = _stmt.getLong(_columnIndexOfSize).toInt()
          val _tmpScreen: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfScreen).toInt()
          _tmpScreen = _tmp != 0
          val _tmpProjector: Boolean
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfProjector).toInt()
          _tmpProjector = _tmp_1 != 0
          val _tmpVideoconf: Boolean
          val _tmp_2: Int = _stmt.getLong(_columnIndexOfVideoconf).toInt()
          _tmpVideoconf = _tmp_2 != 0
          val _tmpWhiteboard: Boolean
          val _tmp_3: Int = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
          _tmpWhiteboard = _tmp_3 != 0
          val _tmpPhone: Boolean
          val _tmp_4: Int = _stmt.getLong(_columnIndexOfPhone).toInt()
          _tmpPhone = _tmp_4 != 0
          val _tmpClearing: Boolean
          val _tmp_5: Int = _stmt.getLong(_columnIndexOfClearing).toInt()
          _tmpClearing = _tmp_5 != 0
          val _tmpClearingEmail: String?
          if (_stmt.isNull(_columnIndexOfClearingEmail)) {
            _tmpClearingEmail = null
          } else {
            _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
          }
          val _tmpClearingState: Boolean
          val _tmp_6: Int = _stmt.getLong(_columnIndexOfClearingState).toInt()
          _tmpClearingState = _tmp_6 != 0
          val _tmpLastSync: Long
          _tmpLastSync = _stmt.getLong(_columnIndexOfLastSync)
          val _tmpRoomList: String?
          if (_stmt.isNull(_columnIndexOfRoomList)) {
            _tmpRoomList = null
          } else {
            _tmpRoomList = _stmt.getText(_columnIndexOfRoomList)
          }
          val _tmpRoomListID: String?
          if (_stmt.isNull(_columnIndexOfRoomListID)) {
            _tmpRoomListID = null
          } else {
            _tmpRoomListID = _stmt.getText(_columnIndexOfRoomListID)
          }
          _item = Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
          _result.add(_item)
        }
        // The new list is returned as the flow's value for this run; each re-run builds a new list
        // rather than changing an earlier one.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL text is built once, when this method is called, with one placeholder per element of
   * `ids`; the values are bound again on every re-query. Example: for ids {"a", "b"} the clause
   * becomes `WHERE id IN (?,?)`, and the block binds "a" at 1 and "b" at 2.
   */
  public override fun getRoomEntities(ids: Set<String>): Flow<List<Room>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT * FROM room")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE id IN (")
    val _inputSize: Int = ids.size
    // Writes `_inputSize` question marks separated by commas, so the number of placeholders always
    // equals the number of values bound below.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("room")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Walks `ids` in its iteration order, filling positions 1 to `ids.size` one to one.
        // Because a Set holds no duplicates, each placeholder gets a distinct id.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExchangeName: Int = getColumnIndexOrThrow(_stmt, "exchangeName")
        val _columnIndexOfExchangeEmail: Int = getColumnIndexOrThrow(_stmt, "exchangeEmail")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
        val _columnIndexOfProjector: Int = getColumnIndexOrThrow(_stmt, "projector")
        val _columnIndexOfVideoconf: Int = getColumnIndexOrThrow(_stmt, "videoconf")
        val _columnIndexOfWhiteboard: Int = getColumnIndexOrThrow(_stmt, "whiteboard")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
        val _columnIndexOfClearingEmail: Int = getColumnIndexOrThrow(_stmt, "clearingEmail")
        val _columnIndexOfClearingState: Int = getColumnIndexOrThrow(_stmt, "clearingState")
        val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
        val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
        val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
        val _result: MutableList<Room> = mutableListOf()
        // As in the unfiltered read, one Room is added per returned row. Ids that match no row
        // simply add nothing, so the list can be shorter than `ids`.
        while (_stmt.step()) {
          val _item_1: Room
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpExchangeName: String?
          if (_stmt.isNull(_columnIndexOfExchangeName)) {
            _tmpExchangeName = null
          } else {
            _tmpExchangeName = _stmt.getText(_columnIndexOfExchangeName)
          }
          val _tmpExchangeEmail: String?
          if (_stmt.isNull(_columnIndexOfExchangeEmail)) {
            _tmpExchangeEmail = null
          } else {
            _tmpExchangeEmail = _stmt.getText(_columnIndexOfExchangeEmail)
          }
          val _tmpSize: Int = _stmt.getLong(_columnIndexOfSize).toInt()
          val _tmpScreen: Boolean
          val _tmp: Int = _stmt.getLong(_columnIndexOfScreen).toInt()
          _tmpScreen = _tmp != 0
          val _tmpProjector: Boolean
          val _tmp_1: Int = _stmt.getLong(_columnIndexOfProjector).toInt()
          _tmpProjector = _tmp_1 != 0
          val _tmpVideoconf: Boolean
          val _tmp_2: Int = _stmt.getLong(_columnIndexOfVideoconf).toInt()
          _tmpVideoconf = _tmp_2 != 0
          val _tmpWhiteboard: Boolean
          val _tmp_3: Int = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
          _tmpWhiteboard = _tmp_3 != 0
          val _tmpPhone: Boolean
          val _tmp_4: Int = _stmt.getLong(_columnIndexOfPhone).toInt()
          _tmpPhone = _tmp_4 != 0
          val _tmpClearing: Boolean
          val _tmp_5: Int = _stmt.getLong(_columnIndexOfClearing).toInt()
          _tmpClearing = _tmp_5 != 0
          val _tmpClearingEmail: String?
          if (_stmt.isNull(_columnIndexOfClearingEmail)) {
            _tmpClearingEmail = null
          } else {
            _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
          }
          val _tmpClearingState: Boolean
          val _tmp_6: Int = _stmt.getLong(_columnIndexOfClearingState).toInt()
          _tmpClearingState = _tmp_6 != 0
          val _tmpLastSync: Long
          _tmpLastSync = _stmt.getLong(_columnIndexOfLastSync)
          val _tmpRoomList: String?
          if (_stmt.isNull(_columnIndexOfRoomList)) {
            _tmpRoomList = null
          } else {
            _tmpRoomList = _stmt.getText(_columnIndexOfRoomList)
          }
          val _tmpRoomListID: String?
          if (_stmt.isNull(_columnIndexOfRoomListID)) {
            _tmpRoomListID = null
          } else {
            _tmpRoomListID = _stmt.getText(_columnIndexOfRoomListID)
          }
          _item_1 = Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose id is in `ids`, inside one write transaction. A List may repeat ids:
   * ["3", "3", "9"] produces `IN (?,?,?)`, and the repeated 3 just matches the same row again.
   */
  public override suspend fun deleteRooms(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            DELETE FROM room")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared on the connection that `performSuspending` supplies inside the
    // transaction, and `finally` closes it even if binding or stepping throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions follow list order, starting at 1, matching the placeholders written from
        // `ids.size`.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A DELETE returns no rows, so a single `step()` runs it to completion; the statement's
        // result is not reported to the caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes 1 or 0 into `clearingState` for the row with id `roomId` and returns how many rows
   * changed, for example 0 when no row has that id. Only this column is touched; the other fields
   * of the row keep their values.
   */
  public override suspend fun updateClearingState(roomId: Int, state: Boolean): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |            UPDATE room SET clearingState = ? WHERE id = ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The flag is converted the same way as in the adapters, so readers decode it with the usual
      // nonzero check.
      val _tmp: Int = if (state) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      // Position 2 is the `?` in `WHERE id = ?`; positions follow the order of the `?` marks in
      // the SQL.
      _argIndex = 2
      _stmt.bindLong(_argIndex, roomId.toLong())
      _stmt.step()
      // `getTotalChangedRows` is read after `step()` on the same connection inside the same
      // transaction, so the count refers to this UPDATE and not to an earlier statement.
      getTotalChangedRows(_connection)
    } finally {
      // The statement is closed before the transaction ends, whether the update succeeded or
      // threw.
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list: the code above binds and reads every Room field with the built-in
     * text and integer calls, and this DAO declares no type converters to be supplied.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
