/*
 * Gson fills roomUuid from the JSON field "room-uuid"; both may be null.
 */
package com.zalvomex.sync.calendarrealtime

import com.google.gson.annotations.SerializedName

internal data class SubscribeResult(
    val status: Int?,
    @SerializedName("room-uuid") val roomUuid: String?
)
