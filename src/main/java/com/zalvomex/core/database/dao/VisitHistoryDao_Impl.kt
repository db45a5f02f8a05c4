/*
 * Stores and reads guest visit records in the visit_history table of a Room database, looking rows
 * up by guest phone number. Writes take three paths: inserts that skip rows whose key already
 * exists, upserts that insert and fall back to an update on conflict, and batch deletes by phone.
 * Each write runs inside its own transaction on Room's coroutine executor. Reads return a Flow
 * that re-queries whenever Room reports the table changed and maps the matching row into a
 * VisitHistory, or null. All three statement adapters share one five-column order, so bind indexes
 * must stay aligned with their SQL.
 */
package com.zalvomex.core.database.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalvomex.core.database.model.VisitHistory
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class VisitHistoryDao_Impl(private val db: RoomDatabase) : VisitHistoryDao {
    /**
     * The OR IGNORE clause makes SQLite drop a row whose key collides instead of throwing, so a
     * batch keeps going past duplicates.
     */
    private val insertionAdapterOfVisitHistory: EntityInsertionAdapter<VisitHistory> =
        object : EntityInsertionAdapter<VisitHistory>(db) {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `visit_history` (`guestPhone`,`guestName`,`guestCompany`,`visitCompany`,`visitPerson`) VALUES (?,?,?,?,?)"

            // Binds positions 1 to 5 in the same order as the column list. guestPhone is always
            // bound with bindString, while each nullable field binds SQL NULL when absent.
            override fun bind(statement: SupportSQLiteStatement, entity: VisitHistory) {
                statement.bindString(1, entity.guestPhone)
                if (entity.guestName == null) statement.bindNull(2) else statement.bindString(2, entity.guestName)
                if (entity.guestCompany == null) statement.bindNull(3) else statement.bindString(3, entity.guestCompany)
                if (entity.visitCompany == null) statement.bindNull(4) else statement.bindString(4, entity.visitCompany)
                if (entity.visitPerson == null) statement.bindNull(5) else statement.bindString(5, entity.visitPerson)
            }
        }

    /**
     * Room tries the insert adapter for each entity and, when that fails on a unique constraint,
     * runs the update adapter for the same entity instead.
     */
    private val upsertionAdapterOfVisitHistory: EntityUpsertionAdapter<VisitHistory> =
        EntityUpsertionAdapter<VisitHistory>(
            insertEntityAdapter = object : EntityInsertionAdapter<VisitHistory>(db) {
                override fun createQuery(): String =
                    "INSERT INTO `visit_history` (`guestPhone`,`guestName`,`guestCompany`,`visitCompany`,`visitPerson`) VALUES (?,?,?,?,?)"

                override fun bind(statement: SupportSQLiteStatement, entity: VisitHistory) {
                    statement.bindString(1, entity.guestPhone)
                    if (entity.guestName == null) statement.bindNull(2) else statement.bindString(2, entity.guestName)
                    if (entity.guestCompany == null) statement.bindNull(3) else statement.bindString(
                        3,
                        entity.guestCompany
                    )
                    if (entity.visitCompany == null) statement.bindNull(4) else statement.bindString(
                        4,
                        entity.visitCompany
                    )
                    if (entity.visitPerson == null) statement.bindNull(5) else statement.bindString(
                        5,
                        entity.visitPerson
                    )
                }
            },
            updateEntityAdapter = object : EntityDeletionOrUpdateAdapter<VisitHistory>(db) {
                // The sixth placeholder is the WHERE key, so the row is matched by the entity's
                // guestPhone. The SET also rewrites guestPhone with that same value.
                override fun createQuery(): String =
                    "UPDATE `visit_history` SET `guestPhone` = ?,`guestName` = ?,`guestCompany` = ?,`visitCompany` = ?,`visitPerson` = ? WHERE `guestPhone` = ?"

                override fun bind(statement: SupportSQLiteStatement, entity: VisitHistory) {
                    statement.bindString(1, entity.guestPhone)
                    if (entity.guestName == null) statement.bindNull(2) else statement.bindString(2, entity.guestName)
                    if (entity.guestCompany == null) statement.bindNull(3) else statement.bindString(
                        3,
                        entity.guestCompany
                    )
                    if (entity.visitCompany == null) statement.bindNull(4) else statement.bindString(
                        4,
                        entity.visitCompany
                    )
                    if (entity.visitPerson == null) statement.bindNull(5) else statement.bindString(
                        5,
                        entity.visitPerson
                    )
                    statement.bindString(6, entity.guestPhone)
                }
            }
        )

    /**
     * Returns one row id per input entity, in input order, with -1 where SQLite ignored the row
     * because its key already existed. For example, inserting phones A and B when B is already
     * stored yields [newId, -1].
     */
    override suspend fun insertOrIgnoreVisits(visitsList: List<VisitHistory>): List<Long> =
        CoroutinesRoom.execute(db, true, Callable {
            // One transaction makes the batch all-or-nothing: an exception skips
            // setTransactionSuccessful, and the endTransaction in finally then rolls everything
            // back.
            db.beginTransaction()
            try {
                val _result: List<Long> = insertionAdapterOfVisitHistory.insertAndReturnIdsList(visitsList)
                db.setTransactionSuccessful()
                _result
            } finally {
                db.endTransaction()
            }
        })

    /**
     * Unlike insertOrIgnoreVisits, existing rows are overwritten with the given values, so a null
     * field in the entity writes NULL over a stored value.
     */
    override suspend fun upsertVisits(entities: List<VisitHistory>) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                upsertionAdapterOfVisitHistory.upsert(entities)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /**
     * The query is acquired and bound once, outside the callable, so every re-run of the flow
     * reuses the same bound phone.
     */
    override fun getItemsEntityByPhone(phone: String): Flow<VisitHistory?> {
        val _statement = RoomSQLiteQuery.acquire(
            """
        SELECT * FROM visit_history
        WHERE guestPhone = ?
        LIMIT 1
    """, 1
        )
        _statement.bindString(1, phone)
        // The false flag keeps the read out of a transaction. The table-name array tells Room
        // which invalidations trigger a new emission, so any write to visit_history, even for
        // other phones, re-runs the query.
        return CoroutinesRoom.createFlow(
            db, false,
            arrayOf("visit_history"),
            object : Callable<VisitHistory?> {
                override fun call(): VisitHistory? {
                    val _cursor: Cursor = DBUtil.query(db, _statement, false, null)
                    try {
                        // Column indexes are looked up by name rather than assumed from SELECT *
                        // order, and a missing column throws instead of reading the wrong field.
                        val _cursorIndexOfGuestPhone: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "guestPhone")
                        val _cursorIndexOfGuestName: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "guestName")
                        val _cursorIndexOfGuestCompany: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "guestCompany")
                        val _cursorIndexOfVisitCompany: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "visitCompany")
                        val _cursorIndexOfVisitPerson: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "visitPerson")
                        // When no row matches, moveToFirst returns false and the flow emits null
                        // rather than failing.
                        val _result: VisitHistory?
                        if (_cursor.moveToFirst()) {
                            val _tmpGuestPhone: String
                            _tmpGuestPhone = _cursor.getString(_cursorIndexOfGuestPhone)
                            val _tmpGuestName: String?
                            if (_cursor.isNull(_cursorIndexOfGuestName)) {
                                _tmpGuestName = null
                            } else {
                                _tmpGuestName = _cursor.getString(_cursorIndexOfGuestName)
                            }
                            val _tmpGuestCompany: String?
                            if (_cursor.isNull(_cursorIndexOfGuestCompany)) {
                                _tmpGuestCompany = null
                            } else {
                                _tmpGuestCompany = _cursor.getString(_cursorIndexOfGuestCompany)
                            }
                            val _tmpVisitCompany: String?
                            if (_cursor.isNull(_cursorIndexOfVisitCompany)) {
                                _tmpVisitCompany = null
                            } else {
                                _tmpVisitCompany = _cursor.getString(_cursorIndexOfVisitCompany)
                            }
                            val _tmpVisitPerson: String?
                            if (_cursor.isNull(_cursorIndexOfVisitPerson)) {
                                _tmpVisitPerson = null
                            } else {
                                _tmpVisitPerson = _cursor.getString(_cursorIndexOfVisitPerson)
                            }
                            _result = VisitHistory(
                                _tmpGuestPhone,
                                _tmpGuestName,
                                _tmpGuestCompany,
                                _tmpVisitCompany,
                                _tmpVisitPerson
                            )
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        // Closing in finally releases the cursor even when a column lookup or read
                        // throws.
                        _cursor.close()
                    }
                }

                // Returns the pooled query to Room once the flow's callable is collected.
                protected fun finalize() {
                    _statement.release()
                }
            }
        )
    }

    override suspend fun deleteVisits(phones: List<String>) {
        CoroutinesRoom.execute(db, true, Callable {
            // The SQL is built on each call because the IN list needs one placeholder per phone.
            // For example, three phones give WHERE guestPhone in (?,?,?), bound at indexes 1 to 3
            // in list order.
            val _stringBuilder: StringBuilder = StringUtil.newStringBuilder()
            _stringBuilder.append("\n")
            _stringBuilder.append("            DELETE FROM visit_history")
            _stringBuilder.append("\n")
            _stringBuilder.append("            WHERE guestPhone in (")
            val _inputSize: Int = phones.size
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            _stringBuilder.append("\n")
            _stringBuilder.append("        ")
            val _sql: String = _stringBuilder.toString()
            val _stmt: SupportSQLiteStatement = db.compileStatement(_sql)
            var _argIndex: Int = 1
            for (_item in phones) {
                _stmt.bindString(_argIndex, _item)
                _argIndex++
            }
            // Only execution runs inside the transaction; compiling and binding happen before it
            // begins.
            db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /**
     * Reports that this DAO needs no type converters, since every column is read and bound
     * directly as a String.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
