package com.zalvomex.sync.status

import com.zalvomex.core.model.data.RoomResource

/**
 * Builds a log label from the room identifier and exchangeEmail, using "?" when the email is null.
 */
internal fun RoomResource.logLabel(): String {
    val backendId = exchangeEmail ?: "?"
    return "$uniqIdentifer(backendId=$backendId)"
}
