/*
 * Copies the equipment flags, name and size onto the room record and blocks until the repository
 * save finishes. It then writes every other setting into shared preferences in one editor batch.
 * The morning-reminder flag and the reboot time are read before and after that write, and only a
 * changed value triggers scheduling the email send or the reboot through RoomAppSync. Any
 * exception is printed and swallowed, and a sync is requested afterwards in all cases.
 */
package com.zalvomex.core.domain

import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.model.repository.RoomRepository

internal fun applySettings(
    room: RoomResource,
    projector: Boolean,
    screen: Boolean,
    whiteboard: Boolean,
    phone: Boolean,
    videoconf: Boolean,
    roomName: String,
    roomSize: Int,
    useCase: SetSettingsUseCase,
    reportEmail: String,
    clearingEmail: String,
    clearing: Boolean,
    language: String,
    logoUrl: String,
    themeUrlType: Long,
    backgroundUrl: String,
    signageUrl: String,
    optionalAddNewMeetingNextDay: Boolean,
    optionalTeamsMeeting: Boolean,
    statusHeader: Boolean,
    themeAlpha: Float,
    confirmTimeout: Long,
    workingHoursStart: String,
    workingHoursEnd: String,
    showMeetingSubject: Boolean,
    showMeetingNameWithSubject: Boolean,
    pinCodeForMeeting: Boolean,
    pin: String,
    showRemainingTimeWheel: Boolean,
    showScheduleMain: Boolean,
    rebootTimeEnabled: Boolean,
    rebootTime: String,
    morningReminder: Boolean,
    syncManager: SyncManager
) {
    try {
        val roomRepository = RoomRepository()
        room.projector = projector
        room.screen = screen
        room.whiteboard = whiteboard
        room.phone = phone
        room.videoconf = videoconf
        room.name = roomName
        room.size = roomSize
        // blockingAwait holds the calling thread until the save completes, and a save error thrown
        // here skips every preference write and scheduling step below.
        roomRepository.save(room).blockingAwait()

        // These snapshots must be taken before the edit, and their defaults match those of the
        // later reads, so an absent key compares equal to itself.
        var prevPref: Boolean = useCase.utils.preferences().getBoolean("no.loopmeeting.morning_reminder", false)
        val preReboot: Long = useCase.utils.preferences().getLong("no.loopmeeting.reboot_time", -1L)
        // apply() updates the in-memory preferences at once, so the reads after it already see
        // these values. themeAlpha is kept only as a flag for any value above 0f. The reboot time
        // is -1 whenever rebootTimeEnabled is false, whatever rebootTime holds.
        useCase.utils.preferences().edit()
            .putString("no.loopmeeting.room_email", room.exchangeEmail)
            .putString("no.loopmeeting.report_email", reportEmail)
            .putString("no.loopmeeting.clearing_email", clearingEmail)
            .putBoolean("no.loopmeeting.clearing", clearing)
            .putString("no.loopmeeting.language", language)
            .putString("no.loopmeeting.logo_url", logoUrl)
            .putLong("no.loopmeeting.theme_url_type", themeUrlType)
            .putString("no.loopmeeting.theme_url", backgroundUrl)
            .putString("no.loopmeeting.ls_url", signageUrl)
            .putBoolean("no.loopmeeting.can_add_new_meeting_next_day", optionalAddNewMeetingNextDay)
            .putBoolean("no.loopmeeting.teams_meeting", optionalTeamsMeeting)
            .putBoolean("no.loopmeeting.status_header", statusHeader)
            .putBoolean("no.loopmeeting.transparent_status_color", themeAlpha > 0f)
            .putLong("no.loopmeeting.confirm_timeout", confirmTimeout)
            .putLong("no.loopmeeting.working_hours_start", useCase.convertTime(workingHoursStart, 510L))
            .putLong("no.loopmeeting.working_hours_end", useCase.convertTime(workingHoursEnd, 1020L))
            .putBoolean("no.loopmeeting.show_meeting_subject", showMeetingSubject)
            .putBoolean("no.loopmeeting.show_meeting_name_with_subject", showMeetingNameWithSubject)
            .putBoolean("no.loopmeeting.pin_code_for_meeting", pinCodeForMeeting)
            .putString("no.loopmeeting.pin", pin)
            .putBoolean("no.loopmeeting.show_remaining_timewheel", showRemainingTimeWheel)
            .putBoolean("no.loopmeeting.show_shedule_main", showScheduleMain)
            .putLong(
                "no.loopmeeting.reboot_time",
                if (rebootTimeEnabled) useCase.convertTime(rebootTime, -1L) else -1L
            )
            .putBoolean("no.loopmeeting.morning_reminder", morningReminder)
            .apply()

        val postPref: Boolean = useCase.utils.preferences().getBoolean("no.loopmeeting.morning_reminder", false)
        val postReboot: Long = useCase.utils.preferences().getLong("no.loopmeeting.reboot_time", -1L)

        // Rewriting the same morning-reminder value schedules nothing, so repeated saves do not
        // queue duplicate email jobs.
        if (prevPref != postPref) {
            RoomAppSync.scheduleEmailSend(useCase.context)
        }
        // Both directions reschedule: going from -1 to a converted time, and from a set time back
        // to -1 when the reboot is disabled.
        if (preReboot != postReboot) {
            RoomAppSync.scheduleReboot(useCase.context)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // This sits outside the try, so a sync is requested even when the save or the preference write
    // threw.
    syncManager.requestSync(null)
}
