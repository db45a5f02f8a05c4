package com.zalvomex.core.database.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A time span in which a room can't be booked. Times are epoch milliseconds.
 */
@Entity(tableName = "restriction")
class Restriction(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var roomId: Int = 0,
    var title: String? = null,
    var start: Long = 0,
    var end: Long = 0,
    var status: Int = 0,
    var restrictionId: Int = 0,
    var description: String? = null,
) {
    @Ignore
    var room: Room? = null
}
