/*
 * QR scan result in which every field defaults to false or null.
 */
package com.zalvomex.sync.status

data class QRScanResponse(
    val checkin: Boolean = false,
    val visitorName: String? = null,
    val companyName: String? = null,
    val employeeName: String? = null,
    val tenantName: String? = null
)
