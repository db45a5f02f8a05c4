/*
 * Resolves room recipients to room keys using registered rooms and a two-way map between room keys
 * and backend ids, which are taken from each room's exchangeEmail. Registration fills `rooms` and
 * both id maps. `resolveRecipient` and `resolveRecipientToRegistered` read the id maps, and when
 * they match a recipient through a room's e-mail they also write to them. `resolveRecipient` falls
 * back to a given key, while `resolveRecipientToRegistered` returns only keys present in `rooms`,
 * or null.
 */
package com.zalvomex.sync.calendarrealtime

import com.zalvomex.core.model.data.RoomResource
import java.util.concurrent.ConcurrentHashMap

class RoomResolver {
    /**
     * Only this map decides registration; `backendIds` may hold keys absent here.
     */
    private val rooms = ConcurrentHashMap<String, RoomResource>()
    /**
     * Inverse of `backendIds`: backend id to room key.
     */
    private val keysByBackendId = ConcurrentHashMap<String, String>()
    private val backendIds = ConcurrentHashMap<String, String>()

    fun registerRoom(room: RoomResource) {
        val key = room.uniqIdentifer
        rooms[key] = room
        // Dropping the old pair first means a room whose e-mail changed from x to null leaves
        // neither A→x nor x→A behind.
        backendIds.remove(key)?.let { keysByBackendId.remove(it) }
        room.exchangeEmail?.let { backend ->
            backendIds[key] = backend
            keysByBackendId[backend] = key
        }
    }

    /**
     * Adds no room, so `isRegistered(key)` stays false, and a previous backend id for the key
     * keeps its reverse entry.
     */
    fun registerRoom(key: String, backendId: String) {
        backendIds[key] = backendId
        keysByBackendId[backendId] = key
    }

    fun unregisterRoom(roomKey: String) {
        rooms.remove(roomKey)
        backendIds.remove(roomKey)?.let { keysByBackendId.remove(it) }
    }

    fun isRegistered(roomKey: String): Boolean = rooms.containsKey(roomKey)

    fun clear() {
        rooms.clear()
        keysByBackendId.clear()
        backendIds.clear()
    }

    fun registeredRoomKeys(): Set<String> = rooms.keys.toSet()

    /**
     * Example: A→x becomes A→y, so x→A is removed; if y had pointed to B, B loses its backend id,
     * so y names one key.
     */
    fun updateBackendId(roomKey: String, backendId: String) {
        val oldBackendId = backendIds.put(roomKey, backendId)
        if (oldBackendId != null && oldBackendId != backendId) {
            // The two-argument remove deletes only while x still points to this room.
            keysByBackendId.remove(oldBackendId, roomKey)
        }
        keysByBackendId.put(backendId, roomKey)?.let { previous ->
            if (previous != roomKey) {
                backendIds.remove(previous)
            }
        }
    }

    fun getBackendId(roomKey: String): String? = backendIds[roomKey]

    // Tries raw key, then uuid, then numeric id; matches found via room e-mail are cached.
    fun resolveRecipient(recipient: RoomRecipient, fallbackKey: String): String {
        // A raw match in the reverse map is returned even if that key is not in `rooms`.
        recipient.raw?.let { raw ->
            if (rooms.containsKey(raw)) return raw
            keysByBackendId[raw]?.let { return it }
        }

        recipient.uuid?.let { uuid ->
            keysByBackendId[uuid]?.let { return it }
            // Linear scan of rooms; caching the hit in both maps lets the next lookup succeed at
            // the map check above.
            rooms.entries.firstOrNull { entry -> entry.value.exchangeEmail == uuid }?.let { entry ->
                keysByBackendId[uuid] = entry.key
                backendIds[entry.key] = uuid
                return entry.key
            }
        }

        recipient.id?.let { id ->
            val candidate = id.toString()
            // The id is compared as its decimal string, e.g. 42 becomes "42".
            keysByBackendId[candidate]?.let { return it }
            rooms.entries.firstOrNull { entry -> entry.value.exchangeEmail == candidate }?.let { entry ->
                keysByBackendId[candidate] = entry.key
                backendIds[entry.key] = candidate
                return entry.key
            }
        }

        // Nothing matched, so the caller's key comes back and may be unregistered.
        return fallbackKey
    }

    fun shouldProcessMessage(targetKey: String): Boolean = rooms.containsKey(targetKey)

    /**
     * Same order as `resolveRecipient`, but map hits count only when registered, and failure gives
     * null.
     */
    fun resolveRecipientToRegistered(recipient: RoomRecipient): String? {
        recipient.raw?.let { raw ->
            if (rooms.containsKey(raw)) return raw
            keysByBackendId[raw]?.let { candidate ->
                if (rooms.containsKey(candidate)) return candidate
            }
        }

        recipient.uuid?.let { uuid ->
            keysByBackendId[uuid]?.let { candidate ->
                if (rooms.containsKey(candidate)) return candidate
            }
            // The scan walks `rooms`, so its hit is registered without a check.
            rooms.entries.firstOrNull { entry -> entry.value.exchangeEmail == uuid }?.let { entry ->
                keysByBackendId[uuid] = entry.key
                backendIds[entry.key] = uuid
                return entry.key
            }
        }

        recipient.id?.let { id ->
            val candidate = id.toString()
            keysByBackendId[candidate]?.let { key ->
                if (rooms.containsKey(key)) return key
            }
            rooms.entries.firstOrNull { entry -> entry.value.exchangeEmail == candidate }?.let { entry ->
                keysByBackendId[candidate] = entry.key
                backendIds[entry.key] = candidate
                return entry.key
            }
        }

        return null
    }
}
