/*
 * Keeps the guest's visit details, the notification text, the checkout notice and the pending
 * checkout id in companion-object state flows, so every instance and collector shares one copy per
 * process. It also runs the check-in, QR scan and checkout-by-id calls. requestCheckIn reads the
 * guest saved through saveGuestInfo, stores a fresh correlation id, sends the request and writes
 * the returned visitor id back. Each call turns its response into a success flag and a localized
 * message, using getError for the server's error text.
 */
package com.zalvomex.sync.status

import android.content.Context
import android.util.Log

import com.google.gson.GsonBuilder
import com.zalvomex.core.common.util.LanguageUtils
import com.zalvomex.core.data.util.CheckoutNotice
import com.zalvomex.core.data.util.IVisitSyncManager
import com.zalvomex.core.data.util.QRScanResult
import com.zalvomex.core.model.data.VisitResource
import com.zalvomex.feature.translation.loopvisit.R
import com.zalvomex.params.BuildConfig

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class VisitSyncManager @Inject constructor(
    @ApplicationContext
    private val context: Context
) : IVisitSyncManager {
    override fun getGuestInfo(): StateFlow<VisitResource?> = _visitInfo

    override fun saveGuestInfo(visitInfo: VisitResource) {

        // Only these identity fields are compared; any other change, such as guid or visitorId,
        // stores the given value unchanged, confirmed flag included. Example: a new phone number
        // gives confirmed = false.
        val isGuestInfoChanged = _visitInfo.value.let {

            visitInfo.guestName != it.guestName ||
                    visitInfo.guestCompany != it.guestCompany ||
                    visitInfo.guestPhone != it.guestPhone ||
                    visitInfo.employeeId != it.employeeId ||
                    visitInfo.visitTenant != it.visitTenant
        }

        // New guest details start unconfirmed
        _visitInfo.value = if (isGuestInfoChanged) visitInfo.copy(confirmed = false) else visitInfo

        // A current visit clears any pending checkout
        if (visitInfo.isCurrentVisit) {
            _visitorCheckOut.value = null
        }
    }

    override fun getNotificationMessage(): StateFlow<Pair<String, String>?> = _notificationMessage

    override fun setNotificationMessage(title: String, message: String) {
        _notificationMessage.value = Pair(title, message)
    }

    override fun clearNotificationMessage() {
        // Resets to a pair of empty strings rather than null, so the flow's value stays non-null
        // after clearing.
        _notificationMessage.value = Pair("", "")
    }

    override fun getCheckoutNotice(): StateFlow<CheckoutNotice?> = _checkoutNotice

    override fun showCheckoutNotice(visitorName: String?) {
        // The counter starts at 0, so the first notice carries eventId 1 and each later one a
        // higher id, even for the same visitor name.
        checkoutNoticeEventId += 1
        _checkoutNotice.value = CheckoutNotice(eventId = checkoutNoticeEventId, visitorName = visitorName)
    }

    override fun dismissCheckoutNotice(eventId: Long) {
        val current = _checkoutNotice.value
        // Only a notice with a matching id is removed. Example: notice 1 is replaced by notice 2,
        // then a late dismiss(1) arrives and notice 2 stays visible.
        if (current != null && current.eventId == eventId) {
            _checkoutNotice.value = null
        }

    }

    override fun getVisitorCheckOut(): StateFlow<Int?> = _visitorCheckOut

    override fun setVisitorCheckOut(visitorId: Int?) {
        _visitorCheckOut.value = visitorId
    }

    /**
     * Returns (success, message); every failure path, including a parse error after an HTTP
     * success, yields false with the unsuccessful text plus a reason.
     */
    override suspend fun requestCheckIn(): Pair<Boolean, String> {
        val guestInfo = _visitInfo.value
        // A visitorId of 0 marks a first registration; only then is shouldSaveData sent, and for
        // an existing visitor that field is null.
        val isRegister = guestInfo.visitorId == 0
        val correlationId = UUID.randomUUID().toString()
        // Persist the correlationId before the request is sent
        saveGuestInfo(guestInfo.copy(guid = correlationId))
        // Built from the snapshot taken before the save, so guid comes from correlationId directly
        // rather than from the flow.
        val request = RegisterOrEditVisitorRequest(
            name = guestInfo.guestName,
            companyName = guestInfo.guestCompany,
            phone = guestInfo.guestPhone,
            shouldSaveData = if (isRegister) guestInfo.shouldSaveData else null,
            employeeId = guestInfo.employeeId,
            language = guestInfo.language?.let { LanguageUtils.toServerLanguageCode(it) },
            guid = correlationId
        )

        return try {
            val response = visitApiService2.checkInVisitor(BuildConfig.token, request)
            if (response.isSuccessful) {
                try {
                    // For a null body Gson returns null, and reading visitor from it throws, which
                    // the inner catch turns into a failure result.
                    val jstring = response.body()?.string()
                    val gson = GsonBuilder().create()
                    val checkInResponse = gson.fromJson(jstring, CheckInVisitorResponse::class.java)
                    // Copies the current flow value, which already holds the new guid, so only
                    // visitorId changes here.
                    saveGuestInfo(
                        _visitInfo.value.copy(
                            visitorId = checkInResponse.visitor.currentVisitRecord.visitorId
                        )
                    )

                } catch (e: Exception) {
                    return Pair(
                        false,
                        context.getString(R.string.feature_loopvisit_check_in_unsuccessful) + ": ${e.message}"
                    )
                }
            }
            val message = if (response.isSuccessful) {
                context.getString(R.string.feature_loopvisit_check_in_successful)
            } else {
                context.getString(R.string.feature_loopvisit_check_in_unsuccessful) + ": ${getError(response)}"
            }
            Pair(response.isSuccessful, message)
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException must be caught before the general handler, because it is an
            // Exception subclass and would otherwise get the raw exception message.
            Pair(false, context.getString(R.string.feature_loopvisit_check_in_unsuccessful) + ": Connection timeout")
        } catch (e: Exception) {
            Pair(false, context.getString(R.string.feature_loopvisit_check_in_unsuccessful) + ": ${e.message}")
        }
    }

    /**
     * Unlike the other requests, exceptions from the scan call are not caught here and reach the
     * caller.
     */
    @Throws(IOException::class)
    override suspend fun requestQR(
        visitorId: Int,
        employeeId: Int?,
        tenantId: Int?,
        guid: String?
    ): QRScanResult {
        val qrCode = CheckOutRequest(
            visitorId = visitorId,
            tenantId = tenantId,
            employeeId = employeeId,
            guid = guid
        )
        val response = visitApiService.scanQRCode(BuildConfig.token, qrCode)
        return if (response.isSuccessful) {
            val responseBody = response.body()?.string()
            Log.d("ApiManager", "scanQRCode success response: $responseBody")
            // An unparseable body falls back to a default QRScanResponse, so the scan is still
            // reported as successful, with that object's default fields.
            val qrResponse = try {
                GsonBuilder().create().fromJson(responseBody, QRScanResponse::class.java)
            } catch (e: Exception) {
                Log.e("ApiManager", "Failed to parse QRScanResponse: ${e.message}")
                QRScanResponse()
            }
            Log.d("ApiManager", "isCheckIn=${qrResponse.checkin}, visitorName=${qrResponse.visitorName}, employeeName=${qrResponse.employeeName}")
            val successMessage = if (qrResponse.checkin) {
                context.getString(R.string.feature_loopvisit_check_in_successful)
            } else {
                context.getString(R.string.feature_loopvisit_check_out_successful)
            }
            Log.d("ApiManager", "successMessage=$successMessage")
            QRScanResult(
                isSuccessful = true,
                message = successMessage,
                isCheckIn = qrResponse.checkin,
                visitorName = qrResponse.visitorName,
                companyName = qrResponse.companyName,
                employeeName = qrResponse.employeeName,
                tenantName = qrResponse.tenantName
            )
        } else {
            // HTTP 403 is reported as an expired QR code; every other error code uses the server's
            // text via getError.
            val errorMessage = if (response.code() == 403) {
                context.getString(R.string.feature_loopvisit_qr_code_expired)
            } else {
                getError(response)
            }
            Log.d("ApiManager", "scanQRCode error response: code=${response.code()}, error=$errorMessage")
            QRScanResult(
                isSuccessful = false,
                message = errorMessage,
                isCheckIn = false
            )
        }
    }

    /**
     * Same result shape as requestCheckIn, but sends only the id and neither reads nor changes the
     * stored guest state.
     */
    override suspend fun requestCheckOutById(visitorId: Int): Pair<Boolean, String> {
        return try {
            val response = visitApiService.checkOutVisitorById(BuildConfig.token, visitorId)
            val message = if (response.isSuccessful) {
                context.getString(R.string.feature_loopvisit_check_out_successful)
            } else {
                context.getString(R.string.feature_loopvisit_check_out_unsuccessful) + ": ${getError(response)}"
            }
            Pair(response.isSuccessful, message)
        } catch (e: SocketTimeoutException) {
            Pair(false, context.getString(R.string.feature_loopvisit_check_out_unsuccessful) + ": Connection timeout")
        } catch (e: Exception) {
            Pair(false, context.getString(R.string.feature_loopvisit_check_out_unsuccessful) + ": ${e.message}")
        }
    }

    private fun getError(response: Response<ResponseBody>): String {
        // The error body can be read only once, so it is read into a string here before parsing.
        val errorBody = response.errorBody()?.string()
        return try {
            // A missing body, non-JSON text or a body without an error key all give Unknown error.
            // Example: {"error":"Visitor not found"} yields Visitor not found.
            JSONObject(errorBody).optString("error", "Unknown error")
        } catch (e: Exception) {
            "Unknown error"
        }
    }

    companion object {
        /**
         * Public and var, so it can be replaced from outside; the getters return whichever flow
         * object is current at call time.
         */
        var _visitInfo = MutableStateFlow(VisitResource())
        var _notificationMessage = MutableStateFlow(Pair("", ""))
        private val _checkoutNotice = MutableStateFlow<CheckoutNotice?>(null)
        private val _visitorCheckOut = MutableStateFlow<Int?>(null)
        private var checkoutNoticeEventId = 0L
    }
}
