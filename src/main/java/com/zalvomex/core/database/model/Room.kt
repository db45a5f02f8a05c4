/*
 * Room table entity holding one room with its Exchange name and email, capacity, equipment flags,
 * clearing settings, last sync time and the list it belongs to. Leaving id at 0 lets the database
 * generate the key on insert.
 */
package com.zalvomex.core.database.model

import android.text.TextUtils
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Sala con sus datos de Exchange, equipamiento y lista a la que pertenece
 */
@Entity(tableName = "room")
data class Room(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var name: String?,
    var exchangeName: String?,
    var exchangeEmail: String?,
    var size: Int,
    var screen: Boolean,
    var projector: Boolean,
    var videoconf: Boolean,
    var whiteboard: Boolean,
    var phone: Boolean,
    var clearing: Boolean,
    var clearingEmail: String?,
    var clearingState: Boolean,
    var lastSync: Long,
    var roomList: String?,      // Nombre de la lista
    var roomListID: String?     // ID de la lista
) {
    /**
     * True only when every field is at its zero value: id 0, each string null or empty per
     * TextUtils, size and lastSync 0, all flags false. Any single set field, for example size = 4,
     * makes it false.
     */
    fun isEmpty(): Boolean {
        return id == 0 &&
                TextUtils.isEmpty(name) &&
                TextUtils.isEmpty(exchangeName) &&
                TextUtils.isEmpty(exchangeEmail) &&
                size == 0 &&
                !screen &&
                !projector &&
                !videoconf &&
                !whiteboard &&
                !phone &&
                !clearing &&
                TextUtils.isEmpty(clearingEmail) &&
                !clearingState &&
                lastSync == 0L &&
                TextUtils.isEmpty(roomList) &&
                TextUtils.isEmpty(roomListID)
    }

    /**
     * Plain negation of isEmpty, so one non-default field is enough to make it true.
     */
    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
