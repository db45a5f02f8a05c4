package com.zalvomex.core.domain

/**
 * Sealed, so every when expression over this state must handle Idle, Loading, Success and Error.
 */
sealed interface QRCodeScannedUiState {
    data object Idle : QRCodeScannedUiState
    data object Loading : QRCodeScannedUiState
    /**
     * @param shouldPrintBadge  Whether a badge should be printed.
     * @param visitorId         The visitor's ID.
     * @param employeeId        The employee's ID, or null if there is none.
     * @param visitorName       The visitor's name, if known.
     */
    data class Success(
        val message: String,
        val isCheckIn: Boolean,
        val shouldPrintBadge: Boolean = false,
        val visitorId: Int = 0,
        val employeeId: Int? = null,
        val visitorName: String? = null,
        val companyName: String? = null,
        val employeeName: String? = null,

        val tenantName: String? = null,
        val guid: String? = null
    ) : QRCodeScannedUiState
    /**
     * Holds only a text message, with no check-in flag or visitor fields.
     */
    data class Error(val error: String) : QRCodeScannedUiState
}
