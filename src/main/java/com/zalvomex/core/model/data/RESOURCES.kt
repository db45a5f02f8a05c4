/*
 * The kinds of equipment a room can offer, as returned by RoomResource.getResources.
 */
package com.zalvomex.core.model.data

enum class RESOURCES {
    PROJECTOR,
    SCREEN,
    WHITEBOARD,
    PHONE,
    VIDEOCONF
}
