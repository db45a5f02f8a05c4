/*
 * Stores and reads employee rows in the `visit_employee` table through Room. The constructor
 * builds a single insert adapter that every `insertAll` call reuses. `insertAll` and
 * `deleteAllEmployees` each run on a write connection inside a transaction. The search method
 * instead returns a Flow that re-runs its join query whenever either of the two tables it reads
 * changes.
 */
package com.zalvomex.core.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalvomex.core.database.model.VisitEmployeeEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class VisitEmployeeDao_Impl(
  __db: RoomDatabase,
) : VisitEmployeeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfVisitEmployeeEntity: EntityInsertAdapter<VisitEmployeeEntity>
  init {
    this.__db = __db
    // On a clash with an existing key, INSERT OR REPLACE deletes the old row and writes the new
    // one instead of failing.
    this.__insertAdapterOfVisitEmployeeEntity = object : EntityInsertAdapter<VisitEmployeeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `visit_employee` (`id`,`name`,`photoUrl`,`tenantId`) VALUES (?,?,?,?)"

      // Bind positions 1 to 4 must match the column order in the INSERT text, and a null photoUrl
      // becomes SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: VisitEmployeeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        val _tmpPhotoUrl: String? = entity.photoUrl
        if (_tmpPhotoUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPhotoUrl)
        }
        statement.bindLong(4, entity.tenantId.toLong())
      }
    }
  }

  /**
   * The whole list goes in within one transaction, so an exception partway leaves none of it
   * written.
   */
  public override suspend fun insertAll(employees: List<VisitEmployeeEntity>): Unit =
      performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfVisitEmployeeEntity.insert(_connection, employees)
  }

  public override fun searchEmployeesByTenantAndName(`query`: String, tenantName: String):
      Flow<List<VisitEmployeeEntity>> {
    // The tenant name must match exactly, while the employee name is a case-insensitive substring
    // match: query "ann" matches "Joanna". An empty query gives '%%', which returns every employee
    // of that tenant, and `%` or `_` typed in the query act as wildcards.
    val _sql: String = """
        |
        |        SELECT e.* FROM visit_employee e
        |        INNER JOIN visit_tenant t ON e.tenantId = t.id
        |        WHERE t.name = ?
        |          AND LOWER(e.name) LIKE '%' || LOWER(?) || '%'
        |    
        """.trimMargin()
    // Both tables are watched, so renaming a tenant also re-emits the results.
    return createFlow(__db, false, arrayOf("visit_employee", "visit_tenant")) { _connection:
        SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // `tenantName` is bound first because its placeholder comes first in the SQL, even though
        // it is the second parameter.
        _stmt.bindText(_argIndex, tenantName)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        // Columns are found by name, and a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "photoUrl")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenantId")
        val _result: MutableList<VisitEmployeeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VisitEmployeeEntity
          val _tmpId: Int
          // The value is stored as a 64-bit integer and truncated to Int here.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfPhotoUrl)) {
            _tmpPhotoUrl = null
          } else {
            _tmpPhotoUrl = _stmt.getText(_columnIndexOfPhotoUrl)
          }
          val _tmpTenantId: Int
          _tmpTenantId = _stmt.getLong(_columnIndexOfTenantId).toInt()
          _item = VisitEmployeeEntity(_tmpId,_tmpName,_tmpPhotoUrl,_tmpTenantId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in `finally` releases the statement even if binding or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every employee row for all tenants in one write transaction.
   */
  public override suspend fun deleteAllEmployees(): Unit = performSuspending(__db, false, true) {
      _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM visit_employee"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The entity has no fields that need type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
