/*
 * Stores a meeting row in the "meeting" table. The related Room is held in a field that is left
 * out of the table. isEmpty compares every field except id with its default, and setStart and
 * setEnd store a Date as epoch milliseconds.
 */
package com.zalvomex.core.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import java.util.Date

@Entity(tableName = "meeting")
class Meeting(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = "roomId") var roomId: Int = 0,
    var title: String? = null,
    var start: Long = 0,
    var end: Long = 0,
    var status: Int,
    var exchangeUID: String? = null,
    var modifiedAt: Long = 0,
    var owner: String? = null,
    var ownerEmail: String? = null,
    var createdAt: Long = 0
) {

    @Expose
    @Ignore
    var room: Room? = null

    /**
     * id is not checked, so a row with an assigned id but all other fields at their defaults still
     * counts as empty, and status 0 (STATUS_SYNCED) counts as empty.
     */
    val isEmpty get() =
        roomId == 0 &&
            room == null &&
            title == null &&
            start == 0L &&
            end == 0L &&
            status == 0 &&
            exchangeUID == null &&
            modifiedAt == 0L &&
            owner == null &&
            ownerEmail == null &&
            createdAt == 0L

    val isNotEmpty get() = isEmpty.not()

    /**
     * Date.time is milliseconds since the epoch, so start and end are in milliseconds when set
     * through these setters.
     */
    fun setStart(start: Date) {
        this.start = start.time
    }

    fun setEnd(end: Date) {
        this.end = end.time
    }
}
