/*
 * Static helpers for a meeting-room display device. They format dates and times in the app's
 * chosen language and read and write its preferences. A reactive pipeline turns a downloaded JSON
 * configuration into stored settings and room rows, running getUpdateConfigReaderComposer,
 * getConfigUpdateDiffComposer, getConfigUpdateApplyComposer, ensureOneRoomComposer and
 * getConfigUpdateApplyPreferences in that order. The reader collects config, local and optionally
 * server rooms into a cleared editor, the diff decides which rooms are new or gone, the apply step
 * writes them, and the editor is applied last. Every helper reads the static Context set through
 * the constructor or setContext, so that must happen before any preference, resource or file call.
 */
package com.zalvomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.zalvomex.calendar.CalendarEntity;
import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.core.model.data.MeetingResource;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.model.AuthConfig;
import com.zalvomex.model.RoomUtilsKt;
import com.zalvomex.model.repository.MeetingRepository;
import com.zalvomex.model.repository.RoomRepository;
import com.zalvomex.params.Defaults;
import com.zalvomex.sync.common.di.SchedulerEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.NoClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state that the helpers use: constructing an object only stores the Context
 * in the shared static field.
 */
public class RoomAppSync {
    public static final String LM_CENTRAL_STATUS_SCHEDULE_WORK_NAME = "LM_central_update";
    public static final String LM_CENTRAL_RELOAD_SCHEDULE_WORK_NAME = "LM_central_reload";
    /**
     * Unique WorkManager name for the reboot job: scheduleReboot enqueues under it with REPLACE
     * and cancels it by the same name, so at most one reboot is pending.
     */
    public static final String LM_REBOOT_WORK_NAME = "LM_reboot";
    public static final String LM_SEND_SCHEDULE_WORK_NAME = "LM_send";

    public static final int DISPLAYED_LIMIT = 24 * 60; // minutes in a day
    public static final int SOON = 10;

    public static final SimpleDateFormat TIME_FRMT_UTC = new SimpleDateFormat("H:mm", Locale.getDefault());
    private static final String PREFERENCES = "loopmeeting_preferences";
    private static final String INSTALLATION = "installation-uuid";

    /**
     * Shared by every static helper below (preferences, resources, files, package info); it is
     * null until the constructor or setContext runs, and each of those calls replaces it.
     */
    static protected Context instance;
    private BroadcastReceiver dozeModeReceiver;

    public RoomAppSync(Context applicationContext) {
        setContext(applicationContext);
    }

