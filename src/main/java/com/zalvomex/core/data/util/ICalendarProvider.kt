/*
 * Contract for a calendar backend's capabilities, its alert text and reconnecting.
 */
package com.zalvomex.core.data.util

import android.app.Activity

interface ICalendarProvider {
    val isWriteable : Boolean
    val isSupportTeams : Boolean
    val alertMessage: String
    fun reconnect()
    fun showAlert(activity: Activity)
}
