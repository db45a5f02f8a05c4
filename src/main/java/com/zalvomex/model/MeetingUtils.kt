package com.zalvomex.model

import android.text.TextUtils

import com.zalvomex.RoomAppSync
import com.zalvomex.calendar.Appointment
import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.core.model.data.Event
import com.zalvomex.core.model.data.MeetingResource

import java.util.Date
import java.util.concurrent.TimeUnit

// ── Persistence helpers ───

/** Stamp the row's `modified_at` to now. */
fun MeetingResource.setModifiedAt() {
    this.modifiedAt = RoomAppSync.makeCalendar().time.time
}

/**
 * Copy calendar-sourced fields from an [Appointment] onto this resource and persist
 * locally-modified titles back to the calendar.
 */
fun MeetingResource.copyFrom(
    appointment: Appointment,
    calendarProvider: CalendarProvider,
    roomId: String?
) {
    // Status 3 marks a locally edited title, which wins over the calendar title.
    if (this.status == 3) {
        // locally modified title -> replace and persist back to calendar
        if (this.title != appointment.title) {
            appointment.title = this.title
            try {
                calendarProvider.saveAppointment(appointment, roomId)
            } catch (e: Exception) {
                // A failed save throws before the fields below are copied, so the row keeps its
                // old values and status.
                throw RuntimeException(e.message)
            }
        }
    } else {
        this.title = appointment.title
    }

    this.exchangeUID = appointment.calendarUID
    this.start = appointment.start.time
    this.end = appointment.end.time
    setModifiedAt()
    this.owner = appointment.ownerName
    this.ownerEmail = appointment.ownerEmail
    // The status is reset to 0, so the next copy takes the calendar title again.
    this.status = 0
}

// ── Display / time logic ─────────

/**
 * Title for display, using the "show subject" and "show name with subject" preferences
 * (both default to true).
 */
fun Event.getDisplayTitle(): String {
    val prefs = RoomAppSync.preferences()
    return getDisplayTitle(
        prefs.getBoolean("no.loopmeeting.show_meeting_subject", true),
        prefs.getBoolean("no.loopmeeting.show_meeting_name_with_subject", true),
        " - "
    )
}

/** Title display logic: owner (or owner e-mail) and/or trimmed subject. */
fun Event.getDisplayTitle(showSubject: Boolean, nameWithSubject: Boolean, delimiter: String): String {
    val t: String? = title?.trim()
    val subject: String? = if (showSubject) t else null
    // Falls back from owner to owner e-mail to an empty string.
    val displayed: String = owner ?: ownerEmail ?: ""
    // The subject is null when showSubject is false or the title is null, and then only the owner
    // is shown.
    if (subject != null) {
        return if (nameWithSubject) {
            var result = displayed
            // The delimiter is added only when both parts are non-empty: owner "Ann" with an empty
            // subject gives "Ann", not "Ann - ".
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(subject)) result += delimiter
            if (!TextUtils.isEmpty(subject)) result += subject
            result
        } else {
            subject
        }
    }
    return displayed
}

fun Event.getTimeString(withTodayCheck: Boolean): String {
    val s = Date(start)
    val e = Date(end)

    val dateFormat = RoomAppSync.formatDate(s, withTodayCheck)
    val timeFormat = RoomAppSync.formatTime(s)

    val dateFormatFinish = RoomAppSync.formatDate(e, withTodayCheck)
    val timeFormatFinish = RoomAppSync.formatTime(e)
    // The end date is left out only when it equals a non-empty start date. An empty start date
    // always appends the end date.
    val time = dateFormat + timeFormat + " - " + (if (dateFormat.isNotEmpty() && dateFormat == dateFormatFinish) "" else dateFormatFinish) + timeFormatFinish
    return time
}

/** Time range string, with the date formatted relative to the given day bounds. */
fun Event.getTimeString(startOfDay: Long, endOfDay: Long): String {
    val s = Date(start)
    val e = Date(end)

    val dateFormat = RoomAppSync.formatDate(s, true, startOfDay, endOfDay)
    val timeFormat = RoomAppSync.formatTime(s)

    val dateFormatFinish = RoomAppSync.formatDate(e, true, startOfDay, endOfDay)
    val timeFormatFinish = RoomAppSync.formatTime(e)

    return dateFormat + timeFormat + " - " + (if (dateFormat.isNotEmpty() && dateFormat == dateFormatFinish) "" else dateFormatFinish) + timeFormatFinish
}

/** Minutes left until meeting end; 0 if past. */
fun Event.getRemaining(): Long {
    val remain = end - RoomAppSync.makeCalendar().getTimeInMillis()
    // toMinutes truncates, so 90 seconds left gives 1.
    return if (remain > 0) TimeUnit.MILLISECONDS.toMinutes(remain) else 0
}

/**
 * Whether the meeting is currently active: it starts exactly now, or it started
 * before now and ends after now.
 */
fun Event.isCurrent(): Boolean {
    val c = RoomAppSync.makeCalendar().time
    // && binds tighter than ||, so a meeting starting exactly now counts as current whatever its
    // end.
    return start == c.getTime() || start < c.getTime() && end > c.getTime()
}
