/*
 * An immutable employee record with an id, a name, an optional photo URL and a tenant id.
 */
package com.zalvomex.core.model.data

data class VisitEmployee(
    val id: Int,
    val name: String,
    val photoUrl: String?,
    val tenantId: Int,
)
