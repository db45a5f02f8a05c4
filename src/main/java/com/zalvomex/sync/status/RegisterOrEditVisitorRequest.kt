/*
 * Holds visitor details for a register-or-edit request; language and guid default to null when
 * omitted.
 */
package com.zalvomex.sync.status

data class RegisterOrEditVisitorRequest(
    val name: String,
    val companyName: String,
    val phone: String,
    val shouldSaveData: Boolean?,
    val employeeId: Int,
    val language: String? = null,
    val guid: String? = null
)
