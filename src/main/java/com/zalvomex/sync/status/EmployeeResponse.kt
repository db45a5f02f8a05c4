package com.zalvomex.sync.status

/**
 * photoUrl is nullable, so callers must handle an employee without a photo.
 */
data class EmployeeResponse(
    val id: Int,
    val name: String,
    val photoUrl: String? // Может быть null
)
