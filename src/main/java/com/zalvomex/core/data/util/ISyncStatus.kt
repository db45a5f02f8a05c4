/*
 * Sync listener; each callback receives the ICalendarProvider involved in the error, alert or
 * connection change.
 */
package com.zalvomex.core.data.util

interface ISyncStatus {
    fun reportError(error: Throwable, calendarProvider: ICalendarProvider)
    fun reportAlert(calendarProvider: ICalendarProvider)
    fun connectionStatus(isConnected: Boolean, calendarProvider: ICalendarProvider)
}
