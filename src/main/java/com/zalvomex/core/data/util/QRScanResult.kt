/*
 * Result of a QR scan, holding a success flag, a message, a check-in flag and four optional names
 * that default to null.
 */
package com.zalvomex.core.data.util

data class QRScanResult(
    val isSuccessful: Boolean,
    val message: String,
    val isCheckIn: Boolean,
    val visitorName: String? = null,
    val companyName: String? = null,
    val employeeName: String? = null,
    val tenantName: String? = null
)
