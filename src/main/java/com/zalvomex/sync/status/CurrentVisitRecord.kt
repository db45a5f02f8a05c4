/*
 * Immutable value that pairs an employee id with a visitor id.
 */
package com.zalvomex.sync.status

data class CurrentVisitRecord(
    val employeeId: Int,
    val visitorId: Int
)
