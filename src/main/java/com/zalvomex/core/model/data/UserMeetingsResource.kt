/*
 * A MeetingResource for a user's meeting list. It adds no fields and passes each constructor
 * argument on to MeetingResource. The secondary constructor copies each field of an existing
 * meeting. It passes room by reference, so both objects share the same RoomResource instance.
 */
package com.zalvomex.core.model.data

class UserMeetingsResource(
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
    canBeModified: Boolean = true,
) : MeetingResource(
    id,
    start,
    end,
    room,
    title,
    owner,
    ownerEmail,
    status,
    exchangeUID,
    modifiedAt,
    createdAt,
    canBeModified
) {

    constructor(meetingResource: MeetingResource, userData: UserData) : this(
        meetingResource.id,
        meetingResource.start,
        meetingResource.end,
        meetingResource.room,
        meetingResource.title,
        meetingResource.owner,
        meetingResource.ownerEmail,
        meetingResource.status,
        meetingResource.exchangeUID,
        meetingResource.modifiedAt,
        meetingResource.createdAt,
        meetingResource.canBeModified
    )

}
