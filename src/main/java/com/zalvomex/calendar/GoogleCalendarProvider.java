/*
 * Connects the app to Google Calendar and the Google Workspace directory. It signs in with OAuth
 * through AppAuth, lists room resources grouped by building, pages through a room's events, and
 * creates or updates bookings. Each server call starts from the persisted AuthState returned by
 * restoreAuthState, goes through getServerApiComposer to obtain an IGoogleCalendarApi, and ends in
 * a Response<JsonObject> that is checked with isSuccessful. Event JSON becomes Appointment objects
 * in copyTo, which also resolves owner names through mailToNameMap and moves recurring events into
 * the requested window. The first page of a room's events records the calendar's time zone and
 * access role in shared maps, and isWriteable reads the access-role map.
 */
package com.zalvomex.calendar;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;
import com.zalvomex.params.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The generic argument ties the inherited Retrofit and AppAuth plumbing to IGoogleCalendarApi,
 * which getServerApi generates.
 */
public class GoogleCalendarProvider extends AppAuthProvider<IGoogleCalendarApi> {

    /**
     * Page cursor for getMeetingRoomsAsync. It is reset to null before each listing and
     * overwritten after every page, so null means the last page has been read.
     */
    private String nextPageToken;

    public GoogleCalendarProvider(final String server, final String email) {
        super(server, email);
    }

    /**
     * Looks up the access role stored for the room e-mail saved in preferences. A missing role
     * (null) or any role other than reader counts as writeable, so a room stays writeable until a
     * fetch has stored a reader role under that key. The comparison ignores case, so "READER" also
     * makes the room read-only.
     */
    @Override
    public boolean isWriteable() {
        String email = RoomAppSync.preferences().getString("no.loopmeeting.room_email", null);
        String calendarAccessRole = accessRoles.get(email);

        boolean isWriteable = calendarAccessRole == null || !calendarAccessRole.equalsIgnoreCase("reader");
        if ( !isWriteable ) Log.d("TEST333", "Room is read only");
        return isWriteable;
    }

    @Override
    public String getBaseUrl() {
        // Retrofit paths in IGoogleCalendarApi are relative to this root, so the calendar/v3 and
        // admin/directory/v1 endpoints share one client base.
        return "https://www.googleapis.com/";
    }

    public static CalendarProvider newInstance(final String server, final String email) throws Exception {
        return new GoogleCalendarProvider(server, email);
    }

    /**
     * The connection test reuses the room-listing call, so it succeeds only if the directory
     * resources request succeeds.
     */
    @Override
    public Function<IGoogleCalendarApi, ObservableSource<? extends Response<JsonObject>>> getTestRequest() {
        return IGoogleCalendarApi::getRooms;
    }

    @Override
    protected void login() {
        // Builds an authorization-code request against Google's OAuth endpoints. Its redirect URI
        // uses the application ID as its scheme, which is the scheme checkIntent matches when the
        // browser hands control back.
        AuthorizationServiceConfiguration serviceConfiguration = new AuthorizationServiceConfiguration(
                Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"),
                Uri.parse("https://www.googleapis.com/oauth2/v4/token")
        );
        AuthorizationService authorizationService = new AuthorizationService(getContext());

        String clientId = BuildConfig.google_client_id;
        Uri redirectUri = Uri.parse(BuildConfig.APPLICATION_ID + ":/oauth2callback");
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                serviceConfiguration,
                clientId,
                ResponseTypeValues.CODE,
                redirectUri
        );

