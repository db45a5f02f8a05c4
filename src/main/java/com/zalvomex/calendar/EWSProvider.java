/*
 * Connects the room app's calendar features to an Exchange server over the EWS API. Calls go
 * through one cached ExchangeService that getService builds on first use from the stored
 * credentials and URL. reconnect and testRequest drop that cache so the next call rebuilds it.
 * Meeting downloads run on RxJava threads and retry with a reconnect before each new attempt. Room
 * discovery runs in a background task that reports fractional progress. Exchange appointments are
 * mapped into the app's Appointment type by toAppointment, which skips items it cannot read.
 */
package com.zalvomex.calendar;

import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.ConnectingIdType;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;
import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.enumeration.property.Sensitivity;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.enumeration.service.ConflictResolutionMode;
import microsoft.exchange.webservices.data.core.enumeration.service.DeleteMode;
import microsoft.exchange.webservices.data.core.enumeration.service.SendCancellationsMode;
import microsoft.exchange.webservices.data.core.enumeration.service.SendInvitationsMode;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceLocalException;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.misc.ITraceListener;
import microsoft.exchange.webservices.data.misc.ImpersonatedUserId;
import microsoft.exchange.webservices.data.misc.NameResolution;
import microsoft.exchange.webservices.data.misc.NameResolutionCollection;
import microsoft.exchange.webservices.data.property.complex.EmailAddress;
import microsoft.exchange.webservices.data.property.complex.EmailAddressCollection;
import microsoft.exchange.webservices.data.property.complex.FolderId;
import microsoft.exchange.webservices.data.property.complex.ItemId;
import microsoft.exchange.webservices.data.property.complex.Mailbox;
import microsoft.exchange.webservices.data.property.complex.MessageBody;
import microsoft.exchange.webservices.data.search.CalendarView;
import microsoft.exchange.webservices.data.search.FindItemsResults;

import org.apache.commons.io.IOUtils;

/**
 * Subclasses must override createExchangeService, because the base version returns null and
 * getService calls methods on its result; newInstance is the factory that supplies the override.
 */
public class EWSProvider extends CalendarProvider implements IEwsCalendarApi {

    /**
     * Cache shared by every request method; null means it is rebuilt on the next getService call.
     */
    private ExchangeService service = null;

    /**
     * @param serverAddress  Server address; /EWS/Exchange.asmx is appended
     * @param userName       Null or user name
     * @param password       Null or password
     * @param validateUser   Whether user is required to be configured
     * @throws Exception if serverAddress is missing, or validateUser = TRUE and either userName or password is missing
     */
    EWSProvider(String serverAddress, String userName, String password, boolean validateUser)
                throws Exception {
        if (!(validateUser == false || (userName != null && password != null && serverAddress != null))) {
            String msg = String.format(
                    "EWSProvider: missing config validateUser=%b serverAddress=%s userSet=%b passwordSet=%b",
                    validateUser, serverAddress, userName != null, password != null);
            Synchronization.log(msg);
            throw new Exception(msg);
        } else if (!(validateUser == true || serverAddress != null)) {
            String msg = String.format(
                    "EWSProvider: missing config validateUser=%b serverAddress=%s userSet=%b passwordSet=%b",
                    validateUser, serverAddress, userName != null, password != null);
            Synchronization.log(msg);
            throw new Exception(msg);
        }

        this.userName = userName;
        this.password = password;
        this.serverURI = new URI(String.format("%s/EWS/Exchange.asmx", serverAddress));
        Synchronization.log("EWSProvider: configured validateUser=%b serverAddress=%s user=%s passwordSet=%b",
                validateUser, serverAddress, userName, password != null);
    }

    /**
     * v20 picks the stock ExchangeService; otherwise ExchangeService3 is used with its own HTTPS
     * socket factory. Both target Exchange2010_SP2, and the user is always validated.
     */
    public static CalendarProvider newInstance(final boolean v20, String serverAddress, String userName, String password) throws Exception {
        return new EWSProvider(serverAddress, userName, password, true) {
            @Override
            protected ExchangeService createExchangeService() {
                if (v20) {
                    return new ExchangeService(ExchangeVersion.Exchange2010_SP2);
                } else {
                    return new ExchangeService3(ExchangeVersion.Exchange2010_SP2);
                }
            }
        };
    }

    @Override
    public void reconnect() {
        // Only drops the cache; the new service is built lazily by the next getService call.
        service = null;
    }

