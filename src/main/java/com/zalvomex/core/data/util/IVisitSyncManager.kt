package com.zalvomex.core.data.util

import com.zalvomex.core.model.data.VisitResource

import java.io.IOException

import kotlinx.coroutines.flow.StateFlow

/**
 * Visitor management contract — QR lookup, check-in/out, guest info.
 */
interface IVisitSyncManager {

    // ── State flows ──────────────────────────────────────────────────────────────
    fun getGuestInfo(): StateFlow<VisitResource?>
    /**
     * Nullable, and setVisitorCheckOut accepts null, so the value can be reset.
     */
    fun getVisitorCheckOut(): StateFlow<Int?>
    /**
     * Never null; clearNotificationMessage resets the pair rather than removing it.
     */
    fun getNotificationMessage(): StateFlow<Pair<String, String>?>

    // ── Visitor CRUD ─────────────────────────────────────────────────────────────
    @Throws(IOException::class)
    suspend fun requestQR(visitorId: Int, employeeId: Int?, tenantId: Int?, guid: String?): QRScanResult
    /**
     * Takes no visitor id, so the visitor comes from state the implementation already holds.
     */
    suspend fun requestCheckIn(): Pair<Boolean, String>
    /**
     * Each call returns a Boolean paired with a String.
     */
    suspend fun requestCheckOutById(visitorId: Int): Pair<Boolean, String>

    // ── Writers ──────────────────────────────────────────────────────────────────
    fun saveGuestInfo(visitInfo: VisitResource)
    fun clearNotificationMessage()
    /**
     * Argument order is title, then message.
     */
    fun setNotificationMessage(title: String, message: String)
    fun setVisitorCheckOut(visitorId: Int?)

    // ── Check-out notice ─────────────────────────────────────────────────────────
    /** Current check-out notice, if any. */
    fun getCheckoutNotice(): StateFlow<CheckoutNotice?>
    /** Shows a check-out notice for [visitorName]. */
    fun showCheckoutNotice(visitorName: String?)
    /** Dismisses the notice with [eventId]. */
    fun dismissCheckoutNotice(eventId: Long)
}
