/*
 * Connects the calendar layer to a room-booking REST API under "<server>/api/panel/", through
 * Retrofit with an OkHttp client that tags requests with a panel identifier. getAccessToken is the
 * hub: most network methods ask it for a token, which is kept in memory and in shared preferences
 * along with its expiry and the customer time zone, and renewed by login when stale. Bookings and
 * restrictions are fetched on background threads with RxJava, parsed from JSON into model objects,
 * and retried after reconnect() clears the token. Saving a booking picks create, update or finish,
 * and any server message is left in alertMessage for showAlert to display and clear. Booking times
 * pass through toRoomTimezone and fromRoomTimezone, which rely on the per-server zone map
 * (timeZone) that a login fills.
 */
package com.zalvomex.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;
import com.zalvomex.core.database.model.Restriction;
import com.zalvomex.feature.translation.loopmeeting.R;
import com.zalvomex.sync.PanelIdentityProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;


import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("WeakerAccess")
public class LoopBookingProvider extends CalendarProvider {
    /**
     * Header that createPanelIdInterceptor adds to each request; it is left off entirely when the
     * panel id is empty.
     */
    private final static String PANEL_HEADER_NAME = "X-Panel-ID";

    /**
     * Read once when the provider is built, so a later change to the stored code needs a new
     * instance; "NA" is sent when nothing is stored. It is the first argument of every API call
     * except the key login.
     */
    private final String configCode = RoomAppSync
            .preferences().getString("no.loopmeeting.conf_code", "NA");
    private final LoopBookingApi api;
    private final String panelHeaderValue;
    /**
     * In-memory copy of the token; null means getAccessToken must reload it from preferences or
     * log in.
     */
    private String accessToken;
    /**
     * Expiry of accessToken; null or a past time sends getAccessToken down its reload path.
     */
    private Date expireTime;
    /**
     * Message from the last failed saveAppointment; showAlert shows and clears it, and
     * hasAlertMessage reports whether one is pending.
     */
    private String alertMessage;
    /**
     * Last dialog shown, kept so that the next showAlert can dismiss it first.
     */
    private AlertDialog dialog;
    /**
     * Zone identifier from the login response or from preferences; toRoomTimezone uses it to seed
     * the zone map for servers that have no entry yet.
     */
    private String customerTimeZone;

    /**
     * Throws a plain Exception when serverURL is null, after the panel header has been read.
     */
    private LoopBookingProvider(String serverURL, String userName, String password) throws Exception {
        this.userName = userName;
        this.password = password;
        String currentPanelHeader = PanelIdentityProvider.INSTANCE.header();
        // A missing or empty panel header becomes "", which makes the interceptor pass requests
        // through unchanged.
        if (TextUtils.isEmpty(currentPanelHeader)) {
            currentPanelHeader = "";
        }
        panelHeaderValue = currentPanelHeader;
        if (serverURL == null)
            throw new Exception();
        // The base URI and the Retrofit base URL both end in "/api/panel/". Retrofit needs the
        // trailing slash so that relative endpoint paths resolve under it.
        serverURI = new URI(String.format("%s/api/panel/", serverURL));
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(String.format("%s/api/panel/", serverURL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Added before the logger, so the logged requests already carry the panel header.
        httpClient.addInterceptor(createPanelIdInterceptor(currentPanelHeader));
        // Body-level logging prints full request and response bodies, and it is attached only in
        // debug builds.
        if (com.zalvomex.params.BuildConfig.isDebug()) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logger);
        }
        builder.client(httpClient.build());
        this.api = builder.build().create(LoopBookingApi.class);
    }

