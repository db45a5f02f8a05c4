package com.zalvomex.feature.main

import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.domain.ActivationUiState
import com.zalvomex.core.domain.CreateEditMeetingUiState
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.TestConnectionUiState
import com.zalvomex.core.domain.UpdateUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import androidx.compose.runtime.State
import java.time.LocalTime

// Small helpers for the main screen: click callbacks and readers that take a
// Compose State and return its current value.

private fun bottomBarRoomIdClick(function: (String) -> Unit, state: RoomUiState) {
    // The cast assumes the room has loaded. Any other RoomUiState variant throws
    // ClassCastException here, so callers must only wire this click once the state is
    // RoomUiState.Success. The room id reaches the callback as its toString() text.
    function((state as RoomUiState.Success).room.id.toString())
}

/**
 * This has the same precondition as bottomBarRoomIdClick: the state must be RoomUiState.Success,
 * or the cast throws.
 */
private fun bottomBarRoomIdWithTimeClick(function: (String, Long, String?) -> Unit, state: RoomUiState) {
    // Only the room id varies. The Long argument is always 0L and the nullable String is always
    // null, so the callback gets no time or text from this click.
    function((state as RoomUiState.Success).room.id.toString(), 0L, null)
}

/**
 * Each reader below returns state.value at the moment of the call rather than a value captured
 * earlier. When called during composition, that read subscribes the calling scope, so it
 * recomposes whenever the State changes. Reading the value outside composition, for example inside
 * a click lambda, gives the latest value without subscribing. Moving a read from one place to the
 * other changes what updates the screen.
 */
private fun screenSaverRoomState(state: State<RoomUiState>): RoomUiState {
    return state.value
}

private fun screenSaverMillis(state: State<Long>): Long {
    return state.value
}

private fun mainScreenRouteFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainScreenRouteMillis(state: State<Long>): Long {
    return state.value
}

private fun confirmMeetingFirstFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun confirmMeetingSecondFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun imageBackgroundAlpha(state: State<Float>): Float {
    return state.value
}

private fun imageBackgroundUrl(state: State<String>): String {
    return state.value
}

private fun webViewAlpha(state: State<Float>): Float {
    return state.value
}

private fun webViewUrl(state: State<String>): String {
    return state.value
}

private fun gradientString(state: State<String>): String {
    return state.value
}

private fun gradientRoomState(state: State<RoomUiState>): RoomUiState {
    return state.value
}

private fun gradientMeetingsState(state: State<MeetingsUiState>): MeetingsUiState {
    return state.value
}

private fun gradientInt(state: State<Int>): Int {
    return state.value
}

private fun gradientClearingStatus(state: State<ClearingStatus>): ClearingStatus {
    return state.value
}

private fun gradientFlagSeven(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientFlagEight(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientStatus(state: State<Status>): Status {
    return state.value
}

private fun gradientUpdateState(state: State<UpdateUiState>): UpdateUiState {
    return state.value
}

private fun gradientTestConnectionState(state: State<TestConnectionUiState>): TestConnectionUiState {
    return state.value
}

private fun gradientFlagTwelve(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientActivationState(state: State<ActivationUiState>): ActivationUiState {
    return state.value
}

private fun gradientFlagFourteen(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientStringFifteen(state: State<String>): String {
    return state.value
}

private fun gradientFlagSixteen(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientFlagSeventeen(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientFlagTwenty(state: State<Boolean>): Boolean {
    return state.value
}

private fun gradientStatusTwentyOne(state: State<Status>): Status {
    return state.value
}

private fun mainScreenTime(state: State<LocalTime>): LocalTime {
    return state.value
}

private fun mainScreenFlag(state: State<Boolean>): Boolean {
    return state.value
}

private fun roomAttributesFlag(state: State<Boolean>): Boolean {
    return state.value
}

/**
 * This returns the resource currently held by the State. Calling it again after the State changes
 * yields the new resource, not the earlier one.
 */
private fun roomAttributesResource(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun roomAttributesFeatures(state: State<List<String>>): List<String> {
    return state.value
}

private fun mainContentFlagOne(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagTwo(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagThree(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentResourceFour(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun mainContentResourceFive(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

/**
 * The list comes from the State as it is at the time of the call, and it may be empty. Callers
 * handle the no-meetings case themselves.
 */
private fun mainContentMeetings(state: State<List<UserMeetingsResource>>): List<UserMeetingsResource> {
    return state.value
}

private fun mainContentFlagSeven(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagEight(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentFlagNine(state: State<Boolean>): Boolean {
    return state.value
}

private fun mainContentCreateState(state: State<CreateEditMeetingUiState>): CreateEditMeetingUiState {
    return state.value
}

private fun mainContentString(state: State<String>): String {
    return state.value
}

private fun mainContentFlagTwentySeven(state: State<Boolean>): Boolean {
    return state.value
}

private fun timeRemainingMillis(state: State<Long>): Long {
    return state.value
}

private fun meetingScheduleResourceFirst(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun meetingScheduleResourceSecond(state: State<UserMeetingsResource>): UserMeetingsResource {
    return state.value
}

private fun meetingNextFlagFirst(state: State<Boolean>): Boolean {
    return state.value
}

private fun meetingNextFlagSecond(state: State<Boolean>): Boolean {
    return state.value
}

private fun bottomBarString(state: State<String>): String {
    return state.value
}

private fun bottomBarFlagFirst(state: State<Boolean>): Boolean {
    return state.value
}

private fun bottomBarFlagSecond(state: State<Boolean>): Boolean {
    return state.value
}

private fun bottomBarFlagThird(state: State<Boolean>): Boolean {
    return state.value
}
