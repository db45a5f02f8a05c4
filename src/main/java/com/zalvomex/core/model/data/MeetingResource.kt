/*
 * Models a meeting as an Event with extra fields: status, exchange UID, modification and creation
 * times, and an edit flag. The init block copies these constructor arguments into mutable
 * properties. isEmpty tests whether an instance still holds only default values. The no-arg
 * constructor builds such an empty instance.
 */
package com.zalvomex.core.model.data

import java.util.Date

open class MeetingResource(
    id: Long,
    start: Long,
    end: Long,
    room: RoomResource?,
    title: String?,
    owner: String? = null,
    ownerEmail: String? = null,
    status: Int = 0,
    exchangeUID: String? = null,
    modifiedAt: Long = 0,
    createdAt: Long = 0,
    canBeModified: Boolean = true
) : Event(
    id,
    start,
    end,
    room,
    title,
    owner,
    ownerEmail
) {

    constructor() : this(0, 0, 0, null, null)

    var status = 0
    var exchangeUID: String? = null
    var modifiedAt: Long = 0
    var createdAt: Long = 0
    var canBeModified = true

    /**
     * Does not look at id or canBeModified, so two instances that differ only in those fields both
     * count as empty.
     */
    fun isEmpty(): Boolean {
        return room == null && title == null && start == 0L && end == 0L && status == 0 && exchangeUID == null && modifiedAt == 0L && owner == null && ownerEmail == null && createdAt == 0L
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }


    fun setStart(start: Date) {
        this.start = start.time
    }

    fun setEnd(end: Date) {
        this.end = end.time
    }

    /**
     * This runs after the property initializers above it, so the constructor arguments replace the
     * defaults.
     */
    init {
        this.status = status
        this.exchangeUID = exchangeUID
        this.modifiedAt = modifiedAt
        this.createdAt = createdAt
        this.canBeModified = canBeModified
    }
}