    /**
     * Builds a new formatter on each call because SimpleDateFormat is not thread-safe and parsing
     * runs on Rx worker threads. The pattern has no zone, so text is read in the device default
     * zone, and parse ignores any characters after the seconds.
     */
    private SimpleDateFormat getLocaleFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    /**
     * The id is captured once at construction. Each request is rebuilt with the header set, which
     * replaces any value already under that name; an empty id leaves the request untouched.
     */
    private Interceptor createPanelIdInterceptor(final String panelId) {
        return chain -> {
            Request currentRequest = chain.request();
            if (TextUtils.isEmpty(panelId)) {
                return chain.proceed(currentRequest);
            }
            Request requestWithHeader = currentRequest.newBuilder()
                    .header(PANEL_HEADER_NAME, panelId)
                    .build();
            return chain.proceed(requestWithHeader);
        };
    }

    public static CalendarProvider newInstance(String serverURL, String userName, String password) throws Exception {
        return new LoopBookingProvider(serverURL, userName, password);
    }

    @Override
    public void reconnect() {
        accessToken = null;
        saveToken();
    }

    @Override
    public void testRequest(TestResultCallback callback) throws Exception {
        try {
            if (api.checkLogin(configCode, getToken()).execute().isSuccessful()) {
                callback.onResult(true, null);
            } else {
                Response<JsonObject> response = api.login(configCode, new LoopBookingApi.LoginRequest(userName, password))
                        .execute();
                if (!response.isSuccessful()) {
                    throw new Exception(getErrorMessage(response));
                }
                // Sets only the field; expireTime is left unchanged, so getAccessToken may still
                // throw this token away as expired.
                accessToken = response.body().get("access_token").getAsString();
                callback.onResult(true, null);
            }
        } catch (IOException | NullPointerException e) {
            callback.onResult(false, e);
        }
    }

    /**
     * Persists the three values that getAccessToken reads back. A null expiry is saved as 0, which
     * getTokenExpireTime turns into the epoch, a time already past.
     */
    private void saveToken() {
        RoomAppSync.preferences()
                .edit()
                .putString("no.loopmeeting.calendar_token", accessToken)
                .putLong("no.loopmeeting.calendar_token_expire_time", expireTime == null ? 0 : expireTime.getTime())
                .putString("no.loopmeeting.zone", customerTimeZone)
                .apply();
    }

    private String getToken() {
        return RoomAppSync.preferences()
                .getString("no.loopmeeting.calendar_token", null);
    }

    private String getCustomerTimeZone() {
        return RoomAppSync.preferences()
                .getString("no.loopmeeting.zone", null);
    }

    /**
     * Returns the epoch when nothing is stored, so a missing expiry always counts as expired.
     */
    private Date getTokenExpireTime() {
        return new Date(RoomAppSync.preferences()
                .getLong("no.loopmeeting.calendar_token_expire_time", 0));
    }

