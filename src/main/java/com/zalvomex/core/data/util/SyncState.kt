/*
 * Sealed set of sync states; only NeedLicense carries data, a nullable RouterException.
 */
package com.zalvomex.core.data.util

sealed class SyncState {
    data object Idle : SyncState()
    data object NeedEnrollment : SyncState()
    data class NeedLicense(val error: RouterException?) : SyncState()
    data object Enrolled : SyncState()
}
