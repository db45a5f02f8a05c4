/*
 * Stores and reads Meeting rows in the SQLite table `meeting` through Room, wrapping each database
 * operation in an RxJava Completable, Single or Observable whose SQL runs only once the returned
 * stream is subscribed. Writes go through three adapter objects built once in init. Each adapter
 * holds a fixed SQL statement and a bind routine that copies Meeting fields into placeholders in
 * column order. Reads prepare their SQL on each run, find every column by name, rebuild Meeting
 * objects field by field and close the statement in a finally block. Observable queries watch the
 * `meeting` table and rerun after writes to it, while Single queries run once in read-only mode.
 */
package com.zalvomex.core.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteStatement
import com.zalvomex.core.database.model.Meeting
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.reflect.KClass

/**
 * Implements MeetingDaoSync over one RoomDatabase. The insert, delete and update adapters are
 * created once per instance and reused by every call, and each public query method only builds a
 * deferred Rx source around a block that receives a Room connection.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "DEPRECATION"])
class MeetingDaoSync_Impl(
  __db: RoomDatabase,
) : MeetingDaoSync {
  /**
   * Every RxRoom call below passes this database. Work therefore runs on its connections, and its
   * table-change tracking lets the Observable queries see writes to `meeting`.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertMeeting2 and insertMeeting3. Because its SQL replaces any row with the same
   * id, the same object serves both plain inserts and overwrites of an existing meeting.
   */
  private val __insertAdapterOfMeeting: EntityInsertAdapter<Meeting>

  /**
   * Matches a row on id alone, so every other field of the Meeting passed in is ignored when
   * deleting.
   */
  private val __deleteAdapterOfMeeting: EntityDeleteOrUpdateAdapter<Meeting>

  /**
   * Rewrites all eleven columns of the row whose id equals the Meeting's id. A Meeting whose id
   * matches no row changes nothing and raises no error.
   */
  private val __updateAdapterOfMeeting: EntityDeleteOrUpdateAdapter<Meeting>

  /**
   * Only the statement text and binding rules are set up here; no SQL runs until one of the RxRoom
   * blocks below uses an adapter.
   */
  init {
    this.__db = __db
    __insertAdapterOfMeeting = object : EntityInsertAdapter<Meeting>() {
      // On a conflict with an existing row, SQLite deletes that row and inserts this one, so an
      // insert never fails on a duplicate. The eleven placeholders follow the column list left to
      // right, and bind() must fill them in that same order. An id of 0 is bound as NULL through
      // nullif, so the database picks the key of a new meeting.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `meeting` (`id`,`roomId`,`title`,`start`,`end`,`status`,`exchangeUID`,`modifiedAt`,`owner`,`ownerEmail`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Nullable text fields are bound with bindNull when null, because bindText takes a non-null
      // String. The Int fields roomId and status are widened with toLong, since integers are bound
      // as 64-bit values.
      protected override fun bind(statement: SQLiteStatement, entity: Meeting) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.roomId.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        statement.bindLong(4, entity.start)
        statement.bindLong(5, entity.end)
        statement.bindLong(6, entity.status.toLong())
        val _tmpExchangeUID: String? = entity.exchangeUID
        if (_tmpExchangeUID == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpExchangeUID)
        }
        statement.bindLong(8, entity.modifiedAt)
        val _tmpOwner: String? = entity.owner
        if (_tmpOwner == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpOwner)
        }
        val _tmpOwnerEmail: String? = entity.ownerEmail
        if (_tmpOwnerEmail == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpOwnerEmail)
        }
        statement.bindLong(11, entity.createdAt)
      }
    }
    // The single placeholder is filled from entity.id in bind below, so two Meeting objects with
    // equal ids delete the same row.
    __deleteAdapterOfMeeting = object : EntityDeleteOrUpdateAdapter<Meeting>() {
      protected override fun createQuery(): String = "DELETE FROM `meeting` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Meeting) {
        statement.bindLong(1, entity.id)
      }
    }
    __updateAdapterOfMeeting = object : EntityDeleteOrUpdateAdapter<Meeting>() {
      // UPDATE OR ABORT makes a constraint failure undo this statement's changes and raise an
      // error, which reaches the subscriber of updateMeeting as onError. Placeholders 1 to 11 fill
      // the SET list in column order, and placeholder 12 is the WHERE key.
      protected override fun createQuery(): String = "UPDATE OR ABORT `meeting` SET `id` = ?,`roomId` = ?,`title` = ?,`start` = ?,`end` = ?,`status` = ?,`exchangeUID` = ?,`modifiedAt` = ?,`owner` = ?,`ownerEmail` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Meeting) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.roomId.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        statement.bindLong(4, entity.start)
        statement.bindLong(5, entity.end)
        statement.bindLong(6, entity.status.toLong())
        val _tmpExchangeUID: String? = entity.exchangeUID
        if (_tmpExchangeUID == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpExchangeUID)
        }
        statement.bindLong(8, entity.modifiedAt)
        val _tmpOwner: String? = entity.owner
        if (_tmpOwner == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpOwner)
        }
        val _tmpOwnerEmail: String? = entity.ownerEmail
        if (_tmpOwnerEmail == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpOwnerEmail)
        }
        statement.bindLong(11, entity.createdAt)
        // Position 12 takes the same entity.id as position 1, so the row keeps its key and an
        // update never moves a meeting to another id. For example, a Meeting with id 7 binds 7 at
        // both positions and touches only row 7.
        statement.bindLong(12, entity.id)
      }
    }
  }

  /**
   * Runs the insert in a write transaction (isReadOnly false, inTransaction true) and completes
   * when it is done. The row id is not returned; insertMeeting3 emits it.
   */
  public override fun insertMeeting2(meeting: Meeting): Completable {
    return RxRoom.createCompletable(__db, false, true, {
      _connection ->
        __insertAdapterOfMeeting.insert(_connection, meeting)
    })
  }

  /**
   * Performs the same write as insertMeeting2 but emits the rowid of the written row. When the
   * Meeting carries id 0 this is the key SQLite has just chosen, so callers can learn the id of a
   * meeting they created.
   */
  public override fun insertMeeting3(meeting: Meeting): Single<Long> {
    return RxRoom.createSingle(__db, false, true, { _connection ->
      __insertAdapterOfMeeting.insertAndReturnId(_connection, meeting)
    })
  }

  /**
   * Runs in a write transaction. handle returns the number of deleted rows, but that number is
   * dropped here, so deleting a meeting that is not stored still completes normally.
   */
  public override fun deleteMeeting2(meeting: Meeting): Completable {
    return RxRoom.createCompletable(__db, false, true, {
      _connection ->
        __deleteAdapterOfMeeting.handle(_connection, meeting)
    })
  }

  /**
   * The affected-row count from handle is dropped, so a caller cannot tell an update of a missing
   * id from a real one. A constraint failure still fails the Completable.
   */
  public override fun updateMeeting(meeting: Meeting): Completable {
    return RxRoom.createCompletable(__db, false, true, {
      _connection ->
        __updateAdapterOfMeeting.handle(_connection, meeting)
    })
  }

  /**
   * Runs read-only and outside a transaction. count(*) always returns exactly one row, even on an
   * empty table, so with no meetings the Single emits 0 instead of failing.
   */
  public override fun getCount(): Single<Long> {
    val _sql: String = "SELECT count(*) FROM meeting"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement on every path, including when step or a
      // column read throws, so no statement is left open on the connection.
      try {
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
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Emits the meeting with this id. Because the table name "meeting" is passed to RxRoom, it runs
   * the query again and emits again after each change to that table, until the subscriber
   * disposes. The false argument means the read does not run inside a transaction.
   */
  public override fun getMeetingById(id: Int): Observable<Meeting> {
    val _sql: String = "SELECT * FROM meeting WHERE id = ?"
    // This block runs once per emission and prepares a fresh statement each time, so nothing from
    // an earlier run is reused.
    return RxRoom.createObservable(__db, false, arrayOf("meeting"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQL placeholders are numbered from 1, so the only `?` in the WHERE clause is index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Columns are found by name rather than by position, so the mapping holds whatever order
        // SELECT * returns them in. A column missing from the table makes getColumnIndexOrThrow
        // throw, and that exception reaches the subscriber as an error.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: Meeting?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          // roomId and status are read as 64-bit integers and narrowed to Int. Values written
          // through this DAO come from Int fields, so they come back unchanged.
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // The arguments follow the Meeting constructor order, which is also the insert column
          // order: id, roomId, title, start, end, status, exchangeUID, modifiedAt, owner,
          // ownerEmail, createdAt.
          _result = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Reads the meeting with this id once, read-only and outside a transaction; unlike
   * getMeetingById it does not follow later changes. When no row has this id, _result stays null
   * and Room's Single reports EmptyResultSetException to onError instead of emitting.
   */
  public override fun getMeetingById2(id: Int): Single<Meeting> {
    val _sql: String = "SELECT * FROM meeting WHERE id = ?"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: Meeting?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Emits all meetings of one room as a list and emits a fresh list each time the `meeting` table
   * changes. A room with no meetings emits an empty list. There is no ORDER BY, so the list order
   * is whatever SQLite returns.
   */
  public override fun getMeetingsByRoomId(roomId: Int): Observable<List<Meeting>> {
    val _sql: String = "SELECT * FROM meeting WHERE roomId = ?"
    return RxRoom.createObservable(__db, false, arrayOf("meeting"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // The list starts empty and gains one Meeting for each step() that returns true; the loop
        // stops at the first false, after the last matching row.
        val _result: MutableList<Meeting> = mutableListOf()
        while (_stmt.step()) {
          val _item: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * A one-shot, read-only counterpart of getMeetingsByRoomId. _result is never null here, so a
   * room with no rows emits an empty list rather than an error.
   */
  public override fun getMeetingsByRoomId2(roomId: Int): Single<List<Meeting>> {
    val _sql: String = "SELECT * FROM meeting WHERE roomId = ?"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<Meeting> = mutableListOf()
        while (_stmt.step()) {
          val _item: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Reads once, read-only, the meeting of one room with the given exchangeUID. Only the first
   * matching row is read, and with no ORDER BY the row chosen among duplicates is up to SQLite. A
   * row whose exchangeUID is NULL never matches, because `=` with NULL is not true in SQL. With no
   * match the Single fails with EmptyResultSetException.
   */
  public override
      fun getMeetingsByRoomIdAndExchangeUID2(roomId: Int, exchangeUID: String): Single<Meeting> {
    val _sql: String = "SELECT * FROM meeting WHERE roomId = ? AND exchangeUID = ?"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        // The second placeholder takes the exchangeUID text. Bind positions must follow the
        // left-to-right order of `?` in the SQL, so swapping these two binds would compare roomId
        // against the text.
        _argIndex = 2
        _stmt.bindText(_argIndex, exchangeUID)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: Meeting?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Selects, in a single read-only pass, the rows whose status column equals 4. This is the same
   * status value that deleteTempMeetings removes.
   */
  public override fun getTempMeetings2(): Single<List<Meeting>> {
    val _sql: String = "SELECT * FROM meeting WHERE status = 4"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<Meeting> = mutableListOf()
        while (_stmt.step()) {
          val _item: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Emits the meetings of one room that have the given status, and emits again after each change
   * to the `meeting` table. For example, roomId 3 and status 2 bind 3 and 2, and only rows
   * matching both come back.
   */
  public override fun getMeetingsByRoomIdWithStatus(roomId: Int, status: Int): Observable<List<Meeting>> {
    val _sql: String = "SELECT * FROM meeting WHERE roomId = ? AND status = ?"
    return RxRoom.createObservable(__db, false, arrayOf("meeting"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, status.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<Meeting> = mutableListOf()
        while (_stmt.step()) {
          val _item: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * A one-shot, read-only counterpart of getMeetingsByRoomIdWithStatus; when nothing matches it
   * emits an empty list.
   */
  public override fun getMeetingsByRoomIdWithStatus2(roomId: Int, status: Int): Single<List<Meeting>> {
    val _sql: String = "SELECT * FROM meeting WHERE roomId = ? AND status = ?"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, status.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<Meeting> = mutableListOf()
        while (_stmt.step()) {
          val _item: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Selects, in one read-only pass, the rows whose status is 2 or 1. Rows with any other status,
   * including 4, are left out.
   */
  public override fun getAllMeetingsNeedToBeUploaded2(): Single<List<Meeting>> {
    val _sql: String = "SELECT * FROM meeting WHERE status = 2 OR status = 1"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<Meeting> = mutableListOf()
        while (_stmt.step()) {
          val _item: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Lists each distinct ownerEmail among this room's meetings that both start and end within the
   * current day. SQLite's 'now' is UTC, so the day runs from one UTC midnight to the next. A
   * meeting that crosses either midnight is excluded, because both bounds must hold.
   */
  public override fun getTodayMeetingsOwners(roomId: Int): Single<List<String>> {
    // `start` and `end` are divided by 1000 to turn milliseconds into the whole seconds that
    // strftime('%s') yields. For example, if today's UTC midnight is 1700006400 s, a start of
    // 1700010000000 ms gives 1700010000, which passes the lower bound, and the end must be at most
    // 1700092800 s.
    val _sql: String = "SELECT DISTINCT ownerEmail FROM meeting WHERE roomId = ? AND CAST(`start`/1000 as INTEGER) >= CAST(strftime('%s', datetime('now','start of day')) as INTEGER) AND CAST(`end`/1000 as INTEGER) <= CAST(strftime('%s', datetime('now','+1 day','start of day')) as INTEGER)"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        // Each row carries one column, ownerEmail, read at index 0. DISTINCT means an owner with
        // several meetings today appears only once.
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Uses the same UTC-day window as getTodayMeetingsOwners, narrowed to one ownerEmail. A meeting
   * that starts before today's midnight or ends after the next one is left out, even if it
   * overlaps today.
   */
  public override fun getTodayMeetingsByOwner(roomId: Int, ownerEmail: String): Single<List<Meeting>> {
    val _sql: String = "SELECT * FROM meeting WHERE roomId = ? AND ownerEmail = ? AND CAST(`start`/1000 as INTEGER) >= CAST(strftime('%s', datetime('now','start of day')) as INTEGER) AND CAST(`end`/1000 as INTEGER) <= CAST(strftime('%s', datetime('now','+1 day','start of day')) as INTEGER)"
    return RxRoom.createSingle(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, roomId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, ownerEmail)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfExchangeUID: Int = getColumnIndexOrThrow(_stmt, "exchangeUID")
        val _columnIndexOfModifiedAt: Int = getColumnIndexOrThrow(_stmt, "modifiedAt")
        val _columnIndexOfOwner: Int = getColumnIndexOrThrow(_stmt, "owner")
        val _columnIndexOfOwnerEmail: Int = getColumnIndexOrThrow(_stmt, "ownerEmail")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<Meeting> = mutableListOf()
        while (_stmt.step()) {
          val _item: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpStart: Long
          _tmpStart = _stmt.getLong(_columnIndexOfStart)
          val _tmpEnd: Long
          _tmpEnd = _stmt.getLong(_columnIndexOfEnd)
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpExchangeUID: String?
          if (_stmt.isNull(_columnIndexOfExchangeUID)) {
            _tmpExchangeUID = null
          } else {
            _tmpExchangeUID = _stmt.getText(_columnIndexOfExchangeUID)
          }
          val _tmpModifiedAt: Long
          _tmpModifiedAt = _stmt.getLong(_columnIndexOfModifiedAt)
          val _tmpOwner: String?
          if (_stmt.isNull(_columnIndexOfOwner)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _stmt.getText(_columnIndexOfOwner)
          }
          val _tmpOwnerEmail: String?
          if (_stmt.isNull(_columnIndexOfOwnerEmail)) {
            _tmpOwnerEmail = null
          } else {
            _tmpOwnerEmail = _stmt.getText(_columnIndexOfOwnerEmail)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = Meeting(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpExchangeUID,_tmpModifiedAt,_tmpOwner,_tmpOwnerEmail,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Deletes every row with status 4 in a write transaction and emits how many rows were removed,
   * for example 0 when no row had that status.
   */
  public override fun deleteTempMeetings(): Single<Int> {
    val _sql: String = "DELETE FROM meeting WHERE status = 4"
    return RxRoom.createSingle(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _result: Int
        // The DELETE finishes in a single step() and returns no rows, so the Boolean from step is
        // ignored.
        _stmt.step()
        // Must run after step and on the same connection, because it reports the rows changed by
        // the statement just run there. Reading it earlier would return the count from whatever
        // statement ran before.
        _result = getTotalChangedRows(_connection)
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Removes every row in a write transaction without reporting a count. Open Observable queries on
   * `meeting` are then re-run and emit again, for example an empty list from getMeetingsByRoomId.
   */
  public override fun clearTable(): Completable {
    val _sql: String = "DELETE FROM meeting"
    return RxRoom.createCompletable(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Deletes the meetings whose end lies at or before this moment minus seven days, and emits how
   * many were removed.
   */
  public override fun clearOldMeetings(): Single<Int> {
    // For example, with now at 1700006400 s the cutoff is 1699401600 s. A meeting ending at
    // 1699401600000 ms is deleted, while one ending a second later stays.
    val _sql: String = "DELETE FROM meeting WHERE CAST(`end`/1000 as INTEGER) <= CAST(strftime('%s', datetime('now', '-7 day')) as INTEGER)"
    return RxRoom.createSingle(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _result: Int
        _stmt.step()
        _result = getTotalChangedRows(_connection)
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns an empty list, which tells Room this DAO needs no TypeConverter instances: every
   * Meeting field is bound and read directly as a Long, an Int or a String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
