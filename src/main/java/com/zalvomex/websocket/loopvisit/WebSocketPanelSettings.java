/*
 * Incoming kiosk settings event. toConfig converts the working-hours strings into numeric times,
 * maps the background type to a numeric code and writes every payload field into the pending
 * preferences editor before calling the base toConfig. The same start and end values are stored
 * both as the global working hours and under a separate key for each of the seven days. The
 * working-days list names all seven days.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import java.time.DayOfWeek;

import java.util.ArrayList;

public class WebSocketPanelSettings extends WebSocketEvent {
    Payload payload;

    @Override
    public String getEvent() {
        return "settings_for_kiosk";
    }

    /**
     * Case-insensitive mapping: "image" or "IMAGE" gives 1, "signage" gives 2, and any other text
     * gives 0. Calling equalsIgnoreCase on the literal lets a null argument fall through to 0.
     */
    private long convertBackgroundType(String backgroundType) {
        if ("image".equalsIgnoreCase(backgroundType)) {
            return 1L;
        } else if ("signage".equalsIgnoreCase(backgroundType)) {
            return 2L;
        }
        return 0L;
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        // The second arguments are written as hours times 60 plus minutes: 8 * 60 + 30 = 510 for
        // 08:30, and 17 * 60 = 1020 for 17:00. How they are used is decided inside
        // RuntimeEnv.convertTime.
        long start = RuntimeEnv.convertTime(payload.workingHoursStart, 8 * 60 + 30);
        long end = RuntimeEnv.convertTime(payload.workingHoursEnd, 17 * 60);
        // Requires payload and payload.languages to be non-null. String.join on a list such as
        // ["en", "nb"] stores "en,nb". DayOfWeek.name() gives upper-case names, so the per-day
        // keys end in _MONDAY through _SUNDAY, while working_days uses two-letter codes. A null
        // skin is stored as "normal".
        data
                .getPreferences()
                .putString("no.loopmeeting.language", payload.defaultLanguage)
                .putString("no.loopvisit.languages", String.join(",", payload.languages))
                .putString("no.loopmeeting.logo_url", payload.logoImageUrl)
                .putLong("no.loopmeeting.theme_url_type", convertBackgroundType(payload.background))
                .putString("no.loopmeeting.theme_url", payload.backgroundImageUrl)
                .putInt("no.loopvisit.background_tint", payload.backgroundTint)
                .putString("no.loopmeeting.ls_url", payload.sinageUrl)
                .putString("no.loopmeeting.device_password", payload.password)
                .putBoolean("no.loopvisit.enable_printer", payload.isPrinterOn)
                .putBoolean("no.loopvisit.enable_scanner", payload.isScanerOn)
                .putBoolean("no.loopvisit.enable_checkout_button", payload.enableCheckoutButton)
                .putBoolean("no.loopvisit.enable_delivery_button", payload.enableDeliveryButton)
                .putBoolean("no.loopvisit.enable_save_visitor", payload.enableSaveVisitor)
                .putBoolean("no.loopvisit.enable_employee_picture", payload.enableEmployeePicture)
                .putLong("no.loopmeeting.working_hours_start", start)
                .putLong("no.loopmeeting.working_hours_end", end)
                .putString("no.loopmeeting.working_days", "MO,TU,WE,TH,FR,SA,SU")
                .putLong("no.loopmeeting.working_hours_start_" + DayOfWeek.MONDAY.name(), start)
                .putLong("no.loopmeeting.working_hours_end_" + DayOfWeek.MONDAY.name(), end)
                .putLong("no.loopmeeting.working_hours_start_" + DayOfWeek.TUESDAY.name(), start)
                .putLong("no.loopmeeting.working_hours_end_" + DayOfWeek.TUESDAY.name(), end)
                .putLong("no.loopmeeting.working_hours_start_" + DayOfWeek.WEDNESDAY.name(), start)
                .putLong("no.loopmeeting.working_hours_end_" + DayOfWeek.WEDNESDAY.name(), end)
                .putLong("no.loopmeeting.working_hours_start_" + DayOfWeek.THURSDAY.name(), start)
                .putLong("no.loopmeeting.working_hours_end_" + DayOfWeek.THURSDAY.name(), end)
                .putLong("no.loopmeeting.working_hours_start_" + DayOfWeek.FRIDAY.name(), start)
                .putLong("no.loopmeeting.working_hours_end_" + DayOfWeek.FRIDAY.name(), end)
                .putLong("no.loopmeeting.working_hours_start_" + DayOfWeek.SATURDAY.name(), start)
                .putLong("no.loopmeeting.working_hours_end_" + DayOfWeek.SATURDAY.name(), end)
                .putLong("no.loopmeeting.working_hours_start_" + DayOfWeek.SUNDAY.name(), start)
                .putLong("no.loopmeeting.working_hours_end_" + DayOfWeek.SUNDAY.name(), end)
                .putString("no.loopvisit.ui_style", payload.skin != null ? payload.skin : "normal")
                .putString("no.loopvisit.accent_color", payload.glassAccentColor)
                .putBoolean("no.loopmeeting.all_multi_rooms", true);
        return super.toConfig(data);
    }

    /**
     * The boolean flags and backgroundTint are primitives, so a payload without them stores false
     * and 0.
     */
    class Payload {
        int id;

        String workingHoursStart;
        String workingHoursEnd;

        boolean isPrinterOn;
        boolean isScanerOn;
        boolean enableCheckoutButton;
        boolean enableDeliveryButton;
        boolean enableSaveVisitor;
        boolean enableEmployeePicture;
        String skin;


        String logoImageUrl;
        String backgroundImageUrl;
        int backgroundTint;
        String sinageUrl;
        String password;

        String background;
        String defaultLanguage;
        ArrayList<String> languages;

        String glassAccentColor;
    }
}