        // The calendar scope covers event reads and writes. The admin.directory scopes back the
        // getContact user lookup and the room-resource listing.
        builder.setScopes(
                "profile",
                "https://www.googleapis.com/auth/calendar",
                "https://www.googleapis.com/auth/admin.directory.user.readonly",
                "https://www.googleapis.com/auth/admin.directory.resource.calendar",
                "https://www.googleapis.com/auth/admin.directory.resource.calendar.readonly"
        );
        AuthorizationRequest authorizationRequest = builder.build();
        authorizationService.dispose();
    }

    @Override
    public void checkIntent(Intent intent) {
        // Only intents whose data URI scheme equals the application ID are handled, matching the
        // redirect URI built in login. Any other intent, or a null one, is ignored.
        if (intent != null && intent.getData() != null && BuildConfig.APPLICATION_ID.equals(intent.getData().getScheme())) {
            AuthorizationResponse authorizationResponse = AuthorizationResponse.fromIntent(intent);
            AuthorizationException authorizationException = AuthorizationException.fromIntent(intent);
            AuthState authState = new AuthState(authorizationResponse, authorizationException);
            if (authorizationResponse != null) {
                Log.i("SYNCHRONIZATION", "Handled Authorization Response");
                AuthorizationService service = new AuthorizationService(getContext());
                // Exchanges the authorization code for tokens asynchronously. The service is
                // disposed inside the callback because it has to live until the exchange finishes.
                service.performTokenRequest(authorizationResponse.createTokenExchangeRequest(), (response, ex) -> {
                    service.dispose();
                    if (ex != null) {
                        Log.w("SYNCHRONIZATION", "Token Exchange failed", ex);
                        // authStateEmitter can be null when nothing is waiting for sign-in; in
                        // that case the failure is only logged. tryOnError does not throw if the
                        // emitter is already disposed.
                        if (authStateEmitter != null) {
                            authStateEmitter.tryOnError(ex);
                        }
                    } else {
                        if (response != null) {
                            // Merges the token response into the state and persists it, so later
                            // restoreAuthState calls return the new tokens.
                            authState.update(response, ex);
                            persistAuthState(authState);
                            Log.i("SYNCHRONIZATION", "Token Response received");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected IGoogleCalendarApi getServerApi(String urlSuffix) {
        // Builds a Retrofit client for the given URL suffix and generates the IGoogleCalendarApi
        // implementation from its annotations.
        Retrofit retrofit = getRetrofit(urlSuffix);
        return retrofit.create(IGoogleCalendarApi.class);
    }

    @Override
    public void reconnect() {

    }

    /**
     * Fetches every event of a room between from and to. It follows nextPageToken until the last
     * page or a cap of 100 pages, then hands the whole list to the listener in one onSuccess call.
     * Events the calendar owner declined are skipped. A failed response or an unparseable date
     * fails the attempt, and the listener's onFailure runs only after the retries below are used
     * up.
     */
    @Override
    public void downloadMeetingsAsync(final String email, final String roomUID, final Calendar from, final Calendar to, final CalendarProvider.AppointmentListener appointmentListener) {

        // The subscription starts on a new thread, and the blocking page loop below runs on the io
        // scheduler, so the caller's thread is never blocked.
        Observable.just(restoreAuthState())
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.io())
            .compose(getServerApiComposer())
            .flatMap((api) -> Observable.<Collection<Appointment>>create((events_emitter) -> {
                Collection<Appointment> appointments = new ArrayList<>();

                long startedAt = System.currentTimeMillis();
                int pageCount = 0;
                // A null token means the first page; Retrofit leaves a null query parameter out of
                // the request.
                String pageToken = null;
                boolean hasMore = true;

                Synchronization.log("Google fetch START room=%s range=%s..%s",
                        roomUID,
                        toRoomTimezone(from.getTime(), email),
                        toRoomTimezone(to.getTime(), email));

                while (hasMore) {
                    pageCount++;
                    // Passing singleEvents=true asks Google to return recurring series as
                    // individual instances. blockingFirst waits for the page on this io thread.
                    Response<JsonObject> response = api.getBookings(
                            roomUID,
                            toRoomTimezone(from.getTime(), email),
                            toRoomTimezone(to.getTime(), email),
                            true,
                            pageToken
                    ).blockingFirst();

                    if (response.isSuccessful()) {
                        // The time zone and access role are read once, from the first page only.
                        // The time zone is stored under the room e-mail and the access role under
                        // the room UID.
                        if (pageToken == null) {
                            extractRoomTimeZone(response, email);
                            extractRoomAccessRole(response, roomUID);
                        }

                        // A missing body or a missing items array counts as an empty page rather
                        // than an error.
                        JsonArray events = (response.body() != null) ? response.body().getAsJsonArray("items") : null;
                        int itemsOnPage = events != null ? events.size() : 0;
                        if (events != null) {
                            for (JsonElement event : events) {
                                if (!isDeclined(event)) {
                                    Appointment appointment = new Appointment();
                                    try {
                                        // from and to go through convert and then serve as the
                                        // window that copyTo uses to place recurring events.
                                        copyTo(event, appointment, convert(from.getTime(), true, email), convert(to.getTime(), true, email), email);
                                    } catch (ParseException exp) {
                                        // One unparseable event date fails the whole attempt. The
                                        // events gathered so far are dropped, and a retry starts
                                        // over from the first page.
                                        events_emitter.onError(exp);
                                        return;
                                    }
                                    appointment.setRoomUID(roomUID);
                                    appointments.add(appointment);
                                }
                            }
                        }

                        JsonElement nextPageToken = (response.body() != null) ? response.body().get("nextPageToken") : null;
                        // A JSON null token is treated like an absent one and ends the loop.
                        hasMore = nextPageToken != null && !nextPageToken.isJsonNull();
                        Synchronization.log("Google fetch page=%d items=%d hasNext=%b room=%s",
                                pageCount, itemsOnPage, hasMore, roomUID);

                        if (!hasMore) {
                            break;
                        }

                        // Stops after 100 pages even if more exist. The events collected so far
                        // are still delivered as a normal success, so only the log line shows the
                        // truncation.
                        if (pageCount >= 100) {
                            Synchronization.log("Google fetch page cap reached (%d) for %s — events MAY be truncated",
                                    100, roomUID);
                            break;
                        }
                        // getAsString cannot meet a null token here, because hasMore was true.
                        pageToken = nextPageToken.getAsString();
                    } else {
                        events_emitter.onError(new Exception(getErrorMessage(response)));
                        return;
                    }
                }

                long elapsedMs = System.currentTimeMillis() - startedAt;
                Synchronization.log("Google fetch END room=%s totalItems=%d pages=%d elapsedMs=%d",
                        roomUID, appointments.size(), pageCount, elapsedMs);
                // The list is emitted once, after all pages, so the listener gets either every
                // page or the list up to the page cap.
                events_emitter.onNext(appointments);
                events_emitter.onComplete();
            }))
                .retry((attempt, error) -> {
                    // RxJava numbers failures from 1, so failures 1 and 2 are retried and the
                    // third reaches onFailure: three tries in total.
                    boolean willRetry = attempt < 3;
                    Synchronization.log("Google fetch retry attempt=%d willRetry=%b cause=%s: %s",
                            attempt, willRetry, error.getClass().getSimpleName(), error.getMessage());
                    if (willRetry) {
                        reconnect();
                    }
                    return willRetry;
                })
                .subscribe(appointmentListener::onSuccess, exp -> {
                    exp.printStackTrace(System.err);
                    appointmentListener.onFailure(exp);
                });
    }

    /**
     * Fills an Appointment from one Google event object: the title (hidden for private events),
     * the owner e-mail and display name, a calendar UID, and start and end passed through
     * fromRoomTimezone. Timed events parse dateTime, and all-day events fall back to date. For an
     * event with RRULE lines, start and end move to the first occurrence strictly between from and
     * to, keeping the original length. Throws ParseException when a date string does not fit its
     * pattern.
     */
    protected void copyTo(JsonElement jsonElement, Appointment appointment, Date from, Date to, String email) throws ParseException {
        JsonElement organizer = jsonElement.getAsJsonObject().get("organizer");
        JsonElement start = jsonElement.getAsJsonObject().get("start");
        JsonElement end = jsonElement.getAsJsonObject().get("end");
        JsonElement summary = jsonElement.getAsJsonObject().get("summary");
        JsonElement visibility = jsonElement.getAsJsonObject().get("visibility");
        JsonElement recurrence = jsonElement.getAsJsonObject().get("recurrence");
        JsonElement recurringEventIdElement = jsonElement.getAsJsonObject().get("recurringEventId");
        // When present, this becomes the suffix of the stored calendar UID so a save can address
        // the series.
        String recurringEventId = recurringEventIdElement != null ? recurringEventIdElement.getAsString() : null;

        String title = isValid(summary) ? summary.getAsString() : null;
        // Private visibility clears the title even when summary is set, so getTitleOfMeeting
        // receives null.
        if (isValid(visibility) && "private".equalsIgnoreCase(visibility.getAsString())) {
            title = null;
        }

        String ownerEmail = null;
        if (isValid(organizer)) {
            JsonElement self = organizer.getAsJsonObject().get("self");
            // When organizer.self is true, the creator's e-mail is preferred. If the creator has
            // no usable e-mail, the check below falls back to the organizer's own e-mail.
            if (self != null && self.getAsBoolean()) {
                JsonElement creator = jsonElement.getAsJsonObject().get("creator");
                if (isValid(creator)) {
                    JsonElement email_ = creator.getAsJsonObject().get("email");
                    if (isValid(email_)) {
                        ownerEmail = email_.getAsString();
                    }
                }
            }
            if (ownerEmail == null) {
                JsonElement email_ = organizer.getAsJsonObject().get("email");
                if (isValid(email_)) {
                    ownerEmail = email_.getAsString();
                }
            }
        }

        String ownerName = null;
        if (ownerEmail != null) {
            appointment.setOwnerEmail(ownerEmail);
            // mailToNameMap caches resolved full names so each owner is looked up in the directory
            // once. A failed or nameless lookup is not cached and is tried again for the next
            // event of that owner.
            if (mailToNameMap.get(ownerEmail) != null) {
                ownerName = mailToNameMap.get(ownerEmail);
            } else {
                AuthState authState = restoreAuthState();
                try {
                    final String contactEmail = ownerEmail;
                    // This directory lookup blocks the current thread until it answers. Any error
                    // is only printed, which leaves ownerName null so the e-mail is shown.
                    Response<JsonObject> response = Observable.just(authState)
                        .compose(getServerApiComposer())
                        .flatMap((api) -> api.getContact(contactEmail))
                        .subscribeOn(Schedulers.io())
                        .blockingFirst();

                    if (response.isSuccessful()) {
                        JsonElement name = response.body().getAsJsonObject().get("name");
                        if (isValid(name)) {
                            // The full name is read from name.fullName in the directory user
                            // record and cached under the owner e-mail set on the appointment
                            // above.
                            ownerName = name.getAsJsonObject().get("fullName").getAsString();
                            mailToNameMap.put(appointment.getOwnerEmail(), ownerName);
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
            // Show the full name when known, otherwise fall back to the e-mail
            if (!TextUtils.isEmpty(ownerName)) {
                ownerEmail = ownerName;
            }
        }

        // ownerEmail now holds the display name if one was found, so both the title and
        // setOwnerName get the name rather than the address.
        appointment.setTitle(getTitleOfMeeting(title, ownerEmail, false));
        appointment.setOwnerName(ownerEmail);
        String uid = jsonElement.getAsJsonObject().get("id").getAsString();
        // A series instance stores "id:recurringEventId"; for example, id evt1 with series ser9
        // gives "evt1:ser9". getCalendarUID and getRecurrentID split this apart again.
        appointment.setCalendarUID(recurringEventId != null ? uid + ":" + recurringEventId : uid);

        // parse(String) stops once the pattern is matched, so a trailing zone offset after the
        // seconds is ignored. The wall-clock time is read in the device's default zone and then
        // passed to fromRoomTimezone.
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat dFormatFullDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // If neither dateTime nor date is present, the date stays null.
        Date startDate = null;
        Date endDate = null;
        JsonElement start_ = start.getAsJsonObject().get("dateTime");
        if (isValid(start_)) {
            startDate = dFormat.parse(start_.getAsString());
        } else {
            start_ = start.getAsJsonObject().get("date");
            if (isValid(start_)) {
                startDate = dFormatFullDay.parse(start_.getAsString());
            }
        }
        JsonElement end_ = end.getAsJsonObject().get("dateTime");
        if (isValid(end_)) {
            endDate = dFormat.parse(end_.getAsString());
        } else {
            JsonElement end__ = end.getAsJsonObject().get("date");
            if (isValid(end__)) {
                endDate = dFormatFullDay.parse(end__.getAsString());
            }
        }

        // Only RRULE lines are used; other entries such as EXDATE are skipped. A rule that fails
        // to parse or iterate is swallowed, which leaves the event's own dates unchanged.
        if (isValid(recurrence)) {
            JsonArray recurrences = recurrence.getAsJsonArray();
            for (int i = 0; i < recurrences.size(); i++) {
                JsonElement rule = recurrences.get(i);
                if (isValid(rule)) {
                    try {
                        String r = rule.getAsString();
                        String prefix = "RRULE:";
                        if (r.startsWith(prefix)) {
                            r = r.substring(prefix.length());
                            RecurrenceRule rr = new RecurrenceRule(r);
                            // Occurrences are iterated from the event's own start, so the first
                            // one is the event itself.
                            RecurrenceRuleIterator rri = rr.iterator(new DateTime(startDate.getTime()));
                            // Move the event to its first occurrence inside (from, to)
                            while (rri.hasNext()) {
                                DateTime dt = rri.nextDateTime();
                                // The window is open at both ends. An occurrence exactly at from
                                // is passed over, and iteration stops at the first occurrence at
                                // or after to. Example: a daily rule at 09:00-10:00 with a window
                                // from Monday 08:00 to Wednesday 08:00 moves the event to Monday
                                // 09:00-10:00.
                                if (dt.before(new DateTime(to.getTime()))) {
                                    if (dt.after(new DateTime(from.getTime()))) {
                                        // The duration is measured before start moves, so the end
                                        // keeps the same length; 60 minutes stays 60 minutes.
                                        long duration = endDate.getTime() - startDate.getTime();
                                        startDate.setTime(dt.getTimestamp());
                                        endDate.setTime(startDate.getTime() + duration);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    } catch (Exception exp) {
                    }
                }
            }
        }

        // Both instants are converted with the same email key that toRoomTimezone used when the
        // request was built.
        appointment.setStart(fromRoomTimezone(startDate, email));
        appointment.setEnd(fromRoomTimezone(endDate, email));
    }

    /**
     * Returns true only when an attendee marked self has responseStatus declined. A malformed
     * attendee entry, such as one without responseStatus, makes the whole check return false, so
     * the event is kept.
     */
    private boolean isDeclined(JsonElement jsonElement) {
        try {
            JsonElement attendees_ = jsonElement.getAsJsonObject().get("attendees");
            if (isValid(attendees_)) {
                JsonArray attendees = attendees_.getAsJsonArray();
                for (int i = 0; i < attendees.size(); i++) {
                    JsonElement attendee = attendees.get(i);
                    if (isValid(attendee)) {
                        if ("declined".equalsIgnoreCase(attendee.getAsJsonObject().get("responseStatus").getAsString())) {
                            JsonElement self = attendee.getAsJsonObject().get("self");
                            // self is compared as a string, so both a JSON true and the string
                            // "true" match.
                            if (isValid(self) && "true".equalsIgnoreCase(self.getAsString())) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
            return false;
        }
        return false;
    }

    /**
     * Stores the events list's time zone under the given key. TimeZone.getTimeZone yields GMT for
     * an ID it does not know.
     */
    protected void extractRoomTimeZone(Response<JsonObject> response, final String roomUID) {
        if (response.isSuccessful()) {
            String tz = response.body().get("timeZone").getAsString();
            if (tz != null) {
                timeZone.put(roomUID, TimeZone.getTimeZone(tz));
            }
        }
    }

    /**
     * Stores accessRole, for example reader, under the room UID in the map that isWriteable
     * consults.
     */
    protected void extractRoomAccessRole(Response<JsonObject> response, final String roomUID) {
        if (response.isSuccessful()) {
            String role = response.body().get("accessRole").getAsString();
            if (role != null) {
                accessRoles.put(roomUID, role);
            }
        }
    }

    @Override
    public boolean isSupportWeek() {
        return true;
    }

    @Override
    public long getMultiRoomRefetchIntervalMs() {
        return 5 * 60 * 1000; // 5 min
    }

    /**
     * Builds a building-to-rooms map, sorted by getCalendarsComparator. Rooms without a buildingId
     * are left out. Any error returns null, which the listener gets as a failure.
     */
    @Override
    public void getMeetingRoomsAsync(CalendarProvider.MeetingRoomsListener meetingRoomsListener, RoomAppSync.UpdateProgressListener progressListener) {
        (new MeetingRoomsAsyncTask(meetingRoomsListener, progressListener) {
            @Override
            protected Map<CalendarEntity, List<CalendarEntity>> doInBackground(Void... voids) {
                final Comparator<CalendarEntity> comparator = GoogleCalendarProvider.this.getCalendarsComparator();
                // The TreeMap uses the comparator for key equality, so buildings come out in
                // comparator order and entities it ranks equal share one entry.
                final Map<CalendarEntity, List<CalendarEntity>> result = new TreeMap<>(comparator);

                try {
                    AuthState authState = restoreAuthState();

                    // The cursor is reset so a new listing starts from the first page rather than
                    // where an earlier one stopped.
                    GoogleCalendarProvider.this.nextPageToken = null;
                    // repeatUntil resubscribes the whole chain while nextPageToken is non-null.
                    // Each pass reads the field afresh inside flatMap and picks either the
                    // first-page call or the next-page call.
                    Observable.just(authState)
                        .compose(getServerApiComposer())
                        .flatMap(api -> {
                            if (GoogleCalendarProvider.this.nextPageToken == null) {
                                return api.getRooms();
                            } else {
                                return api.getRoomsNextPage(GoogleCalendarProvider.this.nextPageToken);
                            }
                        })
                        .flatMap((response) -> Observable.create((emitter) -> {
                            if (response.isSuccessful()) {
                                JsonArray items = response.body().getAsJsonArray("items");
                                // Progress restarts at 0 on each page and reaches 1 only if no
                                // item is skipped. For example, 10 items with 2 lacking a
                                // buildingId peak at 8/10 = 0.8.
                                float progress = 0;
                                for (JsonElement item : items) {
                                    JsonObject itemObj = item.getAsJsonObject();
                                    String mail = itemObj.get("resourceEmail").getAsString();
                                    String name = itemObj.get("generatedResourceName").getAsString();
                                    JsonElement buildingId = itemObj.get("buildingId");
                                    // Resources without a buildingId are skipped and do not
                                    // advance progress.
                                    if (!isValid(buildingId)) {
                                        continue;
                                    }
                                    String buildingIdStr = buildingId.getAsString();
                                    // The building ID fills both constructor arguments, so rooms
                                    // with the same building ID collect under one key.
                                    CalendarEntity entity = new CalendarEntity(buildingIdStr, buildingIdStr);
                                    List<CalendarEntity> list = result.containsKey(entity)
                                            ? result.get(entity)
                                            : new ArrayList<>();
                                    list.add(new CalendarEntity(name, mail));

                                    result.put(entity, list);

                                    ++progress;
                                    publishProgress(progress / items.size());
                                }

                                // The cursor is cleared first, so a page without nextPageToken
                                // ends repeatUntil.
                                GoogleCalendarProvider.this.nextPageToken = null;
                                if (response.body().has("nextPageToken")) {
                                    GoogleCalendarProvider.this.nextPageToken = response.body().get("nextPageToken").getAsString();
                                }

                                // Only completion is signalled, with no items, so repeatUntil then
                                // decides whether to fetch another page.
                                emitter.onComplete();
                            } else {
                                // A failed page ends the paging with an error instead of
                                // completing.
                                emitter.onError(new Exception(getErrorMessage(response)));
                            }
                        }))
                            .repeatUntil(() -> GoogleCalendarProvider.this.nextPageToken == null)
                            .observeOn(AndroidSchedulers.mainThread())
                            .blockingSubscribe();
                } catch (Exception exp) {
                    return null;
                }
                return result;
            }
        }).execute();
    }

    /**
     * Updates the event when the appointment's calendar UID holds an event ID; otherwise it
     * creates a new event in the room calendar. Returns true on a successful response. A failed
     * response becomes an error that is retried twice after reconnect, and after the third failure
     * blockingFirst throws.
     */
    @Override
    public Boolean saveAppointment(Appointment appointment, String email) throws Exception {

        return Observable.just(restoreAuthState())
            .compose(getServerApiComposer())
            .flatMap((api) -> {
                // The stored UID is split into its event ID and series ID. For example,
                // "evt1:ser9" updates evt1 with recurringEventId ser9, while a plain "evt1" gives
                // a null series ID.
                String uid = getCalendarUID(appointment.getCalendarUID());
                String recurrentId = getRecurrentID(appointment.getCalendarUID());
                IGoogleCalendarApi.BookingRequest br = new IGoogleCalendarApi.BookingRequest(
                        appointment.getTitle(),
                    toRoomTimezone(appointment.getStart(), email),
                    toRoomTimezone(appointment.getEnd(), email), recurrentId);
                if (uid != null) {
                    return api.updateBooking(appointment.getRoomUID(), uid, br);
                } else {
                    // Set to 1 only under the same preference that makes BookingRequest attach
                    // conferenceData, so the version and the body stay in step.
                    int conferenceDataVersion = 0;
                    if( RoomAppSync.preferences().getBoolean("no.loopmeeting.teams_meeting", false)) {
                        conferenceDataVersion = 1;
                    }
                    return api.createBooking(appointment.getRoomUID(), conferenceDataVersion, br);
                }
            })
            .flatMap((response) -> {
                if (response.isSuccessful()) {
                    return Observable.just(true);
                } else {
                    return Observable.<Boolean>error(new RuntimeException());
                }
            })
            .retry((attempt, exp) -> {
                boolean retry = attempt < 3;
                if (retry) {
                    reconnect();
                }
                return retry;
            })
            .blockingFirst();
    }

    /**
     * Returns the part after the colon only when the UID splits into exactly two parts. For
     * example, "evt1:ser9" gives "ser9", while "evt1" or "a:b:c" gives null.
     */
    private String getRecurrentID(String calendarUID) {
        if (calendarUID != null) {
            String[] parts = calendarUID.split(":");
            if (parts.length == 2) {
                return parts[1];
            }
        }
        return null;
    }

    /**
     * Returns the part before the first colon, or the whole UID when it has no colon; null stays
     * null. For example, "evt1:ser9" gives "evt1".
     */
    private String getCalendarUID(String calendarUID){
        if (calendarUID != null) {
            String[] parts = calendarUID.split(":");
            return parts[0];
        }
        return calendarUID;
    }

    @Override
    public Appointment getAppointment(String roomId, String uid, String email) throws Exception {
        if (uid != null) {
            // The Appointment is created outside the chain so the flatMap lambda can fill it;
            // every retry fills the same object.
            final Appointment result = new Appointment();
            try {
                return Observable.just(restoreAuthState())
                    .compose(getServerApiComposer())
                    .flatMap((api) -> api.getBooking(roomId, getCalendarUID(uid)))
                    .flatMap((response) -> {
                        if (response.isSuccessful()) {
                            JsonObject event = response.body();
                            if (!isDeclined(event)) {
                                copyTo(event, result, null, null, email);
                                return Observable.just(result);
                            }
                        }
                        // A declined event also takes this error path, so it is retried like a
                        // server failure before null is returned.
                        return Observable.<Appointment>error(new Exception(getErrorMessage(response)));
                    })
                    .retry((attempt, exp) -> {
                        boolean retry = attempt < 3;
                        if (retry) {
                            Synchronization.log(roomId + " reconnect " + String.valueOf(attempt));
                            reconnect();
                        }
                        return retry;
                    })
                    .blockingFirst();
            } catch (Exception exp) {
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean deleteAppointment(Appointment appointment) throws Exception {
        return false;
    }

}
