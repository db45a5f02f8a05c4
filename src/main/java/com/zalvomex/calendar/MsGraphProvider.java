/*
 * Connects the room-booking app to the Microsoft Graph calendar service: it signs in through an
 * OpenID authorization-code flow, lists room lists and their rooms, downloads a room's bookings
 * page by page, and creates or updates bookings. Each network path starts from restoreAuthState()
 * and passes through getServerApiComposer() to get an IMsGraphCalendarApi bound to an access
 * token, then runs Retrofit calls off the main thread, mostly retrying with a reconnect() call
 * before giving up. Sign-in spans several calls: login() builds the request and parks a static
 * emitter, checkIntent() feeds it the returned code, and handleAuthorizationResponse() exchanges
 * the code and persists the tokens. Request times are formatted in the zone stored under the
 * "roomId" key, which the constructor sets to UTC.
 */
package com.zalvomex.calendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;
import com.zalvomex.params.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserMatcher;

import retrofit2.Response;

@SuppressLint("CheckResult")
public class MsGraphProvider extends AppAuthProvider<IMsGraphCalendarApi> {
    /**
     * Set only when a delegated booking fails in saveAppointment, and cleared when read, so each
     * alert is shown once.
     */
    private String alertMessage;
    /**
     * Static, so checkIntent on any instance can complete the sign-in that login started. It is
     * set when login subscribes and cleared after the first code is delivered, so later redirect
     * intents are ignored until the next login.
     */
    private static ObservableEmitter<String> authCodeEmitter;

    @Override
    public boolean hasAlertMessage() {
        // A null message and an empty message both count as no message.
        return alertMessage != null && !alertMessage.isEmpty();
    }

    @Override
    public String getAlertMessage() {
        // Read-and-clear: a second call returns null until another delegated booking fails.
        String message = alertMessage;
        alertMessage = null;
        return message;
    }

    private SimpleDateFormat getLocaleFormatter() {
        // Parses the event times returned by the service, which have seven fractional digits and
        // no zone suffix. No zone is set, so values are read in the device default zone. A new
        // instance is created per call because SimpleDateFormat is not thread-safe and parsing
        // runs on background threads.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.US);
    }

    public MsGraphProvider(String clientId, String tenantId) {
        super(clientId, tenantId);
        // toRoomTimezone and the copyTo calls look up this key, so request times are written in
        // UTC, matching the literal Z suffix.
        timeZone.put("roomId", TimeZone.getTimeZone("UTC"));
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        // Retrofit resolves the API interface paths relative to this root, which is why it keeps
        // the trailing slash.
        return "https://graph.microsoft.com/v1.0/";
    }

    public static CalendarProvider newInstance(String clientId, String tenantId) throws Exception {
        return new MsGraphProvider(clientId, tenantId);
    }

    @Override
    public Function<IMsGraphCalendarApi, ObservableSource<? extends Response<JsonObject>>> getTestRequest() {
        // Supplies the room-lists call as the request the base class runs to test a client.
        return IMsGraphCalendarApi::getRoomLists;
    }

    @NonNull
    @Override
    protected IMsGraphCalendarApi getServerApi(String accessToken) {
        // Each call builds a fresh API client whose requests use the given access token.
        return getRetrofit(accessToken).create(IMsGraphCalendarApi.class);
    }

