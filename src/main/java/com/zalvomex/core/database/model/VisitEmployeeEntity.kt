package com.zalvomex.core.database.model

/**
 * Equality compares all four fields, so tenantId distinguishes employees sharing an id.
 */
data class VisitEmployeeEntity(
    val id: Int,
    val name: String,
    val photoUrl: String?,
    val tenantId: Int
)
