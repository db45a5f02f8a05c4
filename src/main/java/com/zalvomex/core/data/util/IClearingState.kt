/*
 * Callback contract that receives the room once that room is cleared.
 */
package com.zalvomex.core.data.util

import com.zalvomex.core.model.data.RoomResource

interface IClearingState {
    fun cleared(room: RoomResource)
}
