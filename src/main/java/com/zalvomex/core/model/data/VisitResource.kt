/*
 * Holds one visit's record as an immutable data class: the guest's identity, the visited tenant
 * and person, and optional per-tenant settings for badges, anonymizing and terms.
 */
package com.zalvomex.core.model.data

/**
 * The first eight parameters have no defaults and must always be given; every later one defaults
 * to false or null.
 */
data class VisitResource(
    val visitorId: Int,
    val employeeId: Int,
    val guestPhone: String,
    val guestName: String,
    val guestCompany: String,
    val visitTenant: String,
    val visitPerson: String,
    val shouldSaveData: Boolean,
    val isCurrentVisit: Boolean = false,

    val language: String? = null,
    val tenantCountryCode: String? = null,
    val tenantEnablePrintBadgeOption: Boolean? = null,
    val tenantEnablePrintParkingBadgeOption: Boolean? = null,
    val tenantParkingLabelInfo: String? = null,
    val tenantId: Int? = null,
    val tenantAnonymizeInKiosk: Boolean = false,
    val tenantAnonymizeText: String? = null,

    val tenantEnableTermsAndConditions: Boolean = false,
    val tenantTermsAndConditionsType: String? = null,
    val tenantTermsAndConditionsText: String? = null,
    val tenantTermsAndConditionsUrl: String? = null,
    val guid: String? = null,
    val shouldPrintParkingPermit: Boolean = false,
    val confirmed: Boolean = false,
    val employeePhotoUrl: String? = null
    ) {

    /**
     * Arguments bind by position, so the four trailing nulls fill the terms type, text, URL and
     * guid, while the last three parameters keep their defaults.
     */
    constructor() : this(
        0, 0, "", "", "", "", "", false, false, null, null, null, null, null, null, false, null, false,
        null, null, null, null
    )
}
