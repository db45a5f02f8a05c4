/*
 * Connects the calendar layer to the Nexudus spaces booking API through Retrofit and RxJava. Each
 * operation reads the stored access token, maps it through getServerApiComposer to a freshly built
 * API client, then sends a request. Responses are turned into Appointment objects by copyTo. Times
 * go out in the zone stored under the "roomId" key, which the constructor sets to UTC. Failed
 * chains are resubscribed by a retry predicate that allows up to three attempts in total.
 */
package com.zalvomex.calendar;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;
import com.zalvomex.params.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NexudusProvider extends CalendarProvider {
    public NexudusProvider() {
        // Every call to toRoomTimezone and copyTo looks up this "roomId" entry in the inherited
        // timeZone map, so outgoing booking times are written in UTC.
        timeZone.put("roomId", TimeZone.getTimeZone("UTC"));
    }

    /**
     * The 'Z' is a quoted literal, so it must be present in the input but is not read as an
     * offset. No zone is set, so parsing uses the device default zone before copyTo hands the
     * result to fromRoomTimezone.
     */
    private SimpleDateFormat getLocaleFormatter() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        return simpleDateFormat;
    }

    /**
     * Builds a new Retrofit and OkHttp client on every call, so each request chain gets a client
     * bound to the token it was given.
     */
    public Retrofit getRetrofit(String accessToken) {

        Retrofit.Builder retrofitB = new Retrofit.Builder()
                .baseUrl(apiUrl("https://spaces.nexudus.com/api/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Adds the bearer header to every request; a null token is concatenated as the text
        // "null".
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("Authorization", "Bearer " + accessToken);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        // The logging interceptor is added after the header interceptor, so it sees and logs the
        // final request that includes the Authorization header.
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // keep the bearer token out of the log
            logging.redactHeader("Authorization");
            httpClient.addInterceptor(logging);
        }
        retrofitB.client(httpClient.build());
        return retrofitB.build();
    }

    public static CalendarProvider newInstance() throws Exception {
        return new NexudusProvider();
    }

    protected INexudusCalendarApi getServerApi(String accessToken) {
        return getRetrofit(accessToken).create(INexudusCalendarApi.class);
    }

    /**
     * Minutes are the finest unit written, so seconds are dropped from the outgoing time. If no
     * zone is stored under "roomId", the device default zone applies.
     */
    protected String toRoomTimezone(Date meetingTime) {
        //2012-01-16T13:12
        SimpleDateFormat fortmat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        TimeZone timeZone = this.timeZone.get("roomId");
        if (timeZone != null)
            fortmat.setTimeZone(timeZone);
        return fortmat.format(meetingTime);
    }

    protected String formatToString(Date date) {
        SimpleDateFormat fortmat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        return fortmat.format(date);
    }

    /**
     * Turns each emitted token into a new API instance on the io scheduler; callers compose this
     * right after Observable.just(token).
     */
    protected ObservableTransformer<String, INexudusCalendarApi> getServerApiComposer() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(this::getServerApi);
    }

    /**
     * Gson's get returns null for an absent key and JsonNull for an explicit null; both count as
     * invalid here.
     */
    protected boolean isValid(JsonElement element) {
        return element != null && !element.isJsonNull();
    }

    @Override
    public void downloadMeetingsAsync(String calendarId, String roomUid, Calendar from, Calendar to, AppointmentListener listener) {
        // The token is read once, when the chain is assembled, so every retry resubscribes with
        // the same token value.
        Observable.just(RoomAppSync.preferences().getString("no.loopmeeting.accessToken", null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(Schedulers.io())
                .compose(getServerApiComposer())
                .flatMap(api -> api.getBookings(roomUid,  toRoomTimezone(from.getTime()), toRoomTimezone(to.getTime())))
                .flatMap(response -> s -> {
                    Collection<Appointment> appointmentList = new ArrayList<>();
                    if (response.isSuccessful() && response.body() != null) {
                        JsonArray jsonArray = response.body().getAsJsonArray("Records");
                        for (JsonElement element : jsonArray) {
                            Appointment appointment = new Appointment();
                            try {
                                // A ParseException on any record ends the whole batch with an
                                // error, so the listener gets no partial list.
                                copyTo(element, appointment, convert(from.getTime(), true, "roomId"), convert(to.getTime(), true, "roomId"), "roomId");
                            } catch (ParseException e) {
                                s.onError(e);
                                return;
                            }
                            appointment.setRoomUID(roomUid);
                            appointmentList.add(appointment);
                        }
                        listener.onSuccess(appointmentList);
                        s.onComplete();
                    } else {
                        s.onError(new Exception(getErrorMessage(response)));
                    }
                }).retry((cnt, throwable) -> {
                    boolean needReconnect = cnt < 3;
                    if (needReconnect) {
                        Synchronization.log(roomUid + " reconnect " + cnt);
                        reconnect();
                    }
                    return needReconnect;
                })
                .subscribe(meeting -> {
                }, throwable -> {
                    throwable.printStackTrace(System.err);
                    listener.onFailure(throwable);
                });
    }

    /**
     * FromTime, ToTime and Id must be present; get returns null for a missing key, and calling
     * getAsString on it throws.
     */
    protected void copyTo(JsonElement element, Appointment appointment, Date fromLocalTime, Date toLocalTime, String fromTimezone) throws java.text.ParseException {

        String bookingFrom = element.getAsJsonObject().get("FromTime").getAsString();
        String bookingTo = element.getAsJsonObject().get("ToTime").getAsString();
        JsonElement notes = element.getAsJsonObject().get("Notes");
        JsonElement coworkerFullName = element.getAsJsonObject().get("CoworkerFullName");
        JsonElement coworkerId = element.getAsJsonObject().get("CoworkerId");
        JsonElement coworkerCompanyName = element.getAsJsonObject().get("CoworkerCompanyName");
        JsonElement coworkerTeamNames = element.getAsJsonObject().get("CoworkerTeamNames");


        String notesString = isValid(notes) ? notes.getAsString() : null;
        String coworkerFullNameString = isValid(coworkerFullName) ? coworkerFullName.getAsString() : null;
        String coworkerTeamString = isValid(coworkerTeamNames) ? coworkerTeamNames.getAsString() : null;
        // The team name wins over the company name; the company name is used only when the team
        // name is empty or missing.
        if (TextUtils.isEmpty(coworkerTeamString) && isValid(coworkerCompanyName))
            coworkerTeamString = coworkerCompanyName.getAsString();
        // Example: team "Design" and full name "N" give "Design, N"; team "Design" with an empty
        // name gives "Design"; with no team or company the name is left unchanged.
        if (!TextUtils.isEmpty(coworkerTeamString)) {
            if (!TextUtils.isEmpty(coworkerFullNameString))
                coworkerFullNameString = String.format("%s, %s", coworkerTeamString, coworkerFullNameString);
            else
                coworkerFullNameString = coworkerTeamString;
        }
        if (isValid(coworkerId)) {
            // The coworker id is kept in the owner email field, and saveAppointment sends that
            // field back when it updates this booking.
            appointment.setOwnerEmail(coworkerId.getAsString());
        }
        appointment.setTitle(getTitleOfMeeting(notesString, coworkerFullNameString, false));
        appointment.setOwnerName(coworkerFullNameString);
        appointment.setCalendarUID(element.getAsJsonObject().get("Id").getAsString());
        SimpleDateFormat df = getLocaleFormatter();
        Date from = df.parse(bookingFrom);
        Date to = df.parse(bookingTo);
        appointment.setStart(fromRoomTimezone(from, fromTimezone));
        appointment.setEnd(fromRoomTimezone(to, fromTimezone));
    }

    @Override
    public void getMeetingRoomsAsync(MeetingRoomsListener listener, RoomAppSync.UpdateProgressListener progressListener) {
        listener.onFailure(new Exception("Not implemented"));
    }

    @Override
    public Boolean saveAppointment(Appointment appointment, String ewsId) throws Exception {
        // Blocks the calling thread until the first result. After three failed attempts,
        // blockingFirst rethrows the last error to the caller.
        return Observable.just(RoomAppSync.preferences().getString("no.loopmeeting.accessToken", null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(getServerApiComposer())
                .flatMap(api -> {
                    // A non-null calendar UID means the booking came from the server through
                    // copyTo, so the booking is updated; otherwise a new one is created.
                    if (appointment.getCalendarUID() != null) {
                        return api.updateBooking(new INexudusCalendarApi.UpdateBookingRequest(appointment.getRoomUID(), appointment.getOwnerEmail(),
                                appointment.getCalendarUID(),
                                appointment.getTitle(), toRoomTimezone(appointment.getStart()), toRoomTimezone(appointment.getEnd())));
                    } else {
                        //booker_Id --> Is id of coworker
                        String userId = RoomAppSync.preferences().getString("no.loopmeeting.nexudus_coworker", null);

                        return api.createBooking(new INexudusCalendarApi.BookingRequest(appointment.getRoomUID(), userId,
                                appointment.getTitle(), toRoomTimezone(appointment.getStart()), toRoomTimezone(appointment.getEnd())));

                    }

                }).flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Observable.just(true);
                    } else {
                        // Any non-success HTTP status becomes an error here, so the retry
                        // predicate below also repeats requests that the server rejected.
                        return Observable.error(new RuntimeException());
                    }
                }).retry((cnt, throwable) -> {
                    boolean needReconnect = cnt < 3;
                    if (needReconnect) {
                        reconnect();
                    }
                    return needReconnect;
                }).blockingFirst();
    }

    @Override
    public boolean deleteAppointment(Appointment appointment) throws Exception {
        return false;
    }

    @Override
    public Appointment getAppointment(String roomEmail, String ewsId, String roomName) throws Exception {
        // The ewsId is used as the booking id; a null id, or any failure left after the retries,
        // returns null.
        if (ewsId != null) {
            Appointment appointment = new Appointment();

            try {
                return Observable.just(RoomAppSync.preferences().getString("no.loopmeeting.accessToken", null))
                        .compose(getServerApiComposer())
                        .flatMap(api -> {
                            return api.getBooking(ewsId);
                        })
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                // Null range dates are passed because only the booking's own
                                // FromTime and ToTime are needed here.
                                copyTo(response.body(), appointment, null, null, "roomId");
                                return Observable.just(appointment);
                            } else {
                                return Observable.error(new Exception(getErrorMessage(response)));
                            }
                        }).retry((cnt, throwable) -> {
                            boolean needReconnect = cnt < 3;
                            if (needReconnect) {
                                Synchronization.log(roomEmail + " reconnect " + cnt);
                                reconnect();
                            }
                            return needReconnect;
                        }).blockingFirst();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void testRequest(TestResultCallback callback) throws Exception {
        try {
            // Asks for bookings with no room and a zero-length window at the current time, only to
            // check that the token and endpoint answer successfully.
            String now = toRoomTimezone(new Date());
            Response<JsonObject> response = getServerApi(RoomAppSync.preferences().getString("no.loopmeeting.accessToken", null))
                    .getBookings(null, now, now).blockingFirst();
            callback.onResult(response.isSuccessful(), response.isSuccessful() ? null : new Exception(getErrorMessage(response)));
        } catch (Exception e) {
            callback.onResult(false, e);
        }
    }

    @Override
    public void reconnect() {

    }
}
