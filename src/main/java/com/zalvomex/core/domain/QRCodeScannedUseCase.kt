/*
 * Turns scanned QR text into a stream of UI states: Loading first, then exactly one Success or
 * Error. The text is parsed as JSON, and the ids and guid are passed to the visit sync manager's
 * requestQR. On success, the names from that result are combined with the parsed fields into the
 * Success state.
 */
package com.zalvomex.core.domain

import android.util.Log
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.util.IVisitSyncManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class QRCodeScannedUseCase @Inject constructor(
    val visitSyncManager: IVisitSyncManager,
    val analyticsHelper: AnalyticsHelper
) {

    companion object {
        private const val TAG = "QRCodeScannedUseCase"
    }

    operator fun invoke(scannedText: String): Flow<QRCodeScannedUiState> = flow {
        emit(QRCodeScannedUiState.Loading)
        try {
            // Parse JSON from QR code
            val json = JSONObject(scannedText)
            // visitorId is required: getInt throws if the key is missing or not numeric, which
            // also leads to Error.
            val visitorId = json.getInt("visitorId")
            // The optional ids become null when the key is absent or holds JSON null, instead of
            // throwing.
            val employeeId = if (json.has("employeeId") && !json.isNull("employeeId")) {
                json.getInt("employeeId")
            } else {
                null
            }
            val tenantId = if (json.has("tenantId") && !json.isNull("tenantId")) {
                json.getInt("tenantId")
            } else {
                null
            }
            // The badge flag comes only from the QR payload, never from the requestQR result, and
            // is false when missing.
            val shouldPrintBadge = json.optBoolean("shouldPrintBadge", false)
            val guid = if (json.has("guid") && !json.isNull("guid")) {
                json.getString("guid")
            } else {
                null
            }

            Log.d(TAG, "Parsed QR: visitorId=$visitorId, employeeId=$employeeId, tenantId=$tenantId, shouldPrintBadge=$shouldPrintBadge, guid=$guid")

            val result = visitSyncManager.requestQR(visitorId, employeeId, tenantId, guid)
            Log.d(TAG, "requestQR result: isSuccessful=${result.isSuccessful}, message=${result.message}, isCheckIn=${result.isCheckIn}, shouldPrintBadge=$shouldPrintBadge")

            if (result.isSuccessful) {
                emit(QRCodeScannedUiState.Success(
                    message = result.message,
                    isCheckIn = result.isCheckIn,
                    shouldPrintBadge = shouldPrintBadge,
                    visitorId = visitorId,
                    employeeId = employeeId,
                    visitorName = result.visitorName,
                    companyName = result.companyName,
                    employeeName = result.employeeName,
                    tenantName = result.tenantName,
                    guid = guid
                ))
            } else {
                // The failure message from requestQR is shown as is.
                emit(QRCodeScannedUiState.Error(result.message))
            }
        } catch (e: Exception) {
            // Exceptions from parsing and from requestQR both land here, so the flow ends with
            // Error rather than failing its collector.
            Log.e(TAG, "QR code processing failed: ${e.message}", e)
            emit(QRCodeScannedUiState.Error("Failed to parse QR code: ${e.message}"))
        }
    }
}
