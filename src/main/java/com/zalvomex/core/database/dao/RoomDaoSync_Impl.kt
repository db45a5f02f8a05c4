/*
 * Maps the room table to Room objects and back over a RoomDatabase, returning each operation as an
 * RxJava Completable, Single or Observable, plus one blocking delete. Writes go through two
 * adapter objects built once per instance. The insert adapter binds all sixteen columns by
 * position, and the delete adapter binds only the id. Most reads prepare their SQL on the
 * connection RxRoom supplies, look up column positions by name, step through the rows and build
 * each Room in constructor order, turning stored integers back into Booleans. The database passed
 * to the constructor is the only shared state; no rows are cached between calls.
 */
package com.zalvomex.core.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.zalvomex.core.database.model.Room
import com.zalvomex.core.database.model.RoomList
import com.zalvomex.core.database.model.RoomListId

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlin.reflect.KClass

/**
 * Silences warnings for unchecked casts, deprecated calls, redundant projections, casts the
 * checker believes can never succeed, and arrays inside data classes, across the whole class.
 */
@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "CAST_NEVER_SUCCEEDS", "ArrayInDataClass"],
)
/**
 * Implements RoomDaoSync against the given RoomDatabase. The insert and delete adapters are
 * created with the instance and reused by every write, while every read prepares a fresh
 * statement. Because nothing is cached here, each subscription or call goes back to the table and
 * sees its current contents.
 */
