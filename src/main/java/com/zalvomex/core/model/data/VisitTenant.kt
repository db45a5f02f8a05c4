package com.zalvomex.core.model.data

/**
 * Tenant/Company information for visit context
 */
data class VisitTenant(
    val id: Int,
    val name: String,
    val logoUrl: String?,
    val settings: VisitTenantSettings?,
    val order: Int = 0  // Order of tenant in list
)
