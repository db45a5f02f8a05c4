/*
 * Base type for calendar backends. A factory picks a concrete provider by server type, using
 * either stored preferences or values passed in. Subclasses implement downloading, saving,
 * deleting and fetching appointments and rooms against their own service. Per-instance maps hold
 * room time zones and access roles keyed by calendar id, and the time conversion helpers read the
 * time zones. testConnection turns a provider's callback-based testRequest into an Observable that
 * emits true or fails. Two AsyncTask bases pass results to listeners on completion and treat a
 * null result as a failure, and a weakly held static Activity serves providers that must show a
 * sign-in page.
 */
package com.zalvomex.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;
import com.zalvomex.core.data.util.ICalendarProvider;
import com.zalvomex.core.database.model.Restriction;
import com.zalvomex.params.Defaults;

import io.reactivex.Observable;

import java.net.URI;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;
import retrofit2.Response;

public abstract class CalendarProvider implements ICalendarProvider {
    /**
     * Cap on the characters of a response body copied into an error message; for example, a
     * 600-character body keeps only its first 512.
     */
    public static final int MAX_ERROR_LENGTH = 512;

    /**
     * Room time zones keyed by calendar id; a missing entry makes convert return the date
     * unchanged and makes toRoomTimezone format in the device zone.
     */
    protected Map<String, TimeZone> timeZone = new HashMap<>();
    // Access roles of the rooms, keyed by calendar id
    protected Map<String, String> accessRoles = new HashMap<>();

    protected String userName;
    protected String password;
    protected URI serverURI;

    /**
     * Provides detailed description of HTTP error.
     * First, it tries to extract error message from response body
     * as it usually has the most detailed and descriptive explanation of cause.
     * If there is no body, it just returns a text description of a response code.
     *
     * @param response HTTP response
     * @return Description of HTTP error, it doesn't have to be Exception.
     */
    protected static String getErrorMessage(Response<?> response) {
        String errorMessage = null;

        // First, try to extract error message from body
        try {
            final ResponseBody body = response.errorBody();

            if (body != null) {
                // Reading the body can throw; the catch below swallows that, so the status message
                // is used instead.
                String error = body.string();

                if (error != null && !error.isEmpty()) {
                    if (error.length() > MAX_ERROR_LENGTH) {
                        error = error.substring(0, MAX_ERROR_LENGTH);
                    }

                    errorMessage = "HTTP " + response.code() + ": " + error;
                }
            }
        } catch (Exception ignored) {}

        // If there is no message in body, try to extract from response
        if (errorMessage == null) {
            // Reached when the body was missing, empty or unreadable.
            final String message = response.message();

            if (message != null && !message.isEmpty()) {
                // Add error code to response for better diagnostics
                errorMessage = "HTTP " + response.code() + ": " + message;
            } else {
                // If there is no message in response, just return error code
                errorMessage = "HTTP " + response.code();
            }
        }

        return errorMessage;
    }

    /**
     * Result of a connection test: true means success, otherwise the exception is passed on as the
     * failure.
     */
    interface TestResultCallback {
        void onResult(Boolean result, Exception ex);
    }

    public abstract void testRequest(TestResultCallback callback) throws Exception;

    public static Observable<Boolean> testConnection(int serverType,
                                                    String serverAddress,
                                                    String userName,
                                                    String password,
                                                    String auth,
                                                    String authSecret) {
        // Emits true and completes when the test passes, or errors with the callback's exception.
        // Failures while building the provider or starting the request also arrive as errors, and
        // nothing runs until subscription.
        return Observable.just(1)
                .doOnSubscribe(disposable -> {
                })
                .flatMap(value -> observer -> {
                    try {
                        if (RoomAppSync.isRoboUnitTest()) {
                            Synchronization.log("testConnection");
                        }

                        CalendarProvider provider = CalendarProvider.getInstance(serverType,
                                serverAddress,
                                userName,
                                password,
                                auth,
                                authSecret);
                        // The Observable finishes only when this callback fires, not when
                        // testRequest returns.
                        provider.testRequest((Boolean result, Exception ex) -> {
                            if (result) {
                                observer.onNext(true);
                                observer.onComplete();
                            } else {
                                observer.onError(ex);
                            }

                        });
                    } catch (Exception ex) {
                        observer.onError(ex);
                    }
                });
    }

