package com.zalvomex.core.model.data

/**
 * Visitor lookup result
 */
data class VisitorLookupResponse(
    val id: Int,  // Visitor ID (0 if not found/new)
    val companyId: Int,
    val currentVisitRecordId: Int?,
    val preregisteredTenantId: Int?,
    val shouldSaveData: Boolean,
    val name: String,
    val companyName: String?,
    val phone: String,
    val employeeName: String? = null,
    val tenantName: String? = null,
    val arrivedAt: String? = null
) {
    /**
     * Get visitor type based on API response
     */
    fun getVisitorType(): VisitorType {
        // Order matters: the id check runs first, so id 0 gives NEW even when currentVisitRecordId
        // is positive.
        return when {
            id == 0 -> VisitorType.NEW  // Visitor not found in database
            // A null, zero or negative currentVisitRecordId falls through to EXISTING.
            currentVisitRecordId != null && currentVisitRecordId > 0 -> VisitorType.CURRENT  // Has active visit
            else -> VisitorType.EXISTING  // Visitor exists but no active visit
        }
    }
}
