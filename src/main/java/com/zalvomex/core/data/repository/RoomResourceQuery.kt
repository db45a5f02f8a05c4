/*
 * Optional filters for selecting one room by identifier or email.
 */
package com.zalvomex.core.data.repository

data class RoomResourceQuery(
    val filterRoomId: String? = null,
    val filterRoomEmail: String? = null
)
