/*
 * Streams the rooms for a multi-room view, each paired with its live meetings. Room lists from the
 * repository are gated by preference flags, filtered by selection and deduplicated, ignoring
 * differences in last sync time before today's midnight. For each new list, one meeting
 * subscription per room is started, and transformLatest cancels the previous set. A list kept
 * across emissions carries each room's last known meetings forward, and every change sends a copy
 * of it.
 */
package com.zalvomex.core.domain

import com.zalvomex.CalendarSyncEngine
import com.zalvomex.core.data.repository.MeetingResourceQuery
import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.data.repository.UserMeetingsResourceRepository
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.database.model.isEquivalentIgnoringLastSync
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class GetMultiRoomsUseCase @Inject constructor(
    private val roomResourceRepository: RoomResourceRepository,
    private val userDataRepository: UserDataRepository,
    private val userMeetingsResourceRepository: UserMeetingsResourceRepository,
    val utils: IUtils,
) {
    operator fun invoke(): Flow<List<RoomWithMeetings>> {
        // Created once per invoke call and shared by every transformLatest run, so meetings
        // already loaded survive when the room list changes.
        val currentRoomsWithMeetings = mutableListOf<RoomWithMeetings>()
        return roomResourceRepository.getRooms()
            .map { rooms ->
                val isReception = utils.preferences().getBoolean("no.loopmeeting.is_reception", false)
                val isMultiRoomEnabled = utils.preferences().getBoolean("no.loopmeeting.multi_room_enabled", false)

                // With neither reception nor multi-room mode on, an empty list flows on, which
                // clears the shared list and starts no subscriptions.
                if(!isReception && !isMultiRoomEnabled) {
                    return@map emptyList()
                }

                val allMultiRooms = utils.preferences().getBoolean("no.loopmeeting.all_multi_rooms", true)
                // When all_multi_rooms is true, which is its default, every room passes; otherwise
                // only rooms that CalendarSyncEngine reports as selected are kept.
                rooms.filter { allMultiRooms || CalendarSyncEngine.isRoomSelected(it) }
            }
            // Ignore changes that only differ in last sync time, relative to today's midnight
            .distinctUntilChanged { oldValue, newValue -> oldValue.isEquivalentIgnoringLastSync(newValue, utils.makeTodayDateFromHourAndMinute(0, 0).time.time) }
            .flowOn(Dispatchers.IO)
            .transformLatest { rooms ->
                emitAll(channelFlow {
                    val roomIds = rooms.map { it.id }.toSet()
                    // Drops entries for rooms no longer in the list, so they vanish from the next
                    // snapshot.
                    currentRoomsWithMeetings.removeIf {
                        !roomIds.contains(it.room.id)
                    }

                    rooms.forEach { room ->
                        val idx = currentRoomsWithMeetings.indexOfFirst { it.room.id == room.id }
                        // A new room starts with no meetings until its subscription emits.
                        if(idx == -1) {
                            currentRoomsWithMeetings += RoomWithMeetings(
                                room = room,
                                meetings = emptyList()
                            )
                        } else {
                            // Keeps the room's earlier meetings while refreshing its room data, so
                            // a room update does not blank its schedule.
                            currentRoomsWithMeetings[idx] = RoomWithMeetings(
                                room = room,
                                meetings = currentRoomsWithMeetings[idx].meetings
                            )
                        }
                    }

                    // Sends a copy, so later changes to the shared list do not alter lists already
                    // emitted.
                    send(currentRoomsWithMeetings.toList())

                    // Keeps this channelFlow open while any room collector runs, until a newer
                    // room list cancels it.
                    coroutineScope {
                        rooms.forEach { room ->
                            launch {
                                userMeetingsResourceRepository.observeAll(
                                    MeetingResourceQuery(
                                        filterRoomsIds = setOf(room.id.toString()),
                                    )
                                )
                                    .flowOn(Dispatchers.IO)
                                    .collect { meetings ->
                                        val idx = currentRoomsWithMeetings.indexOfFirst { it.room.id == room.id }
                                        // Replaces only this room's entry, then emits the whole
                                        // list again.
                                        if(idx != -1) {
                                            currentRoomsWithMeetings[idx] = RoomWithMeetings(
                                                room = room,
                                                meetings = meetings
                                            )

                                            send(currentRoomsWithMeetings.toList())
                                        }
                                    }
                            }
                        }
                    }
                })
            }
    }
}
