package com.zalvomex.core.database.model

/**
 * Clase auxiliar con el nombre y el ID de una lista de salas
 */
class RoomList : Comparable<RoomList> {

    var roomList: String? = null
    var roomListID: String? = null

    // Orden descendente por roomListID
    override fun compareTo(other: RoomList): Int {
        // Throws if either ID is null; string order, so "9" precedes "10".
        return other.roomListID!!.compareTo(this.roomListID!!)
    }
}
