/*
 * Declares Room queries for tenant rows in `visit_tenant`, and Room generates the implementation.
 * Tenants can be read as a live list sorted by `order`, looked up by name, bulk-inserted with
 * replacement, wiped, or have their settings changed in place. The name used for lookup is the
 * same value the employee search joins on.
 */
package com.zalvomex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvomex.core.database.model.VisitTenantEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VisitTenantDao {
    
    /**
     * `order` is backquoted because ORDER is an SQL keyword, and the Flow re-emits after each
     * table change.
     */
    @Query("SELECT * FROM visit_tenant ORDER BY `order` ASC")
    fun getAllTenants(): Flow<List<VisitTenantEntity>>
    
    /**
     * Returns null when no tenant has this name. If several share it, LIMIT 1 returns one of them,
     * and with no ORDER BY which one is unspecified.
     */
    @Query("SELECT * FROM visit_tenant WHERE name = :tenantName LIMIT 1")
    suspend fun getTenantByName(tenantName: String): VisitTenantEntity?
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tenants: List<VisitTenantEntity>)
    
    @Query("DELETE FROM visit_tenant")
    suspend fun deleteAllTenants()

    /**
     * Only the settings columns of the row with this id change. A null argument writes NULL rather
     * than keeping the old value, and an unknown id updates nothing.
     */
    @Query("""
        UPDATE visit_tenant SET
            countryCode = :countryCode,
            enablePrintBadgeOption = :enablePrintBadgeOption,
            enablePrintParkingBadgeOption = :enablePrintParkingBadgeOption,
            parkingLabelInfo = :parkingLabelInfo,
            anonymizeInKiosk = :anonymizeInKiosk,
            anonymizeText = :anonymizeText,
            enableTermsAndConditions = :enableTermsAndConditions,
            termsAndConditionsType = :termsAndConditionsType,
            termsAndConditionsText = :termsAndConditionsText,
            termsAndConditionsUrl = :termsAndConditionsUrl
        WHERE id = :tenantId
    """)
    suspend fun updateTenantSettings(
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
        termsAndConditionsUrl: String?
    )
}
