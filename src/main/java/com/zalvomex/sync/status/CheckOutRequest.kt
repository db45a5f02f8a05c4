/*
 * Check-out payload in which the visitor id is required and the tenant, employee and guid may be
 * null.
 */
package com.zalvomex.sync.status

data class CheckOutRequest(
    val visitorId: Int,
    val tenantId: Int?,
    val employeeId: Int?,
    val guid: String?
)
