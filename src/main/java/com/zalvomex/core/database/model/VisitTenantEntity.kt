/*
 * Room row for the visit tenant table, keyed by an integer id, with a required name and nullable
 * settings for logo, country, badge printing, kiosk anonymization and terms and conditions.
 */
package com.zalvomex.core.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = TableNames.VISIT_TENANT_TABLE,
)
/**
 * order is 0 when omitted, both as the Kotlin default and as the column's SQL default.
 */
data class VisitTenantEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val logoUrl: String?,
    val countryCode: String?,
    val enablePrintBadgeOption: Boolean?,
    val enablePrintParkingBadgeOption: Boolean?,
    val parkingLabelInfo: String?,
    val anonymizeInKiosk: Boolean?,
    val anonymizeText: String?,
    val enableTermsAndConditions: Boolean?,
    val termsAndConditionsType: String?,
    val termsAndConditionsText: String?,
    val termsAndConditionsUrl: String?,
    @ColumnInfo(defaultValue = "0") val order: Int = 0,
)
