/*
 * Two-state status, Idle or Clearing, that a when expression can match exhaustively.
 */
package com.zalvomex.core.data.util

sealed class ClearingStatus {
    data object Idle : ClearingStatus()
    data object Clearing : ClearingStatus()
}
