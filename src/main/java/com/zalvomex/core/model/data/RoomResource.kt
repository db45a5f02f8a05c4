/*
 * Holds a room's identity, exchange addresses, capacity, clearing settings and equipment flags,
 * and records edits in the changes flag. Most setters compare the new value with the stored one
 * and set changes when they differ. Nothing in this class clears changes again. compareTo orders
 * rooms by name, and getResources turns the equipment flags into RESOURCES values.
 */
package com.zalvomex.core.model.data

import java.util.Date

class RoomResource() : Comparable<RoomResource> {

    /**
     * String.toInt throws NumberFormatException on a non-numeric id. Since name starts as null,
     * assigning it here leaves changes false.
     */
    constructor(id: String, name: String, email: String) : this() {
        this.id = id.toInt()
        this.name = name
        this.exchangeEmail = email
    }

    var id = 0
    var name: String? = null
        set(name) {
            // A rename counts only when both the old and new names are non-null, so setting the
            // first name or clearing it does not set changes.
            changes = if (changes) true else field != null && name != null && field != name
            field = name
        }
    var exchangeName: String? = null
    var exchangeEmail: String? = null
    var size = 0
        set(size) {
            changes = if (changes) true else field != size
            field = size
        }
    var changes = false
    var clearingEmail: String? = null
        set(clearingEmail) {
            changes = if (changes) true else field != null && clearingEmail != null && field != clearingEmail
            field = clearingEmail
        }
    var clearing = false
        set(clearing) {
            changes = if (changes) true else field != clearing
            field = clearing
        }
    var clearingState = false
    var lastSync: Long = 0
    var roomList: String? = null
    var roomListID: String? = null
        set(roomListID) {
            // Assigning null is ignored and the old value stays. For example, "a.b@c" splits into
            // ["a.b", "c"] and becomes "a-b". A value without "@" keeps its whole text, so "x.y"
            // becomes "x-y".
            roomListID?.let {
                // keep only the part before "@" and use "-" instead of "."
                val parts = if (roomListID.isNotEmpty()) roomListID.split("@") else listOf(roomListID)
                val initializer = (if (parts.size > 1) parts[0] else roomListID).replace(".", "-")
                changes = if (changes) true else field != initializer
                field = initializer
            }

        }
    var projector = false
        set(projector) {
            changes = if (changes) true else field != projector
            field = projector
        }
    var screen = false
        set(screen) {
            changes = if (changes) true else field != screen
            field = screen
        }
    var whiteboard = false
        set(whiteboard) {
            changes = if (changes) true else field != whiteboard
            field = whiteboard
        }
    var phone = false
        set(phone) {
            changes = if (changes) true else field != phone
            field = phone
        }
    var videoconf = false
        set(videoconf) {
            changes = if (changes) true else field != videoconf
            field = videoconf
        }

    val isEmpty:Boolean
        get() =  name == null && exchangeName == null && exchangeEmail == null && size == 0 && clearingEmail == null && lastSync == 0L && roomList == null && roomListID == null


    val isNotEmpty:Boolean
        get() = !isEmpty

    fun setLastSync(lastSync: Date) {
        this.lastSync = lastSync.time
    }


    /**
     * A null roomListID adds nothing, but a null uniqName is appended as the text "null". For
     * example, roomListID "a-b" with exchangeEmail "r1@c" gives "a-br1".
     */
    val uniqIdentifer: String
        get() = (roomListID ?: "") + uniqName

    val uniqName: String?
        get() = exchangeEmail?.split("@")?.get(0)


    /**
     * Rooms without a name sort first. Named rooms are compared as other.name against name, so the
     * order is descending. For example, "B" sorts before "A".
     */
    override fun compareTo(other: RoomResource): Int {
        return if (name == null && other.name == null) 0 else if (name == null) -1 else if (other.name == null) 1 else other.name!!.compareTo(
            name!!
        )
    }

    fun getResources(): List<RESOURCES> {
        val res = ArrayList<RESOURCES>()
        if (projector) {
            res.add(RESOURCES.PROJECTOR)
        }
        if (screen) {
            res.add(RESOURCES.SCREEN)
        }
        if (whiteboard) {
            res.add(RESOURCES.WHITEBOARD)
        }
        if (phone) {
            res.add(RESOURCES.PHONE)
        }
        if (videoconf) {
            res.add(RESOURCES.VIDEOCONF)
        }
        return res
    }

    override fun toString(): String {
        return name.toString()
    }

}
