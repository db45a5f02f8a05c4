package com.zalvomex.core.model.data

/**
 * Tenant settings for visit service
 */
data class VisitTenantSettings(
    val tenantId: Int,
    val countryCode: String?,
    val enablePrintBadgeOption: Boolean?,
    val enablePrintParkingBadgeOption: Boolean?,
    val parkingLabelInfo: String?,
    val anonymizeInKiosk: Boolean?,
    val anonymizeText: String?,

    // Terms & Conditions
    val enableTermsAndConditions: Boolean?,
    val termsAndConditionsType: String?,
    val termsAndConditionsText: String?,
    val termsAndConditionsUrl: String?
)
