package com.zalvomex.core.domain

import com.google.gson.Gson
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.model.data.VisitorLookupResponse
import com.zalvomex.sync.status.ApiManager
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Use case for looking up existing visitor details by phone number
 */
class VisitorPhoneLookupUseCase @Inject constructor(
    private val apiManager: ApiManager,
    private val utils: IUtils
) {
    /**
     * Look up visitor by phone number - specifically for finding currently signed-in visitors
     * Only returns user data if there's an active visit
     */
    suspend fun lookupCurrentVisitorByPhone(phoneNumber: String): Result<VisitorLookupResponse?> {
        // With no stored company id, the lookup is still sent with company 0.
        val companyId = utils.preferences().getInt("no.loopvisit.company_id", 0)
        
        return try {
            val response = apiManager.lookupPhoneNumber(
                companyId = companyId,
                phone = phoneNumber,
                checkinInfo = true
            )
            
            if (response.isSuccessful) {
                val responseBody = response.body()
                // string() consumes the body, so it can be read only once.
                val responseString = responseBody?.string()
                
                if (responseString != null) {
                    val visitorResponse = parseJsonResponse(responseString)
                    // Only return data if user currently has an active visit
                    // A missing currentVisitRecordId counts as no active visit
                    if ((visitorResponse.currentVisitRecordId ?: 0) > 0) {
                        Result.success(visitorResponse)
                    } else {
                        // No active visit, don't return user data
                        Result.success(null)
                    }
                } else {
                    // A successful response with no body is treated as no active visit, not as an
                    // error.
                    Result.success(null)
                }
            } else {
                // Thrown so the catch below returns it as a failure. lookupVisitorByPhone treats
                // the same case as a new visitor.
                throw IllegalStateException("Phone lookup failed with HTTP ${response.code()}")
            }
            
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
    /**
     * This never returns a failure. A missing body, an HTTP error or any thrown exception,
     * including a JSON parse error, gives a placeholder built from the company id and phone.
     */
    suspend fun lookupVisitorByPhone(phoneNumber: String): Result<VisitorLookupResponse> {
        val companyId = utils.preferences().getInt("no.loopvisit.company_id", 0)
        
        return try {
            val response = apiManager.lookupPhoneNumber(
                companyId = companyId,
                phone = phoneNumber
            )
            
            if (response.isSuccessful) {
                val responseBody = response.body()
                val responseString = responseBody?.string()
                
                if (responseString != null) {
                    val visitorResponse = parseJsonResponse(responseString)
                    Result.success(visitorResponse)
                } else {
                    // No body in response, create new visitor response
                    Result.success(createNewVisitorResponse(companyId, phoneNumber))
                }
            } else {
                // API error, treat as new visitor
                Result.success(createNewVisitorResponse(companyId, phoneNumber))
            }
            
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Request failed, treat as new visitor
            Result.success(createNewVisitorResponse(companyId, phoneNumber))
        }
    }
    
    private fun parseJsonResponse(jsonString: String): VisitorLookupResponse {
        return Gson().fromJson(jsonString, VisitorLookupResponse::class.java)
    }
    
    /**
     * Only companyId and phone carry real values. id is 0 (a new visitor), nothing is to be saved
     * and the other fields are empty or null.
     */
    private fun createNewVisitorResponse(companyId: Int, phoneNumber: String): VisitorLookupResponse {
        return VisitorLookupResponse(
            id = 0,
            companyId = companyId,
            currentVisitRecordId = null,
            preregisteredTenantId = null,
            shouldSaveData = false,
            name = "",
            companyName = null,
            phone = phoneNumber
        )
    }
}