    @Override
    public void downloadMeetingsAsync(final String serverURL, final String roomName,
                                      final Calendar from, final Calendar to, final AppointmentListener listener) {
      // The token is fetched on a new thread because it may block on a network login. The request
      // then uses the token that getAccessToken has just returned.
      Observable.fromCallable(()->getAccessToken(serverURL))
          .flatMap(token -> api.getBookings(this.configCode, roomName, 
                toRoomTimezone(from.getTime(), serverURL), toRoomTimezone(to.getTime(), serverURL), token))
          .subscribeOn(Schedulers.newThread())
          .observeOn(Schedulers.io())
          .flatMap(response -> {
            // Each response becomes an inner source that parses the whole array before it signals.
            // An error on this source sets off the retry below.
            return emitter -> {
                Collection<Appointment> appointments = new ArrayList<>();
                if (response.isSuccessful()) {
                    for (JsonElement element : (JsonArray) response.body()) {
                        Appointment appointment = new Appointment();

                        // The owner comes from "user" when present, with the email taken from its
                        // "username". Otherwise it comes from "external_user" and its "email".
                        // When both are JSON null the appointment gets no owner name or email.
                        JsonElement user = element.getAsJsonObject().get("user");
                        JsonElement tenant = element.getAsJsonObject().get("tenant");
                        String email = null;
                        String name = null;
                        if (user.isJsonNull()) {
                            user = element.getAsJsonObject().get("external_user");
                            if (!user.isJsonNull()) {
                                email = user.getAsJsonObject().get("email").getAsString();
                            }
                        } else {
                            email = user.getAsJsonObject().get("username").getAsString();
                        }
                        // A name needs both first_name and last_name. For a booking without its
                        // own tenant, the owner's tenant is used instead.
                        if (!user.isJsonNull()) {
                            JsonElement firstName = user.getAsJsonObject().get("first_name");
                            JsonElement lastName = user.getAsJsonObject().get("last_name");
                            if (firstName.isJsonNull() || lastName.isJsonNull()) {
                                name = null;
                            } else {
                                name = String.format("%s %s", firstName.getAsString(),
                                        lastName.getAsString());
                            }
                            if (tenant == null || tenant.isJsonNull()) {
                                tenant = user.getAsJsonObject().get("tenant");
                            }
                        }
                        // With a tenant name, the owner name becomes "tenant, first last": tenant
                        // "North", first "A" and last "B" give "North, A B". Without a name there
                        // is no tenant prefix either.
                        if (tenant != null) {
                            JsonElement tenantName = tenant.isJsonNull() ? null
                                    : tenant.getAsJsonObject().get("name");
                            if (name != null && tenantName != null && !tenantName.isJsonNull()) {
                                name = String.format("%s, %s", tenantName.getAsString(), name);
                            }
                        }
                        appointment.setOwnerName(name);
                        appointment.setOwnerEmail(email);
                        JsonElement titleElement = element.getAsJsonObject().get("title");
                        // The title may be JSON null, which gives a null title instead of an
                        // exception.
                        appointment.setTitle(titleElement.isJsonNull() ? null : titleElement.getAsString());
                        appointment.setCalendarUID(element.getAsJsonObject().get("id").getAsString());
                        // Start and end are parsed as local wall time and passed through
                        // fromRoomTimezone, which also drops seconds. One date that cannot be
                        // parsed fails the whole batch.
                        try {
                            appointment.setStart(fromRoomTimezone(getLocaleFormatter().parse(
                                    element.getAsJsonObject().get("start_date_time").getAsString())
                                    , serverURL));
                            appointment.setEnd(fromRoomTimezone(getLocaleFormatter().parse(
                                    element.getAsJsonObject().get("end_date_time").getAsString())
                                    , serverURL));
                        } catch (ParseException e) {
                            emitter.onError(e);
                            return;
                        }
                        appointment.setRoomUID(element.getAsJsonObject().get("room").getAsJsonObject().get("id").getAsString());
                        appointments.add(appointment);
                    }
                    // The list is delivered only after the loop, so a partial list is never
                    // reported.
                    listener.onSuccess(appointments);
                    emitter.onComplete();
                } else {
                    // A non-2xx response is logged with the room name and turned into an error,
                    // which the retry below handles like a network failure.
                    String errorMessage = getErrorMessage(response);
                    Synchronization.log(roomName+" getBookings error: "+errorMessage);
                    emitter.onError(new Exception(errorMessage));
                }
            };
        })
        .retry(((i, throwable) -> {
            // RxJava passes the attempt count starting at 1, so i < 3 allows two resubscriptions,
            // three attempts in all. Each retry calls reconnect(), and resubscribing runs
            // fromCallable again, so the next attempt logs in afresh before repeating the request.
            boolean isRetry = i < 3;
            if (isRetry) {
                Synchronization.log(roomName+" reconnect "+i+" error: "+throwable.getMessage());
                reconnect();
            }
            return isRetry;
        }))
        .subscribe(c->{},
            throwable -> {
                // onNext is empty because results reach the listener from inside the parsing step.
                // Only the error left after all retries are used up goes to onFailure.
                throwable.printStackTrace(System.err);
                listener.onFailure(throwable);
        });
    }

