/*
 * Builds a one-shot snapshot of room lists, their rooms, and which rooms and lists count as
 * selected, then emits it as a single Success state. A blocking RxJava chain on the IO scheduler
 * fills five local maps as side effects in this order: list names, then rooms per list with zeroed
 * counts, then per-room selection, then each list's check state from its count. Errors from the
 * chain are rethrown by blockingGet instead of being emitted as a state.
 */
package com.zalvomex.core.domain

import com.zalvomex.CalendarSyncEngine
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.model.repository.RoomRepository

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetMultiRoomsTreeUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
) {
    operator fun invoke(): Flow<MultiRoomsTreeUiState> {

        return flow {
            // Keyed by room list ID as a string; the linked map keeps lists in the order the
            // repository returned them, and that order is passed on in the UI state.
            val roomsPerRoomList = linkedMapOf<String, List<RoomResource>>()
            // Keyed by each local room's unique identifier; rooms with a null identifier get no
            // entry.
            val roomSelectedState = hashMapOf<String, Boolean>()
            val roomListCheckState = hashMapOf<String, GroupCheckState>()
            val roomListNames = hashMapOf<String, String>()
            val roomListSelectedCounts = hashMapOf<String, Int>()

            val roomRepo = RoomRepository()
            // The chain only orders side effects on the maps above; its final value is discarded,
            // and blockingGet holds the flow's IO thread until every step has finished.
            val rxRooms =  Single.just(0)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    roomRepo.getDistinctRooms()
                }
                .flatMap {

                    for (roomList in it) {
                        // Display names come from the distinct-rooms result, separately from which
                        // lists later receive rooms.
                        roomListNames[roomList.roomListID.toString()] = roomList.roomList.toString()

                    }
                    roomRepo.getDistinctRoomsByRoomListId()
                }
                .flatMap {

                    for (roomListId in it) {
                        // Each list starts NONE_CHECKED with a count of zero, so every list has an
                        // entry even with no selected rooms; the state is recomputed below.
                        roomListCheckState[roomListId.roomListID.toString()] = GroupCheckState.NONE_CHECKED
                        roomsPerRoomList[roomListId.roomListID.toString()] = roomRepo.getDistinctRoomsByRoomListId(roomListId.roomListID).blockingGet()
                        roomListSelectedCounts[roomListId.roomListID.toString()] = 0
                    }

                    //Finn alle som er visible fra cache hvis den fins
                    val cachedSavedVisibleRooms = RoomAppSync.preferences().getString("no.loopmeeting.visible_multi_rooms", null)
                    // Defaults to true when the preference was never written, so every room then
                    // counts as shown.
                    val showAllMultiroomEntry = RoomAppSync.preferences().getBoolean("no.loopmeeting.all_multi_rooms", true)

                    // Only whether the cached string exists matters; its contents are not read.
                    // With it, a room is shown if the show-all flag is set or the sync engine
                    // reports it selected; without it, the flag alone decides.
                    if (cachedSavedVisibleRooms != null) {
                        val localRooms = roomRepo.getLocalRooms().blockingGet()
                        
                        for (room in localRooms) {
                            if (room.uniqIdentifer != null) {
                                val shouldShowRoom = showAllMultiroomEntry || CalendarSyncEngine.isRoomSelected(room)
                                roomSelectedState[room.uniqIdentifer!!] = shouldShowRoom
                                if (shouldShowRoom) {
                                    roomListSelectedCounts[room.roomListID.toString()] = 
                                        (roomListSelectedCounts[room.roomListID] ?: 0) + 1
                                }
                            }
                        }
                    } else {
                        val localRooms = roomRepo.getLocalRooms().blockingGet()
                        
                        // Hvis ingenting i cache, marker alle etter standardvalget
                        for (room in localRooms) {
                            if (room.uniqIdentifer != null) {
                                roomSelectedState[room.uniqIdentifer!!] = showAllMultiroomEntry
                                if (showAllMultiroomEntry) {
                                    roomListSelectedCounts[room.roomListID.toString()] = 
                                        (roomListSelectedCounts[room.roomListID] ?: 0) + 1
                                }
                            }
                        }
                    }

                    // Beregn checkstate basert på antall valgte rom i hver liste
                    for ((listId, rooms) in roomsPerRoomList) {
                        // Example: a list of 3 rooms with 3 selected is ALL_CHECKED, with 1 is
                        // SOME_CHECKED, with 0 is NONE_CHECKED; an empty list gives 0 == 0, so it
                        // is ALL_CHECKED.
                        val selectedCount = roomListSelectedCounts[listId] ?: 0
                        roomListCheckState[listId] = when {
                            selectedCount == rooms.size -> GroupCheckState.ALL_CHECKED
                            selectedCount > 0 -> GroupCheckState.SOME_CHECKED
                            else -> GroupCheckState.NONE_CHECKED
                        }
                    }

                    // Any value ends the chain as a Single; nothing reads it.
                    Single.just(Any())
                }.blockingGet()

            emit(
                MultiRoomsTreeUiState.Success(
                    rooms = roomsPerRoomList,
                    selectedRooms = roomSelectedState,
                    selectedRoomLists = roomListCheckState,
                    displayNamesMap = roomListNames
                )
            )

        }.flowOn(Dispatchers.IO)

    }


}