    public static CalendarProvider getInstance() throws Exception {
        // Reads the server type, address, credentials and auth values from preferences; unset
        // strings arrive as null, and the type falls back to Defaults.SERVER_TYPE.
        return CalendarProvider.getInstance(RoomAppSync.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE),
                RoomAppSync.preferences().getString("no.loopmeeting.calendar_server", null),
                RoomAppSync.preferences().getString("no.loopmeeting.calendar_username", null),
                RoomAppSync.preferences().getString("no.loopmeeting.calendar_password", null),
                RoomAppSync.preferences().getString("no.loopmeeting.auth", null),
                RoomAppSync.preferences().getString("no.loopmeeting.auth_secret", null));
    }

    public static CalendarProvider getInstance(int serverType,
                                               String serverAddress,
                                               String userName,
                                               String password,
                                               String auth,
                                               String authSecret) throws Exception {
        // Logs only whether each credential is set, never its value.
        Synchronization.log("CalendarProvider.getInstance: serverType=%d serverAddress=%s userSet=%b passwordSet=%b authSet=%b authSecretSet=%b", serverType, serverAddress, userName != null, password != null, auth != null, authSecret != null);

        CalendarProvider provider = null;

        // EWS based providers need the Android datatype converter installed
        if (serverType == ServerTypes.MICROSOFT_EWS_1 ||
                serverType == ServerTypes.MICROSOFT_EWS ||
                serverType == ServerTypes.MICROSOFT_EWS_OAUTH) {
            // Runs before any EWS provider is created below.
            AndroidDatatypeConverter.install();
        }

        // The checks are independent ifs; a type that matches none of them leaves provider null.
        if (serverType == ServerTypes.MICROSOFT_EWS_1) {
            provider = EWSProvider.newInstance(true,
                    serverAddress,
                    userName,
                    password);
        }

        if (serverType == ServerTypes.MICROSOFT_EWS) {
            provider = EWSProvider.newInstance(false,
                    serverAddress,
                    userName,
                    password);
        }

        if (serverType == ServerTypes.LOOPBOOKING) {
            provider = LoopBookingProvider.newInstance(serverAddress,
                    userName,
                    password);
        }

        if (serverType == ServerTypes.MICROSOFT_GRAPH) {
            provider = MsGraphProvider.newInstance(auth,
                    authSecret);
        }

        if (serverType == ServerTypes.GOOGLE_CALENDAR) {
            provider = GoogleCalendarProvider.newInstance(auth,
                    authSecret);
        }

        if (serverType == ServerTypes.MICROSOFT_EWS_OAUTH) {
            provider = EWSOAuth2Provider.newInstance(serverAddress,
                    auth,
                    authSecret);
        }

        if (serverType == ServerTypes.NEXUDUS) {
            provider = NexudusProvider.newInstance();
        }

        if (provider != null) {
            return provider;
        } else {
            // Reached for an unrecognised server type.
            throw new InvalidParameterException();
        }
    }

    public long getSyncIntervalMs() {
        // Sixty seconds: 1000 ms × 60 = 60000 ms.
        return 1000 * 60;
    }

    /**
     * Address of a hosted calendar service: the given one, unless pref calendar_api_url names
     * another (a proxy or a test server).
     */
    protected static String apiUrl(String address) {
        return RoomAppSync.preferences().getString("no.loopmeeting.calendar_api_url", address);
    }

    public boolean hasAlertMessage() {
        return false;
    }

    @Override
    public String getAlertMessage() {
        return null;
    }

    @Override
    public boolean isWriteable() {
        // Providers allow bookings by default; read-only ones override this.
        return true;
    }

    public boolean isSupportSendEmail() {
        return false;
    }

    public boolean isSupportWeek() {
        return false;
    }

    @Override
    public boolean isSupportTeams() {
        return false;
    }

    public long getMultiRoomRefetchIntervalMs() {
        // Defaults to the sync interval, so room lists refresh as often as meetings unless a
        // subclass overrides this.
        return getSyncIntervalMs();
    }

    protected Date fromRoomTimezone(Date date, String calId) {
        // Shifts a room-local date by the gap between the room zone and the device zone; see
        // convert.
        return convert(date, false, calId);
    }

    protected String toRoomTimezone(Date date, String calId) {
        final SimpleDateFormat dateFormat;
        // Locale.US keeps digits and separators independent of the device language.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
        final TimeZone tz = timeZone.get(calId);

        // Without a known zone, the formatter keeps the device's default zone.
        if (tz != null) {
            dateFormat.setTimeZone(tz);
        }

        return dateFormat.format(date);
    }

    protected Date convert(Date date, boolean reverse, String calId) {
        final TimeZone tz = timeZone.get(calId);

        if (tz != null) {
            // Both offsets are taken at the current instant, not at date, so each zone's current
            // daylight-saving state applies.
            long now = System.currentTimeMillis();
            int local_offset = TimeZone.getDefault().getOffset(now);
            int tz_offset = tz.getOffset(now);
            // Example: with the device at UTC+1 (3600000 ms) and the room at UTC+3 (10800000 ms),
            // offset is 7200000; reverse false subtracts two hours, reverse true adds them.
            int offset = tz_offset - local_offset;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MILLISECOND, reverse ? offset : offset * -1);

            return calendar.getTime();
        } else {
            return date;
        }
    }

    public static String getTitleOfMeeting(String title, String private_description_tag, boolean isPrivate) {
        // Private meetings and null titles become empty. Otherwise a leading private tag is
        // stripped: tag "#" with title "#Board" gives "Board".
        if (isPrivate || title == null) {
            return "";
        } else if (private_description_tag != null && title.startsWith(private_description_tag)) {
            return title.substring(private_description_tag.length());
        } else {
            return title;
        }
    }

    public interface RestrictionListener extends RoomAppSync.AsyncTaskListener<Collection<Restriction>> {
    }

    public void downloadRestrictionsAsync(final String accessRole,
                                          final String calId,
                                          final Calendar fromDate,
                                          final Calendar toDate,
                                          final RestrictionListener listener) {
        // Default for providers without restrictions: reports an empty collection at once, on the
        // calling thread.
        listener.onSuccess(new ArrayList<>());
    }

    public interface AppointmentListener extends RoomAppSync.AsyncTaskListener<Collection<Appointment>> {
    }

    public abstract void downloadMeetingsAsync(final String accessRole,
                                               final String calId,
                                               final Calendar fromDate,
                                               final Calendar toDate,
                                               final AppointmentListener callback);

    public abstract Boolean saveAppointment(Appointment appointment, String accessRole) throws Exception;

    public abstract boolean deleteAppointment(Appointment appointment) throws Exception;

    public abstract Appointment getAppointment(String id, String changekey, String calendarId) throws Exception;

    public String sendEmail(String messageId, String recipientId, String from, String message) throws Exception {
        // Default when email is unsupported (see isSupportSendEmail); returns null and sends
        // nothing.
        return null;
    }

    @Override
    public abstract void reconnect();

    public abstract void getMeetingRoomsAsync(final MeetingRoomsListener listener,
                                              final RoomAppSync.UpdateProgressListener updateProgress);

    public interface MeetingRoomsListener extends RoomAppSync.AsyncTaskListener<Map<CalendarEntity, List<CalendarEntity>>> {
    }

    /**
     * Base for appointment downloads; subclasses supply doInBackground, and Android runs
     * onPostExecute on the main thread.
     */
    abstract class AppointmentAsyncTask extends AsyncTask<Void, Void, Collection<Appointment>> {
        private final RoomAppSync.AsyncTaskListener listener;

        AppointmentAsyncTask(final AppointmentListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPostExecute(Collection<Appointment> result) {
            // A null result from doInBackground is reported as a failure rather than as an empty
            // collection.
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onFailure(new Exception("There are no appointments."));
            }
        }
    }

    /**
     * Same pattern for room lists, with Float progress values forwarded to the progress listener.
     */
    abstract class MeetingRoomsAsyncTask extends AsyncTask<Void, Float, Map<CalendarEntity, List<CalendarEntity>>> {
        private final RoomAppSync.AsyncTaskListener listener;
        private final RoomAppSync.UpdateProgressListener updateProgress;

        MeetingRoomsAsyncTask(final MeetingRoomsListener listener,
                              final RoomAppSync.UpdateProgressListener updateProgress) {
            this.listener = listener;
            this.updateProgress = updateProgress;
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            if (updateProgress != null) {
                // Only the first value of each publishProgress call is forwarded.
                updateProgress.update(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Map<CalendarEntity, List<CalendarEntity>> result) {
            // A null map is reported as a failure rather than as an empty result.
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onFailure(new Exception("There are no rooms."));
            }
        }
    }

    /**
     * The screen in front, which a provider needs to show its sign-in page; set by the older
     * screens. Held weakly, so a closed screen is not kept.
     */
    protected static java.lang.ref.WeakReference<Activity> activity = new java.lang.ref.WeakReference<>(null);

    public static void setActivity(Activity activity) {
        // Each call replaces the reference; passing null clears it.
        CalendarProvider.activity = new java.lang.ref.WeakReference<>(activity);
    }

    /**
     * By default incoming intents are ignored; EWSOAuth2Provider overrides this to receive its
     * sign-in redirect.
     */
    public void checkIntent(Intent intent) {
        // do nothing here but override in subclass
    }

    @Override
    public void showAlert(Activity context) {
        // do nothing here but override in subclass
    }
}