    @Override
    public void downloadRestrictionsAsync(final String serverURL, final String roomName, final Calendar from, final Calendar to, final RestrictionListener listener) {
        // Same token, request, retry and error flow as downloadMeetingsAsync, applied to
        // restrictions.
        Observable.fromCallable(()->getAccessToken(serverURL))
            .flatMap(token -> api.getRestrictions(this.configCode, roomName,
                toRoomTimezone(from.getTime(), serverURL), toRoomTimezone(to.getTime(), serverURL), token))
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.io())
            .flatMap(response -> {
                return emitter -> {
                    Collection<Restriction> restrictions = new ArrayList<>();
                    if (response.isSuccessful()) {
                        for (JsonElement element : (JsonArray) response.body()) {

                            final Restriction restriction = new Restriction();

                            JsonElement id = element.getAsJsonObject().get("id");
                            JsonElement title = element.getAsJsonObject().get("title");
                            JsonElement description = element.getAsJsonObject().get("description");

                            // id, title and description are read without the JSON-null check that
                            // the booking title gets.
                            int id1 = id.getAsInt();
                            String title1 = title.getAsString();
                            String description1 = description.getAsString();

                            restriction.setRestrictionId(id1);
                            restriction.setTitle(title1);
                            restriction.setDescription(description1);

                            try {
                                // Times are stored as epoch milliseconds after conversion and
                                // truncation to the minute.
                                restriction.setStart(fromRoomTimezone(getLocaleFormatter().parse(
                                    element.getAsJsonObject().get("start_date_time").getAsString())
                                    , serverURL).getTime());
                                restriction.setEnd(fromRoomTimezone(getLocaleFormatter().parse(
                                    element.getAsJsonObject().get("end_date_time").getAsString())
                                    , serverURL).getTime());
                            } catch (ParseException e) {
                                emitter.onError(e);
                                return;
                            }

                            restrictions.add(restriction);
                        }
                        listener.onSuccess(restrictions);
                        emitter.onComplete();
                    } else {
                        String errorMessage = getErrorMessage(response);
                        Synchronization.log(roomName+" getRestrictions error: "+errorMessage);
                        emitter.onError(new Exception(errorMessage));
                    }
                };
            })
            .retry(((i, t) -> {
                // Same rule as for meetings: three attempts, with a reconnect before each repeat.
                boolean isRetry = i < 3;
                if (isRetry) {
                    Synchronization.log(roomName+" reconnect "+i+" error: "+t.getMessage());
                    reconnect();
                }
                return isRetry;
            }))
            .subscribe(c->{},
                t -> {
                    t.printStackTrace(System.err);
                    listener.onFailure(t);
            });
    }

    @Override
    public void getMeetingRoomsAsync(final MeetingRoomsListener listener, RoomAppSync.UpdateProgressListener progressListener) {
        CalendarProvider.MeetingRoomsAsyncTask task = new CalendarProvider.MeetingRoomsAsyncTask(listener, progressListener) {
            @Override
            protected HashMap<CalendarEntity, List<CalendarEntity>> doInBackground(Void... params) {
                HashMap<CalendarEntity, List<CalendarEntity>> meetingRooms = new HashMap<>();
                HashMap<String, CalendarEntity> entities = new HashMap<>();
                try {
                    // Passes null as serverURL, so a zone learned from a login here is not
                    // recorded in the zone map.
                    Response<JsonArray> response = api.getRooms(configCode, getAccessToken(null)).execute();
                    if (response.isSuccessful()) {
                        JsonArray body = response.body();
                        float current = 0;
                        for (JsonElement room : body) {
                            JsonObject buildingObject = room.getAsJsonObject().get("building").getAsJsonObject();
                            String buildingId = buildingObject.get("id").getAsString();
                            // entities keeps one CalendarEntity per building id, so each room of a
                            // building is added under the same key object and never under a new
                            // one.
                            if (!entities.containsKey(buildingId)) {
                                entities.put(buildingId, new CalendarEntity(buildingObject.get("name").getAsString(),
                                        buildingObject.get("id").getAsString()));
                                meetingRooms.put(entities.get(buildingId), new ArrayList<>());
                            }
                            meetingRooms.get(entities.get(buildingId))
                                    .add(new CalendarEntity(room.getAsJsonObject().get("name").getAsString(),
                                            room.getAsJsonObject().get("id").getAsString()));
                            // Reports the fraction of rooms handled so far: with 4 rooms it
                            // reports 0.25, 0.5, 0.75 and 1.0.
                            publishProgress(++current / body.size());
                        }
                    } else {
                        throw new Exception(getErrorMessage(response));
                    }
                } catch (Exception e) {
                    //ignore
                }
                // Any failure, including an error response or a malformed room, returns whatever
                // was grouped before it, which may be an empty map.
                return meetingRooms;
            }
        };
        task.execute();
    }

    @Override
    public Boolean saveAppointment(Appointment appointment, String serverURL) {
        Synchronization.log("saveAppointment: uid=%s end=%s roomId=%s", appointment.getCalendarUID(), appointment.getEnd(), serverURL);
        // Appointments that ended more than five minutes ago are reported as saved without any
        // call. At 10:00 the threshold is 09:55, so an end of 09:54 is skipped and an end of 09:56
        // is sent.
        Calendar threshold = Calendar.getInstance();
        threshold.add(Calendar.MINUTE, -5);
        if (appointment.getEnd().before(threshold.getTime())) {
            Synchronization.log("saveAppointment: SKIPPED - end time %s is > 5 min in past (threshold=%s)", appointment.getEnd(), threshold.getTime());
            return true;
        }
        // Also stores the token in the field. A login failure here throws a RuntimeException out
        // of saveAppointment and does not set alertMessage.
        accessToken = getAccessToken(serverURL);
        Call<JsonObject> res = null;
        String method = null;
        Date start = appointment.getStart();
        // Holds the title, the start and end converted to the room zone, and the room UID. The
        // same converted end is reused when a booking is finished.
        LoopBookingApi.BookingRequest request = new LoopBookingApi.BookingRequest(appointment.getTitle(),
                toRoomTimezone(start, serverURL), toRoomTimezone(appointment.getEnd(), serverURL), appointment.getRoomUID());
        Synchronization.log("saveAppointment: request body title=%s start=%s end=%s room=%s configCode=%s",
                request.title, request.start_date_time, request.end_date_time, request.room, configCode);
        // A booking with a UID whose end is now or earlier is finished at that end time, and one
        // that ends later is updated with the full request. A booking without a UID is created. At
        // 10:00, an end of 09:58 passes the skip check above and goes to finishBooking.
        if (appointment.getCalendarUID() != null) {
            if (appointment.getEnd().getTime() <= new Date().getTime()) {
                res = api.finishBooking(configCode,
                        appointment.getCalendarUID(), new LoopBookingApi.FinishRequest(request.end_date_time), accessToken);
                method = "finishBooking";
            } else {
                res = api.updateBooking(configCode,
                        appointment.getCalendarUID(), request, accessToken);
                method = "updateBooking";
            }
        } else {
            res = api.createBooking(configCode, request, accessToken);
            method = "createBooking";
        }
        Log.d("BOOKING_TRACE", String.format("API CALL: %s uid=%s title=%s start=%s end=%s room=%s",
                method, appointment.getCalendarUID(), request.title,
                request.start_date_time, request.end_date_time, request.room));
        Synchronization.log("saveAppointment: calling %s for uid=%s", method, appointment.getCalendarUID());
        if (res != null) {
            try {
                Response<JsonObject> response = res.execute();
                Synchronization.log("saveAppointment: %s response code=%d body=%s", method, response.code(), response.body());
                // A 2xx reply can still reject the booking through an "errors" object. Two known
                // keys supply the message, and any other content gets a generic text.
                if (response.isSuccessful()) {
                    JsonElement errors = response.body().get("errors");
                    if (errors == null) {
                        return true;
                    } else if (errors.getAsJsonObject().has("form.ad_hoc_booking.0")) {
                        alertMessage = errors.getAsJsonObject().get("form.ad_hoc_booking.0").getAsString();
                    } else if (errors.getAsJsonObject().has("form..start_date_time.0")) {
                        alertMessage = errors.getAsJsonObject().get("form..start_date_time.0").getAsString();
                    } else {
                        alertMessage = "Booking not possible";
                    }
                    Synchronization.log("saveAppointment: server returned error in body: %s", alertMessage);
                } else {
                    // For a non-2xx reply the error body is read as an Error and its first message
                    // is used. When the body parses to null, alertMessage keeps its previous
                    // value.
                    Error error = new Gson().fromJson(response.errorBody().string(), Error.class);
                    if (error != null) {
                        alertMessage = error.errors.get(0);
                    }
                }
            } catch (Exception e) {
                // Any exception while executing the call or reading the reply, such as an
                // unreadable body, gives the generic message.
                alertMessage = "Booking not possible";
            }
        }
        // False means the booking was not saved; the caller can then check hasAlertMessage.
        return false;
    }

    @Override
    public boolean hasAlertMessage() {
        // Both null and empty count as no message.
        return !TextUtils.isEmpty(alertMessage);
    }

    @Override
    public String getAlertMessage() {
        return alertMessage;
    }

    @Override
    public void showAlert(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.new_meeting);
        alertDialog.setMessage(alertMessage);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(com.zalvomex.core.common.R.string.button_ok, (dialogInterface, i) -> dialogInterface.dismiss());
        dialog = alertDialog.show();
        alertMessage = null;
    }

    /**
     * Returns a time five seconds after now when start already lies in the past, and start itself
     * otherwise: at 10:00:00 a start of 09:59 becomes 10:00:05.
     */
    private Date fixNow(Date start) {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        if (now.after(start)) {
            calendar.setTime(now);
            calendar.add(Calendar.SECOND, 5);
            return calendar.getTime();
        }
        return start;
    }

    @Override
    protected Date fromRoomTimezone(Date date, String serverURL) {
        Date convert = super.fromRoomTimezone(date, serverURL);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(convert);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Every failure, including a missing field in the login response, is rethrown as a
     * RuntimeException. Rx callers see it as an error and retry.
     */
    private String getAccessToken(String serverURL) {
        // A token is reused only while it is in memory and not yet expired. After reconnect() the
        // field is null, so the next call reloads from preferences. A token without a known
        // expiry is treated as expired.
        if (this.accessToken == null || expireTime == null || expireTime.before(new Date())) {
            try {
                this.accessToken = getToken();
                expireTime = getTokenExpireTime();
                customerTimeZone = getCustomerTimeZone();
                // A stored token is returned only when a customer zone was stored with it and it has
                // not expired. A token without a zone forces a fresh login so that the zone is
                // learned again.
                if (this.accessToken != null && customerTimeZone != null && expireTime.after(new Date())) {
                    return accessToken;
                }
                // A login key stored under "no.loopmeeting.accessToken" takes precedence over the
                // user name and password, and it is sent without the config code.
                String accessToken = RoomAppSync.preferences().getString("no.loopmeeting.accessToken", null);
                Response<JsonObject> response;
                if (accessToken != null) {
                    response = api.loginKey(new LoopBookingApi.LoginKeyRequest(accessToken)).execute();
                } else {
                    response = api.login(this.configCode, new LoopBookingApi.LoginRequest(this.userName, this.password)).execute();
                }
                if (!response.isSuccessful()) {
                    throw new Exception(getErrorMessage(response));
                }
                this.accessToken = response.body().get("access_token").getAsString();
                // The zone from user.customer.timezone replaces the stored one. When a server URL
                // is known, the zone is also recorded for that server in the map the conversions
                // use.
                JsonObject userJson = response.body().get("user").getAsJsonObject();
                if (userJson != null) {
                    JsonObject customerJson = userJson.get("customer").getAsJsonObject();
                    if (customerJson != null) {
                        String tz = customerJson.get("timezone").getAsString();
                        if (tz != null) {
                            customerTimeZone = tz;
                            if (serverURL != null) {
                                timeZone.put(serverURL, TimeZone.getTimeZone(tz));
                            }
                        }
                    }
                }
                // "expires_in" is read as a date-time string in the booking-time format, not as a
                // count of seconds, and it is converted the same way as booking times.
                expireTime = fromRoomTimezone(getLocaleFormatter().parse(response.body().get("expires_in").getAsString()), serverURL);
                // Persisting lets any instance that reads these preferences reuse the token and
                // zone until the expiry passes.
                saveToken();
                Log.d("LoopBookingProvider", "token expires: " + expireTime.toString() + " timezone" + timeZone);
            } catch (Exception e) {
                Log.e("LoopBookingProvider", e.toString());
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        return this.accessToken;
    }

    /**
     * With no server URL, a zone learned on login is kept in customerTimeZone and not added to the
     * zone map.
     */
    public String fetchAccessToken() {
      return this.getAccessToken(null);
    }

    @Override
    public boolean deleteAppointment(Appointment appointment) {
        if (appointment != null && appointment.getCalendarUID() != null) {
            try {
                Response<JsonObject> response = api
                        .finishBooking(configCode, appointment.getCalendarUID(), getAccessToken(appointment.getRoomUID()))
                        .execute();
                if (response.isSuccessful() && response.body().get("success").getAsBoolean()) {
                    return true;
                }
                throw new Exception(getErrorMessage(response));
            } catch (Exception e) {
                Log.e("LoopBookingProvider", e.toString());
            }
        }
        return false;
    }

    @Override
    public Appointment getAppointment(String roomName, String id, String serverURL) {
        if (id != null) {
            Appointment appointment = new Appointment();
            Response<JsonObject> response = null;
            try {
                for (int i = 0; i < 3; ++i) {
                    response = api.getBooking(configCode, id, getAccessToken(serverURL)).execute();
                    if (response.isSuccessful()) {
                        JsonObject booking = response.body();
                        appointment.setCalendarUID(booking.get("id").getAsString());
                        appointment.setTitle(booking.get("title").getAsString());
                        appointment.setStart(fromRoomTimezone(getLocaleFormatter().parse(
                                booking.get("start_date_time").getAsString()), serverURL));
                        appointment.setEnd(fromRoomTimezone(getLocaleFormatter().parse(
                                booking.get("end_date_time").getAsString()), serverURL));
                        JsonElement user = booking.get("user");
                        if (!user.isJsonNull()) {
                            appointment.setOwnerName(user.getAsJsonObject().get("id").getAsString());
                        }
                        appointment.setCalendarUID(booking.get("id").getAsString());
                        break;
                    }
                }
                if (response.isSuccessful()) {
                    return appointment;
                }
                throw new Exception(getErrorMessage(response));
            } catch (Exception e) {
                Log.e("LoopBookingProvider", e.toString());
            }
        }
        return null;
    }

    @Override
    protected String toRoomTimezone(Date dateTime, String serverURL) {
        TimeZone serverTz = timeZone.get(serverURL);
        if (customerTimeZone != null && serverTz == null) {
            timeZone.put(serverURL, TimeZone.getTimeZone(customerTimeZone));
        }
        Date convert = convert(dateTime, true, serverURL);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.US);
        return format.format(convert);
    }

    @Override
    public boolean isSupportWeek() {
        return true;
    }

    @Override
    public boolean isWriteable() {
        return true;
    }

    /**
     * Gson target for an error body shaped like {"errors": [...]}; saveAppointment uses its first
     * entry.
     */
    class Error {
        ArrayList<String> errors;
    }
}
