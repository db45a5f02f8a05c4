package com.zalvomex.core.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalvomex.core.database.model.Restriction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.reflect.KClass

/**
 * Implements RestrictionDaoSync over the `restriction` table, in the shape of MeetingDaoSync_Impl:
 * the SQL runs when the Rx stream is subscribed; the Observables re-emit when the table changes.
 */
class RestrictionDaoSync_Impl(
  __db: RoomDatabase,
) : RestrictionDaoSync {
  private val __db: RoomDatabase = __db

  // An id of 0 is bound as NULL, so SQLite picks the next key; an existing id is replaced.
  private val __insertAdapterOfRestriction: EntityInsertAdapter<Restriction> = object : EntityInsertAdapter<Restriction>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `restriction` (`id`,`roomId`,`title`,`start`,`end`,`status`,`restrictionId`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Restriction) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.roomId.toLong())
      val _tmpTitle: String? = entity.title
      if (_tmpTitle == null) statement.bindNull(3) else statement.bindText(3, _tmpTitle)
      statement.bindLong(4, entity.start)
      statement.bindLong(5, entity.end)
      statement.bindLong(6, entity.status.toLong())
      statement.bindLong(7, entity.restrictionId.toLong())
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) statement.bindNull(8) else statement.bindText(8, _tmpDescription)
    }
  }

  private val __deleteAdapterOfRestriction: EntityDeleteOrUpdateAdapter<Restriction> = object : EntityDeleteOrUpdateAdapter<Restriction>() {
    protected override fun createQuery(): String = "DELETE FROM `restriction` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Restriction) {
      statement.bindLong(1, entity.id)
    }
  }

  public override fun getRestrictionByRoomIdAndRestrictionId(roomId: Int, restrictionId: Int): Single<Restriction> =
      RxRoom.createSingle(__db, true, false) { _connection ->
        __query(_connection, "SELECT * FROM restriction WHERE roomId = ? AND restrictionId = ?", roomId, restrictionId).firstOrNull()
      }

  public override fun getRestrictionsByRoomId(roomId: Int): Observable<List<Restriction>> =
      RxRoom.createObservable(__db, false, arrayOf("restriction")) { _connection ->
        __query(_connection, "SELECT * FROM restriction WHERE roomId = ?", roomId)
      }

  public override fun getRestrictionsByRoomId2(roomId: Int): Single<List<Restriction>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
        __query(_connection, "SELECT * FROM restriction WHERE roomId = ?", roomId)
      }

  public override fun getRestrictionsByRoomIdWithStatus(roomId: Int, status: Int): Observable<List<Restriction>> =
      RxRoom.createObservable(__db, false, arrayOf("restriction")) { _connection ->
        __query(_connection, "SELECT * FROM restriction WHERE roomId = ? AND status = ?", roomId, status)
      }

  public override fun getRestrictionsByRoomIdWithStatus2(roomId: Int, status: Int): Single<List<Restriction>> =
      RxRoom.createSingle(__db, true, false) { _connection ->
        __query(_connection, "SELECT * FROM restriction WHERE roomId = ? AND status = ?", roomId, status)
      }

  public override fun insertRestriction(restriction: Restriction): Completable =
      RxRoom.createCompletable(__db, false, true) { _connection ->
        __insertAdapterOfRestriction.insert(_connection, restriction)
      }

  public override fun deleteRestriction(restriction: Restriction): Completable =
      RxRoom.createCompletable(__db, false, true) { _connection ->
        __deleteAdapterOfRestriction.handle(_connection, restriction)
      }

  public override fun clearTable(): Completable =
      RxRoom.createCompletable(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM restriction")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }

  // No row gives no emission for that pass, as in MeetingDaoSync_Impl.getMeetingById.
  public override fun getRestrictionById(id: Int): Observable<Restriction> =
      RxRoom.createObservable(__db, false, arrayOf("restriction")) { _connection ->
        __query(_connection, "SELECT * FROM restriction WHERE id = ?", id).firstOrNull()
      }

  /** Runs [sql] with the integer [args] bound in order and reads every row, columns by name. */
  private fun __query(_connection: SQLiteConnection, sql: String, vararg args: Int): List<Restriction> {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      args.forEachIndexed { _index, _arg -> _stmt.bindLong(_index + 1, _arg.toLong()) }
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
        _result.add(
          Restriction(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getLong(_columnIndexOfRoomId).toInt(),
            if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),
            _stmt.getLong(_columnIndexOfStart),
            _stmt.getLong(_columnIndexOfEnd),
            _stmt.getLong(_columnIndexOfStatus).toInt(),
            _stmt.getLong(_columnIndexOfRestrictionId).toInt(),
            if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription),
          )
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