    public static void setContext(Context context) {
        instance = context;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Returns 125 when the transparent status colour flag is set and 0 otherwise, so callers get
     * one of exactly two values.
     */
    public static int getThemeAlpha() {
        return (preferences().getBoolean("no.loopmeeting.transparent_status_color", false)) ? 125
                : 0;
    }

    public static boolean isValidUrl(final String key) {
        final String url = preferences().getString(key, null);
        boolean valid = URLUtil.isValidUrl(url);
        if (valid) {
            Uri uri = Uri.parse(url);
            if (uri == null || TextUtils.isEmpty(uri.getHost()))
                valid = false;
        }
        return valid;
    }

    /**
     * Works on a clone, so the caller's Calendar is untouched. Seconds and milliseconds are kept
     * from the input. Example: Monday 09:15 becomes the following Sunday at 23:59, a seven-day
     * window counting the start day.
     */
    public static Calendar getEndWindow(Calendar from) {
        Calendar to = (Calendar) from.clone();

        to.set(Calendar.HOUR_OF_DAY, 23);
        to.set(Calendar.MINUTE, 59);

        to.add(Calendar.DAY_OF_MONTH, 6);

        return to;
    }

    /**
     * Accepts either a bare language code or a five-character "ll_CC" form. Example: "en_GB"
     * splits at index 2 into Locale("en", "GB"); "nb" becomes Locale("nb"); null or "" falls back
     * to the device default.
     */
    public static Locale getLocale(String language) {
        Locale locale;
        if (TextUtils.isEmpty(language)) {
            locale = Locale.getDefault();
        } else if (language.length() == 5 && language.charAt(2) == '_') {
            locale = new Locale(language.substring(0, 2),
                    language.substring(3));
        } else {
            locale = new Locale(language);
        }
        return locale;
    }

    /**
     * The date part is empty for today or ends with a space otherwise, so the result is "14:05"
     * for today and "Tuesday 14:05" for another day.
     */
    public static String formatTimeFrmt(Date c, boolean formatDayIfNotToday) {
        return formatDate(c, formatDayIfNotToday) + formatTime(c);
    }

    public static String formatTime(Date c) {
        // Uses the app's own language preference rather than the device locale; only the month
        // names would differ, and "HH:mm" always gives a zero-padded 24-hour clock.
        String language = RoomAppSync.preferences().getString("no.loopmeeting.language", null);
        Locale locale = RoomAppSync.getLocale(language);
        SimpleDateFormat frmt = new SimpleDateFormat("HH:mm", locale);
        return frmt.format(c);
    }

    public static String formatDate(Date c, boolean formatDayIfNotToday) {
        // Builds today's bounds in the default time zone, 00:00:00.000 to 23:59:59.999, so the
        // four-argument overload can test "is today" with a plain inclusive range on epoch
        // milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startDate = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endDate = calendar.getTimeInMillis();

        return formatDate(c, formatDayIfNotToday, startDate, endDate);
    }

    /**
     * Returns "" when formatDayIfNotToday is false or the date lies inside [startDate, endDate];
     * otherwise the weekday name with its first letter upper-cased and a trailing space.
     */
    public static String formatDate(Date c, boolean formatDayIfNotToday, long startDate, long endDate) {
        String language = preferences().getString("no.loopmeeting.language", null);
        Locale locale = getLocale(language);
        SimpleDateFormat frmt = new SimpleDateFormat("EEEE", locale);
        StringBuilder sb = new StringBuilder();
        if (formatDayIfNotToday) {
            long timeInMillis = c.getTime();
            boolean isNotToday = !(timeInMillis >= startDate
                    && timeInMillis <= endDate);
            if (isNotToday) {
                String output = "";
                // Weekday names for the "fo" language come from getFoDay's fixed table instead of
                // SimpleDateFormat.
                if (locale.getLanguage().equals("fo")) {
                    output = getFoDay(c);
                } else {
                    output = frmt.format(c);
                }
                // Upper-cases only the first character so names that a locale writes in lower
                // case, such as "tirsdag", come out as "Tirsdag ".
                sb.append(output.substring(0, 1).toUpperCase())
                        .append(output.substring(1)).append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs 1 = Sunday to 7 = Saturday, to a fixed name; the
     * default branch is unreachable for real dates.
     */
    private static String getFoDay(Date c) {
        String dayName = "";

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(c);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case 1:
                dayName = "Sunnudag";
                break;
            case 2:
                dayName = "Mánadag";
                break;
            case 3:
                dayName = "Týsdag";
                break;
            case 4:
                dayName = "Mikudag";
                break;
            case 5:
                dayName = "Hósdag";
                break;
            case 6:
                dayName = "Fríggjadag";
                break;
            case 7:
                dayName = "Leygardag";
                break;
            default:
                dayName = "";
                break;
        }

        return dayName;
    }

    /**
     * Today in the default time zone at the given hour and minute, with seconds and milliseconds
     * zeroed, e.g. (8, 30) gives today 08:30:00.000.
     */
    public static Calendar makeTodayDateFromHourAndMinute(int hourOfDay,
                                                          int minute) {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(timeZone);
        return setHourAndMinute(c, hourOfDay, minute);
    }

    /**
     * Clones first, so the original Calendar keeps its time; only the clone is changed and
     * returned.
     */
    public static Calendar setHourAndMinute(Calendar original, int hourOfDay,
                                            int minute) {
        Calendar c = (Calendar) original.clone();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * The current moment truncated to the whole minute, so comparisons made within the same minute
     * give equal calendars.
     */
    public static Calendar makeCalendar() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(timeZone);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static Date now() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(timeZone);
        return c.getTime();
    }

    /**
     * setTimeInMillis replaces the whole time, so the seconds zeroed by makeCalendar come back
     * from origin; dayOfMonth may be negative to step backwards, and month and year roll over.
     */
    public static Calendar getDay(long origin, int dayOfMonth) {
        Calendar calendar = makeCalendar();
        calendar.setTimeInMillis(origin);
        calendar.add(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar;
    }

    /**
     * Positive when date2 is later; TimeUnit.convert truncates toward zero, so a 90-second gap in
     * MINUTES gives 1 and a -90-second gap gives -1.
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    /**
     * month is the zero-based Calendar value (January is 0); out-of-range fields are normalised by
     * the lenient Calendar, e.g. minute 75 rolls into the next hour.
     */
    public static Calendar makeCalendar(int year, int month, int dayOfMonth,
                                        int hourOfDay, int minute) {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(timeZone);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static void changeLanguage(String languageCode) {
        // The code is stored lower-cased, so "EN_GB" is saved as "en_gb"; getLocale later splits
        // it the same way at index 2.
        String language = languageCode.toLowerCase(Locale.getDefault());
        preferences().edit().putString("no.loopmeeting.language", language).apply();
    }

    /**
     * The "sollelia" flavor keeps its settings in a different file.
     */
    public static SharedPreferences preferences(Context context) {
        // The settings file depends on a build-time constant, so both flavors read and write
        // through this one method and never touch the other file.
        if ("sollelia".equals(com.zalvomex.params.BuildConfig.FLAVOR_type)) {
            return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Needs the static Context to be set; every preference helper in this class goes through here.
     */
    public static SharedPreferences preferences() {
        return preferences(instance);
    }

    /**
     * Truncates the start to the whole minute before adding, so 10:15:42 plus 30 minutes gives
     * 10:45:00.
     */
    public static Calendar addMinutes(Date after, long minutes) {
        Calendar calendar = makeCalendar(after);
        return addMinutes(calendar, minutes);
    }

    /**
     * Mutates and returns the same Calendar; minutes is narrowed to int, so values beyond the int
     * range wrap.
     */
    public static Calendar addMinutes(Calendar calendar, long minutes) {
        calendar.add(Calendar.MINUTE, (int) minutes);
        return calendar;
    }

    public static Calendar makeCalendar(Date after) {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(after);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static int getResourceId(String pVariableName, String... str) {
        String formatted = String.format(pVariableName, (Object[]) str);
        return getResourceId(formatted);
    }

    public static int getResourceId(String formatted) {

        String[] variableAttributes = formatted.split("/");
        if (variableAttributes.length > 1) {
            String packageName = instance.getPackageName();
            String nameType = variableAttributes[0].substring(1);
            return instance.getResources().getIdentifier(
                    variableAttributes[1], nameType, packageName);
        }
        return 0;
    }

    /**
     * Needs both the can_add_new_meeting setting and a writeable calendar provider; any exception
     * from the provider lookup or check counts as disabled.
     */
    public static boolean isNewMeetingEnabled() {
        boolean can = false;
        try {
            can = RoomAppSync.preferences().getBoolean("no.loopmeeting.can_add_new_meeting", false)
                    && CalendarProvider.getInstance().isWriteable();
        } catch (Exception e) {
            can = false;
        }
        return can;
    }

    /**
     * Gated by the same can_add_new_meeting setting as new meetings, combined with the provider's
     * Teams support, not by the teams_meeting preference.
     */
    public static boolean isSupportTeamsEnabled() {
        boolean can = false;
        try {
            can = RoomAppSync.preferences().getBoolean("no.loopmeeting.can_add_new_meeting", false)
                    && CalendarProvider.getInstance().isSupportTeams();
        } catch (Exception e) {
            can = false;
        }
        return can;
    }

    public static boolean isMultiRoomEnabled() {
        return RoomAppSync.preferences().getBoolean("no.loopmeeting.multi_room_enabled", false);
    }

    public static Context getInstance() {
        return instance;
    }

    /**
     * Callback pair for one asynchronous result: exactly one of the two methods is expected per
     * request.
     */
    public interface AsyncTaskListener<RESULT> {

        void onSuccess(RESULT r);

        void onFailure(Throwable t);
    }

    /**
     * progress is a float passed through unchanged; its range is set by the callers.
     */
    public interface UpdateProgressListener {

        void update(float progress);
    }

    public static Scheduler getSchedulersThread() {
        // Under Robolectric the main-thread scheduler is used so unit tests observe results on the
        // test thread; on a device work goes to the io pool.
        return isRoboUnitTest() ? AndroidSchedulers.mainThread() : Schedulers.io();
    }

    /**
     * Reads the connection fields from the config JSON, tests the calendar connection, and only on
     * success builds an UpdateConfigObject from a cleared editor, the config's rooms, the rooms
     * stored locally and, when verifyServer is set, the rooms listed by the server.
     */
    public static ObservableTransformer<JSONObject, UpdateConfigObject> getUpdateConfigReaderComposer(final boolean verifyServer, final String roomEmail) {
        return new ObservableTransformer<JSONObject, UpdateConfigObject>() {
            @Override
            public ObservableSource<UpdateConfigObject> apply(Observable<JSONObject> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        })
                        .flatMap((configObject) -> {
                            // Every step below runs once for each JSON object that arrives
                            // upstream.
                            Log.d("parseConfig", "doInBackground: start test connection");
                            AuthConfig authConfig = null;
                            // Missing connection fields become null via optString(key, null), so a
                            // config without credentials passes nulls on to testConnection and
                            // getInstance.
                            int server_type = configObject.optInt("server_type", Defaults.SERVER_TYPE);
                            AuthState authState = null;
                            String exchange_server = configObject.optString("exchange_server", null);
                            String exchange_user = configObject.optString("exchange_user", null);
                            String exchange_password = configObject.optString("exchange_password", null);
                            String oauth2_refresh_token = configObject.optString("oauth2_refresh_token", null);
                            // Only configs with a refresh token carry a nested "config" object;
                            // getJSONObject throws if it is absent, which errors the stream before
                            // any preference is touched.
                            if (oauth2_refresh_token != null) {
                                authConfig = new Gson().fromJson(configObject.getJSONObject("config").toString(), AuthConfig.class);
                            }

                            if (oauth2_refresh_token != null) {
                                // Blocks until the token refresh returns, so this flatMap must run
                                // on a thread that may wait.
                                authState = createAuthStateFromConfig(getInstance(), oauth2_refresh_token, authConfig, server_type);
                            }
                            // The serialized AuthState JSON and the client secret are null
                            // together for configs without OAuth; both are later stored as
                            // preferences and passed to every provider call.
                            final String auth = (oauth2_refresh_token != null) ? authState.jsonSerializeString() : null;
                            final String clientSecret = (oauth2_refresh_token != null) ? authConfig.getClientSecret() : null;
                            // parseConfiguration is reached only after testConnection emits, so a
                            // failing connection leaves the stored settings as they were.
                            return CalendarProvider
                                    .testConnection(server_type, exchange_server, exchange_user, exchange_password, auth, clientSecret)
                                    .flatMap((res) -> {
                                        Synchronization.log("parseConfig", "doInBackground: end test connection");
                                        return parseConfiguration(configObject);
                                    }).flatMap(new Function<SharedPreferences.Editor, ObservableSource<UpdateConfigObject>>() {
                                        @Override
                                        public ObservableSource<UpdateConfigObject> apply(SharedPreferences.Editor preferences) throws Exception {

                                            return new ObservableSource<UpdateConfigObject>() {

                                                @Override
                                                public void subscribe(Observer<? super UpdateConfigObject> down) {
                                                    // Written into the editor only; nothing is saved
                                                    // until getConfigUpdateApplyPreferences calls
                                                    // apply().
                                                    preferences.putString("no.loopmeeting.auth", auth);
                                                    preferences.putString("no.loopmeeting.auth_secret", clientSecret);
                                                    UpdateConfigObject result = new UpdateConfigObject();

                                                    // get provider
                                                    try {
                                                        // A provider failure is swallowed and
                                                        // calendarProvider stays null, so later steps must
                                                        // accept a missing provider.
                                                        result.calendarProvider = CalendarProvider
                                                                .getInstance(server_type, exchange_server,
                                                                        exchange_user, exchange_password, auth, clientSecret);
                                                    } catch (Exception e) {
                                                    }

                                                    // get rooms from config
                                                    try {
                                                        // The list exists before "rooms" is read; if the
                                                        // array is missing, getJSONArray throws and the
                                                        // outer catch sends the error downstream.
                                                        result.configRooms = new ArrayList<>();
                                                        JSONArray roomsJSON = configObject
                                                                .getJSONArray("rooms");
                                                        for (int i = 0; i < roomsJSON.length(); i++) {
                                                            JSONObject obj = roomsJSON.getJSONObject(i);
                                                            // a broken room entry is skipped
                                                            try {
                                                                // Read inside the loop: if the config has no
                                                                // room_email, getString throws for every entry and
                                                                // all rooms are skipped by the inner catch.
                                                                String showEmail = configObject.getString("room_email");
                                                                RoomResource room = new RoomResource();
                                                                // Loopbooking rooms take their identifier from
                                                                // loopbooking_room_id; exchangeEmail below is still
                                                                // read from exchange_email and is what decides the
                                                                // selected room.
                                                                if (server_type == ServerTypes.LOOPBOOKING) {
                                                                    room.setExchangeEmail(obj.getString("loopbooking_room_id"));
                                                                } else {
                                                                    room.setExchangeEmail(obj.getString("exchange_email"));
                                                                }

                                                                String exchangeEmail = obj.getString("exchange_email");

                                                                room.setName(obj.getString("name"));
                                                                room.setSize(obj.getInt("size"));
                                                                // Equipment flags are true only for the exact string
                                                                // "1"; any missing key makes getString throw, and
                                                                // the whole entry is skipped.
                                                                room.setProjector(obj.getString(
                                                                        "projector")
                                                                        .equals("1"));
                                                                room.setScreen(obj.getString(
                                                                        "screen")
                                                                        .equals("1"));
                                                                room.setWhiteboard(obj.getString(
                                                                        "whiteboard").equals("1"));
                                                                room.setVideoconf(obj.getString(
                                                                        "videoconf").equals("1"));
                                                                room.setPhone(obj.getString(
                                                                        "phone")
                                                                        .equals("1"));

                                                                // optString returns "" when a room list field is
                                                                // absent, so these setters get "" rather than null.
                                                                room.setRoomList(obj.optString("roomlist_name"));
                                                                room.setRoomListID(obj.optString("roomlist_email"));

                                                                // The room's own clearing value overrides the global
                                                                // one. Examples: global "1" and room "null" gives
                                                                // clearing true with the global clearing_email; room
                                                                // "0" gives false with the room's clearing_email;
                                                                // room "1" with an empty room email falls back to
                                                                // the global email.
                                                                String clearingEmail = configObject.optString("clearing_email", null);
                                                                boolean clearing = "1".equals(configObject.optString("clearing"));
                                                                String clearingRoomVal = obj.getString("clearing");
                                                                if ("null".equals(clearingRoomVal))
                                                                    clearingRoomVal = null;
                                                                if (clearingRoomVal != null) {
                                                                    clearing = "1".equals(clearingRoomVal);
                                                                }
                                                                String clearingRoomVal2 = (clearingRoomVal != null)
                                                                        ? obj.getString("clearing_email") : clearingEmail;
                                                                if (clearing && TextUtils.isEmpty(clearingRoomVal2)) {
                                                                    clearingRoomVal2 = clearingEmail;
                                                                }
                                                                // Debug output to stderr for each room's clearing
                                                                // result.
                                                                System.err.println("clearing" + clearing);
                                                                System.err.println(clearingRoomVal2);
                                                                room.setClearing(clearing);
                                                                room.setClearingEmail(clearingRoomVal2);

                                                                // The entry whose exchange_email equals the config's
                                                                // room_email is this device's room: its identifier
                                                                // is stored as room_email together with the
                                                                // multi-room visibility settings.
                                                                if (exchangeEmail
                                                                        .equals(showEmail)) {
                                                                    // selected defaults to 1; any other value skips the
                                                                    // add below, so that room is left out of
                                                                    // configRooms.
                                                                    if (obj.optInt("selected", 1) != 1)
                                                                        continue;
                                                                    // Stores the room's identifier, which for
                                                                    // Loopbooking is the loopbooking_room_id, not the
                                                                    // exchange_email compared above.
                                                                    preferences.putString("no.loopmeeting.room_email", room.getExchangeEmail());
                                                                    result.setSelectedEmail(room.getExchangeEmail());
                                                                    // rooms_selected maps room-list IDs to arrays of
                                                                    // room names; isRoomSelected reads it back as
                                                                    // visible_multi_rooms.
                                                                    JSONObject selectedRooms = obj.optJSONObject("rooms_selected");
                                                                    String selectedRoomsStr = selectedRooms != null ? selectedRooms.toString() : null;
                                                                    // rooms_all must be present; if getString throws
                                                                    // here, the room is skipped but the room_email
                                                                    // already put on the editor stays there.
                                                                    boolean roomsAll = obj.getString("rooms_all").equals("1");
                                                                    preferences.putBoolean("no.loopmeeting.all_multi_rooms", roomsAll)
                                                                            .putString("no.loopmeeting.visible_multi_rooms", selectedRoomsStr);
                                                                }
                                                                result.configRooms.add(room);
                                                            } catch (Exception e) {
                                                            }
                                                        }

                                                        // The result is emitted from this callback on the io
                                                        // thread, after the whole loop, so downstream steps
                                                        // see configRooms and localRooms together.
                                                        new RoomRepository()
                                                                .getLocalRooms()
                                                                .subscribeOn(Schedulers.io())
                                                                .subscribe(localRooms -> {
                                                                            result.localRooms = localRooms;
                                                                            result.preferences = preferences;
                                                                            down.onNext(result);
                                                                            down.onComplete();
                                                                        },
                                                                        throwable -> {
                                                                            // A repository error completes the stream without
                                                                            // emitting, so no later composer runs and no
                                                                            // preferences are applied.
                                                                            down.onComplete();
                                                                        }
                                                                );

                                                    } catch (Throwable ex) {
                                                        down.onError(ex);
                                                    }


                                                }
                                            };
                                        }
                                    }).flatMap(new Function<UpdateConfigObject, ObservableSource<? extends UpdateConfigObject>>() {
                                        @Override
                                        public ObservableSource<? extends UpdateConfigObject> apply(UpdateConfigObject updateConfigObject) throws Exception {
                                            // With verifyServer the server's room lists are
                                            // fetched using the same credentials; otherwise
                                            // serverRooms stays null and the diff step uses the
                                            // config rooms instead.
                                            if (verifyServer) {
                                                return Synchronization
                                                        .rooms(server_type,
                                                                exchange_server, exchange_user,
                                                                exchange_password, auth, clientSecret, null)
                                                        .observeOn(getSchedulersThread())
                                                        .map(new Function<Map<CalendarEntity, List<CalendarEntity>>, UpdateConfigObject>() {
                                                            @Override
                                                            public UpdateConfigObject apply(Map<CalendarEntity, List<CalendarEntity>> calendarEntityListMap) throws Exception {
                                                                // make room
                                                                // list from
                                                                // result
                                                                List<RoomResource> rooms = new ArrayList<RoomResource>();
                                                                // The map key is a room list and its value the rooms
                                                                // in it; each room is flattened into a RoomResource
                                                                // carrying that list's name and address.
                                                                for (CalendarEntity roomList : calendarEntityListMap.keySet()) {
                                                                    for (CalendarEntity room : calendarEntityListMap.get(roomList)) {
                                                                        RoomResource roomResource = new RoomResource();
                                                                        roomResource.setExchangeName(room.getName());
                                                                        roomResource.setExchangeEmail(room.getAddress());
                                                                        roomResource.setName(room.getName());
                                                                        roomResource.setRoomList(roomList.getName());
                                                                        roomResource.setRoomListID(roomList.getAddress());
                                                                        // default size

                                                                        roomResource.setSize(1);
                                                                        rooms.add(roomResource);
                                                                    }
                                                                }
                                                                // use the server
                                                                // rooms only if
                                                                // they contain the
                                                                // selected room
                                                                if (roomEmail != null) {
                                                                    // find
                                                                    // the
                                                                    // same room
                                                                    // in list
                                                                    for (int i = 0; i < rooms.size(); i++) {
                                                                        String email = rooms.get(i)
                                                                                .getExchangeEmail();
                                                                        if (roomEmail.equals(email)) {
                                                                            updateConfigObject.serverRooms = rooms;
                                                                            break;
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Without a room email the server list is always
                                                                    // taken as it is.
                                                                    updateConfigObject.serverRooms = rooms;
                                                                }
                                                                return updateConfigObject;
                                                            }
                                                        });
                                            } else {
                                                // Skips the server call and passes the object on
                                                // with serverRooms still null.
                                                return Observable.just(updateConfigObject);
                                            }
                                        }
                                    });


                        });
            }
        };

    }

    /**
     * Compares stored rooms with the authoritative list (server rooms, or config rooms when none
     * were fetched). It yields the rooms to delete and the new rooms to save, with config values
     * such as name, size and equipment layered on top. Example: local A and B, server A and C
     * gives B deleted, C saved as new, and A kept without changes.
     */
    public static ObservableTransformer<UpdateConfigObject, UpdateConfigResult> getConfigUpdateDiffComposer() {

        return new ObservableTransformer<UpdateConfigObject, UpdateConfigResult>() {
            @Override
            public ObservableSource<UpdateConfigResult> apply(Observable<UpdateConfigObject> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        })
                        .flatMap(new Function<UpdateConfigObject, ObservableSource<UpdateConfigResult>>() {
                            @Override
                            public ObservableSource<UpdateConfigResult> apply(UpdateConfigObject updateConfigObject) throws Exception {

                                // No config rooms means nothing to diff: the result carries only
                                // the editor, and its null updatedRooms makes the apply step pass
                                // it straight through.
                                if (updateConfigObject.configRooms == null) {
                                    UpdateConfigResult res = new UpdateConfigResult();
                                    res.preferences = updateConfigObject.preferences;
                                    return Observable.just(res);
                                }

                                return new ObservableSource<UpdateConfigResult>() {
                                    @Override
                                    public void subscribe(Observer<? super UpdateConfigResult> downStream) {
                                        try {
                                            if (updateConfigObject.serverRooms == null) {
                                                // skip server rooms
                                                Synchronization.log("Skip read from server");
                                                // Without a server list, the config rooms themselves
                                                // decide which local rooms exist.
                                                updateConfigObject.serverRooms = updateConfigObject.configRooms;
                                            } else {
                                                Synchronization
                                                        .log("From server: roomlists (%dpcs)",
                                                                updateConfigObject.serverRooms
                                                                        .size());
                                            }

                                            Synchronization
                                                    .log("From config: roomlists  (%dpcs)",
                                                            updateConfigObject.configRooms.size());

                                            // localRooms is never null here, since the reader
                                            // emits only after the repository returns them.
                                            Synchronization.log("From db: roomlists  (%dpcs)",
                                                    updateConfigObject.localRooms.size());

                                            // update room list
                                            UpdateConfigResult configResult = new UpdateConfigResult();

                                            configResult.selectedEmail = updateConfigObject.getSelectedEmail();
                                            configResult.updatedRooms = new ArrayList<>();
                                            configResult.deletedRooms = new ArrayList<>();

                                            // The same editor travels through every step so the
                                            // later map in getReloadConfigComposer and the final
                                            // apply write to it.
                                            configResult.preferences = updateConfigObject.preferences;

                                            configResult.localRooms = updateConfigObject.localRooms;
                                            configResult.calendarProvider = updateConfigObject.calendarProvider;

                                            List<RoomResource> allRooms = new ArrayList<>();
                                            Map<String, Long> matchedLocalRooms = new HashMap<String, Long>();
                                            // First pass: a local room with no matching server
                                            // room is scheduled for deletion. A match is skipped
                                            // when matchedLocalRooms already holds the server
                                            // room's identifier; otherwise the local room's
                                            // identifier and database id are recorded.
                                            for (RoomResource localRoom : updateConfigObject.localRooms) {
                                                RoomResource matchedRoom = null;
                                                for (RoomResource serverRoom : updateConfigObject.serverRooms) {
                                                    if (match(localRoom, serverRoom)) {
                                                        if (!matchedLocalRooms.containsKey(serverRoom.getUniqIdentifer())) {
                                                            matchedLocalRooms.put(localRoom.getUniqIdentifer(), (long) localRoom.getId());
                                                            matchedRoom = localRoom;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (matchedRoom == null) {
                                                    configResult.deletedRooms.add(localRoom);
                                                }
                                            }
                                            // Second pass: a server room that matches a stored
                                            // room reuses the stored object, keeping its database
                                            // id and refreshing its exchange name and room list
                                            // fields, with changes set false. An unmatched server
                                            // room is marked changed as a new row.
                                            for (RoomResource serverRoom : updateConfigObject.serverRooms) {
                                                RoomResource matchedRoom = null;

                                                for (RoomResource localRoom : updateConfigObject
                                                        .localRooms) {
                                                    if (match(localRoom, serverRoom)) {
                                                        matchedRoom = localRoom;
                                                        break;
                                                    }
                                                }

                                                if (matchedRoom == null) {
                                                    serverRoom.setChanges(true);
                                                    allRooms.add(serverRoom);
                                                } else {
                                                    matchedRoom.setChanges(false);
                                                    matchedRoom.setExchangeName(serverRoom
                                                            .getExchangeName());
                                                    matchedRoom.setRoomList(serverRoom
                                                            .getRoomList());
                                                    matchedRoom.setRoomListID(serverRoom
                                                            .getRoomListID());
                                                    allRooms.add(matchedRoom);
                                                }
                                            }
                                            // Third pass: config values win for name, size,
                                            // equipment and clearing, matched by exact exchange
                                            // email, first match only. setChanges is not touched
                                            // here, so a matched stored room that only gets new
                                            // config values stays out of updatedRooms.
                                            for (RoomResource room : allRooms) {
                                                RoomResource configRoom = null;
                                                for (RoomResource tmp : updateConfigObject.configRooms) {
                                                    String mail = tmp.getExchangeEmail();
                                                    String roomMail = room.getExchangeEmail();
                                                    if (mail.equals(roomMail)) {
                                                        configRoom = tmp;
                                                        break;
                                                    }
                                                }
                                                if (configRoom != null) {
                                                    room.setName(configRoom.getName());

                                                    room.setSize(configRoom.getSize());

                                                    room.setProjector(configRoom.getProjector());

                                                    room.setScreen(configRoom.getScreen());

                                                    room.setWhiteboard(configRoom
                                                            .getWhiteboard());

                                                    room.setVideoconf(configRoom.getVideoconf());

                                                    room.setPhone(configRoom.getPhone());

                                                    room.setClearing(configRoom.getClearing());

                                                    room.setClearingEmail(configRoom
                                                            .getClearingEmail());
                                                }
                                            }

                                            // Only rooms flagged as changed are saved, which in
                                            // practice are the server rooms with no stored match.
                                            for (RoomResource room : allRooms) {

                                                if (room.getChanges()) {
                                                    //modify room list
                                                    configResult.updatedRooms.add(room);
                                                }
                                            }
                                            // One result per input object; any exception above is
                                            // sent as onError instead.
                                            downStream.onNext(configResult);
                                            downStream.onComplete();
                                        } catch (Throwable e) {
                                            downStream.onError(e);
                                        }
                                    }
                                };
                            }
                        });

            }


        };
    }

    /**
     * Two rooms match when their exchange emails are equal and their room-list IDs are equal,
     * where a null ID matches only null. Example: ("a@x", "list1") against ("a@x", null) does not
     * match; the same email with "list1" on both does.
     */
    private static boolean match(RoomResource localRoom, RoomResource serverRoom) {
        String serverRoomListLocal = serverRoom.getExchangeEmail();
        String roomEmailLocal = localRoom.getExchangeEmail();

        String serverRoomListRoomID = serverRoom.getRoomListID();
        String roomListIDEmailLocal = localRoom.getRoomListID();


        boolean emailMatch = serverRoomListLocal.equals(roomEmailLocal);
        boolean roomListMatch = serverRoomListRoomID != null ? serverRoomListRoomID.equals(roomListIDEmailLocal)
                : roomListIDEmailLocal == null;
        return emailMatch && roomListMatch;
    }


    /**
     * Writes the diff to storage with blocking repository calls on the subscribing thread:
     * meetings and rows of deleted rooms are removed, then new rooms are saved, and the result is
     * passed on for the later steps.
     */
    public static ObservableTransformer<UpdateConfigResult, UpdateConfigResult> getConfigUpdateApplyComposer() {

        return new ObservableTransformer<UpdateConfigResult, UpdateConfigResult>() {
            @Override
            public ObservableSource<UpdateConfigResult> apply(Observable<UpdateConfigResult> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        })
                        .flatMap(new Function<UpdateConfigResult, ObservableSource<UpdateConfigResult>>() {
                            @Override
                            public ObservableSource<UpdateConfigResult> apply(UpdateConfigResult result) throws Exception {
                                // Set when the diff had no config rooms; nothing is written and
                                // the result goes on unchanged.
                                if (result.updatedRooms == null) {
                                    return Observable.just(result);
                                }

                                return new ObservableSource<UpdateConfigResult>() {
                                    @Override
                                    public void subscribe(Observer<? super UpdateConfigResult> downstream) {

                                        RoomRepository roomRepository = new RoomRepository();
                                        MeetingRepository meetingRepository = new MeetingRepository();
                                        try {

                                            // Meetings are deleted before their room, so no stored
                                            // meeting is left pointing at a removed room id. A
                                            // failure part-way keeps the deletes already done and
                                            // reports the error.
                                            for (RoomResource deletedRoom : result.deletedRooms) {
                                                List<MeetingResource> deletedMeetingResources = meetingRepository.getAllMeetings(deletedRoom.getId()).blockingGet();
                                                for (int i = 0; i < deletedMeetingResources.size(); i++) {
                                                    meetingRepository.delete(deletedMeetingResources.get(i)).blockingAwait();
                                                }
                                                roomRepository.delete(RoomUtilsKt.asEntity(deletedRoom)).blockingAwait();
                                            }

                                            // Saved after the deletions, in one list call.
                                            roomRepository.saveList(result.updatedRooms).blockingAwait();

                                            Synchronization.log("Updated: roomlists (%dpcs)",
                                                    result.updatedRooms.size());
                                            Synchronization.log("Deleted: roomlists  (%dpcs)",
                                                    result.deletedRooms.size());
                                            downstream.onNext(result);
                                            downstream.onComplete();
                                        } catch (Throwable throwable) {
                                            downstream.onError(throwable);
                                        }


                                    }
                                };
                            }
                        });

            }
        };
    }

    /**
     * Runs Synchronization.ensureMinimumOneRoom once per result after the room rows are written,
     * and passes the result on unchanged.
     */
    public static ObservableTransformer<UpdateConfigResult, UpdateConfigResult> ensureOneRoomComposer() {
        return new ObservableTransformer<UpdateConfigResult, UpdateConfigResult>() {
            @Override
            public ObservableSource<UpdateConfigResult> apply(Observable<UpdateConfigResult> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        }).map(new Function<UpdateConfigResult, UpdateConfigResult>() {
                            @Override
                            public UpdateConfigResult apply(UpdateConfigResult updateConfigResult) throws Exception {
                                Synchronization.ensureMinimumOneRoom();
                                return updateConfigResult;
                            }
                        });

            }
        };
    }

    /**
     * The whole reload chain. An empty room email is treated as null so the server list is taken
     * whole; the setup flag and conf code go into the same editor. Preferences are applied only in
     * the last step, so an error anywhere earlier leaves the old settings in place.
     */
    public static ObservableTransformer<JSONObject, Object> getReloadConfigComposer(final boolean verifyServer, final String roomEmail, final String password) {
        return (upstream) ->
                upstream
                        .compose(getUpdateConfigReaderComposer(verifyServer, TextUtils.isEmpty(roomEmail) ? null : roomEmail))
                        .compose(getConfigUpdateDiffComposer())
                        .map(upd -> {
                            upd.getPreferences()
                                    .putBoolean("no.loopmeeting.setup_completel", true)
                                    .putString("no.loopmeeting.conf_code", password);
                            return upd;
                        })
                        .compose(getConfigUpdateApplyComposer())
                        .compose(ensureOneRoomComposer())
                        .compose(getConfigUpdateApplyPreferences());
    }


    /**
     * Applies the editor built by the earlier steps and reschedules background work only when the
     * related setting changed. Example: reboot_time going from -1 to 150 triggers scheduleReboot,
     * while an unchanged morning_reminder leaves the email job alone.
     */
    public static ObservableTransformer<UpdateConfigResult, UpdateConfigResult> getConfigUpdateApplyPreferences() {

        return new ObservableTransformer<UpdateConfigResult, UpdateConfigResult>() {
            @Override
            public ObservableSource<UpdateConfigResult> apply(Observable<UpdateConfigResult> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        })
                        .flatMap(new Function<UpdateConfigResult, ObservableSource<UpdateConfigResult>>() {
                            @Override
                            public ObservableSource<UpdateConfigResult> apply(UpdateConfigResult result) throws Exception {

                                return new ObservableSource<UpdateConfigResult>() {
                                    @Override
                                    public void subscribe(Observer<? super UpdateConfigResult> down) {

                                        // Read before apply() so the old values can be compared
                                        // with the new ones.
                                        boolean morningReminder = RoomAppSync.preferences().getBoolean("no.loopmeeting.morning_reminder", false);
                                        long rebootTime = RoomAppSync.preferences().getLong("no.loopmeeting.reboot_time", -1);

                                        // apply() updates the in-memory preferences at once and
                                        // writes to disk in the background, so the reads that
                                        // follow already see the new values.
                                        result.preferences.apply();

                                        boolean newMorningReminder = RoomAppSync.preferences().getBoolean("no.loopmeeting.morning_reminder", false);
                                        long newRebootTime = RoomAppSync.preferences().getLong("no.loopmeeting.reboot_time", -1);

                                        if (morningReminder != newMorningReminder) {
                                            scheduleEmailSend(getInstance());
                                        }
                                        if (rebootTime != newRebootTime) {
                                            scheduleReboot(getInstance());
                                        }

                                        down.onNext(result);
                                        down.onComplete();
                                    }
                                };
                            }
                        });
            }
        };
    }

    /**
     * Gets a fresh AuthState by using the stored refresh token, without user interaction. It
     * builds a synthetic authorization response from the config, then makes a refresh_token grant.
     * The caller's thread is blocked by blockingLast until the token callback fires; the AuthState
     * is emitted even on failure, with the error recorded in it.
     */
    public static AuthState createAuthStateFromConfig(Context c, String refreshToken, AuthConfig config, int serverType) {
        return Observable.just(1).flatMap(new Function<Object, ObservableSource<AuthState>>() {
            @Override
            public ObservableSource<AuthState> apply(Object aVoid) throws Exception {
                return new ObservableSource<AuthState>() {
                    @Override
                    public void subscribe(Observer<? super AuthState> down) {

                        Map<String, String> additionalParams = new HashMap<>();
                        // The client secret travels as a form parameter, which is why
                        // NoClientAuthentication is passed below.
                        additionalParams.put("client_secret", config.getClientSecret());

                        AuthState authState = new AuthState();
                        AuthorizationServiceConfiguration serviceConfig = new AuthorizationServiceConfiguration(
                                Uri.parse(config.getUrlAuthorize()),
                                Uri.parse(config.getUrlAccessToken())
                        );
                        Uri uri = Uri.parse(config.getRedirectUri());
                        AuthorizationRequest.Builder authRequestBuilder =
                                new AuthorizationRequest.Builder(
                                        serviceConfig,
                                        config.getClientId(),
                                        "token",
                                        uri);
                        // Azure configs ask for either the EWS scope set or the broader calendar
                        // and directory set, depending on server type; every other config asks for
                        // the googleapis calendar and directory scopes.
                        if (config.isAzure()) {
                            if (serverType == ServerTypes.MICROSOFT_EWS_OAUTH) {
                                authRequestBuilder.setScopes("offline_access", "https://outlook.office365.com/EWS.AccessAsUser.All");
                            } else {
                                authRequestBuilder.setScopes("openid", "profile", "offline_access", "User.Read.All", "User.ReadWrite.All", "Calendars.ReadWrite", "Calendars.ReadWrite.Shared", "Place.Read.All");
                            }
                        } else {
                            authRequestBuilder.setScopes("https://www.googleapis.com/auth/calendar",
                                    "https://www.googleapis.com/auth/admin.directory.user.readonly",
                                    "https://www.googleapis.com/auth/admin.directory.resource.calendar",
                                    "https://www.googleapis.com/auth/admin.directory.resource.calendar.readonly"
                            );
                        }


                        AuthorizationRequest authRequest = authRequestBuilder.build();
                        // An empty response built from the request gives authState a last
                        // authorization response, so its client id and scope can be read for the
                        // token request below.
                        AuthorizationResponse response = new AuthorizationResponse.Builder(authRequest)
                                .build();
                        authState.update(response, null);
                        AuthorizationService authService = new AuthorizationService(c);
                        authService.performTokenRequest(
                                new TokenRequest.Builder(
                                        serviceConfig,
                                        authState.getLastAuthorizationResponse().request.clientId) // the client_id
                                        .setGrantType("refresh_token")
                                        .setScope(authState.getScope())
                                        .setRefreshToken(refreshToken)
                                        .setAdditionalParameters(additionalParams)
                                        .build(),
                                NoClientAuthentication.INSTANCE, // we are using client secret as an extra param instead
                                new AuthorizationService.TokenResponseCallback() {
                                    @Override
                                    public void onTokenRequestCompleted(
                                            TokenResponse response, AuthorizationException ex) {
                                        // Updating with both response and exception records either
                                        // the new tokens or the error; the service is released
                                        // before the value is emitted.
                                        authState.update(response, ex);
                                        authService.dispose();
                                        down.onNext(authState);
                                        down.onComplete();
                                    }
                                }
                        );

                    }
                };
            }
        }).blockingLast();
    }


    /**
     * Deferred: each subscription starts from a freshly cleared editor, keeping licence data
     * through getClearPrefferencesEditor, then imports the config. The MICROSOFT_EWS server type
     * put first is overwritten by importJSON, which falls back to Defaults.SERVER_TYPE.
     */
    public static ObservableSource<SharedPreferences.Editor> parseConfiguration(JSONObject config) {
        return down -> {
            SharedPreferences.Editor editor = RoomAppSync.getClearPrefferencesEditor(true)
                    .putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_EWS)
                    ;
            try {
                importJSON(config, editor);

                // room_email is required: getString throws when it is absent and the stream errors
                // before anything is applied.
                editor.putString("no.loopmeeting.room_email", config.getString("room_email"))
                        .putBoolean("no.loopmeeting.is_central_setup", true);

                down.onNext(editor);
                down.onComplete();
            } catch (Exception e) {
                down.onError(e);
            }

        };
    }

    /**
     * Copies every config field into the editor. An absent string flag reads as "" through
     * optString, so only the exact string "1" turns a flag on (status_header and transparent_status_color also take the booleans exportJSON writes). Working hours are minutes after
     * midnight: 510 is 08:30 and 1020 is 17:00. A reboot_time of -1 means no scheduled reboot.
     */
    public static void importJSON(JSONObject config, SharedPreferences.Editor editor) throws JSONException {
        // Strings read with a null default are passed to putString as null, which the Editor
        // treats as removing the key; pin_code has no default, so an absent value is stored as "".
        editor
                .putInt("no.loopmeeting.server_type", config.optInt("server_type", Defaults.SERVER_TYPE))
                .putString("no.loopmeeting.calendar_server", config.optString("exchange_server", null))
                .putString("no.loopmeeting.calendar_username", config.optString("exchange_user", null))
                .putString("no.loopmeeting.calendar_password", config.optString("exchange_password", null))
                .putString("no.loopmeeting.report_email", config.optString("report_email", null))
                .putString("no.loopmeeting.clearing_email", config.optString("clearing_email", null))
                .putBoolean("no.loopmeeting.clearing", "1".equals(config.optString("clearing")))
                .putString("no.loopmeeting.language", config.optString("language", null))
                .putString("no.loopmeeting.logo_url", config.optString("logo_url", null))
                .putLong("no.loopmeeting.theme_url_type", config.optInt("loop_theme_type", 0))
                .putString("no.loopmeeting.theme_url", config.optString("theme_url", null))
                .putString("no.loopmeeting.ls_url", config.optString("loop_sign_url", null))
                .putBoolean("no.loopmeeting.can_add_new_meeting", "1".equals(config.optString("can_add_new_meeting")))
                .putBoolean("no.loopmeeting.can_add_new_meeting_nfc", "1".equals(config.optString("can_add_new_meeting_nfc")))
                .putBoolean("no.loopmeeting.can_add_new_meeting_next_day", "1".equals(config.optString("can_add_new_meeting_next_day")))
                .putBoolean("no.loopmeeting.teams_meeting", "1".equals(config.optString("teams_meeting")))
                .putBoolean("no.loopmeeting.multi_room_enabled", "1".equals(config.optString("multi_room_enabled")))
                .putBoolean("no.loopmeeting.status_header", "1".equals(config.optString("status_header")) || config.optBoolean("status_header"))
                .putBoolean("no.loopmeeting.transparent_status_color", "1".equals(config.optString("transparent_status_color")) || config.optBoolean("transparent_status_color"))
                .putString("no.loopmeeting.device_password", config.optString("device_password", null))
                .putLong("no.loopmeeting.confirm_timeout", config.optLong("confirm_timeout", 0))
                .putLong("no.loopmeeting.screensaver_timeout", config.optLong("screensaver_timeout", 120L))
                .putLong("no.loopmeeting.working_hours_start", config.optLong("working_hours_start", 510L))
                .putLong("no.loopmeeting.working_hours_end", config.optLong("working_hours_end", 1020L))
                .putBoolean("no.loopmeeting.show_meeting_subject", "1".equals(config.optString("show_meeting_subject")))
                .putBoolean("no.loopmeeting.show_meeting_name_with_subject", "1".equals(config.optString("show_meeting_name_with_subject")))
                .putBoolean("no.loopmeeting.pin_code_for_meeting", "1".equals(config.optString("pin_code_for_meeting")))
                .putString("no.loopmeeting.pin", config.optString("pin_code"))
                .putBoolean("no.loopmeeting.show_remaining_timewheel", "1".equals(config.optString("show_remaining_timewheel")))
                .putBoolean("no.loopmeeting.show_shedule_main", "1".equals(config.optString("show_shedule_main")))
                .putLong("no.loopmeeting.reboot_time", config.optLong("reboot_time", -1))
                .putBoolean("no.loopmeeting.morning_reminder", "1".equals(config.optString("morning_reminder")));
    }

    /**
     * A null array gives an empty set; duplicates collapse, and entries that getString rejects are
     * skipped.
     */
    public static Set<String> convertSet(JSONArray input) {
        Set<String> output = new HashSet<>();
        if (input != null) {
            for (int i = 0; i < input.length(); i++) {
                try {
                    output.add(input.getString(i));
                } catch (JSONException e) {
                }
            }
        }
        return output;
    }

    /**
     * Builds the inverse of importJSON from the stored settings: flags go out as "1"/"0", except
     * status_header and transparent_status_color, which go out as booleans. Google Calendar
     * configs omit the three exchange credential fields.
     */
    public static JSONObject exportJSON() throws JSONException {
        JSONObject config = new JSONObject();
        int serverType = preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE);
        config.put("server_type", serverType);
        if (serverType != ServerTypes.GOOGLE_CALENDAR) {
            config.put("exchange_server", preferences().getString("no.loopmeeting.calendar_server", ""));
            config.put("exchange_user", preferences().getString("no.loopmeeting.calendar_username", ""));
            config.put("exchange_password", preferences().getString("no.loopmeeting.calendar_password", ""));
        }
        config.put("report_email", preferences().getString("no.loopmeeting.report_email", ""));
        config.put("clearing_email", preferences().getString("no.loopmeeting.clearing_email", ""));
        config.put("clearing", preferences().getBoolean("no.loopmeeting.clearing", false) ? "1"
                : "0");
        config.put("language", preferences().getString("no.loopmeeting.language", "en"));
        config.put("logo_url",
                preferences().getString("no.loopmeeting.logo_url", ""));
        config.put("theme_url",
                preferences().getString("no.loopmeeting.theme_url", ""));
        config.put("loop_sign_url",
                preferences().getString("no.loopmeeting.ls_url", ""));
        config.put("loop_theme_type",
                preferences().getLong("no.loopmeeting.theme_url_type", 0));
        config.put("can_add_new_meeting", RoomAppSync.preferences()
                .getBoolean("no.loopmeeting.can_add_new_meeting", false) ? "1"
                : "0");
        // A missing key exports as the default given here, so a never-set nfc, next-day, teams,
        // subject or timewheel flag is written as "1".
        config.put("can_add_new_meeting_nfc", RoomAppSync.preferences()
                .getBoolean("no.loopmeeting.can_add_new_meeting_nfc", true) ? "1"
                : "0");
        config.put("can_add_new_meeting_next_day", RoomAppSync.preferences()
                .getBoolean("no.loopmeeting.can_add_new_meeting_next_day", true) ? "1"
                : "0");
        config.put("teams_meeting", RoomAppSync.preferences()
                .getBoolean("no.loopmeeting.teams_meeting", true) ? "1"
                : "0");
        config.put("multi_room_enabled", RoomAppSync.preferences()
                .getBoolean("no.loopmeeting.multi_room_enabled", false) ? "1" : "0");
        config.put("status_header", RoomAppSync.preferences()
                .getBoolean("no.loopmeeting.status_header", false));
        config.put("transparent_status_color", RoomAppSync.preferences()
                .getBoolean("no.loopmeeting.transparent_status_color", false));
        config.put("device_password",
                preferences().getString("no.loopmeeting.device_password", ""));
        config.put("confirm_timeout", RoomAppSync.preferences().getLong(
                "no.loopmeeting.confirm_timeout", 0));
        config.put("screensaver_timeout", RoomAppSync.preferences().getLong(
                "no.loopmeeting.screensaver_timeout", 2 * 60L));
        config.put("working_hours_start", RoomAppSync.preferences().getLong(
                "no.loopmeeting.working_hours_start", 510L));
        config.put("working_hours_end", RoomAppSync.preferences().getLong(
                "no.loopmeeting.working_hours_end", 1020L));
        config.put("show_meeting_subject", RoomAppSync.preferences().getBoolean(
                "no.loopmeeting.show_meeting_subject", true) ? "1" : "0");
        config.put("show_meeting_name_with_subject", RoomAppSync.preferences().getBoolean(
                "no.loopmeeting.show_meeting_name_with_subject", true) ? "1" : "0");
        config.put("pin_code_for_meeting", RoomAppSync.preferences().getBoolean(
                "no.loopmeeting.pin_code_for_meeting", false) ? "1" : "0");
        config.put("show_remaining_timewheel", RoomAppSync.preferences().getBoolean(
                "no.loopmeeting.show_remaining_timewheel", true) ? "1" : "0");
        config.put("show_shedule_main", RoomAppSync.preferences().getBoolean(
                "no.loopmeeting.show_shedule_main", false) ? "1" : "0");
        config.put("morning_reminder", RoomAppSync.preferences().getBoolean(
                "no.loopmeeting.morning_reminder", false) ? "1" : "0");
        return config;
    }

    /**
     * Parses "HH:mm" into minutes after midnight, e.g. "08:30" gives 8 × 60 + 30 = 510. A null or
     * unparseable string leaves defaultValue.
     */
    public static long convertTime(String strTime, long defaultValue) {
        long mills = defaultValue;

        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(strTime));
            long hours = TimeUnit.HOURS.toMinutes(c.get(Calendar.HOUR_OF_DAY));
            long minutes = c.get(Calendar.MINUTE);
            mills = hours + minutes;

        } catch (Exception e) {
        }
        return mills;
    }

    /**
     * Converts the time to minutes after midnight and tests the inclusive working-hours range, so
     * 17:00 (1020) is inside with the default end and 17:01 is not. A start later than the end
     * matches no time.
     */
    public static boolean isBetweenWorkingHours(Calendar c) {
        long hours = TimeUnit.HOURS.toMinutes(c.get(Calendar.HOUR_OF_DAY));
        long minutes = c.get(Calendar.MINUTE);
        long currentTime = hours + minutes;
        long startTime = preferences().getLong("no.loopmeeting.working_hours_start", 510L);
        long endTime = preferences().getLong("no.loopmeeting.working_hours_end", 1020L);
        return currentTime >= startTime && currentTime <= endTime;
    }

    public static String generateHash(String wmac) {
        try {
            // The MAC's hex digits, colons removed, are read as one number; a non-hex or null
            // input makes this throw and the method returns null.
            long parsed = Long.parseLong(wmac.replace(":", ""), 16);
            long reduced = parsed % 52523350139L; // fits in seven base-34 digits
            // Left-pads the base-34 string to seven characters with '0'. Example: reduced = 34
            // gives "10", padded "0000010", then "yyyyy1y", returned as "YYYYY1Y".
            String padded = String.format("%7s", Long.toString(reduced, 34)).replace(' ',
                    '0');
            // Base-34 digits use only 0–9 and a–x, so 'y' and 'z' are unused and replacing '0' and
            // 'o' with them keeps the mapping one-to-one.
            String hash = padded.replace('0', 'y').replace('o', 'z');
            return hash.toUpperCase();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getAppVersion() {
        String version;
        try {
            PackageInfo packageInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Writes a new random UUID to the installation file, replacing any earlier one, and returns
     * it.
     */
    public static String createDeviceUUID() throws IOException {
        FileOutputStream out = new FileOutputStream(new File(instance.getFilesDir(), INSTALLATION));
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
        return id;
    }

    /**
     * Reads the whole installation file as text; when the file is missing or unreadable it returns
     * "N/A", which initializeDevice would then send.
     */
    public static String getDeviceUUID() {
        String id;

        try {
            RandomAccessFile f = new RandomAccessFile(new File(instance.getFilesDir(), INSTALLATION), "r");
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            f.close();
            id = new String(bytes);
        } catch (IOException e) {
            id = "N/A";
        }

        return id;
    }

    public static boolean isReception() {
        return preferences().getBoolean("no.loopmeeting.is_reception", false);
    }

    public static void scheduleEmailSend(Context context) {
        // The scheduler comes from the Hilt entry point of the application context.
        EntryPointAccessors.fromApplication(context.getApplicationContext(), SchedulerEntryPoint.class)
                .syncJobScheduler()
                .scheduleEmailSend(context);
    }

    public static void scheduleReboot(Context c) {
        long timeInterval = getRebootInterval();
        scheduleReboot(c, timeInterval);
    }

    /**
     * reboot_time is minutes after midnight. A UTC calendar turns it into hour and minute with no
     * zone offset, e.g. 150 gives 02:30. That clock time is placed today in the device zone, moved
     * to tomorrow if already past. Example: now 14:00 gives tomorrow 02:30, 12.5 h = 45,000,000
     * ms. -1 stays -1.
     */
    private static long getRebootInterval() {
        long millisInterval = -1;

        long mins = preferences().getLong("no.loopmeeting.reboot_time", -1);
        if (mins != -1) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(TimeUnit.MINUTES.toMillis(mins));
            Calendar cal = Calendar.getInstance();
            long now = cal.getTimeInMillis();
            cal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long tomorrow = cal.getTimeInMillis();
            // A reboot time within the current minute but with seconds already gone also counts as
            // past and moves to the next day.
            if (tomorrow < now) {
                cal.add(Calendar.DATE, 1);
                tomorrow = cal.getTimeInMillis();
            }
            SimpleDateFormat sdf = new SimpleDateFormat();
            // Debug logs of the current time and the chosen reboot time.
            Log.d("TEST333", "now " + sdf.format(new java.util.Date()));
            Log.d("TEST333", "reboot " + sdf.format(cal.getTime()));
            millisInterval = tomorrow - now;
        } else {
            Log.d("TEST333", "reboot is disabled");
        }
        return millisInterval;
    }

    /**
     * -1 cancels any pending reboot. Any other value enqueues a one-time BootWorker after that
     * delay, and REPLACE drops a previously scheduled reboot.
     */
    public static void scheduleReboot(Context c, long timeInterval) {
        if (timeInterval != -1) {
            Synchronization.log("reboot through " + (timeInterval / 1000) + " sec");
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BootWorker.class)
                    .setInitialDelay(timeInterval, TimeUnit.MILLISECONDS);
            WorkManager
                    .getInstance(c)
                    .beginUniqueWork(LM_REBOOT_WORK_NAME,
                            ExistingWorkPolicy.REPLACE,
                            builder.build())
                    .enqueue();
        } else {
            WorkManager
                    .getInstance(c)
                    .cancelUniqueWork(LM_REBOOT_WORK_NAME);
        }
    }

    public static boolean isRoboUnitTest() {
        // Robolectric reports this fingerprint, which getSchedulersThread uses to switch to the
        // main thread under tests.
        return "robolectric".equals(Build.FINGERPRINT);
    }

    /**
     * Re-indents an XML string with an identity transform; the indent width is set through a
     * factory attribute, and malformed XML throws TransformerException.
     */
    public static String prettyFormat(String input, int indent) throws TransformerException {
        StreamSource source = new StreamSource(new StringReader(input));
        StringWriter output = new StringWriter();
        StreamResult result = new StreamResult(output);

        TransformerFactory tf = TransformerFactory.newInstance();
        tf.setAttribute("indent-number", indent);
        Transformer transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(source, result);
        return result.getWriter().toString();
    }

    /**
     * Returns an editor whose clear() wipes all settings. The device's reception mode, multi-room
     * size (default 3), current version code, the screensaver reload time when keepAd is set, and
     * the licence data (when a licence or private key exists) are put back. Editor clears before
     * applying puts, so the restored values survive; nothing changes until apply or commit.
     */
    public static SharedPreferences.Editor getClearPrefferencesEditor(boolean keepAd) {
        SharedPreferences sharedPreferences = preferences();
        String private_key = sharedPreferences.getString("no.loopmeeting.private_key", null);
        String licence_key = sharedPreferences.getString("no.loopmeeting.licence_key", null);
        int validation_id = sharedPreferences.getInt("no.loopmeeting.validation_id", 0);
        String update_trigger_time = sharedPreferences.getString("no.loopmeeting.update_trigger_time", null);
        long screensaver_reload_time = 0;
        if (keepAd) {
            screensaver_reload_time = sharedPreferences.getLong("no.loopmeeting.screensaver_reload_time", 0);
        }

        SharedPreferences.Editor preferences = sharedPreferences.edit();
        // Read before the editor is applied, so the current stored value is carried across the
        // clear.
        boolean isReception = isReception();
        int multiRoomSize = preferences().getInt("no.loopmeeting.multi_room_size", 3);
        preferences
                .clear()
                .putBoolean("no.loopmeeting.is_reception", isReception)
                .putInt("no.loopmeeting.multi_room_size", multiRoomSize)
                .putInt("no.loopmeeting.last_version_code", com.zalvomex.params.BuildConfig.VERSION_CODE);
        if (keepAd) {
            preferences.putLong("no.loopmeeting.screensaver_reload_time", screensaver_reload_time);
        }
        if (private_key != null || licence_key != null) {
            preferences
                    .putString("no.loopmeeting.licence_key", licence_key)
                    .putString("no.loopmeeting.private_key", private_key)
                    .putString("no.loopmeeting.update_trigger_time", update_trigger_time);
            // A validation id of 0 is left out, so hasValidLicence still sees no validation after
            // the clear.
            if (validation_id != 0) {
                preferences.putInt("no.loopmeeting.validation_id", validation_id);
            }
        }
        return preferences;

    }

    // Members the older Java screens (com.zalvomex.ui, adapter, model) call as RoomApp.

    /** Icons and names of core.model.data.RESOURCES, by ordinal. */
    public static final int[] RESOURCE_IMAGES = {R.drawable.projector_white, R.drawable.screen_white,
            R.drawable.whiteboard_white, R.drawable.phone_white, R.drawable.videoconf_white};
    /**
     * Same order as RESOURCE_IMAGES, so index i gives the icon and the label of the same resource.
     */
    public static final int[] RESOURCE_NAMES = {R.string.projector, R.string.screen,
            R.string.whiteboard, R.string.phone, R.string.video_conf};

    private static DeviceManager deviceManager;

    /**
     * Sets up the encrypted JSON of the licence server's API with the stored signature key; the
     * .lmc import and export use the same.
     */
    public static void initializeAPI() {
        hu.branerix.retrofit.converters.encjson.EncryptedJSONConverterFactory.create(
                preferences().getString("no.loopmeeting.signature_key", ""));
    }

    /** The licence and configuration API of this device, made once. */
    private static DeviceManager deviceManager() {
        // Created on first use with the static Context and reused afterwards.
        if (deviceManager == null) {
            deviceManager = new DeviceManager(instance);
        }
        return deviceManager;
    }

    /** The licence server has validated this device: its validation id and signature key are stored. */
    public static boolean hasValidLicence() {
        return preferences().getInt("no.loopmeeting.validation_id", 0) != 0
                && !TextUtils.isEmpty(preferences().getString("no.loopmeeting.signature_key", null));
    }

    public static Observable<retrofit2.Response<com.zalvomex.model.LicenceResponse>> initializeDevice(String licenceKey) {
        // Sends the MAC address, the stored installation UUID ("N/A" if none was created) and the
        // licence key.
        return deviceManager().api().initDevice(new com.zalvomex.model.InitialDeviceInfo(getMacAddress(), getDeviceUUID(), licenceKey));
    }

    public static Observable<retrofit2.Response<org.json.JSONObject>> downloadConfiguration(String code) {
        return deviceManager().downloadConfiguration(code);
    }

    public static ObservableTransformer<org.json.JSONObject, UpdateConfigObject> getUpdateConfigReaderComposer() {
        // Verifies against the server using the stored room email, so the server list is used only
        // when it still contains that room.
        return getUpdateConfigReaderComposer(true, preferences().getString("no.loopmeeting.room_email", null));
    }

    /**
     * The MAC address is taken with the utils object from the application's Hilt entry point.
     */
    public static String getMacAddress() {
        return DeviceAdmin.getMacAddress(instance, EntryPointAccessors.fromApplication(instance,
                com.zalvomex.core.data.di.UtilsEntryPoint.class).utils());
    }

    /** Starts the older screens again from their first one, LicenseActivity, in a new task. */
    public static void restartApplication(android.app.Activity activity) {
        activity.startActivity(new android.content.Intent(activity, com.zalvomex.ui.LicenseActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    public static void killApp() {
        DeviceAdmin.killApp();
    }

    /**
     * visible_multi_rooms is a JSON object from room-list id to an array of room names, e.g.
     * {"list1":["A","B"]}. A room is selected when its unique name is in its list's array; a
     * missing or malformed setting counts as not selected.
     */
    public static boolean isRoomSelected(com.zalvomex.model.Room room) {
        try {
            String mapJson = preferences().getString("no.loopmeeting.visible_multi_rooms", null);
            org.json.JSONArray names = mapJson == null ? null : new org.json.JSONObject(mapJson).optJSONArray(room.getRoomListID());
            return names != null && convertSet(names).contains(room.getUniqName());
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    /** Stopping and editing a meeting write to the calendar: both need a writeable provider. */
    public static boolean isStopMeetingEnabled() {
        try {
            return CalendarProvider.getInstance().isWriteable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Follows exactly the same rule as stopping a meeting.
     */
    public static boolean isEditMeetingEnabled() {
        return isStopMeetingEnabled();
    }

    /** The languages that have a language_<code> name among the app's strings. */
    public static ArrayList<Language> getLanguages() {
        ArrayList<Language> languages = new ArrayList<>();
        // Each string resource whose name starts with "language_" is one language; its code is the
        // rest of the name after the 9-character prefix, e.g. "language_nb" gives "nb". The order
        // is whatever getFields returns.
        for (java.lang.reflect.Field field : R.string.class.getFields()) {
            if (field.getName().startsWith("language_")) {
                try {
                    languages.add(new Language(field.getName().substring(9), instance.getString(field.getInt(null))));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return languages;
    }

    /**
     * Does nothing when the activity is null or no view has focus.
     */
    public static void hideKeyboard(android.app.Activity activity) {
        android.view.View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Compares year and day of year in the default time zone, so 23:59 yesterday and 00:00 today
     * differ.
     */
    public static boolean isToday(Date date) {
        Calendar day = makeCalendar(date);
        Calendar today = makeCalendar();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /** The day of a meeting, as the date steppers show it. */
    public static String formatDate(Date date) {
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()).format(date);
    }

    /**
     * Uses the shared static Context, so setContext must have run.
     */
    public static void scheduleReboot() {
        scheduleReboot(instance);
    }

    /**
     * Drops the screensaver reload time along with everything else the clear does not restore.
     */
    public static SharedPreferences.Editor getClearPrefferencesEditor() {
        return getClearPrefferencesEditor(false);
    }
}
