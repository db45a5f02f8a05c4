/*
 * Maps Meeting objects to and from the meeting table through SQLite statements on the Room
 * database held in __db. The constructor builds two insert adapters once, and they are reused. One
 * skips rows that clash on a key. The other falls back to an update keyed by id. The two read
 * methods build SQL with one placeholder per filter value and return Flows that re-run whenever
 * the meeting table changes. The write methods run as suspending calls inside a write transaction,
 * and each prepared statement is closed in a finally block so a failure while binding or reading
 * still releases it.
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
import com.zalvomex.core.database.model.Meeting
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:max-line-length", "REDUNDANT_PROJECTION")
public class MeetingDao_Impl(
  __db: RoomDatabase,
) : MeetingDao {
  /**
   * Shared by every query method; all statements are prepared on connections obtained from it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and used only by insertOrIgnoreNewsResources.
   */
  private val __insertAdapterOfMeeting: EntityInsertAdapter<Meeting>

  /**
   * Pairs an INSERT with an UPDATE and is used only by upsertNewsResources.
   */
  private val __upsertAdapterOfMeeting: EntityUpsertAdapter<Meeting>
  init {
    this.__db = __db
    this.__insertAdapterOfMeeting = object : EntityInsertAdapter<Meeting>() {
      // OR IGNORE makes a row that breaks a key or uniqueness constraint get skipped without an
      // error. nullif(?, 0) turns an id of 0 into NULL, so when id is the integer primary key, a
      // Meeting built with id 0 gets an id chosen by SQLite.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `meeting` (`id`,`roomId`,`title`,`start`,`end`,`status`,`exchangeUID`,`modifiedAt`,`owner`,`ownerEmail`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Binds the eleven fields in the column order of the query above, with placeholder indexes
      // starting at 1. Each nullable String is bound as NULL when absent rather than as text.
      protected override fun bind(statement: SQLiteStatement, entity: Meeting) {
        statement.bindLong(1, entity.id)
        // roomId and status are Ints widened to Long, since bindLong is the integer binding used
        // here.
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
    // Room's upsert first runs the insert below and, if that fails on a unique-key conflict, runs
    // the update with the same entity instead.
    this.__upsertAdapterOfMeeting = EntityUpsertAdapter<Meeting>(object : EntityInsertAdapter<Meeting>() {
        // Unlike the insert-or-ignore query, this one has no conflict clause, so a clash raises
        // the error that the upsert reacts to.
        protected override fun createQuery(): String = "INSERT INTO `meeting` (`id`,`roomId`,`title`,`start`,`end`,`status`,`exchangeUID`,`modifiedAt`,`owner`,`ownerEmail`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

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
      }, object : EntityDeleteOrUpdateAdapter<Meeting>() {
        // Rewrites every column, id included, of the row whose id matches; the twelfth placeholder
        // is the WHERE key.
        protected override fun createQuery(): String = "UPDATE `meeting` SET `id` = ?,`roomId` = ?,`title` = ?,`start` = ?,`end` = ?,`status` = ?,`exchangeUID` = ?,`modifiedAt` = ?,`owner` = ?,`ownerEmail` = ?,`createdAt` = ? WHERE `id` = ?"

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
          // Binding the same id to the WHERE clause means the update touches only the row with
          // that id and leaves id unchanged.
          statement.bindLong(12, entity.id)
        }
      })
  }

  /**
   * Emits every meeting that passes both optional filters, sorted by start ascending. Each Boolean
   * switches its filter on: when it is false, the CASE yields 1 and that condition passes for
   * every row, whatever the set holds. filterNewsIds is matched against id and filterRoomIds
   * against roomId.
   */
  public override fun getMeetings(
    useFilterRoomIds: Boolean,
    filterRoomIds: Set<String>,
    useFilterNewsIds: Boolean,
    filterNewsIds: Set<String>,
  ): Flow<List<Meeting>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("    SELECT * FROM meeting")
    _stringBuilder.append("\n")
    _stringBuilder.append("    WHERE ")
    _stringBuilder.append("\n")
    _stringBuilder.append("        CASE WHEN ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("            THEN id IN (")
    // Adds one placeholder per set element. The placeholder count depends on the set sizes, so the
    // SQL is assembled on each call rather than kept as a constant.
    val _inputSize: Int = filterNewsIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("            ELSE 1")
    _stringBuilder.append("\n")
    _stringBuilder.append("        END")
    _stringBuilder.append("\n")
    _stringBuilder.append("     AND")
    _stringBuilder.append("\n")
    _stringBuilder.append("        CASE WHEN ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("            THEN roomId IN (")
    val _inputSize_1: Int = filterRoomIds.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("            ELSE 1")
    _stringBuilder.append("\n")
    _stringBuilder.append("        END")
    _stringBuilder.append("\n")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ORDER BY start ASC")
    _stringBuilder.append("\n")
    val _sql: String = _stringBuilder.toString()
    // true runs the block in a read transaction, and listing "meeting" makes the Flow re-run it
    // and emit a fresh list whenever that table is invalidated. The SQL string built above is
    // reused for every re-run.
    return createFlow(__db, true, arrayOf("meeting")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite has no boolean type, so the flag is bound as 1 or 0 for CASE WHEN to test.
        val _tmp: Long = if (useFilterNewsIds) 1L else 0L
        _stmt.bindLong(_argIndex, _tmp)
        _argIndex = 2
        for (_item: String in filterNewsIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The placeholders run in this order: news flag at 1, news ids from 2, room flag, then
        // room ids. With 2 news ids and 3 room ids, the news ids take 2 and 3, the room flag takes
        // 4 (2 + 2) and the room ids take 5 to 7 (3 + 2).
        _argIndex = 2 + _inputSize
        val _tmp_1: Long = if (useFilterRoomIds) 1L else 0L
        _stmt.bindLong(_argIndex, _tmp_1)
        _argIndex = 3 + _inputSize
        for (_item_1: String in filterRoomIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        // Columns are looked up by name once, before stepping, and a missing column throws here.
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
        // step() returns false after the last row, so no matches give an empty list, never null.
        while (_stmt.step()) {
          val _item_2: Meeting
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          // The value is stored as a 64-bit integer and narrowed with toInt, which keeps only the
          // low 32 bits of a larger value.
          _tmpRoomId = _stmt.getLong(_columnIndexOfRoomId).toInt()
          // Nullable columns are tested with isNull first, so a NULL becomes Kotlin null instead
          // of being read as text.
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
          // The arguments are positional and must follow the constructor's parameter order.
          _item_2 = Meeting(_tmpId, _tmpRoomId, _tmpTitle, _tmpStart, _tmpEnd, _tmpStatus,
              _tmpExchangeUID, _tmpModifiedAt, _tmpOwner, _tmpOwnerEmail, _tmpCreatedAt)
          _result.add(_item_2)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same filters, binding order and start ordering as getMeetings but selects only id.
   * Here useFilterroomIds and filterroomIds play the room roles.
   */
  public override fun getMeetingsResourceIds0(
    useFilterroomIds: Boolean,
    filterroomIds: Set<String>,
    useFilterNewsIds: Boolean,
    filterNewsIds: Set<String>,
  ): Flow<List<Int>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            SELECT id FROM meeting")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE ")
    _stringBuilder.append("\n")
    _stringBuilder.append("                CASE WHEN ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("                    THEN id IN (")
    val _inputSize: Int = filterNewsIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("                    ELSE 1")
    _stringBuilder.append("\n")
    _stringBuilder.append("                END")
    _stringBuilder.append("\n")
    _stringBuilder.append("             AND")
    _stringBuilder.append("\n")
    _stringBuilder.append("                CASE WHEN ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("                    THEN roomId IN (")
    val _inputSize_1: Int = filterroomIds.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("                    ELSE 1")
    _stringBuilder.append("\n")
    _stringBuilder.append("                END")
    _stringBuilder.append("\n")
    _stringBuilder.append("            ORDER BY start ASC")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("meeting")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Long = if (useFilterNewsIds) 1L else 0L
        _stmt.bindLong(_argIndex, _tmp)
        _argIndex = 2
        for (_item: String in filterNewsIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 2 + _inputSize
        val _tmp_1: Long = if (useFilterroomIds) 1L else 0L
        _stmt.bindLong(_argIndex, _tmp_1)
        _argIndex = 3 + _inputSize
        for (_item_1: String in filterroomIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: Int
          // The query selects one column, so index 0 is id, and each value is narrowed to Int.
          _item_2 = _stmt.getLong(0).toInt()
          _result.add(_item_2)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes the title, times and status of the row with meetingId and returns how many rows
   * changed, which is 0 when no row has that id. performSuspending runs the block as a
   * non-read-only transaction.
   */
  public override suspend fun updateMeeting(
    meetingId: Long,
    title: String,
    start: Long,
    end: Long,
    status: Int,
  ): Int = performSuspending(__db, false, true) { _connection ->
      val _sql: String =
          "\n            UPDATE meeting SET title = ?, start = ?, `end` = ?, status = ?, createdAt = ?, modifiedAt = (strftime('%s','now') * 1000) WHERE id = ?\n    "
      // SQLite fills in modifiedAt itself: strftime('%s','now') gives whole seconds since the
      // epoch, and multiplying by 1000 gives milliseconds ending in 000. For example, 1700000000
      // becomes 1700000000000.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, title)
        _argIndex = 2
        _stmt.bindLong(_argIndex, start)
        _argIndex = 3
        _stmt.bindLong(_argIndex, end)
        _argIndex = 4
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 5
        // The fifth placeholder is createdAt, and it receives start.
        _stmt.bindLong(_argIndex, start)
        _argIndex = 6
        _stmt.bindLong(_argIndex, meetingId)
        _stmt.step()
        // Reads SQLite's count of rows changed by the most recent statement, which is the UPDATE
        // just stepped.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

  /**
   * Inserts each entity with the OR IGNORE query and returns one id per entity, in input order.
   * Room reports -1 for an entity whose insert was ignored.
   */
  public override suspend fun insertOrIgnoreNewsResources(entities: List<Meeting>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMeeting.insertAndReturnIdsList(_connection, entities)
  }

  /**
   * All entities share one transaction, so an error part way through rolls back the rows already
   * written from the list.
   */
  public override suspend fun upsertNewsResources(newsResourceEntities: List<Meeting>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMeeting.upsert(_connection, newsResourceEntities)
  }

  /**
   * Deletes the meetings whose id is in ids, binding each element as text to its own placeholder.
   */
  public override suspend fun deleteNewsResources(ids: List<String>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            DELETE FROM meeting")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single step runs the DELETE, and the changed-row count is not read, so callers get Unit.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns no type converters, since every Meeting field is bound and read as a Long or a
     * String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
