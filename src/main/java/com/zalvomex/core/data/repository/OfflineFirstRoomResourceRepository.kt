package com.zalvomex.core.data.repository

import com.zalvomex.core.database.dao.RoomDao
import com.zalvomex.core.database.model.asExternalModel
import com.zalvomex.core.database.model.isEquivalentIgnoringLastSync
import com.zalvomex.core.model.data.RoomResource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 *  Repository class that connects data sources for room resources, provides and handles data
 *  logic, encapsulates that into a RoomResourceRepository
 *  and provides an interface to UseCases layer for domain usage
 */
class OfflineFirstRoomResourceRepository @Inject constructor(
    private val roomDao: RoomDao,
) : RoomResourceRepository {

    /**
     * Returns the rooms from the persistent data source on the Flow
     */
    override fun getRooms(): Flow<List<RoomResource>> =
        roomDao.getRoomEntities().map { roomsEntities ->
            roomsEntities.map { it.asExternalModel() }
        }

    /**
     * Returns the current room from persistent storage based on a specific query
     *
     * @param roomResourceQuery Class that groups all the parameters used to query
     *  the repository for custom results.
     */
    override fun getRoom(roomResourceQuery: RoomResourceQuery): Flow<RoomResource> =
        when {
            // The id is checked first, so when both filters are set the email is ignored.
            // Consecutive rooms that isEquivalentIgnoringLastSync judges equivalent are dropped.
            roomResourceQuery.filterRoomId != null -> roomDao.getRoomEntity(
                roomResourceQuery.filterRoomId
            ).map { it.asExternalModel() }.distinctUntilChanged { old, new ->
                old.isEquivalentIgnoringLastSync(new, null)
            }

            // This branch is used only when no id is given. With neither filter set, the exception
            // is thrown when getRoom is called, not later during collection.
            roomResourceQuery.filterRoomEmail != null -> roomDao.getRoomEntityByEmail(
                roomResourceQuery.filterRoomEmail
            ).map { it.asExternalModel()}.distinctUntilChanged { old, new ->
                old.isEquivalentIgnoringLastSync(new, null)
            }

            else -> throw IllegalArgumentException(
                "RoomResourceQuery must have a filterRoomId or filterRoomEmail"
            )
        }

    /**
     * Updates the clearing state of the room in the persistent storage.
     * Returns true if any row was affected.
     *
     * @param room room data object
     * @param state new clearing state
     */
    override suspend fun updateRoomClearingState(
        room: RoomResource,
        state: Boolean,
    ): Boolean {
        val affectedRows =
            roomDao.updateClearingState(roomId = room.id, state = state)
        // Zero affected rows, such as when no row matches room.id, yields false instead of an
        // exception.
        return affectedRows > 0
    }
}
