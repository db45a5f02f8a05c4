/*
 * Provides the SQLite access layer for tenant rows in the `visit_tenant` table: bulk upsert, a
 * live ordered list, lookup by name, clearing the table, and rewriting a tenant's settings
 * columns. Writes go through `performSuspending` with a transaction, and the single-row read goes
 * through it read-only. The list read is wrapped in `createFlow` on the `visit_tenant` table, so
 * writes from the other methods cause it to emit again. Nullable Booleans are stored as 1, 0 or
 * NULL and read back with any non-zero value meaning true. Every statement is closed in a
 * `finally` block.
 */
package com.zalvomex.core.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalvomex.core.database.model.VisitTenantEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements `VisitTenantDao` over a single `RoomDatabase`. Each method prepares its own statement
 * per call and keeps no cached rows, so the database is the only shared state.
 */
@Suppress(names = ["ClassName", "LocalVariableName", "PackageDirectoryMismatch", "USELESS_ELVIS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "REDUNDANT_NULLABLE"])
public class VisitTenantDao_Impl(
  __db: RoomDatabase,
) : VisitTenantDao {
  /**
   * Connection source for every query below, and the invalidation tracker that `createFlow` relies
   * on to re-run `getAllTenants`.
   */
  private val __db: RoomDatabase

  /**
   * Built once in `init` and reused by every `insertAll` call, so its column order and its `bind`
   * indexes must stay in step.
   */
  private val __insertAdapterOfVisitTenantEntity: EntityInsertAdapter<VisitTenantEntity>
  init {
    this.__db = __db
    // The adapter runs the query from `createQuery` once per entity, filling the placeholders
    // through `bind`.
    this.__insertAdapterOfVisitTenantEntity = object : EntityInsertAdapter<VisitTenantEntity>() {
      // With `OR REPLACE`, an incoming row that conflicts on a uniqueness constraint removes the
      // existing row instead of failing the batch. `order` is backtick-quoted because ORDER is an
      // SQL keyword. The 14 placeholders map one-to-one, left to right, to the indexes used in
      // `bind`.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `visit_tenant` (`id`,`name`,`logoUrl`,`countryCode`,`enablePrintBadgeOption`,`enablePrintParkingBadgeOption`,`parkingLabelInfo`,`anonymizeInKiosk`,`anonymizeText`,`enableTermsAndConditions`,`termsAndConditionsType`,`termsAndConditionsText`,`termsAndConditionsUrl`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes are 1-based and must match the column list in `createQuery`. Every nullable field
      // is checked so that null becomes SQL NULL rather than an empty value.
      protected override fun bind(statement: SQLiteStatement, entity: VisitTenantEntity) {
        // `id`, `name` and `order` are bound without null checks because the entity declares them
        // non-null.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        val _tmpLogoUrl: String? = entity.logoUrl
        if (_tmpLogoUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLogoUrl)
        }
        val _tmpCountryCode: String? = entity.countryCode
        if (_tmpCountryCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCountryCode)
        }
        // A nullable Boolean has three states: true becomes 1, false becomes 0, and null stays
        // null so that NULL is stored. For example, `enablePrintBadgeOption = false` binds 0L at
        // index 5.
        val _tmpEnablePrintBadgeOption: Int? = entity.enablePrintBadgeOption?.let { if (it) 1 else 0 }
        if (_tmpEnablePrintBadgeOption == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpEnablePrintBadgeOption.toLong())
        }
        val _tmpEnablePrintParkingBadgeOption: Int? = entity.enablePrintParkingBadgeOption?.let { if (it) 1 else 0 }
        if (_tmpEnablePrintParkingBadgeOption == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpEnablePrintParkingBadgeOption.toLong())
        }
        val _tmpParkingLabelInfo: String? = entity.parkingLabelInfo
        if (_tmpParkingLabelInfo == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpParkingLabelInfo)
        }
        val _tmpAnonymizeInKiosk: Int? = entity.anonymizeInKiosk?.let { if (it) 1 else 0 }
        if (_tmpAnonymizeInKiosk == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpAnonymizeInKiosk.toLong())
        }
        val _tmpAnonymizeText: String? = entity.anonymizeText
        if (_tmpAnonymizeText == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpAnonymizeText)
        }
        val _tmpEnableTermsAndConditions: Int? = entity.enableTermsAndConditions?.let { if (it) 1 else 0 }
        if (_tmpEnableTermsAndConditions == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpEnableTermsAndConditions.toLong())
        }
        val _tmpTermsAndConditionsType: String? = entity.termsAndConditionsType
        if (_tmpTermsAndConditionsType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTermsAndConditionsType)
        }
        val _tmpTermsAndConditionsText: String? = entity.termsAndConditionsText
        if (_tmpTermsAndConditionsText == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpTermsAndConditionsText)
        }
        val _tmpTermsAndConditionsUrl: String? = entity.termsAndConditionsUrl
        if (_tmpTermsAndConditionsUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpTermsAndConditionsUrl)
        }
        // Last placeholder. Any column added to `createQuery` needs a matching index here, or the
        // statement is left with an unbound or mismatched parameter.
        statement.bindLong(14, entity.order.toLong())
      }
    }
  }

  /**
   * Runs as a write inside one transaction, so a failure partway through the list rolls back the
   * rows already inserted in this call. An empty list writes nothing.
   */
  public override suspend fun insertAll(tenants: List<VisitTenantEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVisitTenantEntity.insert(_connection, tenants)
  }

  /**
   * Returns a cold Flow. Each collector runs the query and runs it again whenever `visit_tenant`
   * is changed through this database, emitting a fresh list each time.
   */
  public override fun getAllTenants(): Flow<List<VisitTenantEntity>> {
    // Rows that share the same `order` value come back in an order SQLite does not fix.
    val _sql: String = "SELECT * FROM visit_tenant ORDER BY `order` ASC"
    // The table-name array is what ties invalidation to `insertAll`, `deleteAllTenants` and
    // `updateTenantSettings`. The `false` means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("visit_tenant")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name because `SELECT *` gives the columns in schema order. A
        // missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfEnablePrintBadgeOption: Int = getColumnIndexOrThrow(_stmt, "enablePrintBadgeOption")
        val _columnIndexOfEnablePrintParkingBadgeOption: Int = getColumnIndexOrThrow(_stmt, "enablePrintParkingBadgeOption")
        val _columnIndexOfParkingLabelInfo: Int = getColumnIndexOrThrow(_stmt, "parkingLabelInfo")
        val _columnIndexOfAnonymizeInKiosk: Int = getColumnIndexOrThrow(_stmt, "anonymizeInKiosk")
        val _columnIndexOfAnonymizeText: Int = getColumnIndexOrThrow(_stmt, "anonymizeText")
        val _columnIndexOfEnableTermsAndConditions: Int = getColumnIndexOrThrow(_stmt, "enableTermsAndConditions")
        val _columnIndexOfTermsAndConditionsType: Int = getColumnIndexOrThrow(_stmt, "termsAndConditionsType")
        val _columnIndexOfTermsAndConditionsText: Int = getColumnIndexOrThrow(_stmt, "termsAndConditionsText")
        val _columnIndexOfTermsAndConditionsUrl: Int = getColumnIndexOrThrow(_stmt, "termsAndConditionsUrl")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        // An empty table gives an empty list, not null.
        val _result: MutableList<VisitTenantEntity> = mutableListOf()
        // `step()` returns false once the rows are exhausted, so each iteration builds exactly one
        // entity.
        while (_stmt.step()) {
          val _item: VisitTenantEntity
          val _tmpId: Int
          // Integer columns are read as 64-bit values and narrowed to the entity's `Int`.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
          val _tmpEnablePrintBadgeOption: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfEnablePrintBadgeOption)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfEnablePrintBadgeOption).toInt()
          }
          // Reverses the 1/0 encoding used in `bind`, with any non-zero value treated as true. For
          // example, a stored 0 gives false, 1 gives true, and NULL stays null.
          _tmpEnablePrintBadgeOption = _tmp?.let { it != 0 }
          val _tmpEnablePrintParkingBadgeOption: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfEnablePrintParkingBadgeOption)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfEnablePrintParkingBadgeOption).toInt()
          }
          _tmpEnablePrintParkingBadgeOption = _tmp_1?.let { it != 0 }
          val _tmpParkingLabelInfo: String?
          if (_stmt.isNull(_columnIndexOfParkingLabelInfo)) {
            _tmpParkingLabelInfo = null
          } else {
            _tmpParkingLabelInfo = _stmt.getText(_columnIndexOfParkingLabelInfo)
          }
          val _tmpAnonymizeInKiosk: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfAnonymizeInKiosk)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfAnonymizeInKiosk).toInt()
          }
          _tmpAnonymizeInKiosk = _tmp_2?.let { it != 0 }
          val _tmpAnonymizeText: String?
          if (_stmt.isNull(_columnIndexOfAnonymizeText)) {
            _tmpAnonymizeText = null
          } else {
            _tmpAnonymizeText = _stmt.getText(_columnIndexOfAnonymizeText)
          }
          val _tmpEnableTermsAndConditions: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfEnableTermsAndConditions)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfEnableTermsAndConditions).toInt()
          }
          _tmpEnableTermsAndConditions = _tmp_3?.let { it != 0 }
          val _tmpTermsAndConditionsType: String?
          if (_stmt.isNull(_columnIndexOfTermsAndConditionsType)) {
            _tmpTermsAndConditionsType = null
          } else {
            _tmpTermsAndConditionsType = _stmt.getText(_columnIndexOfTermsAndConditionsType)
          }
          val _tmpTermsAndConditionsText: String?
          if (_stmt.isNull(_columnIndexOfTermsAndConditionsText)) {
            _tmpTermsAndConditionsText = null
          } else {
            _tmpTermsAndConditionsText = _stmt.getText(_columnIndexOfTermsAndConditionsText)
          }
          val _tmpTermsAndConditionsUrl: String?
          if (_stmt.isNull(_columnIndexOfTermsAndConditionsUrl)) {
            _tmpTermsAndConditionsUrl = null
          } else {
            _tmpTermsAndConditionsUrl = _stmt.getText(_columnIndexOfTermsAndConditionsUrl)
          }
          val _tmpOrder: Int
          // Constructor arguments are positional, so this order must follow `VisitTenantEntity`'s
          // parameter list, not the table's column order.
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item = VisitTenantEntity(_tmpId,_tmpName,_tmpLogoUrl,_tmpCountryCode,_tmpEnablePrintBadgeOption,_tmpEnablePrintParkingBadgeOption,_tmpParkingLabelInfo,_tmpAnonymizeInKiosk,_tmpAnonymizeText,_tmpEnableTermsAndConditions,_tmpTermsAndConditionsType,_tmpTermsAndConditionsText,_tmpTermsAndConditionsUrl,_tmpOrder)
          _result.add(_item)
        }
        // The list is the value of the `try` block, so it is returned after `finally` closes the
        // statement.
        _result
      } finally {
        // Closing in `finally` releases the prepared statement even when a column lookup or
        // `step()` throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns null when no row's `name` equals `tenantName`.
   */
  public override suspend fun getTenantByName(tenantName: String): VisitTenantEntity? {
    // Without `ORDER BY`, if several rows share a name, `LIMIT 1` returns whichever one SQLite
    // produces first.
    val _sql: String = "SELECT * FROM visit_tenant WHERE name = ? LIMIT 1"
    // Runs read-only and outside a transaction, so it does not fire invalidation for the Flow in
    // `getAllTenants`.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the only placeholder. The argument is non-null, so no NULL branch is needed.
        _stmt.bindText(_argIndex, tenantName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfEnablePrintBadgeOption: Int = getColumnIndexOrThrow(_stmt, "enablePrintBadgeOption")
        val _columnIndexOfEnablePrintParkingBadgeOption: Int = getColumnIndexOrThrow(_stmt, "enablePrintParkingBadgeOption")
        val _columnIndexOfParkingLabelInfo: Int = getColumnIndexOrThrow(_stmt, "parkingLabelInfo")
        val _columnIndexOfAnonymizeInKiosk: Int = getColumnIndexOrThrow(_stmt, "anonymizeInKiosk")
        val _columnIndexOfAnonymizeText: Int = getColumnIndexOrThrow(_stmt, "anonymizeText")
        val _columnIndexOfEnableTermsAndConditions: Int = getColumnIndexOrThrow(_stmt, "enableTermsAndConditions")
        val _columnIndexOfTermsAndConditionsType: Int = getColumnIndexOrThrow(_stmt, "termsAndConditionsType")
        val _columnIndexOfTermsAndConditionsText: Int = getColumnIndexOrThrow(_stmt, "termsAndConditionsText")
        val _columnIndexOfTermsAndConditionsUrl: Int = getColumnIndexOrThrow(_stmt, "termsAndConditionsUrl")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: VisitTenantEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLogoUrl: String?
          if (_stmt.isNull(_columnIndexOfLogoUrl)) {
            _tmpLogoUrl = null
          } else {
            _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
          val _tmpEnablePrintBadgeOption: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfEnablePrintBadgeOption)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfEnablePrintBadgeOption).toInt()
          }
          _tmpEnablePrintBadgeOption = _tmp?.let { it != 0 }
          val _tmpEnablePrintParkingBadgeOption: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfEnablePrintParkingBadgeOption)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfEnablePrintParkingBadgeOption).toInt()
          }
          _tmpEnablePrintParkingBadgeOption = _tmp_1?.let { it != 0 }
          val _tmpParkingLabelInfo: String?
          if (_stmt.isNull(_columnIndexOfParkingLabelInfo)) {
            _tmpParkingLabelInfo = null
          } else {
            _tmpParkingLabelInfo = _stmt.getText(_columnIndexOfParkingLabelInfo)
          }
          val _tmpAnonymizeInKiosk: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfAnonymizeInKiosk)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfAnonymizeInKiosk).toInt()
          }
          _tmpAnonymizeInKiosk = _tmp_2?.let { it != 0 }
          val _tmpAnonymizeText: String?
          if (_stmt.isNull(_columnIndexOfAnonymizeText)) {
            _tmpAnonymizeText = null
          } else {
            _tmpAnonymizeText = _stmt.getText(_columnIndexOfAnonymizeText)
          }
          val _tmpEnableTermsAndConditions: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfEnableTermsAndConditions)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfEnableTermsAndConditions).toInt()
          }
          _tmpEnableTermsAndConditions = _tmp_3?.let { it != 0 }
          val _tmpTermsAndConditionsType: String?
          if (_stmt.isNull(_columnIndexOfTermsAndConditionsType)) {
            _tmpTermsAndConditionsType = null
          } else {
            _tmpTermsAndConditionsType = _stmt.getText(_columnIndexOfTermsAndConditionsType)
          }
          val _tmpTermsAndConditionsText: String?
          if (_stmt.isNull(_columnIndexOfTermsAndConditionsText)) {
            _tmpTermsAndConditionsText = null
          } else {
            _tmpTermsAndConditionsText = _stmt.getText(_columnIndexOfTermsAndConditionsText)
          }
          val _tmpTermsAndConditionsUrl: String?
          if (_stmt.isNull(_columnIndexOfTermsAndConditionsUrl)) {
            _tmpTermsAndConditionsUrl = null
          } else {
            _tmpTermsAndConditionsUrl = _stmt.getText(_columnIndexOfTermsAndConditionsUrl)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _result = VisitTenantEntity(_tmpId,_tmpName,_tmpLogoUrl,_tmpCountryCode,_tmpEnablePrintBadgeOption,_tmpEnablePrintParkingBadgeOption,_tmpParkingLabelInfo,_tmpAnonymizeInKiosk,_tmpAnonymizeText,_tmpEnableTermsAndConditions,_tmpTermsAndConditionsType,_tmpTermsAndConditionsText,_tmpTermsAndConditionsUrl,_tmpOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one statement. Observers of `getAllTenants` then receive an empty list.
   */
  public override suspend fun deleteAllTenants(): Unit {
    val _sql: String = "DELETE FROM visit_tenant"
    // Calling this and then `insertAll` runs two separate transactions, so a collector may see the
    // empty table between them.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows. The single `step()` just executes it.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites all ten settings columns for the row whose `id` is `tenantId`. A null argument
   * writes NULL into that column; it does not keep the old value. `name`, `logoUrl` and `order`
   * are never touched. If no row has that id, nothing changes and no error is raised.
   */
  public override suspend fun updateTenantSettings(
    tenantId: Int,
    countryCode: String?,
    enablePrintBadgeOption: Boolean?,
    enablePrintParkingBadgeOption: Boolean?,
    parkingLabelInfo: String?,
    anonymizeInKiosk: Boolean?,
    anonymizeText: String?,
    enableTermsAndConditions: Boolean?,
    termsAndConditionsType: String?,
    termsAndConditionsText: String?,
    termsAndConditionsUrl: String?,
  ) {
    // `trimMargin` strips each line up to and including the `|` margin character. The remaining
    // whitespace and line breaks do not affect how SQLite parses the statement.
    val _sql: String = """
        |
        |        UPDATE visit_tenant
        |        SET countryCode = ?,
        |            enablePrintBadgeOption = ?,
        |            enablePrintParkingBadgeOption = ?,
        |            parkingLabelInfo = ?,
        |            anonymizeInKiosk = ?,
        |            anonymizeText = ?,
        |            enableTermsAndConditions = ?,
        |            termsAndConditionsType = ?,
        |            termsAndConditionsText = ?,
        |            termsAndConditionsUrl = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    // Runs as a write in a transaction, so a successful update triggers `getAllTenants` to emit
    // again.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders 1 to 10 follow the SET list in order, and placeholder 11 is the WHERE id.
        // `_argIndex` is set to each fixed number before its bind.
        if (countryCode == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, countryCode)
        }
        _argIndex = 2
        val _tmp: Int?
        if (enablePrintBadgeOption == null) {
          _tmp = null
        } else {
          // Same 1/0/NULL encoding as in `bind`, so the value reads back correctly through
          // `getAllTenants` and `getTenantByName`.
          _tmp = if (enablePrintBadgeOption) 1 else 0
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp.toLong())
        }
        _argIndex = 3
        val _tmp_1: Int?
        if (enablePrintParkingBadgeOption == null) {
          _tmp_1 = null
        } else {
          _tmp_1 = if (enablePrintParkingBadgeOption) 1 else 0
        }
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_1.toLong())
        }
        _argIndex = 4
        if (parkingLabelInfo == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, parkingLabelInfo)
        }
        _argIndex = 5
        val _tmp_2: Int?
        if (anonymizeInKiosk == null) {
          _tmp_2 = null
        } else {
          _tmp_2 = if (anonymizeInKiosk) 1 else 0
        }
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_2.toLong())
        }
        _argIndex = 6
        if (anonymizeText == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, anonymizeText)
        }
        _argIndex = 7
        val _tmp_3: Int?
        if (enableTermsAndConditions == null) {
          _tmp_3 = null
        } else {
          _tmp_3 = if (enableTermsAndConditions) 1 else 0
        }
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_3.toLong())
        }
        _argIndex = 8
        if (termsAndConditionsType == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, termsAndConditionsType)
        }
        _argIndex = 9
        if (termsAndConditionsText == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, termsAndConditionsText)
        }
        _argIndex = 10
        if (termsAndConditionsUrl == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, termsAndConditionsUrl)
        }
        // The id comes last because it fills the WHERE placeholder that follows the SET list.
        _argIndex = 11
        _stmt.bindLong(_argIndex, tenantId.toLong())
        // A single `step()` executes the UPDATE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps to a String, Int or Boolean, and these are
     * converted inline above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
