/*
 * Sends a notification email chosen by template id, through one of two delivery paths. If the
 * CalendarProvider singleton reports it can send mail, each known template gets a subject and body
 * built from localized string resources and is sent directly through the provider. Otherwise the
 * recipient, room, meetings and resources are packed into TemplateData and queued as a SendMail
 * sync command on the injected SyncManager. Every meeting is cast to Event, so callers must pass
 * Event instances.
 */
package com.zalvomex.sync.workers

import android.content.Context
import com.zalvomex.RoomAppSync
import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.core.data.sendgrid.MeetingData
import com.zalvomex.core.data.sendgrid.Resources
import com.zalvomex.core.data.sendgrid.TemplateData
import com.zalvomex.core.data.util.SyncCommand
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.Event
import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.feature.translation.loopmeeting.R
import com.zalvomex.model.getDisplayTitle
import com.zalvomex.model.getTimeString
import com.zalvomex.sync.common.IMailManager
import java.util.Date
import javax.inject.Inject

/**
 * syncManager is used only on the fallback path, when direct sending is unsupported.
 */
class MailManager @Inject constructor(
    private val syncManager: SyncManager,
) : IMailManager {

    /**
     * Send Email to [to]
     */
    private fun sendEmailByCalendar(
        to: String,
        from: String,
        subject: String,
        body: String,
    ): String {
        // Any provider failure is rethrown as RuntimeException, which aborts sendEmail, including
        // any remaining meetings in the cancellation loop.
        return try {
            CalendarProvider.getInstance()
                .sendEmail(to, from, subject, body)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    override fun sendEmail(
        context: Context,
        _to: String,
        templateId: String,
        meetings: List<MeetingResource>?,
        useFullDisplayName: Boolean,
        room: RoomResource?,
        resources: List<String>?,
    ) {
        // A failing support probe counts as unsupported, so the mail falls back to the sync path
        // instead of failing.
        val isSupport = try {
            CalendarProvider.getInstance().isSupportSendEmail()
        } catch (e: java.lang.Exception) {
            false
        }

        // isSupport is a val, so exactly one of this block and the fallback below runs. A
        // templateId matching no branch sends nothing here.
        if (isSupport) {
            if (templateId == "sendgridCancelledMeeting" && meetings != null) {
                // One separate mail is sent per cancelled meeting; an empty list sends none.
                meetings.forEach { meeting ->
                    val subject =
                        String.format(context.getString(R.string.cancellation_mail_subject))
                    val mailBodyFmt = context.getString(R.string.cancellation_mail_body)
                    // The cast throws ClassCastException when the meeting is not an Event.
                    val time = (meeting as Event).getTimeString(false)
                    val title = meeting.getDisplayTitle()
                    val roomName = meeting.room?.name ?: ""
                    val mailBody =
                        String.format(mailBodyFmt, time, title, roomName)
                    sendEmailByCalendar(
                        _to,
                        "sendmail@sender.example",
                        subject,
                        mailBody
                    )
                }
            }

            if (templateId == "sendgridRoomCleaning" && room != null) {
                val roomName = room.name ?: ""
                val subject = String.format(context.getString(R.string.clean_subject), room.name)
                val mailBodyFmt = context.getString(R.string.clean_body)
                val mailBody = String.format(mailBodyFmt, roomName)
                sendEmailByCalendar(
                    _to,
                    "sendmail@sender.example",
                    subject,
                    mailBody
                )
            }

            if (templateId == "sendgridEquipmentFauilure" && room != null) {
                val subject = String.format(context.getString(R.string.report_subject), room)
                val mailBodyFmt = context.getString(R.string.report_body)
                // Each booking becomes one line, and lines are joined with newlines. For example,
                // two meetings, only the second with ownerEmail x, give "Booking: t1 a" and
                // "Booking: t2 b created by x". A null list yields an empty string.
                val meetingText = meetings?.map { meeting ->
                    val event = meeting as Event
                    val arr = "Booking: ${event.getTimeString(false)} ${event.getDisplayTitle()}" +
                            (meeting.ownerEmail?.let { " created by $it" } ?: "")
                    arr
                }?.joinToString("\n") ?: ""
                // Format arguments are exchange name, exchange email, the comma-joined resources
                // and the booking lines, each empty when absent.
                val mailBody =
                    String.format(
                        mailBodyFmt,
                        room.exchangeName ?: "",
                        room.exchangeEmail ?: "",
                        resources?.joinToString(", ") ?: "",
                        meetingText
                    )
                sendEmailByCalendar(
                    _to,
                    "sendmail@sender.example",
                    subject,
                    mailBody
                )
            }

            if (templateId == "sendgridMeetingReminder" && room != null) {
                val subject = String.format(context.getString(R.string.morning_subject), room)
                val mailBodyFmt = context.getString(R.string.morning_body)
                // Each line holds only time and title, with no owner suffix.
                val meetingText = meetings?.map { meeting ->
                    val event = meeting as Event
                    "${event.getTimeString(false)} ${event.getDisplayTitle()}"
                }?.joinToString("\n") ?: ""
                val mailBody = String.format(mailBodyFmt, room.name ?: "", meetingText)
                sendEmailByCalendar(
                    _to,
                    "sendmail@sender.example",
                    subject,
                    mailBody
                )
            }
        }

        if (isSupport.not()) {
            val data = TemplateData().apply {
                RoomName = room?.name ?: ""
                Name = _to
                // With useFullDisplayName the title comes from getDisplayTitle(true, true, " - ").
                // Start and end go through Date(long), so they are epoch milliseconds.
                this.Meetings = meetings?.map { meeting ->
                    val subject = if (useFullDisplayName)
                        (meeting as Event).getDisplayTitle(true, true, " - ")
                    else (meeting as Event).getDisplayTitle()
                    MeetingData(
                        subject,
                        RoomAppSync.formatTimeFrmt(Date(meeting.start), false),
                        RoomAppSync.formatTimeFrmt(Date(meeting.end), false)
                    )
                } ?: mutableListOf()
                // A null resources list stays null, while Meetings defaults to an empty list.
                this.Resources = resources?.map { Resources(it) }
            }
            // The single recipient is wrapped in a one-element list.
            syncManager.requestSync(SyncCommand.SendMail(data, templateId, listOf(_to)))
        }
    }
}
