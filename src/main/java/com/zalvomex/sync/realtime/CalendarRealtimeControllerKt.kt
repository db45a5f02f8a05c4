/*
 * Formats a room as its identifier plus backend email, for example r1(backendId=?) when the email
 * is null.
 */
@file:JvmName("CalendarRealtimeControllerKt")

package com.zalvomex.sync.realtime

import com.zalvomex.core.model.data.RoomResource

internal fun logLabel(roomResource: RoomResource): String {
    val uniq = roomResource.uniqIdentifer
    val backend = roomResource.exchangeEmail ?: "?"
    return "$uniq(backendId=$backend)"
}
