/*
 * Stores one optional string token per room id, with read, write and remove.
 */
package com.zalvomex.sync.calendarrealtime

interface IChangeTokenStore {
    fun get(roomId: String): String?
    fun put(roomId: String, token: String)
    fun clear(roomId: String)
}
