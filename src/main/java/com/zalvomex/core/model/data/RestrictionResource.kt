/*
 * Models a room restriction as an Event with a status, a restriction id and a description. The
 * init block copies those constructor arguments into mutable properties after their defaults are
 * set. isEmpty reports whether the room, title, times and these fields are all unset.
 */
package com.zalvomex.core.model.data

class RestrictionResource(
    id: Long,
    start: Long,
    end: Long,
    room: RoomResource?,
    title: String?,
    owner: String? = null,
    ownerEmail: String? = null,
    status: Int = 0,
    restrictionId: Int = 0,
    description: String? = null
) : Event(id, start, end, room, title, owner, ownerEmail) {

    var status = 0
    var restrictionId = 0
    var description: String? = null

    fun isEmpty(): Boolean {
        return room == null && title == null && start == 0L && end == 0L && status == 0 && restrictionId == 0 && description == null
    }

    init {
        this.status = status
        this.restrictionId = restrictionId
        this.description = description
    }

    /**
     * Carries over id, times, room, title, restrictionId and description. Owner, ownerEmail and
     * status fall back to their defaults.
     */
    fun copy(): RestrictionResource {
        val restrictionResource = RestrictionResource(id, start, end, room, title)
        restrictionResource.restrictionId = restrictionId
        restrictionResource.description = description
        return restrictionResource
    }


}
