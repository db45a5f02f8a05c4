/*
 * Stores one visit employee per id, linked by tenantId to the id of a VisitTenantEntity row.
 */
package com.zalvomex.core.database.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a tenant also deletes its employees through the cascade.
 */
@Entity(
    tableName = "visit_employee",
    foreignKeys = [ForeignKey(VisitTenantEntity::class, ["id"], ["tenantId"], onDelete = ForeignKey.CASCADE)],
)
data class VisitEmployeeEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val photoUrl: String?,
    val tenantId: Int
)
