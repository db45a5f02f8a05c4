/*
 * Copies the panel settings pushed by the server into the context's preferences editor, one key
 * per setting, then hands off to the base toConfig. Most values are stored as sent. The
 * confirmation timeout and working hours are converted first, and all_multi_rooms is always set to
 * true. Other code, such as createDBRoom in WebSocketPanelRoom, reads keys like clearing_email and
 * clearing.
 */
package com.zalvomex.websocket.lm;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import java.util.concurrent.TimeUnit;

public class WebSocketPanelSettings extends WebSocketEvent {

    Payload payload;

    @Override
    public String getEvent() {
        return "settings_for_panel";
    }

    /**
     * Shape of the settings payload. Several fields, such as the ids and timestamps, are not
     * copied by toConfig.
     */
    class Payload{
        int id;
        String createdAt;
        String updatedAt;
        int type;
        String roomId;
        String roomlistId;
        boolean isReception;
        String reportEmail;
        String cleaningEmail;
        boolean useCleaningEmail;
        String languageCode;
        String logoImageUrl;
        String backgroundImageUrl;
        String sinageUrl;
        int background;
        boolean andNewMeeting;
        boolean andNewMeetingNfc;
        boolean enableFutureBookings;
        boolean enableMsTeamsGoogleMeet;
        boolean enableMultiRoom;
        boolean statusColoredHeaderBg;
        boolean transparentStatusColor;
        boolean automaticCancel;
        int automaticCancelAfter;
        String password;
        String workingHoursStart;
        String workingHoursEnd;
        int companyId;
        String pin;
        boolean showRemainingTime;
        boolean showMeetingSubject;
        boolean showBookerName;
        boolean showMeetingSchedule;
        boolean enableDailyReminder;
        boolean enablePin;
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        // Key names differ from payload names: cleaningEmail and useCleaningEmail go to the
        // clearing keys, andNewMeeting to can_add_new_meeting, and showBookerName to
        // show_meeting_name_with_subject. With automaticCancel on and automaticCancelAfter at 10,
        // the confirm timeout is 600 seconds; with it off, the timeout is 0 whatever the minute
        // count. The working hours pass fallbacks of 510 (8 * 60 + 30) and 1020 (17 * 60) to
        // RuntimeEnv.convertTime.
        context.getPreferences()

                .putBoolean("no.loopmeeting.is_reception", payload.isReception)
                .putString("no.loopmeeting.report_email", payload.reportEmail)
                .putString("no.loopmeeting.clearing_email", payload.cleaningEmail)
                .putBoolean("no.loopmeeting.clearing", payload.useCleaningEmail)
                .putString("no.loopmeeting.language", payload.languageCode)
                .putString("no.loopmeeting.logo_url", payload.logoImageUrl)
                .putLong("no.loopmeeting.theme_url_type", (long)payload.background)
                .putString("no.loopmeeting.theme_url", payload.backgroundImageUrl)
                .putString("no.loopmeeting.ls_url", payload.sinageUrl)
                .putBoolean("no.loopmeeting.can_add_new_meeting", payload.andNewMeeting)
                .putBoolean("no.loopmeeting.can_add_new_meeting_nfc", payload.andNewMeetingNfc)
                .putBoolean("no.loopmeeting.can_add_new_meeting_next_day", payload.enableFutureBookings)
                .putBoolean("no.loopmeeting.teams_meeting", payload.enableMsTeamsGoogleMeet)
                .putBoolean("no.loopmeeting.multi_room_enabled", payload.enableMultiRoom)
                .putBoolean("no.loopmeeting.status_header", payload.statusColoredHeaderBg)
                .putBoolean("no.loopmeeting.transparent_status_color", payload.transparentStatusColor)
                .putString("no.loopmeeting.device_password", payload.password)
                .putLong("no.loopmeeting.confirm_timeout", payload.automaticCancel? TimeUnit.MINUTES.toSeconds(payload.automaticCancelAfter):0)
                .putLong("no.loopmeeting.working_hours_start", RuntimeEnv.convertTime(payload.workingHoursStart, 8 * 60 + 30))
                .putLong("no.loopmeeting.working_hours_end", RuntimeEnv.convertTime(payload.workingHoursEnd, 17 * 60))
                .putBoolean("no.loopmeeting.show_meeting_subject", payload.showMeetingSubject)
                .putBoolean("no.loopmeeting.show_meeting_name_with_subject", payload.showBookerName)
                .putBoolean("no.loopmeeting.pin_code_for_meeting", payload.enablePin)
                .putString("no.loopmeeting.pin", payload.pin)
                .putBoolean("no.loopmeeting.show_remaining_timewheel", payload.showRemainingTime)
                .putBoolean("no.loopmeeting.show_shedule_main", payload.showMeetingSchedule)
                .putBoolean("no.loopmeeting.morning_reminder", payload.enableDailyReminder)
                .putBoolean("no.loopmeeting.all_multi_rooms", true)

        ;
        return super.toConfig(context);
    }
}