public class RoomDaoSync_Impl(
    __db: RoomDatabase,
) : RoomDaoSync {
  /**
   * Kept for the life of the instance and passed to every RxRoom and performBlocking call, which
   * hand each block the connection it works on; it is assigned once in init below.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertRoom, insertRoomGetId and insertRoomList, so all three write a row the same
   * way and follow the same replace rule; changing the SQL or bind here changes every insert path
   * at once.
   */
  private val __insertAdapterOfRoom: EntityInsertAdapter<Room> = object : EntityInsertAdapter<Room>() {
    // OR REPLACE means that inserting a Room whose id already exists deletes the old row and
    // writes the new one in full; it does not merge. Any column left null in the new Room ends up
    // null in the table. The sixteen placeholders are filled by position in bind below, so the
    // column list and the bind indices must stay in the same order. An id of 0 is bound as NULL
    // through nullif, so the database picks the key of a new room.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `room` (`id`,`name`,`exchangeName`,`exchangeEmail`,`size`,`screen`,`projector`,`videoconf`,`whiteboard`,`phone`,`clearing`,`clearingEmail`,`clearingState`,`lastSync`,`roomList`,`roomListID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Fills the sixteen placeholders from one Room. Nullable strings get bindNull or bindText, the
    // seven Boolean fields are stored as 1 or 0, and the Int fields are widened to Long. For
    // example, a Room with id 7, projector true and phone false binds 7 at position 1, 1 at
    // position 7 and 0 at position 10.
    protected override fun bind(statement: SQLiteStatement, entity: Room) {
      // A negative id is bound as it stands and, unlike 0, passes through nullif unchanged, so it
      // becomes the row's key.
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
      // size has no null case, so whatever Int the Room carries is stored; readers narrow it back
      // with toInt, which is exact for any value that started as an Int.
      statement.bindLong(5, entity.size.toLong())
      // Positions 6 to 11 and 13 all follow this pattern. The readers treat any non-zero value as
      // true, so a value written here always reads back as the same Boolean.
      statement.bindLong(6, if (entity.screen) 1L else 0L)
      statement.bindLong(7, if (entity.projector) 1L else 0L)
      statement.bindLong(8, if (entity.videoconf) 1L else 0L)
      statement.bindLong(9, if (entity.whiteboard) 1L else 0L)
      statement.bindLong(10, if (entity.phone) 1L else 0L)
      statement.bindLong(11, if (entity.clearing) 1L else 0L)
      val _tmpClearingEmail: String? = entity.clearingEmail
      if (_tmpClearingEmail == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmpClearingEmail)
      }
      statement.bindLong(13, if (entity.clearingState) 1L else 0L)
      // lastSync is bound as a full Long and read back with getLong, so unlike the Int columns it
      // is never narrowed on the way out.
      statement.bindLong(14, entity.lastSync)
      // roomList and roomListID may be null. The distinct and list-filter queries further down
      // group and match on these two columns, so a room written with nulls here drops out of any
      // equality match on roomListID.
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
  }

  /**
   * Matches on id alone, so the other fields of the Room passed in may be stale or empty without
   * changing which row goes. An id that has no row deletes nothing and raises no error.
   */
  private val __deleteAdapterOfRoom: EntityDeleteOrUpdateAdapter<Room> = object : EntityDeleteOrUpdateAdapter<Room>() {
    protected override fun createQuery(): String = "DELETE FROM `room` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Room) {
      statement.bindLong(1, entity.id.toLong())
    }
  }
  init {
    this.__db = __db
  }

  /**
   * Writes one room with read-only false and transaction true. The Completable completes once the
   * statement has run and errors with the database exception if it throws. A Room with id 0 always
   * adds a row, while an existing id replaces that row in full.
   */
  public override fun insertRoom(room: Room): Completable = RxRoom.createCompletable(__db, false,
      true) { _connection ->
    __insertAdapterOfRoom.insert(_connection, room)
  }

  /**
   * insertAndReturnId yields the rowid of the row it wrote, as a non-null Long. On success the
   * Single therefore always carries a value, even though its declared type is Long?.
   */
  public override fun insertRoomGetId(room: Room): Single<Long?> = RxRoom.createSingle(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfRoom.insertAndReturnId(_connection, room)
    _result
  }

  /**
   * Every room goes in inside one transaction, so if any item throws, the earlier ones are rolled
   * back and the Completable errors. An empty list writes nothing and completes. Items are written
   * in list order, so when two Rooms share a non-zero id, the later one is what remains in the
   * table.
   */
  public override fun insertRoomList(room: List<Room>): Completable =
      RxRoom.createCompletable(__db, false, true) { _connection ->
    __insertAdapterOfRoom.insert(_connection, room)
  }

  /**
   * Runs the DELETE in a write transaction. The row count that handle returns is dropped, so the
   * Completable completes the same way whether or not a row was removed.
   */
  public override fun deleteRoom(room: Room): Completable = RxRoom.createCompletable(__db, false,
      true) { _connection ->
    __deleteAdapterOfRoom.handle(_connection, room)
  }

  /**
   * Reads with read-only true and no transaction. count(*) always produces exactly one row, so on
   * an empty table the Single emits 0 rather than failing, and with 3 rooms it emits 3.
   */
  public override fun getCount(): Single<Long?> = RxRoom.createSingle(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT count(*) FROM room"
    // use closes the prepared statement when the block ends, whether it returns or throws, so the
    // connection is never left holding an open statement.
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Unlike getRoom2, this returns an Observable tied to the room table, so the query runs again
   * after writes to that table and subscribers get the current first row each time. With no ORDER
   * BY, SQLite chooses which row LIMIT 1 returns, and after a change that choice can differ.
   */
  public override fun getRoom(): Observable<Room> {
    // The SQL is built outside the block and captured, so every rerun on a table change prepares
    // the same text again.
    val _sql: String = "SELECT * FROM room LIMIT 1"
    return RxRoom.createObservable(
      __db,
      false,
      arrayOf("room")
    ) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Column positions are looked up by name before stepping, so they stay correct whatever
        // order SELECT * returns. A column missing from the table throws here and fails the stream
        // instead of reading the wrong field.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExchangeName: Int =
            getColumnIndexOrThrow(_stmt, "exchangeName")
        val _columnIndexOfExchangeEmail: Int =
            getColumnIndexOrThrow(_stmt, "exchangeEmail")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
        val _columnIndexOfProjector: Int =
            getColumnIndexOrThrow(_stmt, "projector")
        val _columnIndexOfVideoconf: Int =
            getColumnIndexOrThrow(_stmt, "videoconf")
        val _columnIndexOfWhiteboard: Int =
            getColumnIndexOrThrow(_stmt, "whiteboard")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
        val _columnIndexOfClearingEmail: Int =
            getColumnIndexOrThrow(_stmt, "clearingEmail")
        val _columnIndexOfClearingState: Int =
            getColumnIndexOrThrow(_stmt, "clearingState")
        val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
        val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
        val _columnIndexOfRoomListID: Int =
            getColumnIndexOrThrow(_stmt, "roomListID")
        // Stays null when the table has no row; RxJava streams cannot deliver null items, so that
        // case is left to RxRoom rather than reaching subscribers as a value.
        val _result: Room?
        if (_stmt.step()) {
          val _tmpId: Int
          // getLong followed by toInt keeps only the low 32 bits. A stored 4294967297 would come
          // back as 1, while ids written through bind started as Ints and round-trip exactly.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
          val _tmpSize: Int
          _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
          val _tmpScreen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
          // The comparison happens after toInt, so 2 or -1 read as true. A stored 4294967296
          // narrows to 0 and reads as false; values written by the insert adapter are only ever 0
          // or 1.
          _tmpScreen = _tmp != 0
          val _tmpProjector: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
          _tmpProjector = _tmp_1 != 0
          val _tmpVideoconf: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
          _tmpVideoconf = _tmp_2 != 0
          val _tmpWhiteboard: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
          _tmpWhiteboard = _tmp_3 != 0
          val _tmpPhone: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
          _tmpPhone = _tmp_4 != 0
          val _tmpClearing: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
          _tmpClearing = _tmp_5 != 0
          val _tmpClearingEmail: String?
          if (_stmt.isNull(_columnIndexOfClearingEmail)) {
            _tmpClearingEmail = null
          } else {
            _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
          }
          val _tmpClearingState: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
          _tmpClearingState = _tmp_6 != 0
          val _tmpLastSync: Long
          // Read as a Long with no narrowing, matching bindLong at position 14 of the insert.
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
          // Arguments are positional and must follow the Room constructor's parameter order.
          // Swapping two neighbours of the same type, such as exchangeName and exchangeEmail or
          // two Booleans, would still compile but would store each value in the other's field.
          _result = Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * One-shot form of getRoom: read-only, no transaction, one run per subscription, with no table
   * tracking. An empty table makes the block return null, which RxRoom's createSingle reports as
   * an error rather than a null item, despite the declared Room? type.
   */
  public override fun getRoom2(): Single<Room?> = RxRoom.createSingle(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM room LIMIT 1"
    // The statement lives only for this run; each new subscription prepares and closes its own.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      // step is called once, so at most one row is read even though LIMIT 1 already caps the
      // result.
      val _result: Room?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        // Same positional constructor call as in getRoom, so any change to Room's parameters has
        // to be made in every copy of this mapping.
        _result =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Returns every room whose name contains the filter as a substring, in whatever order SQLite
   * yields. For example, filter "lab" builds the pattern '%lab%', and because SQLite's LIKE
   * ignores ASCII case by default, it also matches "Lab 3". A % or _ inside the filter acts as a
   * wildcard, not a literal character. Rows with a null name never match.
   */
  public override fun getFilteredRoomsByName(filter: String?): Single<List<Room>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM room WHERE name LIKE '%' || ? || '%'"
    _connection.prepare(_sql).use { _stmt ->
      val _argIndex: Int = 1
      // A null filter makes '%' || NULL || '%' evaluate to NULL, and LIKE against NULL is never
      // true, so the list comes back empty rather than holding every room. An empty string instead
      // gives '%%', which matches every row with a non-null name.
      if (filter == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, filter)
      }
      // Lookups happen after binding but before the first step, so they read the statement's
      // result columns without moving the cursor.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      // Starts empty, so no match produces an empty list rather than an error, and the Single
      // still succeeds.
      val _result: MutableList<Room> = mutableListOf<Room>()
      // Each step moves to the next matching row and returns false after the last one, ending the
      // loop. A new Room is built per row, so list items never share state.
      while (_stmt.step()) {
        val _item: Room
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        // Same non-zero test as in getRoom; the narrowing rule traced there applies to every flag
        // read in this loop.
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        _item =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Observable form of getRooms2. It is registered on the room table, so each insert, replace,
   * delete or clearTable makes it read the whole table again and emit a fresh list. With no ORDER
   * BY, row order is whatever SQLite returns.
   */
  public override fun getRooms(): Observable<List<Room>> {
    val _sql: String = "SELECT * FROM room"
    // The Boolean passed here is the transaction flag for each rerun (false), and the array names
    // the tables whose changes trigger a new query.
    return RxRoom.createObservable(
      __db,
      false,
      arrayOf("room")
    ) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfExchangeName: Int =
            getColumnIndexOrThrow(_stmt, "exchangeName")
        val _columnIndexOfExchangeEmail: Int =
            getColumnIndexOrThrow(_stmt, "exchangeEmail")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
        val _columnIndexOfProjector: Int =
            getColumnIndexOrThrow(_stmt, "projector")
        val _columnIndexOfVideoconf: Int =
            getColumnIndexOrThrow(_stmt, "videoconf")
        val _columnIndexOfWhiteboard: Int =
            getColumnIndexOrThrow(_stmt, "whiteboard")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
        val _columnIndexOfClearingEmail: Int =
            getColumnIndexOrThrow(_stmt, "clearingEmail")
        val _columnIndexOfClearingState: Int =
            getColumnIndexOrThrow(_stmt, "clearingState")
        val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
        val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
        val _columnIndexOfRoomListID: Int =
            getColumnIndexOrThrow(_stmt, "roomListID")
        // An empty table yields an empty list, which is a real item, so subscribers do receive an
        // emission in that case.
        val _result: MutableList<Room> = mutableListOf<Room>()
        while (_stmt.step()) {
          val _item: Room
          val _tmpId: Int
          // Same 32-bit narrowing of the stored id as traced in getRoom.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
          val _tmpSize: Int
          _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
          val _tmpScreen: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
          _tmpScreen = _tmp != 0
          val _tmpProjector: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
          _tmpProjector = _tmp_1 != 0
          val _tmpVideoconf: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
          _tmpVideoconf = _tmp_2 != 0
          val _tmpWhiteboard: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
          _tmpWhiteboard = _tmp_3 != 0
          val _tmpPhone: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
          _tmpPhone = _tmp_4 != 0
          val _tmpClearing: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
          _tmpClearing = _tmp_5 != 0
          val _tmpClearingEmail: String?
          if (_stmt.isNull(_columnIndexOfClearingEmail)) {
            _tmpClearingEmail = null
          } else {
            _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
          }
          val _tmpClearingState: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
          // Built in the same positional order as the other mappings; keep all copies aligned with
          // Room's constructor.
          _item =
              Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Reads the whole table once per subscription, read-only and outside a transaction. Unlike
   * getRooms it does not rerun after later writes, and an empty table gives an empty list rather
   * than an error.
   */
  public override fun getRooms2(): Single<List<Room>> = RxRoom.createSingle(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM room"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      val _result: MutableList<Room> = mutableListOf<Room>()
      // Loops until step reports no more rows, so the list holds exactly as many Rooms as the
      // table has rows at the moment of the read.
      while (_stmt.step()) {
        val _item: Room
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        _item =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Looks up one room by id. When no row has that id, the block returns null and createSingle
   * turns that into an error instead of a null Room, so callers have to handle the error path for
   * a missing id.
   */
  public override fun getRoomById(id: Int): Single<Room?> = RxRoom.createSingle(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM room where id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The Int id is widened to Long for the bind; the id column holds exactly what the insert
      // adapter bound, so any Int value written earlier can be found this way.
      _stmt.bindLong(_argIndex, id.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      // A match on id yields one row, so a single step is enough to read it.
      val _result: Room?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        _result =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Finds a room by an exact match on exchangeEmail. If several rooms share that email, step runs
   * only once, so only the first row SQLite returns is mapped and the rest are skipped. No match
   * gives null, which createSingle reports as an error.
   */
  public override fun getRoomByEmail(email: String): Single<Room?> = RxRoom.createSingle(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM room where exchangeEmail = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // email is a non-null String, so the comparison value is never NULL; rows whose
      // exchangeEmail is null can never be returned.
      _stmt.bindText(_argIndex, email)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      // Only the first matching row is read; there is no ORDER BY, so which duplicate wins is up
      // to SQLite.
      val _result: Room?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        _result =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Same SQL, binding and row mapping as getRoomByEmail, so for the same email and table contents
   * the two return the same result, including the error when nothing matches.
   */
  public override fun getRoomByEmail2(email: String): Single<Room?> = RxRoom.createSingle(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM room where exchangeEmail = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Bound as text at the single placeholder, exactly as in getRoomByEmail.
      _stmt.bindText(_argIndex, email)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      val _result: Room?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        _result =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Each distinct pair of roomList and roomListID becomes one RoomList. Pairs that differ in
   * either column both appear, and DISTINCT treats NULLs as equal, so all rooms with both columns
   * null collapse into one entry. No ORDER BY is given, so list order is up to SQLite.
   */
  public override fun getDistinctRooms(): Single<List<RoomList>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT DISTINCT roomList, roomListID from room"
    // Columns are read by position, not looked up by name, so index 0 must stay roomList and index
    // 1 roomListID to match the SELECT order.
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RoomList> = mutableListOf<RoomList>()
      while (_stmt.step()) {
        val _item: RoomList
        val _tmpRoomList: String?
        if (_stmt.isNull(0)) {
          _tmpRoomList = null
        } else {
          _tmpRoomList = _stmt.getText(0)
        }
        // RoomList is created empty and filled through its properties, unlike Room, which receives
        // every value in its constructor.
        _item = RoomList()
        _item.roomList = _tmpRoomList
        val _tmpRoomListID: String?
        if (_stmt.isNull(1)) {
          _tmpRoomListID = null
        } else {
          _tmpRoomListID = _stmt.getText(1)
        }
        _item.roomListID = _tmpRoomListID
        // One item is added per distinct pair; a table with no rows gives an empty list.
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Despite the name, no DISTINCT is applied: this returns every room whose roomListID equals
   * listId, sorted by name ascending. SQLite sorts NULL names first. Rooms with a null roomListID
   * never match, because = against NULL is not true.
   */
  public override fun getDistinctRoomsByRoomListId(listId: String): Single<List<Room>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM room where roomListID = ? ORDER BY name"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The single placeholder is the roomListID comparison; listId is non-null, so it is always
      // bound as text.
      _stmt.bindText(_argIndex, listId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      // An unknown listId gives an empty list and a successful Single, not an error.
      val _result: MutableList<Room> = mutableListOf<Room>()
      while (_stmt.step()) {
        val _item: Room
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        _item =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Overload with no arguments: one RoomListId per distinct roomListID, in ascending order. A NULL
   * roomListID appears at most once and sorts first in SQLite, so callers may see an item whose
   * roomListID is null at the head of the list.
   */
  public override fun getDistinctRoomsByRoomListId(): Single<List<RoomListId>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT DISTINCT roomListID from room ORDER BY roomListID"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RoomListId> = mutableListOf<RoomListId>()
      // Only column 0 exists in this result, so it is read by position.
      while (_stmt.step()) {
        val _item: RoomListId
        val _tmpRoomListID: String?
        if (_stmt.isNull(0)) {
          _tmpRoomListID = null
        } else {
          _tmpRoomListID = _stmt.getText(0)
        }
        // Built empty and then filled through its property, like RoomList above.
        _item = RoomListId()
        _item.roomListID = _tmpRoomListID
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Combines the list match from getDistinctRoomsByRoomListId with the name substring match from
   * getFilteredRoomsByName, with no ORDER BY. For example, roomListID "A" with filter "2" returns
   * rooms in list "A" whose name contains "2". Since filter is non-null, an empty filter returns
   * every room in that list whose name is not null.
   */
  public override fun getRoomsByRoomList(roomListID: String, filter: String): Single<List<Room>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM room WHERE roomListID = ? AND name LIKE '%' || ? || '%'"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, roomListID)
      // Placeholders are numbered in the order they appear in the SQL: the roomListID test comes
      // first and the LIKE second. Reordering the WHERE conditions would require swapping these
      // two binds.
      _argIndex = 2
      // The same LIKE rules apply as in getFilteredRoomsByName: ASCII case is ignored, and % or _
      // in the filter are wildcards.
      _stmt.bindText(_argIndex, filter)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfExchangeName: Int =
          getColumnIndexOrThrow(_stmt, "exchangeName")
      val _columnIndexOfExchangeEmail: Int =
          getColumnIndexOrThrow(_stmt, "exchangeEmail")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfScreen: Int = getColumnIndexOrThrow(_stmt, "screen")
      val _columnIndexOfProjector: Int =
          getColumnIndexOrThrow(_stmt, "projector")
      val _columnIndexOfVideoconf: Int =
          getColumnIndexOrThrow(_stmt, "videoconf")
      val _columnIndexOfWhiteboard: Int =
          getColumnIndexOrThrow(_stmt, "whiteboard")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfClearing: Int = getColumnIndexOrThrow(_stmt, "clearing")
      val _columnIndexOfClearingEmail: Int =
          getColumnIndexOrThrow(_stmt, "clearingEmail")
      val _columnIndexOfClearingState: Int =
          getColumnIndexOrThrow(_stmt, "clearingState")
      val _columnIndexOfLastSync: Int = getColumnIndexOrThrow(_stmt, "lastSync")
      val _columnIndexOfRoomList: Int = getColumnIndexOrThrow(_stmt, "roomList")
      val _columnIndexOfRoomListID: Int = getColumnIndexOrThrow(_stmt, "roomListID")
      // No row in that list with a matching name gives an empty list, not an error.
      val _result: MutableList<Room> = mutableListOf<Room>()
      while (_stmt.step()) {
        val _item: Room
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
        val _tmpSize: Int
        _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
        val _tmpScreen: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfScreen).toInt()
        _tmpScreen = _tmp != 0
        val _tmpProjector: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfProjector).toInt()
        _tmpProjector = _tmp_1 != 0
        val _tmpVideoconf: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfVideoconf).toInt()
        _tmpVideoconf = _tmp_2 != 0
        val _tmpWhiteboard: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboard).toInt()
        _tmpWhiteboard = _tmp_3 != 0
        val _tmpPhone: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfPhone).toInt()
        _tmpPhone = _tmp_4 != 0
        val _tmpClearing: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfClearing).toInt()
        _tmpClearing = _tmp_5 != 0
        val _tmpClearingEmail: String?
        if (_stmt.isNull(_columnIndexOfClearingEmail)) {
          _tmpClearingEmail = null
        } else {
          _tmpClearingEmail = _stmt.getText(_columnIndexOfClearingEmail)
        }
        val _tmpClearingState: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfClearingState).toInt()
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
        _item =
            Room(_tmpId,_tmpName,_tmpExchangeName,_tmpExchangeEmail,_tmpSize,_tmpScreen,_tmpProjector,_tmpVideoconf,_tmpWhiteboard,_tmpPhone,_tmpClearing,_tmpClearingEmail,_tmpClearingState,_tmpLastSync,_tmpRoomList,_tmpRoomListID)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Unlike the Rx methods, this runs on the calling thread and returns only after the write
   * transaction ends. It removes every row but keeps the table itself. Observers from getRoom and
   * getRooms are told the room table changed, and then they query it again.
   */
  public override fun clearTable() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM room"
      // A single step executes the DELETE; its return value is not checked, and the number of
      // removed rows is not reported.
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list because every column here maps directly to a
   * SQLite integer or text value through bindLong, bindText, getLong and getText.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