    // Format: "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    protected String toRoomTimezone(Date date) {
        // The 'Z' is literal text, so the result denotes UTC only because the stored zone is UTC.
        // If no zone were stored, the device zone would be used and Z still appended. For example,
        // 09:30 UTC formats as a string ending in T09:30:00.000Z.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        TimeZone zone = timeZone.get("roomId");
        if (zone != null) {
            sdf.setTimeZone(zone);
        }
        return sdf.format(date);
    }

    protected String formatToString(Date date) {
        // Uses the device default zone but still appends Z, so a local wall-clock time is sent
        // unchanged. For example, local midnight in UTC+2 is written as T00:00:00.000Z rather than
        // 22:00 of the day before.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        return sdf.format(date);
    }

    /**
     * Downloads a room's bookings between start and end and hands them to the listener as one
     * collection. The first page and each follow-up page are fetched with blocking calls on an io
     * thread. Items are delivered only after every page succeeds, so a failed page never yields a
     * partial list. A failure restarts the whole range from page one; retry allows three attempts
     * in total.
     */
    @SuppressLint("CheckResult")
    @Override
    public void downloadMeetingsAsync(String appAccount, String roomId, Calendar start, Calendar end, CalendarProvider.AppointmentListener listener) {
        // Инициализируем токен и API клиент, при успешном получении запрашиваем встречи
        Observable.just(restoreAuthState())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .compose(getServerApiComposer())
                .flatMap(api -> (ObservableSource<Collection<Appointment>>) emitter -> {
                    // Created inside each subscription, so a retry starts again from an empty
                    // list.
                    Collection<Appointment> result = new ArrayList<>();
                    final long fetchStart = System.currentTimeMillis();
                    Synchronization.log("MsGraph fetch START room=%s range=%s..%s",
                            roomId, toRoomTimezone(start.getTime()), toRoomTimezone(end.getTime()));
                    // blockingFirst waits on the current io thread. The range bounds are formatted
                    // in the room zone.
                    Response<JsonObject> response = api.getBookings(roomId, toRoomTimezone(start.getTime()), toRoomTimezone(end.getTime()))
                            .blockingFirst();
                    int pageCount = 1;
                    // "@odata.nextLink" holds the URL of the next page; follow it until absent
                    // or until the page cap is reached.
                    final int maxPages = 100;
                    // The loop stops on a failed or bodiless response. The check after the loop
                    // tells that exit apart from the two breaks, which leave a successful response
                    // in place.
                    while (response.isSuccessful() && response.body() != null) {
                        final com.google.gson.JsonArray page = response.body().getAsJsonArray("value");
                        // Used only for logging. A page without "value" counts as zero items and
                        // adds nothing.
                        final int pageItems = page != null ? page.size() : 0;
                        if (page != null) {
                            for (JsonElement jsonElement : page) {
                                final Appointment appointment = new Appointment();
                                try {
                                    // A ParseException in any item ends this attempt with an error
                                    // and discards the items gathered so far.
                                    copyTo(jsonElement, appointment,
                                            convert(start.getTime(), true, "roomId"),
                                            convert(end.getTime(), true, "roomId"),
                                            "roomId");
                                } catch (ParseException e) {
                                    emitter.onError(e);
                                    return;
                                }
                                // The room UID comes from the requested roomId, not from the
                                // response.
                                appointment.setRoomUID(roomId);
                                result.add(appointment);
                            }
                        }
                        final JsonElement nextLink = response.body().get("@odata.nextLink");
                        // A missing link and a JSON null link both mean this was the last page.
                        final boolean hasNext = nextLink != null && !nextLink.isJsonNull();
                        Synchronization.log("MsGraph fetch page=%d items=%d hasNext=%b room=%s",
                                pageCount, pageItems, hasNext, roomId);
                        if (!hasNext) {
                            break;
                        }
                        // The cap is checked only when another page exists, so at most 100 pages
                        // are fetched. After page 100, any remaining pages are dropped and the
                        // items collected so far are delivered as a success.
                        if (pageCount >= maxPages) {
                            Synchronization.log("MsGraph fetch page cap reached (%d) for %s — events MAY be truncated",
                                    maxPages, roomId);
                            break;
                        }
                        pageCount++;
                        // The next-page link is passed to getBookingsNextPage exactly as the
                        // service returned it.
                        response = api.getBookingsNextPage(nextLink.getAsString()).blockingFirst();
                    }
                    if (!response.isSuccessful() || response.body() == null) {
                        // Mid-pagination failure surfaces as an error so .retry() can replay the whole range.
                        emitter.onError(new Exception(getErrorMessage(response)));
                        return;
                    }
                    // fetchStart is set per subscription, so elapsed covers only the pages of this
                    // attempt.
                    final long elapsed = System.currentTimeMillis() - fetchStart;
                    Synchronization.log("MsGraph fetch END room=%s totalItems=%d pages=%d elapsedMs=%d",
                            roomId, result.size(), pageCount, elapsed);
                    emitter.onNext(result);
                    emitter.onComplete();
                })
                .retry((count, e) -> {
                    // The first failure arrives with count 1, so retries follow failures 1 and 2.
                    // The third failure reaches onFailure.
                    final boolean willRetry = count < 3;
                    Synchronization.log("MsGraph fetch retry attempt=%d willRetry=%b cause=%s: %s",
                            count, willRetry, e.getClass().getSimpleName(), e.getMessage());
                    if (willRetry) {
                        reconnect();
                    }
                    return willRetry;
                })
                .subscribe(listener::onSuccess, e -> {
                    e.printStackTrace(System.err);
                    listener.onFailure(e);
                });
    }

    /**
     * Fills one appointment from one event object. isAllDay and id are read without checks, as are
     * start.dateTime and end.dateTime, and the organizer's address and name once emailAddress is
     * present. subject, organizer and sensitivity may be absent or JSON null. A bad time string
     * raises ParseException. A missing required field fails inside Gson instead.
     */
    protected void copyTo(JsonElement jsonElement, Appointment appointment, Date start, Date end, String timeZoneId) throws ParseException {
        final JsonElement startDateTime = jsonElement.getAsJsonObject().get("start");
        final JsonElement endDateTime = jsonElement.getAsJsonObject().get("end");
        final boolean isAllDay = jsonElement.getAsJsonObject().get("isAllDay").getAsBoolean();
        JsonElement organizer = jsonElement.getAsJsonObject().get("organizer");
        JsonElement subjectElem = jsonElement.getAsJsonObject().get("subject");
        String subject = isValid(subjectElem) ? subjectElem.getAsString() : null;
        String ownerName = null;
        if (isValid(organizer)) {
            final JsonElement emailAddress = organizer.getAsJsonObject().get("emailAddress");
            if (isValid(emailAddress)) {
                appointment.setOwnerEmail(emailAddress.getAsJsonObject().get("address").getAsString());
                String name = emailAddress.getAsJsonObject().get("name").getAsString();
                // ownerName is still null at this point, so it takes the organizer's name.
                ownerName = !TextUtils.isEmpty(ownerName) ? ownerName : name;
            }
        }
        JsonElement sensitivity = jsonElement.getAsJsonObject().get("sensitivity");
        // The privacy flag is true only when sensitivity equals "private", ignoring case.
        String title = getTitleOfMeeting(subject, ownerName, isValid(sensitivity) && "private".equalsIgnoreCase(sensitivity.getAsString()));
        appointment.setTitle(title);
        appointment.setOwnerName(ownerName);
        appointment.setCalendarUID(jsonElement.getAsJsonObject().get("id").getAsString());
        final SimpleDateFormat localeFormatter = getLocaleFormatter();
        final Date startDate = localeFormatter.parse(startDateTime.getAsJsonObject().get("dateTime").getAsString());
        final Date endDate = localeFormatter.parse(endDateTime.getAsJsonObject().get("dateTime").getAsString());
        // For all-day events, the times parsed in the device zone are kept as they are, so day
        // boundaries stay at local midnight. Timed events are shifted from the room zone through
        // fromRoomTimezone.
        if (isAllDay){
            appointment.setStart(startDate);
            appointment.setEnd(endDate);
        }else {
            appointment.setStart(fromRoomTimezone(startDate, timeZoneId));
            appointment.setEnd(fromRoomTimezone(endDate, timeZoneId));
        }
    }

    /**
     * Builds a map from each room list to its rooms, sorted by getCalendarsComparator. Room lists
     * are fetched first, then the rooms of each list. Each room is added to its list's entry, and
     * progress is reported on the main thread. Once every list completes, the map is emitted once
     * and passed to the listener.
     */
    @Override
    public void getMeetingRoomsAsync(CalendarProvider.MeetingRoomsListener listener, RoomAppSync.UpdateProgressListener updateProgressListener) {
        try {
            // Инициализируем токен и API клиент,
            // получаем списки помещений и помещения каждого списка
            Observable.just(restoreAuthState())
                    .subscribeOn(Schedulers.newThread())
                    .compose(getServerApiComposer())
                    .flatMap(api -> (ObservableSource<Map<CalendarEntity, List<CalendarEntity>>>) emitter -> {
                        // Single-element arrays let the lambdas below change these counters.
                        float[] i = {0f};
                        int[] total = {0};
                        // Room lists that compare equal under the comparator share one entry.
                        Map<CalendarEntity, List<CalendarEntity>> map = new TreeMap<>(getCalendarsComparator());
                        api.getRoomLists().flatMap(response -> (ObservableSource<CalendarEntity>) e -> {
                                            // A failed room-lists response fails the whole load.
                                            // An unsuccessful rooms response for one list only
                                            // completes empty, as handled below.
                                            if (response.isSuccessful()) {
                                                for (JsonElement jsonElement : response.body().getAsJsonArray("value")) {
                                                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                                                    String address = jsonObject.get("emailAddress").getAsString();
                                                    String displayName = jsonObject.get("displayName").getAsString();
                                                    e.onNext(new CalendarEntity(displayName, address));
                                                }
                                                e.onComplete();
                                            } else {
                                                e.onError(new Exception(response.message()));
                                            }
                                        })
                                .flatMap(calendarEntity -> api.getRooms(calendarEntity.getAddress(), "1000")
                                        .flatMap(response -> (ObservableSource<CalendarEntity>) e -> {
                                            // An unsuccessful response here is not an error, so it
                                            // is not retried, and that list gets no entry in the
                                            // map.
                                            if (!response.isSuccessful()) {
                                                e.onComplete();
                                            } else {
                                                final com.google.gson.JsonArray value = response.body().getAsJsonArray("value");
                                                // total accumulates each list's room count, so
                                                // the progress fraction is measured against all
                                                // rooms loaded so far.
                                                total[0] += value.size();
                                                for (JsonElement jsonElement : value) {
                                                    final JsonObject jsonObject = jsonElement.getAsJsonObject();
                                                    String address = jsonObject.get("emailAddress").getAsString();
                                                    String displayName = jsonObject.get("displayName").getAsString();
                                                    e.onNext(new CalendarEntity(displayName, address));
                                                }
                                                e.onComplete();
                                            }
                                        }).map(room -> {
                                            // A list's entry is created when its first room
                                            // arrives, so lists that returned no rooms never
                                            // appear.
                                            List<CalendarEntity> rooms = map.get(calendarEntity);
                                            if (rooms == null) {
                                                rooms = new ArrayList<>();
                                            }
                                            rooms.add(room);
                                            map.put(calendarEntity, rooms);
                                            return room;
                                        }).retry(2).observeOn(AndroidSchedulers.mainThread()).map(room -> {
                                    // i counts rooms seen and total counts rooms of lists loaded
                                    // so far, so the fraction can fall. For example, 5 of 10 rooms
                                    // gives 0.5. If a list of 10 more then arrives, total becomes
                                    // 20 and the next room gives 6/20 = 0.3.
                                    i[0] += 1;
                                    if (updateProgressListener != null) {
                                        updateProgressListener.update(i[0] / (float) total[0]);
                                    }
                                    return room;
                                }))
                                .subscribe(ignore -> { }, emitter::onError, () -> {
                                    // The map is emitted only after every list's request has
                                    // completed. An error from any stage goes to emitter.onError
                                    // instead.
                                    emitter.onNext(map);
                                    emitter.onComplete();
                                });
                    })
                    .flatMap(map -> (ObservableSource<Map<CalendarEntity, List<CalendarEntity>>>) subscriber -> {
                            // An empty map reports "There are no rooms." as a failure. This inner
                            // source never emits or completes, so the final subscribe only handles
                            // errors.
                            if (map != null && map.size() > 0) {
                                listener.onSuccess(map);
                            } else {
                                listener.onFailure(new Exception("There are no rooms."));
                            }
                        })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(roomsSet -> { }, e -> listener.onFailure(e instanceof Exception ? (Exception) e : new Exception(e)), () -> { });
        } catch (Exception ignore) {
        }
    }

    /**
     * Blocks the calling thread until the booking is saved. A new booking with an owner email and
     * a stored on-behalf token is created for that owner with the token. A failure on that path
     * returns false and sets alertMessage. Otherwise the provider's own token updates the booking
     * when a calendar UID exists, or creates one. After three failed attempts the error is
     * rethrown to the caller.
     */
    @Override
    public Boolean saveAppointment(Appointment appointment, String providerSpecificData) throws Exception {
        final String ownerEmail = appointment.getOwnerEmail();
        final String behalfAccessToken = RoomAppSync.preferences().getString("no.loopmeeting.behalf_accessToken", null);
        if (ownerEmail != null && appointment.getCalendarUID() == null && behalfAccessToken != null) {
            // The token is cleared before it is used, so each stored token serves one booking
            // attempt, whether it succeeds or fails.
            RoomAppSync.preferences().edit().putString("no.loopmeeting.behalf_accessToken", null).apply();
            try {
                final IMsGraphCalendarApi api = getServerApi(behalfAccessToken);
                final IMsGraphCalendarApi.BehalfBookingRequest request = new IMsGraphCalendarApi.BehalfBookingRequest(
                        appointment.getRoomUID(),
                        appointment.getRoomName(),
                        appointment.getTitle(),
                        toRoomTimezone(appointment.getStart()),
                        toRoomTimezone(appointment.getEnd()),
                        false
                );
                return Observable.just(api)
                        .subscribeOn(Schedulers.io())
                        .flatMap(behalfApi -> behalfApi.createBookingForUser(ownerEmail, request))
                        .flatMap(response -> response.isSuccessful()
                                ? Observable.just(true)
                                : Observable.error(new RuntimeException(getErrorMessage(response))))
                        .blockingFirst();
            } catch (Exception e) {
                // Display a more specific alert message with error details
                String errorMessage = e.getMessage();
                // Status codes are matched as substrings, checked in the order 403, 401, 404, 500.
                // Otherwise the text after the last colon is shown. For example, "Request failed:
                // room busy" becomes "Booking failed: room busy".
                if (errorMessage != null && errorMessage.contains("403")) {
                    alertMessage = "Booking failed: Access denied (403)";
                } else if (errorMessage != null && errorMessage.contains("401")) {
                    alertMessage = "Booking failed: Unauthorized (401)";
                } else if (errorMessage != null && errorMessage.contains("404")) {
                    alertMessage = "Booking failed: Resource not found (404)";
                } else if (errorMessage != null && errorMessage.contains("500")) {
                    alertMessage = "Booking failed: Server error (500)";
                } else if (errorMessage != null && errorMessage.contains(":")) {
                    String[] parts = errorMessage.split(":");
                    alertMessage = "Booking failed: " + parts[parts.length - 1].trim();
                } else {
                    alertMessage = "Booking failed: " + (errorMessage != null ? errorMessage : "Unknown error");
                }
                return false;
            }
        }
        return Observable.just(restoreAuthState())
                .subscribeOn(Schedulers.io())
                .compose(getServerApiComposer())
                .map(api -> {
                    // When no owner email is set, the room UID is used, so every request carries
                    // an owner address.
                    if (TextUtils.isEmpty(appointment.getOwnerEmail())) {
                        appointment.setOwnerEmail(appointment.getRoomUID());
                    }
                    return api;
                })
                .flatMap(api -> {
                    if (appointment.getCalendarUID() != null) {
                        // An update first fetches the existing booking to learn whether it is
                        // all-day. A failed or empty fetch counts as not all-day.
                        Response<JsonObject> response = api.getBooking(appointment.getRoomUID(), appointment.getCalendarUID()).blockingFirst();
                        boolean isAllDay = response.isSuccessful() && response.body() != null && response.body().getAsJsonObject().get("isAllDay").getAsBoolean();
                        final String endUtc = toRoomTimezone(appointment.getEnd());
                        // An all-day start keeps its local wall-clock time through formatToString.
                        // The end is always converted to the room zone.
                        final String formattedStart = isAllDay
                                ? formatToString(appointment.getStart())
                                : toRoomTimezone(appointment.getStart());
                        final IMsGraphCalendarApi.UpdateBookingRequest request = new IMsGraphCalendarApi.UpdateBookingRequest(
                                appointment.getCalendarUID(),
                                appointment.getOwnerEmail(),
                                appointment.getTitle(),
                                formattedStart,
                                endUtc,
                                false
                        );
                        return api.updateBooking(appointment.getRoomUID(), appointment.getCalendarUID(), request);
                    } else {
                        final IMsGraphCalendarApi.BookingRequest request = new IMsGraphCalendarApi.BookingRequest(
                                appointment.getOwnerEmail(),
                                appointment.getTitle(),
                                toRoomTimezone(appointment.getStart()),
                                toRoomTimezone(appointment.getEnd()),
                                false
                        );
                        return api.createBooking(request);
                    }
                })
                .flatMap(response -> response.isSuccessful()
                        ? Observable.just(true)
                        : Observable.error(new RuntimeException()))
                .retry((count, e) -> {
                    // The same counting as in downloadMeetingsAsync applies: three attempts in
                    // total.
                    boolean isReconnect = count < 3;
                    if (isReconnect) {
                        reconnect();
                    }
                    return isReconnect;
                }).blockingFirst();
    }

    @Override
    public boolean deleteAppointment(Appointment appointment) throws Exception {
        return false;
    }

    @Override
    public Appointment getAppointment(String roomUID, String calendarId, String appointmentId) throws Exception {
        // Returns null when calendarId is null or when all three attempts fail, because the
        // exception is caught below.
        if (calendarId != null) {
            final Appointment appointment = new Appointment();
            try {
                return Observable.just(restoreAuthState())
                        .compose(getServerApiComposer())
                        .flatMap(api -> api.getBooking(roomUID, calendarId))
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                // A successful response is assumed to have a body. No range dates
                                // are passed, and the room zone key is passed as in
                                // downloadMeetingsAsync.
                                copyTo(response.body(), appointment, null, null, "roomId");
                                return Observable.just(appointment);
                            } else {
                                return Observable.error(new Exception(getErrorMessage(response)));
                            }
                        })
                        .retry((c, error) -> {
                            boolean needTry = c < 3;
                            if (needTry) {
                                // Logs the room and the retry count before each reconnect.
                                Synchronization.log(roomUID + " reconnect " + c);
                                reconnect();
                            }
                            return needTry;
                        }).blockingFirst();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean isSupportWeek() {
        return true;
    }

    @Override
    public boolean isSupportTeams() {
        return true;
    }

    @Override
    public void reconnect() {

    }

    @Override
    public void checkIntent(Intent intent) {
        // Reacts only to ACTION_VIEW intents that carry data while a login is waiting for its
        // code.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case Intent.ACTION_VIEW:
                        Uri data = intent.getData();
                        if (data == null || authCodeEmitter == null) {
                            break;
                        }
                        // If the redirect has no code parameter, onNext receives null. RxJava 2
                        // turns that into an error, which reaches login's error handler and then
                        // authStateEmitter.
                        String code = data.getQueryParameter("code");
                        authCodeEmitter.onNext(code);
                        authCodeEmitter.onComplete();
                        // Cleared so that a repeated redirect intent does not deliver a second
                        // code.
                        authCodeEmitter = null;
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds an authorization response from the original request and the received code, then
     * exchanges the code for tokens. The service is disposed inside the callback, once the
     * exchange has finished. On success the updated state is persisted. On failure the exception
     * goes to authStateEmitter, and nothing is saved.
     */
    private void handleAuthorizationResponse(AuthorizationRequest request, String authCode) {
        AuthorizationService service = new AuthorizationService(getContext());
        AuthorizationResponse response = new AuthorizationResponse.Builder(request)
                .setAuthorizationCode(authCode).build();
        // The state is created from the authorization response and updated with the token response
        // before it is persisted. A failed exchange is logged and handed to the waiting auth state;
        // nothing is persisted.
        AuthState authState = new AuthState(response, null);
        service.performTokenRequest(
                response.createTokenExchangeRequest(),
                (tokenResponse, exception) -> {
                    service.dispose();
                    if (exception != null) {
                        Log.w("SYNCHRONIZATION", "Token Exchange failed", exception);
                        if (authStateEmitter != null) {
                            authStateEmitter.tryOnError(exception);
                        }
                    } else {
                        if (tokenResponse != null) {
                            authState.update(tokenResponse, exception);
                            persistAuthState(authState);
                            Log.i("SYNCHRONIZATION", "Token Response received");
                        }
                    }
                });
    }

    @Override
    protected void login() {
        // Fetches the service's discovery configuration from the common v2.0 issuer. Everything
        // below runs in the callback, so it waits for that fetch. A failed fetch is passed to
        // authStateEmitter, and the login stops.
        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse("https://login.microsoftonline.com/common/v2.0/"),
                (configuration, ex) -> {
                    if (ex != null) {
                        Log.w("SYNCHRONIZATION", "Fetching issuer configuration failed", ex);
                        if (authStateEmitter != null) {
                            authStateEmitter.tryOnError(ex);
                        }
                        return;
                    }
                    AppAuthConfiguration appAuthConfiguration = new AppAuthConfiguration.Builder()
                            .setBrowserMatcher(new BrowserMatcher() {
                                @Override
                                public boolean matches(@NonNull BrowserDescriptor descriptor) {
                                    // Every browser is accepted except the package named here.
                                    return !"com.android.browser".equals(descriptor.packageName);
                                }
                            }).build();
                    AuthorizationService authService = new AuthorizationService(getContext(), appAuthConfiguration);
                    // The redirect URI and client ID come from BuildConfig, not from the clientId
                    // passed to the constructor.
                    Uri uri = Uri.parse("msal" + BuildConfig.msgraph_client_id + "://auth");
                    AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(configuration,
                            BuildConfig.msgraph_client_id,
                            ResponseTypeValues.CODE,
                            uri);
                    // offline_access is included so the token response can carry a refresh token.
                    builder.setScopes(
                            "openid",
                            "profile",
                            "offline_access",
                            "User.Read.All",
                            "User.ReadWrite.All",
                            "Calendars.ReadWrite",
                            "Calendars.ReadWrite.Shared",
                            "Place.Read.All"
                    );
                    AuthorizationRequest authRequest = builder.build();
                    // Subscribing stores the emitter in the static field, replacing any earlier
                    // one, so only the latest login receives the code that checkIntent delivers.
                    // The token exchange is started on the main thread.
                    Observable.<String>create(emitter -> authCodeEmitter = emitter)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(code -> {
                                handleAuthorizationResponse(authRequest, code);
                                return new Object();
                            })
                            .subscribe(code -> {}, e -> {
                                if (authStateEmitter != null) {
                                    authStateEmitter.tryOnError(e);
                                }
                            });
                    authService.dispose();
                });
    }

    @Override
    public long getMultiRoomRefetchIntervalMs() {
        // 300,000 ms, or five minutes, between multi-room refetches.
        return 300_000L;
    }
}