    /**
     * Forces a fresh service, then uses getRoomLists as a cheap round trip, so the callback
     * reports whether the configuration can reach and authenticate to the server.
     */
    @Override
    public void testRequest(TestResultCallback callback) {
        service = null;
        try {
            getService().getRoomLists();
            callback.onResult(true, null);
        } catch (Exception e) {
            callback.onResult(false, e);
        }
    }

    /**
     * Not synchronized, so two threads that find the cache empty at the same moment may each build
     * a service, and the later assignment wins.
     */
    private ExchangeService getService() {
        if (this.service == null) {
            ExchangeService service = createExchangeService();
            // Without a userName, no credentials are set on the service.
            if (userName != null)
                service.setCredentials(new WebCredentials(userName, password));
            service.setUrl(serverURI);
            // Request and response tracing is installed only when running as a unit test.
            if (RoomAppSync.isRoboUnitTest())
                service.setTraceListener(new ITraceListener() {
            @Override
            public void trace(String traceType, String traceMessage) {
                if ("EwsResponse".equals(traceType) || "EwsRequest".equals(traceType)) {
                    try {
                        List<String> lines = IOUtils.readLines(new StringReader(traceMessage));
                        // An EWS trace that splits into exactly three lines has its middle line
                        // pretty-printed; otherwise, or if reading fails, the message is logged as
                        // received.
                        if (lines.size() == 3) {
                            traceMessage = RoomAppSync.prettyFormat(lines.get(1), 2);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
                    Synchronization.log(traceType);
                    Synchronization.log(traceMessage);
            }
        });
            this.service = service;
        }
        return this.service;
    }

    /**
     * Default hook that builds no service; see newInstance for the real one.
     */
    protected ExchangeService createExchangeService() {
        return null;
    }

    @Override
    public void downloadMeetingsAsync(String calendarUID, final String calendarEmail, final Calendar week1,
                                      final Calendar week2,final AppointmentListener listener) {
        // RxJava passes the retry predicate a count starting at 1 for the first failure, so
        // failures 1 and 2 reconnect and retry, and the third failure goes to onFailure: three
        // attempts in all.
        final int maxRetries = 3;
        // Each subscription and retry calls getAppointments again, so a retry after reconnect()
        // runs against a newly built service.
        Observable.fromCallable(
                new Callable<List<Appointment>>() {
                    @Override
                    public List<Appointment> call() throws Exception {
                        return getAppointments(week1, week2, calendarEmail, listener);
                    }
                })
                .subscribeOn(Schedulers.newThread()) // to issue HTTP request
                .observeOn(Schedulers.io()) // to process the response.
                .retry(new BiPredicate<Integer, Throwable>() {
                    @Override
                    public boolean test(Integer integer, Throwable throwable) throws Exception {
                        boolean retry = integer < maxRetries;
                        if (retry) {
                            Synchronization.log(calendarEmail + " reconnect " + integer);
                            reconnect();
                        }
                        return retry;
                    }
                })
                .subscribe(
                        new Consumer<List<Appointment>>() {
                            @Override
                            public void accept(List<Appointment> appointments) throws Exception {
                                listener.onSuccess(appointments);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The stack trace is printed to stderr before the listener sees
                                // the error.
                                throwable.printStackTrace(System.err);
                                listener.onFailure(throwable);
                            }
                        }
                );
    }

    @Override
    public ObservableSource<String> downloadMeetingsAsyncTest(String calendarId, final String calendarEmail, final Calendar week1,
                                                              final Calendar week2) {
        // Emits exactly one string and then completes, and never calls onError: "Success", or
        // "Error " plus the exception message.
        return new ObservableSource<String>() {
            @Override
            public void subscribe(Observer<? super String> observer) {
                observer.onSubscribe(Disposables.empty());
                try {
                    observer.onNext(getAppointmentsTest(week1, week2, calendarEmail));
                }
                catch (Exception ex) {
                    observer.onNext("Error " + ex.getLocalizedMessage());
                }
                observer.onComplete();
            }
        };
    }

    private ArrayList<Appointment> getAppointments(Calendar week1, Calendar week2, String calendarEmail,
                          AppointmentListener listener)
            throws Exception {
        // Window runs from 00:00 on week1 to 23:59 on week2, so both end days are fully covered.
        CalendarView calendarView =
                new CalendarView(RoomAppSync.setHourAndMinute(week1, 0, 0).getTime(),
                                 RoomAppSync.setHourAndMinute(week2, 23, 59).getTime());

        FindItemsResults<microsoft.exchange.webservices.data.core.service.item.Appointment> findResults = getService()
                .findAppointments(new FolderId(WellKnownFolderName.Calendar, new Mailbox(calendarEmail)),
                                  calendarView);
        ArrayList<Appointment> result = new ArrayList<>();
        // Items that toAppointment cannot map come back as null and are dropped, so the list can
        // be shorter than the server result.
        for (microsoft.exchange.webservices.data.core.service.item.Appointment appointment : findResults.getItems()) {
            Appointment app = toAppointment(appointment);
            if (app != null) result.add(app);
        }
        return result;
    }

    private String getAppointmentsTest(Calendar week1, Calendar week2, String calendarEmail)
            throws Exception {
        CalendarView calendarView =
                new CalendarView(RoomAppSync.setHourAndMinute(week1, 0, 0).getTime(),
                        RoomAppSync.setHourAndMinute(week2, 23, 59).getTime());

        // The result is discarded; only whether the query throws matters.
        getService()
                .findAppointments(new FolderId(WellKnownFolderName.Calendar, new Mailbox(calendarEmail)),
                        calendarView);

        return "Success";
    }

    @Override
    public void getMeetingRoomsAsync(final MeetingRoomsListener listener,
                                     RoomAppSync.UpdateProgressListener progressListener) {
        final MeetingRoomsAsyncTask t = new MeetingRoomsAsyncTask(listener, progressListener) {
            @Override
            protected HashMap<CalendarEntity, List<CalendarEntity>> doInBackground(Void... voids) {
                HashMap<CalendarEntity, List<CalendarEntity>> rooms = new HashMap<>();
                try {
                    // The two-level result maps each room list to its rooms; any exception makes
                    // the whole task return null instead of a partial map.
                    EmailAddressCollection roomCollections = EWSProvider.this.getService().getRoomLists();
                    // Progress is the number of finished lists plus the share of the current list,
                    // each scaled by 1/listCount. Example: with lists of 4 and 2 rooms, the
                    // reports are 0.125, 0.25, 0.375, 0.5, then 0.75, 1.0.
                    float procentMax = (float)1/roomCollections.getCount();
                    for (EmailAddress roomCollection : roomCollections) {
                        List<CalendarEntity> rooms_ = new ArrayList<>();
                        Collection<EmailAddress> emailAddresses = EWSProvider.this.getService().getRooms(roomCollection);
                        // An empty list makes this infinite, but then the inner loop never runs,
                        // so nothing is reported for it; no room lists likewise yields an empty
                        // map.
                        float procentMaxRoom = (float)1/emailAddresses.size();
                        for (EmailAddress emailAddress : emailAddresses) {
                            rooms_.add(new CalendarEntity(emailAddress.getName(), emailAddress.getAddress()));
                            // rooms.values().size() counts only lists already put into the map,
                            // because the current list is added after its loop.
                            publishProgress(rooms.values().size() * procentMax + rooms_.size() * procentMaxRoom * procentMax);
                        }
                        rooms.put(new CalendarEntity(roomCollection.getName(), roomCollection.getAddress()), rooms_);
                    }
                } catch (Exception e) {
                    return null;
                }
                return rooms;
            }
        };

        t.execute();
    }

    @Override
    public Boolean saveAppointment(Appointment appointment, String serverUrl) throws Exception {
        microsoft.exchange.webservices.data.core.service.item.Appointment appt;
        // A calendar UID means an existing item, which is bound through the cached service and
        // then updated; without one, a new item is created on a separate service.
        if (appointment.getCalendarUID() != null) {
            appt = getEWSAppointment(appointment.getCalendarUID());
        } else {
            String ownerEmail = appointment.getOwnerEmail();
            // New meetings use their own service, so impersonation never touches the cached one.
            ExchangeService saveService = createExchangeService();
            if (userName != null)
                saveService.setCredentials(new WebCredentials(userName, password));
            saveService.setUrl(serverURI);
            // Every resolved mailbox with routing type "SMTP" sets the impersonated user, so with
            // several matches the last one wins.
            if (ownerEmail != null) {
                NameResolutionCollection ncol = saveService.resolveName(ownerEmail);
                for (NameResolution nr : ncol) {
                    if (nr.getMailbox().getRoutingType().equals("SMTP")) {
                        String myEmailAddress = nr.getMailbox().getAddress();
                        saveService.setImpersonatedUserId(new ImpersonatedUserId(ConnectingIdType.SmtpAddress, myEmailAddress));
                    }
                }
            }
            // Only new meetings get the room as location and resource; updates change just
            // subject, start and end.
            appt = new microsoft.exchange.webservices.data.core.service.item.Appointment(saveService);
            appt.setLocation(appointment.getRoomName());
            appt.getResources().add(appointment.getRoomUID());
        }
        appt.setSubject(appointment.getTitle());
        appt.setStart(appointment.getStart());
        appt.setEnd(appointment.getEnd());
        try {
            // Updates let the server resolve conflicts automatically, and new meetings send
            // invitations to all attendees and keep a copy.
            if (appointment.getCalendarUID() != null) {
                appt.update(ConflictResolutionMode.AutoResolve);
            } else {
                appt.save(SendInvitationsMode.SendToAllAndSaveCopy);
            }
        } finally {
            getService().setImpersonatedUserId(null);
        }
        return true;
    }

    @Override
    public boolean deleteAppointment(Appointment appointment) throws Exception {
        microsoft.exchange.webservices.data.core.service.item.Appointment appt =
                getEWSAppointment(appointment.getCalendarUID());
        // The item goes to Deleted Items rather than being removed, and cancellations are sent to
        // all attendees.
        appt.delete(DeleteMode.MoveToDeletedItems, SendCancellationsMode.SendOnlyToAll);
        return true;
    }

    @Override
    public Appointment getAppointment(String roomName, String calendarId, String apptId) throws Exception {
        microsoft.exchange.webservices.data.core.service.item.Appointment appt =
                getEWSAppointment(calendarId);
        return toAppointment(appt);
    }


    private microsoft.exchange.webservices.data.core.service.item.Appointment getEWSAppointment(String calendarId) throws Exception {
        microsoft.exchange.webservices.data.core.service.item.Appointment appt = null;
        // A null id gives a null result without any server call.
        if (calendarId != null) {
            appt = microsoft.exchange.webservices.data.core.service.item.Appointment.bind(getService(), new ItemId(calendarId));
        }
        return appt;
    }

    private Appointment toAppointment(microsoft.exchange.webservices.data.core.service.item.Appointment appointment) {
        try {
            Appointment appt = new Appointment();
            Sensitivity sensitivity = appointment.getSensitivity();
            String subject = appointment.getSubject();

            // The owner's email is filled in only when resolving the organizer's display name
            // gives exactly one match; zero or several matches, or a failed lookup, leave it null.
            String calendarName = appointment.getOrganizer().getName();
            String calendarEmail = null;
            try {
                NameResolutionCollection nrc = getService().resolveName(appointment.getOrganizer().getName());
                if (nrc.getCount() == 1) {
                    NameResolution nr = nrc.iterator().next();
                    calendarEmail = nr.getMailbox().getAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The Private sensitivity flag is passed on, so getTitleOfMeeting can choose the
            // displayed title.
            appt.setTitle(getTitleOfMeeting(subject, calendarName, Sensitivity.Private.equals(sensitivity)));
            appt.setCalendarUID(appointment.getId().getUniqueId());
            appt.setStart(appointment.getStart());
            appt.setEnd(appointment.getEnd());
            appt.setOwnerName(calendarName);
            appt.setOwnerEmail(calendarEmail);
            return appt;
        } catch (ServiceLocalException e) {
            // A property that was not loaded on the item makes the whole item unmappable, and the
            // null result is skipped by getAppointments.
            return null;
        }
    }

    @Override
    public long getMultiRoomRefetchIntervalMs() {
        // 300000 ms is five minutes.
        return 300000;
    }

    @Override
    public String sendEmail(String to, String roomAddress, String subject, String msg) throws Exception {
        // The message is sent through the cached service's account; roomAddress is not used.
        EmailMessage message = new EmailMessage(getService());
        message.getToRecipients().add(to);
        message.setSubject(subject);
        message.setBody(new MessageBody(BodyType.Text,
                msg));
        message.send();
        return "Email successfully sent.";
    }

    @Override
    public boolean isSupportWeek() {
        return true;
    }

    @Override
    public boolean isSupportSendEmail() {
        return true;
    }
}
