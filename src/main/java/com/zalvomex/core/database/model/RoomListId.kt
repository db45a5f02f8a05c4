package com.zalvomex.core.database.model

/**
 * Clase auxiliar para ordenar IDs de listas
 */
class RoomListId : Comparable<RoomListId> {

    var roomListID: String? = null

    // Orden descendente por roomListID
    override fun compareTo(other: RoomListId): Int {
        // Throws if either ID is null; string order, so "9" precedes "10".
        return other.roomListID!!.compareTo(this.roomListID!!)
    }
}
