package com.zalvomex.core.data.util

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.jvm.JvmStatic

/**
 * In-memory, process-local record of rooms whose mailbox has been reported as missing
 * (ErrorNonExistentMailbox / ErrorMailboxNotFound, etc.).
 *
 * Backed by a StateFlow holding an immutable set that is replaced on every change.
 */
object RoomHealthRegistry {

    /**
     * Each change swaps in a new immutable set, so collectors always get a fresh snapshot.
     */
    private val _unavailableEmails = MutableStateFlow<Set<String>>(emptySet())
    val unavailableEmails: StateFlow<Set<String>> = _unavailableEmails.asStateFlow()

    @JvmStatic
    fun markRoomMissing(email: String?) {
        // Null or empty emails are ignored, so they never enter the set.
        if (email.isNullOrEmpty()) return
        while (true) {
            val current = _unavailableEmails.value
            // Returning early for a known email skips a redundant update and log line.
            if (email in current) return
            if (_unavailableEmails.compareAndSet(current, current + email)) break
        }
        Log.w(TAG, "markRoomMissing: $email (now ${_unavailableEmails.value.size} unavailable)")
    }

    @JvmStatic
    fun markRoomAvailable(email: String?) {
        if (email.isNullOrEmpty()) return
        while (true) {
            val current = _unavailableEmails.value
            // Removing an email that is not in the set is a no-op with no log.
            if (email !in current) return
            if (_unavailableEmails.compareAndSet(current, current - email)) break
        }
        Log.d(TAG, "markRoomAvailable: $email recovered (now ${_unavailableEmails.value.size} unavailable)")
    }

    fun isUnavailable(email: String?): Boolean {
        // Null or empty emails always report as available, matching how the mark functions ignore
        // them.
        if (email.isNullOrEmpty()) return false
        return _unavailableEmails.value.contains(email)
    }

    /**
     * Walk the error + cause chain and return true if any of the messages look like one of
     * the "room is broken" responses.
     */
    @JvmStatic
    fun isRoomNotFoundError(err: Throwable?): Boolean {
        var current: Throwable? = err
        while (current != null) {
            // A null message becomes empty, so that link fails every check and the walk moves on
            // to its cause.
            val msg = current.message.orEmpty()
            if (msg.contains("SMTP address has no mailbox", ignoreCase = true)) return true
            if (msg.contains("ErrorNonExistentMailbox", ignoreCase = true)) return true
            if (msg.contains("ErrorMailboxNotFound", ignoreCase = true)) return true
            if (msg.contains("ErrorItemNotFound", ignoreCase = true)) return true
            if (msg.contains("Request_ResourceNotFound", ignoreCase = true)) return true
            if (msg.contains("MailboxNotEnabledForRESTAPI", ignoreCase = true)) return true
            if (msg.contains("ErrorInvalidUser", ignoreCase = true)) return true
            // This match is case-insensitive, so any message containing "notfound" counts.
            if (msg.contains("notFound", ignoreCase = true)) return true
            current = current.cause
        }
        return false
    }

    private const val TAG = "RoomHealthRegistry"
}
