/*
 * Writes Meeting rows to the `meeting` table and reads, filters and deletes rows of the
 * `restriction` table. The two Meeting adapters are built once in the init blocks and reused by
 * the insert and upsert calls. Each of those calls runs in one write transaction through
 * performSuspending. The two restriction queries build their SQL per call, sized to the filter
 * sets, and hand it to createFlow, which prepares, binds and reads it again whenever the
 * restriction table changes. Every prepared statement is closed in a finally block once its rows
 * are read.
 */
package com.zalvomex.core.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.database.model.Restriction

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class RestrictionDao_Impl(
  __db: RoomDatabase,
) : RestrictionDao {
  /**
   * Database whose connections every write and query below runs on.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfMeeting: EntityInsertAdapter<Meeting>
  init {
    this.__db = __db
    // Adapter for insertOrIgnoreNewsResources: a row that clashes with a stored key or unique
    // value is skipped, and the stored row is left as it is.
    this.__insertAdapterOfMeeting = object : EntityInsertAdapter<Meeting>() {
      // nullif(?, 0) binds an id of 0 as NULL. If id is the integer primary key, SQLite then
      // assigns a new key instead of clashing with a stored row of id 0.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `meeting` (`id`,`roomId`,`title`,`start`,`end`,`status`,`exchangeUID`,`modifiedAt`,`owner`,`ownerEmail`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Binds the eleven fields in the column order of the INSERT, with nullable text bound as SQL
      // NULL.
      protected override fun bind(statement: SQLiteStatement, entity: Meeting) {
        statement.bindLong(1, entity.id.toLong())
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
  }

  private val __upsertAdapterOfMeeting: EntityUpsertAdapter<Meeting>

  init {
    // The upsert pairs a plain INSERT with an UPDATE by id. Room tries the insert first, and on a
    // primary key or unique conflict it runs the update for that entity instead.
    this.__upsertAdapterOfMeeting = EntityUpsertAdapter<Meeting>(object :
        EntityInsertAdapter<Meeting>() {
      // Unlike the adapter above, a clash here raises an error, and that error is what lets the
      // upsert fall back to the UPDATE.
      protected override fun createQuery(): String = "INSERT INTO `meeting` (`id`,`roomId`,`title`,`start`,`end`,`status`,`exchangeUID`,`modifiedAt`,`owner`,`ownerEmail`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Meeting) {
        statement.bindLong(1, entity.id.toLong())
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
      // Rewrites every column of the row whose id matches, id included.
      protected override fun createQuery(): String = "UPDATE `meeting` SET `id` = ?,`roomId` = ?,`title` = ?,`start` = ?,`end` = ?,`status` = ?,`exchangeUID` = ?,`modifiedAt` = ?,`owner` = ?,`ownerEmail` = ?,`createdAt` = ? WHERE `id` = ?"

      // Uses the same eleven bindings as the insert. Index 12 binds the id again for the WHERE
      // clause, with no nullif, so an id of 0 matches only a stored row of id 0.
      protected override fun bind(statement: SQLiteStatement, entity: Meeting) {
        statement.bindLong(1, entity.id.toLong())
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
        statement.bindLong(12, entity.id.toLong())
      }
    })
  }

  /**
   * Returns one row id per entity, in list order, and Room reports -1 for an entity skipped by OR
   * IGNORE. An exception on any row rolls back the whole list.
   */
  public override suspend fun insertOrIgnoreNewsResources(entities: List<Meeting>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMeeting.insertAndReturnIdsList(_connection, entities)
  }

  /**
   * Upserts entity by entity inside one write transaction, so any failure other than the handled
   * conflict undoes every row of the call.
   */
  public override suspend fun upsertNewsResources(newsResourceEntities: List<Meeting>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMeeting.upsert(_connection, newsResourceEntities)
  }

  /**
   * Emits the restrictions that pass both filters, ordered by start, and emits again after each
   * change to the restriction table. A false flag turns its filter off through the ELSE 1 branch.
   * A true flag with an empty set yields IN (), which matches nothing, so the list comes back
   * empty.
   */
  public override fun getRestrictions(
    useFilterRoomIds: Boolean,
    filterRoomIds: Set<String>,
    useFilterNewsIds: Boolean,
    filterNewsIds: Set<String>,
  ): Flow<List<Restriction>> {
    // The SQL has one placeholder per set element, so its shape is fixed by the set sizes at the
    // time of the call.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            SELECT * FROM restriction")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE")
    _stringBuilder.append("\n")
    _stringBuilder.append("                CASE WHEN ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("                    THEN id IN (")
    val _inputSize: Int = filterNewsIds.size
    // Appends _inputSize comma-separated ? marks, or none when the set is empty.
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
    val _inputSize_1: Int = filterRoomIds.size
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
    // Only changes to the restriction table re-run this block. Each re-run prepares and binds a
    // new statement inside a transaction.
    return createFlow(__db, true, arrayOf("restriction")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameters follow the SQL: news flag, news ids, room flag, room ids. With 2 news ids and
        // 3 room ids, the flag is at 1, the news ids at 2 and 3, the room flag at 2 + 2 = 4 and
        // the room ids at 5 to 7.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, if (useFilterNewsIds) 1L else 0L)
        _argIndex = 2
        for (_item: String in filterNewsIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, if (useFilterRoomIds) 1L else 0L)
        _argIndex = 3 + _inputSize
        for (_item_1: String in filterRoomIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        // Each column is found by name in the SELECT * result, and a missing column throws rather
        // than being read from the wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRestrictionId: Int = getColumnIndexOrThrow(_stmt, "restrictionId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _result: MutableList<Restriction> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: Restriction
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRoomId: Int
          // Int fields are read as Long and narrowed with toInt, which keeps only the low 32 bits.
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
          val _tmpRestrictionId: Int
          _tmpRestrictionId = _stmt.getLong(_columnIndexOfRestrictionId).toInt()
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          // Arguments follow the Restriction constructor's parameter order.
          _item_2 =
              Restriction(_tmpId,_tmpRoomId,_tmpTitle,_tmpStart,_tmpEnd,_tmpStatus,_tmpRestrictionId,_tmpDescription)
          _result.add(_item_2)
        }
        _result
      } finally {
        // Closes the statement even when binding, a column lookup or a step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same two filters and parameter layout as getRestrictions but returns only the ids,
   * narrowed to Int. There is no ORDER BY, so the order is whatever SQLite returns.
   */
  public override fun getRestrictionsResourceIds0(
    useFilterroomIds: Boolean,
    filterroomIds: Set<String>,
    useFilterNewsIds: Boolean,
    filterNewsIds: Set<String>,
  ): Flow<List<Int>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            SELECT id FROM restriction")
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
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("restriction")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, if (useFilterNewsIds) 1L else 0L)
        _argIndex = 2
        for (_item: String in filterNewsIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, if (useFilterroomIds) 1L else 0L)
        _argIndex = 3 + _inputSize
        for (_item_1: String in filterroomIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: Int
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
   * Deletes the restrictions whose id is in ids, inside one write transaction. An empty list
   * builds IN (), which deletes nothing.
   */
  public override suspend fun deleteNewsResources(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            DELETE FROM restriction")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          // Binds each id as text, one placeholder each, in list order.
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step runs the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * None of these queries needs a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
