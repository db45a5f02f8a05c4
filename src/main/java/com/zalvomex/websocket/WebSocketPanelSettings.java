/*
 * Copies the panel settings payload into the preference editor held by conf, one key per setting,
 * and then lets the base class finish. Most fields are stored as received; a few are converted:
 * the cancel delay becomes seconds, working hours go through RoomAppSync.convertTime with
 * defaults, and background is widened to long. Payload fields such as id, createdAt, updatedAt,
 * companyId, roomId, roomlistId and type are not stored.
 */
package com.zalvomex.websocket;

import com.zalvomex.RoomAppSync;
import com.zalvomex.UpdateConfigObject;

import java.util.concurrent.TimeUnit;

public class WebSocketPanelSettings extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "settings_for_panel";
    }

    class Payload {
        int id;
        boolean isReception;
        String cleaningEmail;
        boolean useCleaningEmail;
        String createdAt;
        String updatedAt;
        int companyId;
        String roomId;
        String roomlistId;
        String reportEmail;
        String logoImageUrl;
        int background;
        String languageCode;
        String backgroundImageUrl;
        String sinageUrl;
        boolean andNewMeeting;
        boolean enableFutureBookings;
        boolean enableMultiRoom;
        boolean showBookerName;
        boolean showMeetingSubject;
        boolean enablePin;
        String pin;
        boolean enableDailyReminder;
        String password;
        boolean automaticCancel;
        int automaticCancelAfter;
        String workingHoursStart;
        String workingHoursEnd;
        boolean showMeetingSchedule;
        int type;
        boolean statusColoredHeaderBg;
        boolean transparentStatusColor;
        boolean showRemainingTime;
    }

    Payload payload;

    @Override
    public boolean toConfig(UpdateConfigObject conf) {

        // With automaticCancel set, automaticCancelAfter 15 is stored as 900 seconds; otherwise
        // the timeout is 0. The working-hour defaults passed to convertTime are 8*60+30 = 510 and
        // 17*60 = 1020. Per SharedPreferences, a null string removes its key. The last flag, for
        // all multi rooms, is always true whatever the payload says.
        conf.getPreferences()
                .putBoolean("no.loopmeeting.is_reception", payload.isReception)
                .putString("no.loopmeeting.report_email", payload.reportEmail)
                .putString("no.loopmeeting.clearing_email", payload.cleaningEmail)
                .putBoolean("no.loopmeeting.clearing", payload.useCleaningEmail)
                .putString("no.loopmeeting.language", payload.languageCode)
                .putString("no.loopmeeting.logo_url", payload.logoImageUrl)
                .putLong("no.loopmeeting.theme_url_type", payload.background)
                .putString("no.loopmeeting.theme_url", payload.backgroundImageUrl)
                .putString("no.loopmeeting.ls_url", payload.sinageUrl)
                .putBoolean("no.loopmeeting.can_add_new_meeting", payload.andNewMeeting)
                .putBoolean("no.loopmeeting.can_add_new_meeting_next_day", payload.enableFutureBookings)
                .putBoolean("no.loopmeeting.multi_room_enabled", payload.enableMultiRoom)
                .putBoolean("no.loopmeeting.status_header", payload.statusColoredHeaderBg)
                .putBoolean("no.loopmeeting.transparent_status_color", payload.transparentStatusColor)

                .putString("no.loopmeeting.device_password", payload.password)
                .putLong("no.loopmeeting.confirm_timeout", payload.automaticCancel? TimeUnit.MINUTES.toSeconds(payload.automaticCancelAfter) : 0)
                .putLong("no.loopmeeting.working_hours_start", RoomAppSync.convertTime(payload.workingHoursStart, 8 * 60 + 30))
                .putLong("no.loopmeeting.working_hours_end", RoomAppSync.convertTime(payload.workingHoursEnd, 17 * 60))
                .putBoolean("no.loopmeeting.show_meeting_subject", payload.showMeetingSubject)
                .putBoolean("no.loopmeeting.show_meeting_name_with_subject", payload.showBookerName)
                .putBoolean("no.loopmeeting.pin_code_for_meeting", payload.enablePin)
                .putString("no.loopmeeting.pin", payload.pin)
                .putBoolean("no.loopmeeting.show_remaining_timewheel", payload.showRemainingTime)
                .putBoolean("no.loopmeeting.show_shedule_main", payload.showMeetingSchedule)
                .putBoolean("no.loopmeeting.morning_reminder", payload.enableDailyReminder)

                .putBoolean("no.loopmeeting.all_multi_rooms", true)
        ;
        // The base toConfig runs only after every setting is on the editor.
        return super.toConfig(conf);
    }
}
