/*
 * Synchronizes meeting rooms, their meetings and their restrictions between the local database and
 * a calendar server reached through CalendarProvider. rooms() fetches a map from each room list to
 * its rooms, and getRoomListSaveComposer creates or updates each room by its email. For a
 * RoomResource, meetingsByRoom chains these steps in order: upload edited (status 2) meetings,
 * upload new (status 1) meetings, wait if anything was uploaded, download restrictions, then
 * download meetings. Each download marks the window's status-0 rows -1, rewrites the rows the
 * server lists and deletes what is still -1; uploaded meetings (status 3) survive for
 * PENDING_GRACE_MS. Repositories and the clock are static and either built lazily or replaced by
 * tests, and the Room overloads repeat the meeting flow on DBFlow models.
 */
package com.zalvomex;

import android.os.Bundle;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.zalvomex.calendar.Appointment;
import com.zalvomex.calendar.CalendarEntity;
import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.core.data.util.RoomLockProvider;
import com.zalvomex.core.database.model.AsExternalModelKt;
import com.zalvomex.core.database.model.Restriction;
import com.zalvomex.core.model.data.MeetingResource;
import com.zalvomex.core.model.data.RestrictionResource;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.MeetingUtilsKt;
import com.zalvomex.model.Room;
import com.zalvomex.model.RoomUtilsKt;
import com.zalvomex.model.repository.IMeetingRepository;
import com.zalvomex.model.repository.IRestrictionRepository;
import com.zalvomex.model.repository.IRoomRepository;
import com.zalvomex.model.repository.MeetingRepository;
import com.zalvomex.model.repository.RestrictionRepository;
import com.zalvomex.model.repository.RoomRepository;
import com.zalvomex.params.Defaults;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.commons.io.FileUtils;

public class Synchronization {

    /**
     * Log tag shared by log(String) on a device and by logDbState.
     */
    public static final String SYNC = "SYNCHRONIZATION";
    /**
     * Null until the first call to its getter or until setRepositoriesForTest fills it; all three
     * repository fields follow the same rule, and every access in this class goes through the
     * getters, so an injected repository replaces the default.
     */
    private static IRoomRepository roomRepository;
    private static IMeetingRepository meetingRepository;
    private static IRestrictionRepository restrictionRepository;

    /**
     * Time window after uploading an appointment during which items stuck in PENDING status
     * are kept alive. Outside this window PENDING items are deleted from the local database.
     */
    public static final long PENDING_GRACE_MS = java.util.concurrent.TimeUnit.SECONDS.toMillis(90);
    /**
     * Source of the current time in milliseconds for every modifiedAt stamp and for the pending
     * age check. Tests can replace it: with a modifiedAt of 1_000_000, a clock returning 1_089_999
     * keeps a pending meeting, and one returning 1_090_000 lets it be deleted.
     */
    public static java.util.function.LongSupplier clock = System::currentTimeMillis;

    /**
     * Builds a RoomRepository on the first call and returns the same instance afterwards, unless a
     * test has already injected one.
     */
    private static IRoomRepository roomRepository() {
        if (roomRepository == null) roomRepository = new RoomRepository();
        return roomRepository;
    }

    private static IMeetingRepository meetingRepository() {
        if (meetingRepository == null) meetingRepository = new MeetingRepository();
        return meetingRepository;
    }

    private static IRestrictionRepository restrictionRepository() {
        if (restrictionRepository == null)
            restrictionRepository = new RestrictionRepository();
        return restrictionRepository;
    }

    /**
     * Inject test repositories.
     */
    public static void setRepositoriesForTest(
            IRoomRepository rr,
            IMeetingRepository mr,
            IRestrictionRepository rest) {
        // Replaces all three repositories at once. Passing null for one makes its getter build the
        // default again on next use.
        roomRepository = rr;
        meetingRepository = mr;
        restrictionRepository = rest;
    }

    /** Nulls injected test repositories. */
    public static void resetRepositoriesForTest() {
        // After this, the next getter call builds fresh default repositories instead of reusing
        // the injected ones.
        roomRepository = null;
        meetingRepository = null;
        restrictionRepository = null;
    }

    /**
     * Reads the connection settings from preferences. Missing strings arrive as null, the server
     * type falls back to Defaults.SERVER_TYPE, and url is always passed as null from here.
     */
    public static Observable<Map<CalendarEntity, List<CalendarEntity>>> rooms(final RoomAppSync.UpdateProgressListener listener) {
        int serverType = RoomAppSync.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE);
        String server = RoomAppSync.preferences().getString("no.loopmeeting.calendar_server", null);
        String username = RoomAppSync.preferences().getString("no.loopmeeting.calendar_username", null);
        String password = RoomAppSync.preferences().getString("no.loopmeeting.calendar_password", null);
        String domain = RoomAppSync.preferences().getString("no.loopmeeting.auth", null);
        return rooms(serverType, server, username, password, domain, null, listener);
    }

    public static Observable<Map<CalendarEntity, List<CalendarEntity>>> rooms(int serverType, String server,
                                                                              String username, String password,
                                                                              String domain, String url,
                                                                              final RoomAppSync.UpdateProgressListener listener) {
        log("Start synchronizing roomlists");
        final CalendarProvider provider;
        // The provider is created synchronously, so a failure in getInstance is returned as an
        // error Observable instead of being thrown to the caller.
        try {
            provider = CalendarProvider.getInstance(serverType, server, username, password, domain, url);
        } catch (Exception ex) {
            return Observable.error(ex);
        }

        // flatMap wraps the provider's callback API: a success emits the room-list map once and
        // completes, and a failure ends the stream with that error. The lookup runs on the app's
        // sync scheduler.
        return Observable.just(provider).doOnSubscribe(disposable -> { })
                .subscribeOn(RoomAppSync.getSchedulersThread())
                .flatMap(calendarProvider -> e -> calendarProvider.getMeetingRoomsAsync(new CalendarProvider.MeetingRoomsListener() {
                            @Override
                            public void onSuccess(Map<CalendarEntity, List<CalendarEntity>> entities) {
                                e.onNext(entities);
                                e.onComplete();
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                e.onError(throwable);
                            }
                        }, listener)
                );
    }

    public static ObservableTransformer<Map<CalendarEntity, List<CalendarEntity>>, Map<CalendarEntity, List<CalendarEntity>>> getRoomListSaveComposer() {
        // A map step used only for its side effects: every room is stored before the unchanged map
        // is passed downstream.
        return upstream -> upstream.map(listOfRooms -> {
            Synchronization.log("Roomlists updated (%dpcs)", listOfRooms.size());

            for (CalendarEntity roomList : listOfRooms.keySet()) {
                Synchronization.log("Rooms in %s updated (%dpcs)", roomList.getName(), listOfRooms.get(roomList).size());

                for (final CalendarEntity entity : listOfRooms.get(roomList)) {
                    // Each room gets its own blocking Single. Rooms are therefore stored one after
                    // another, and the map emits only after all of them are done. A lookup or save
                    // error comes out of blockingGet and fails the whole upstream.
                    Single
                            .just(0)
                            .subscribeOn(Schedulers.io())
                            .flatMap((Function<Integer, SingleSource<RoomResource>>) integer -> roomRepository().getRoomByEmail(entity.getAddress()))
                            .flatMap((Function<RoomResource, SingleSource<Object>>) roomResource -> {
                                // A null or empty resource means the email is unknown locally. The
                                // new room takes the server name as both its exchange name and
                                // display name, and starts with size 1.
                                if ((roomResource == null) || (!roomResource.isNotEmpty())) {
                                    // There is no room with given email - we must create this room
                                    RoomResource resource = new RoomResource();
                                    resource.setExchangeName(entity.getName());
                                    resource.setExchangeEmail(entity.getAddress());
                                    resource.setName(entity.getName());
                                    resource.setRoomList(roomList.getName());
                                    resource.setRoomListID(roomList.getAddress());
                                    resource.setSize(1);

                                    roomRepository().save(resource).blockingAwait();

                                    log("... %s created.", entity.getAddress());

                                } else {
                                    // Update basic info - roomlist and location
                                    roomResource.setExchangeName(entity.getName());
                                    // An existing room keeps its display name and size; only the
                                    // exchange name and the room-list fields are refreshed from
                                    // the server.
                                    roomResource.setRoomList(roomList.getName());
                                    roomResource.setRoomListID(roomList.getAddress());

                                    roomRepository().save(roomResource).blockingAwait();

                                    log("... %s exists.", entity.getAddress());
                                }

                                // The value is a placeholder; only the completion of the save
                                // matters to blockingGet.
                                return Single.just(new Object());
                            })
                            .blockingGet();
                }
            }
            return listOfRooms;
        });
    }

    /**
     * Fire-and-forget: the method returns before the check runs, and errors are printed instead of
     * being passed to the caller.
     */
    public static void ensureMinimumOneRoom() {
        Single
                .just(0)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Integer, SingleSource<List<RoomResource>>>) integer -> roomRepository().getLocalRooms())
                .flatMap((Function<List<RoomResource>, SingleSource<Object>>) rooms -> {
                    // A default room is added only when the local list is completely empty. It
                    // gets the translated default name and size 1, and no exchange email or
                    // room-list fields are set.
                    if (rooms.size() == 0) {

                        RoomResource newRoom = new RoomResource();
                        newRoom.setName(RoomAppSync.getInstance().getString(com.zalvomex.feature.translation.loopmeeting.R.string.room_default_name));
                        newRoom.setSize(1);
                        roomRepository().save(newRoom).blockingAwait();
                    }

                    return Single.just(new Object());
                })
                .subscribe(resourceSingle -> { /* ignore */ }, Throwable::printStackTrace);
    }

    public static void log(String message) {
        // When running under a Robolectric unit test, messages go to stderr instead of
        // android.util.Log.
        if (RoomAppSync.isRoboUnitTest()) {
            System.err.println(message);
        } else {
            Log.d(SYNC, message);
        }
    }

    public static void log(String format, Object... args) {
        // Locale.US keeps %d and %b output the same whatever the device locale is.
        log(String.format(Locale.US, format, args));
    }

    /**
     * Synchronizes one room over the window [from, to]. delaySeconds is the pause after uploads
     * that gives the server time to publish them. lockProvider, when not null, serializes syncs of
     * the same room id. The result emits the room at most once, from downloadFromServer.
     */
    public static Observable<RoomResource> meetingsByRoom(RoomResource room, Calendar from, Calendar to, CalendarProvider provider, int delaySeconds, RoomLockProvider lockProvider) {
        log("======START room: %s (withLock=%b)", room.getExchangeEmail(), lockProvider != null);
        log("Last synchronized: %s", room.getLastSync());
        log("Synchronize between %s and %s", from.getTime(), to.getTime());
        log("Calendar provider %s", provider.hashCode());

        int delay = new Random().nextInt(10);
        // A single flag shared by both upload stages and the wait step. Either upload sets it when
        // its query returned at least one meeting.
        final java.util.concurrent.atomic.AtomicBoolean[] hadUploads = new java.util.concurrent.atomic.AtomicBoolean[]{new java.util.concurrent.atomic.AtomicBoolean(false)};
        // concatArray subscribes each source only after the previous one completes. Uploads
        // therefore reach the server before anything is downloaded. Both upload stages complete
        // instead of erroring when their query or callback fails, so the chain continues past
        // them.
        Observable<RoomResource> pipeline = Observable.concatArray(
                uploadEditedMeetings(room, provider, delaySeconds, hadUploads[0]),
                uploadNewMeetings(room, provider, delaySeconds, hadUploads[0]),
                Observable.defer(() -> {
                    if (hadUploads[0].get() && delaySeconds > 0) {
                        log("meetingsByRoom: waiting %ds for server propagation", delaySeconds);
                        // Emits nothing; the delayed item is swapped for an empty stream, so this
                        // step only holds the concat back for the delay.
                        return Observable.just(1)
                                .delay(delaySeconds, java.util.concurrent.TimeUnit.SECONDS)
                                .flatMap(x -> Observable.empty());
                    }
                    return Observable.empty();
                }),
                downloadRestrictionsFromServer(room, from, to, provider),
                downloadFromServer(room, from, to, provider)
        ).doOnComplete(() -> {
            System.out.println();
        });

        if (lockProvider != null) {
            // The lock is taken inside defer, so every subscription tries again, and building the
            // Observable takes no lock.
            return Observable.defer(() -> {
                log("meetingsByRoom: acquiring lock for roomId=%d", room.getId());
                boolean acquired = lockProvider.acquireRoomLock(room.getId());
                // When the lock is busy, the room is skipped instead of waited on: the stream
                // completes empty and the caller gets no RoomResource.
                if (!acquired) {
                    log("meetingsByRoom: failed to acquire lock for roomId=%d", room.getId());
                    return Observable.empty();
                }
                log("meetingsByRoom: lock acquired for roomId=%d", room.getId());
                // doFinally releases the lock once, whether the pipeline completes, errors or is
                // disposed.
                return pipeline.doFinally(() -> {
                    log("meetingsByRoom: releasing lock for roomId=%d", room.getId());
                    lockProvider.releaseRoomLock(room.getId());
                });
            });
        }
        return pipeline;
    }

    /**
     * Pushes locally edited meetings to the server. The source emits no items; both the success
     * and the error path of its inner subscription only complete it.
     */
    private static ObservableSource<RoomResource> uploadEditedMeetings(final RoomResource room, final CalendarProvider provider, int waitForServerSeconds, final java.util.concurrent.atomic.AtomicBoolean hadUploads) {
        // merge changes with exchange server
        return singleSubscriber -> {
            log("uploadEditedMeetings: querying roomId=%d roomEmail=%s", room.getId(), room.getExchangeEmail());
            meetingRepository()
                .getAllMeetingsWithStatus(room.getId(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(RoomAppSync.getSchedulersThread())
                .map(new Function<List<MeetingResource>, Integer>() {
                    @Override
                    public Integer apply(List<MeetingResource> resources) throws Exception {
                        android.util.Log.d("BOOKING_TRACE",
                                String.format("SYNC: uploadEditedMeetings count=%d roomId=%d",
                                        resources.size(), room.getId()));
                        log("Upload EDITED meetings: %d pcs (roomId=%d)", resources.size(), room.getId());
                        for (MeetingResource resource : resources) {

                            // Every CRUD action needs to have appointment instance
                            try {
                                // Each change is applied to the server's own appointment, fetched
                                // by the stored exchange UID. Title, times and room are then
                                // overwritten; the stored start and end are epoch milliseconds.
                                Appointment appointment = provider.getAppointment(room.getExchangeEmail(), resource.getExchangeUID(), room.getUniqIdentifer());
                                appointment.setTitle(resource.getTitle());
                                appointment.setStart(new Date(resource.getStart()));
                                appointment.setEnd(new Date(resource.getEnd()));
                                appointment.setRoomUID(room.getExchangeEmail());

                                Boolean ret = provider.saveAppointment(appointment, room.getUniqIdentifer());
                                log("uploadEditedMeeting: result=%b for '%s'", ret, resource.getTitle());
                                // Only an accepted save moves the meeting to status 3 and stamps
                                // modifiedAt, which starts its grace period in downloadFromServer.
                                // After a refusal or an exception the meeting keeps status 2, and
                                // the loop continues with the next meeting.
                                if (ret) {
                                    log("UPDATE meeting with name: %s", resource.getTitle());
                                    resource.setStatus(3);
                                    resource.setModifiedAt(clock.getAsLong());
                                    resource.setRoom(room);
                                    meetingRepository().save(resource).blockingAwait();
                                }
                            } catch (Exception e) {
                                log("uploadEditedMeeting: EXCEPTION '%s': %s", resource.getTitle(), e.getMessage());
                                e.printStackTrace();
                            }

                        }

                        // The flag depends only on the list being non-empty, so it is set even
                        // when every save was refused.
                        if (!resources.isEmpty()) {
                            hadUploads.set(true);
                        }
                        return 0;
                    }
                })
                .subscribe(
                        integer -> singleSubscriber.onComplete(),
                        e -> singleSubscriber.onComplete()
                );
        };
    }

    /**
     * Counts the temp meetings for the log, then deletes them. Both the success and the error path
     * complete the source without emitting.
     */
    public static ObservableSource<RoomResource> clearTempMeetings() {
        return singleSubscriber -> {
            try {
                Single
                        .just(0)

                        .subscribeOn(Schedulers.io())
                        .observeOn(RoomAppSync.getSchedulersThread())
                        .flatMap((Function<Integer, SingleSource<Integer>>) resources -> meetingRepository().getTempMeetingsCount())
                        .flatMap((Function<Integer, SingleSource<Integer>>) resources -> {
                            log("Delete temp meetings: %d pcs", resources);
                            return meetingRepository().deleteTempMeetings();
                        })
                        .subscribe(
                                res -> {
                                    singleSubscriber.onComplete();
                                },
                                e -> {
                                    e.printStackTrace();
                                    singleSubscriber.onComplete();
                                }
                        );
            } catch (Exception e) {
                e.printStackTrace();
                singleSubscriber.onComplete();
            }

        };
    }

    /**
     * Books locally created (status 1) meetings on the server. As in uploadEditedMeetings, the
     * source only completes.
     */
    private static ObservableSource<RoomResource> uploadNewMeetings(final RoomResource room, final CalendarProvider provider, int waitForServerSeconds, final java.util.concurrent.atomic.AtomicBoolean hadUploads) {
        return singleSubscriber -> {
            try {
                meetingRepository()
                        .getAllMeetingsWithStatus(room.getId(), 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(RoomAppSync.getSchedulersThread())
                        .map(new Function<List<MeetingResource>, Integer>() {
                            @Override
                            public Integer apply(List<MeetingResource> resources) throws Exception {
                                android.util.Log.d("BOOKING_TRACE",
                                        String.format("SYNC: uploadNewMeetings count=%d roomId=%d",
                                                resources.size(), room.getId()));
                                log("Upload NEW meetings: %d pcs", resources.size());
                                for (MeetingResource resource : resources) {
                                    // The room is attached before conversion and saving, so the
                                    // appointment and any saved row refer to this room.
                                    resource.setRoom(room);
                                    try {
                                        log("uploadNewMeeting: saving '%s' to server", resource.getTitle());
                                        Boolean ret = provider.saveAppointment(new Appointment(AsExternalModelKt.asEntity(resource), RoomUtilsKt.asEntity(room)), room.getUniqIdentifer());
                                        log("uploadNewMeeting: result=%b for '%s'", ret, resource.getTitle());
                                        // An accepted booking moves to status 3 with a fresh
                                        // modifiedAt. downloadFromServer treats status 3 as
                                        // pending and, while the server does not list the booking
                                        // yet, keeps it for PENDING_GRACE_MS.
                                        if (ret) {
                                            log("INSERT meeting with name: %s - setting STATUS_PENDING", resource.getTitle());
                                            resource.setStatus(3);
                                            resource.setModifiedAt(clock.getAsLong());

                                            meetingRepository().save(resource).blockingAwait();
                                        } else {
                                            // Exchange does not accept query => delete item...
                                            log("uploadNewMeeting: FAILED '%s' - deleting local copy", resource.getTitle());
                                            // A refused booking is removed locally, so it is not
                                            // retried on the next sync. If the provider has an
                                            // alert message, it is passed to the calendar sync
                                            // manager through the Hilt entry point, and any
                                            // failure there is ignored.
                                            meetingRepository().delete(resource).blockingAwait();

                                            if (provider.hasAlertMessage()) {
                                                // Send alert message
                                                try {
                                                    String alertMessage = provider.getAlertMessage();
                                                    dagger.hilt.android.EntryPointAccessors
                                                            .fromApplication(
                                                                    RoomAppSync.getInstance().getApplicationContext(),
                                                                    com.zalvomex.sync.common.di.RealtimeEntryPoint.class)
                                                            .calendarSyncManager().emitAlert(alertMessage);
                                                } catch (Exception ignored) {}
                                            }
                                        }
                                    } catch (Exception e) {
                                        // After deleting the local copy, the rethrow leaves the
                                        // loop and the map. The remaining meetings in the list
                                        // stay at status 1 until the next sync, hadUploads is not
                                        // set in this run, and the error handler only completes
                                        // the source.
                                        log("uploadNewMeeting: EXCEPTION '%s': %s - deleting local copy", resource.getTitle(), e.getMessage());
                                        meetingRepository().delete(resource).blockingAwait();
                                        throw e;
                                    }
                                }

                                if (!resources.isEmpty()) {
                                    hadUploads.set(true);
                                }
                                return 0;
                            }
                        })
                        .subscribe(
                                integer -> singleSubscriber.onComplete(),
                                e -> singleSubscriber.onComplete()
                        );
            } catch (Exception e) {
                // A synchronous exception while building the query chain also just completes the
                // source.
                singleSubscriber.onComplete();
            }
        };
    }

    /**
     * Downloads the window's meetings and reconciles them with the local rows by marking, matching
     * and sweeping. It emits the room and completes once the sweep has run, and it errors when the
     * server download fails.
     */
    private static ObservableSource<RoomResource> downloadFromServer(RoomResource r, Calendar from, Calendar to, CalendarProvider provider) {

        return eo -> {
            try {
                provider.downloadMeetingsAsync(r.getUniqIdentifer(), r.getExchangeEmail(), from, to, new CalendarProvider.AppointmentListener() {
                    @Override
                    public void onSuccess(Collection<Appointment> data) {
                        log("Founded items on Server: %dpcs",data.size());

                        // Mark status for future - all properties should be updated or deleted...
                        int roomId = r.getId();
                        String name = r.getName();

                        // Every status-0 meeting in the window is set to -1 before matching
                        // starts. blockingGet makes the marking finish first. Rows the server
                        // still lists are rewritten below, and whatever remains at -1 is deleted
                        // in the sweep.
                        meetingRepository().getMeetingsBetween(roomId, from.getTime(), to.getTime(), 0).subscribeOn(Schedulers.io()).map(list -> {
                            log("Status of synchronized items set to UNKNOWN. (%dpcs)", list.size());
                            for(MeetingResource resource : list) {
                                resource.setStatus(-1);
                                resource.setRoom(r);
                                meetingRepository().save(resource).blockingAwait();
                            }
                            return new Object();
                        }).blockingGet();

                        for (Appointment item : data) {
                            // Find meeting by exchange UID
                            meetingRepository().getAllMeetingsByExchangeUID(r.getId(), item.getCalendarUID()).subscribeOn(Schedulers.io()).map(existingItem -> {
                                // No row carries this UID. A pending (status 3) meeting in the
                                // same time range is reused, so a booking uploaded from here
                                // merges with its server copy instead of duplicating it. Example:
                                // a 10:00-11:00 booking returns with UID X, no row has X, and the
                                // pending 10:00-11:00 row takes it. Only the first pending match
                                // is used.
                                if (existingItem == null || existingItem.isEmpty()) {

                                    meetingRepository().getMeetingsBetween(r.getId(), item.getStart(), item.getEnd(), 3)
                                            .subscribeOn(Schedulers.io())
                                            .flatMap(pendingList -> {
                                                MeetingResource mr = new MeetingResource();

                                                if (pendingList.size() == 0) {
                                                    log("INSERT new meeting (%s)", item.getCalendarUID());
                                                } else {
                                                    mr = pendingList.get(0);
                                                    log("UPDATE new meeting (%s)", item.getCalendarUID());
                                                }
                                                MeetingUtilsKt.copyFrom(mr, item, provider, r.getUniqIdentifer());
                                                mr.setRoom(r);
                                                return meetingRepository().saveAndGetId(mr);
                                            })
                                            .onErrorReturn(error -> {
                                                error.printStackTrace();
                                                return -1L;
                                            })
                                            .map(a -> a)
                                            .blockingGet();

                                } else {
                                    // Status -2 asks for a server-side delete: the server
                                    // appointment is deleted and the local row is left with status
                                    // -2. Otherwise the existing row, including one marked -1
                                    // above, is overwritten from the server copy.
                                    if (existingItem.getStatus() == -2) {
                                        // Delete this item on server
                                        try {
                                            provider.deleteAppointment(item);
                                            log("DELETE item: %s", item.getCalendarUID());
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        // Required if already exist...
                                        MeetingUtilsKt.copyFrom(existingItem, item, provider, r.getUniqIdentifer());
                                        existingItem.setRoom(r);

                                        meetingRepository().save(existingItem).blockingAwait();

                                        log("UPDATE meeting (%s)", item.getCalendarUID());
                                    }
                                }
                                return new Object();
                            }).onErrorReturn(e -> {
                                e.printStackTrace();
                                return new Object();
                            }).blockingGet();
                        }

                        // The sweep removes every row of this room still at -1, then loads the
                        // window's pending rows.
                        meetingRepository().getAllMeetingsWithStatus(roomId, -1)
                                .subscribeOn(Schedulers.io())
                                .flatMap(list -> {
                                    log("Delete items with UNKNOWN status. (%dpcs)", list.size());

                                    for (MeetingResource resource : list) {
                                        meetingRepository().delete(resource).blockingAwait();
                                    }

                                    return meetingRepository().getMeetingsBetween(roomId, from.getTime(), to.getTime(), 3);
                                })
                                .flatMap(pendingList -> {
                                    log("[%s] Delete items with PENDING status. (%dpcs)", r.getExchangeEmail(), pendingList.size());
                                    long now = clock.getAsLong();
                                    for (MeetingResource resource : pendingList) {
                                        // Example with PENDING_GRACE_MS 90000: a row stamped 30 s
                                        // ago has age 30000 and is kept; one stamped 120 s ago is
                                        // deleted. A negative age, meaning modifiedAt is ahead of
                                        // the clock, is deleted as well.
                                        long age = now - resource.getModifiedAt();
                                        if (age >= 0 && age < PENDING_GRACE_MS) {
                                            log("[%s] keep PENDING '%s' - uploaded %ds ago, awaiting server",
                                                    r.getExchangeEmail(), resource.getTitle(), age / 1000);
                                            continue;
                                        }
                                        meetingRepository().delete(resource).blockingAwait();
                                    }

                                    log("[%s] After delete PENDING, getting room by id", r.getExchangeEmail());
                                    // Update last sync date & Write log
                                    RoomResource rr = roomRepository().getRoomById(roomId).blockingGet();
                                    log("[%s] After getRoomById, setting lastSync", r.getExchangeEmail());
                                    rr.setLastSync(RoomAppSync.now());
                                    log("[%s] Before roomRepository().save", r.getExchangeEmail());
                                    roomRepository().save(rr).blockingAwait();
                                    log("[%s] After roomRepository().save, returning true", r.getExchangeEmail());
                                    return Single.just(true);
                                })
                                .subscribe(ret -> {
                                    // The database sizes are logged only on success. Both the
                                    // success and the error branch emit the room and complete, so
                                    // a failed sweep still looks like a synced room to
                                    // subscribers.
                                    logDbUpdateEvent();
                                    log("[%s] ======END=======", r.getExchangeEmail());
                                    eo.onNext(r);
                                    eo.onComplete();
                                }, error -> {
                                    log("[%s] ======END with ERROR: %s", r.getExchangeEmail(), error.getMessage());
                                    error.printStackTrace();
                                    eo.onNext(r);
                                    eo.onComplete();
                                });

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        log("downloadFromServer FAILED [%s]: %s",r.getExchangeEmail(),throwable.getMessage());
                        throwable.printStackTrace();
                        // Unlike the other stages, a failed server download ends the stream with
                        // the error. With a lock provider, doFinally then releases the lock.
                        eo.onError(throwable);

                    }
                });
            } catch (Exception ex) {
                log("downloadFromServer EXCEPTION [%s]: %s", r.getExchangeEmail(), ex.getMessage());
                ex.printStackTrace();
                eo.onError(ex);
            }
        };
    }

    /**
     * Downloads the window's restrictions using the same mark, match and sweep steps as
     * downloadFromServer. Its failure and exception paths complete instead of erroring, so the
     * meeting download still runs.
     */
    private static ObservableSource<RoomResource> downloadRestrictionsFromServer(final RoomResource r, final Calendar from, final Calendar to, CalendarProvider provider) {
        return eo -> {
            try {
                provider.downloadRestrictionsAsync(r.getUniqIdentifer(), r.getExchangeEmail(), from, to, new CalendarProvider.RestrictionListener() {
                    @Override
                    public void onSuccess(Collection<Restriction> data) {
                        Collection<RestrictionResource> result = RestrictionRepository.convertToModelList(data);

                        // Mark status for future - all properties should be updated or deleted...
                        restrictionRepository()
                                .getRestrictionsBetween(r.getId(), from.getTime(), to.getTime(), 0)
                                    .subscribeOn(Schedulers.io())
                                    .map(list -> {
                                        // Every status-0 restriction in the window is set to -1
                                        // first. Any restriction the server lists is saved back
                                        // with status 0 below.
                                        for (RestrictionResource resource : list) {
                                            resource.setStatus(-1);
                                            resource.setRoom(r);
                                            restrictionRepository().save(resource).blockingAwait();
                                        }
                                        return new Object();
                                    })
                                    .blockingGet();

                        for (RestrictionResource item : result) {
                            // Find restriction by restriction id
                            restrictionRepository()
                                    .getRestrictionByRoomIdAndRestrictionId(r.getId(), item.getRestrictionId())
                                    .subscribeOn(Schedulers.io())
                                    .map(existingItem -> {
                                        // When no local restriction has this id, a copy of the
                                        // server item is used. Either way, title, times,
                                        // description, room and status 0 are written before
                                        // saving.
                                        if (existingItem == null) {
                                            existingItem = item.copy();
                                        }

                                        existingItem.setTitle(item.getTitle());
                                        existingItem.setStart(item.getStart());
                                        existingItem.setEnd(item.getEnd());
                                        existingItem.setDescription(item.getDescription());
                                        existingItem.setRoom(r);
                                        existingItem.setStatus(0);
                                        restrictionRepository().save(existingItem).blockingAwait();
                                        return new Object();
                                    })
                                    .onErrorReturn(e -> {
                                        // If the lookup fails, a fresh copy of the server item is
                                        // saved with status 0, so the restriction is still stored.
                                        RestrictionResource res = item.copy();
                                        res.setRoom(r);
                                        res.setStatus(0);
                                        restrictionRepository().save(res).blockingAwait();
                                        return new Object();
                                    })
                                     .blockingGet();
                        }

                        // delete unused items (status = -1)
                        restrictionRepository()
                                .getRestrictionsBetween(r.getId(), from.getTime(), to.getTime(), -1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(RoomAppSync.getSchedulersThread())
                                    .subscribe(list -> {
                                        // Restrictions still at -1 are deleted, and the room's
                                        // lastSync is updated before the source completes. The
                                        // error branch completes as well.
                                        for (RestrictionResource res : list)
                                            restrictionRepository().delete(res).blockingAwait();

                                        // Update last sync date & Write log
                                        RoomResource rr = roomRepository().getRoomById(r.getId()).blockingGet();
                                        rr.setLastSync(RoomAppSync.now());
                                        roomRepository().save(rr).blockingAwait();

                                        eo.onComplete();
                                    }, e -> {
                                        e.printStackTrace();
                                        eo.onComplete();
                                    });

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A server failure is swallowed, so the concat moves on to the meeting
                        // download.
                        eo.onComplete();
                    }
                });
            } catch (Exception ex) {
                eo.onComplete();
            }
        };
    }

    /**
     * Call this function only in case db has been updated
     */
    private static void logDbUpdateEvent() {

        // Logs the readable file sizes of the app database and of the named event database under
        // the sync tag.
        logDbState("new_database", "data_size", getDbReadableSize("new_database"));

        logDbState("db_firebase", "fb_data_size", getDbReadableSize("com.google.android.datatransport.events"));
    }

    private static String getDbReadableSize(String dbName) {
        // A database file that does not exist has length 0 and shows as "0 bytes".
        // byteCountToDisplaySize rounds down to whole units, so 1,500,000 bytes shows as "1 MB".
        File databaseFile = RoomAppSync.getInstance().getDatabasePath(dbName);
        return FileUtils.byteCountToDisplaySize(databaseFile.length());
    }

    private static void logDbState(String props, String dPropsDataSize, String readableSize) {
        Bundle bundle = new Bundle();
        bundle.putString(dPropsDataSize, readableSize);

        // The two names are joined without a separator; for example, "new_database" and
        // "data_size" log as "new_databasedata_size: 1 MB".
        Log.i(SYNC, props + dPropsDataSize + ": " + readableSize);

    }

    // Overloads the older screens call with their DBFlow room: its meetings are synchronised in
    // App.db, where those screens read them, with the provider calls of the pipeline above and
    // without delay or lock; a day alone means that whole day, no day means today.
    public static Observable<Room> meetingsByRoom(Room room, Calendar from, Calendar to, CalendarProvider provider) {
        // The uploads run synchronously on the subscribing thread when the Observable is
        // subscribed. The download callback then emits the server's appointments once, and the
        // reconciliation in map runs on the io scheduler.
        return Observable.<Collection<Appointment>>create(eo -> {
            log("======START room: %s (App.db)", room.getExchangeEmail());
            // The room's uniqIdentifer is passed as the access-role argument of every provider
            // call below.
            String accessRole = room.getUniqIdentifer();
            // Edited and ended meetings are written over the server's own appointment.
            for (Meeting meeting : room.getAllMeetings().and(Condition.column("status").is(Meeting.STATUS_UPDATED)).queryList()) {
                // A failure here is printed and skipped; the meeting keeps STATUS_UPDATED and is
                // retried on the next sync.
                try {
                    Appointment appointment = provider.getAppointment(room.getExchangeEmail(), meeting.getExchangeUID(), accessRole);
                    appointment.setTitle(meeting.getTitle());
                    appointment.setStart(meeting.getStart());
                    appointment.setEnd(meeting.getEnd());
                    appointment.setRoomUID(room.getExchangeEmail());
                    if (provider.saveAppointment(appointment, accessRole)) {
                        log("UPDATE meeting with name: %s", meeting.getTitle());
                        meeting.setStatus(Meeting.STATUS_PENDING);
                        meeting.setModifiedAt(new Date(clock.getAsLong()));
                        meeting.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // New meetings are booked; one that the server refuses is deleted.
            for (Meeting meeting : room.getAllMeetings().and(Condition.column("status").is(Meeting.STATUS_CREATED)).queryList()) {
                // A new appointment carrying no server UID is built from the meeting. Unlike the
                // RoomResource pipeline, an exception here does not stop the loop: it leaves saved
                // false, and the local row is deleted by id.
                Appointment appointment = new Appointment();
                appointment.setTitle(meeting.getTitle());
                appointment.setStart(meeting.getStart());
                appointment.setEnd(meeting.getEnd());
                appointment.setRoomName(room.getExchangeName());
                appointment.setRoomUID(room.getExchangeEmail());
                appointment.setOwnerEmail(meeting.getOwnerEmail());
                boolean saved = false;
                try {
                    saved = provider.saveAppointment(appointment, accessRole);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                log("INSERT meeting with name: %s (saved: %b)", meeting.getTitle(), saved);
                if (saved) {
                    meeting.setStatus(Meeting.STATUS_PENDING);
                    meeting.setModifiedAt(new Date(clock.getAsLong()));
                    meeting.save();
                } else {
                    new Delete().from(Meeting.class).where(Condition.column("id").is(meeting.getId())).queryClose();
                }
            }
            // The download starts only after both upload loops have finished, because those loops
            // run synchronously before it.
            provider.downloadMeetingsAsync(accessRole, room.getExchangeEmail(), from, to, new CalendarProvider.AppointmentListener() {
                @Override
                public void onSuccess(Collection<Appointment> data) {
                    eo.onNext(data);
                    eo.onComplete();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    eo.onError(throwable);
                }
            });
        }).observeOn(Schedulers.io()).map(data -> {
            log("Founded items on Server: %dpcs", data.size());
            // The window's meetings that the server no longer lists are deleted after the copy.
            List<Meeting> gone = room.getAllMeetingsBetween(from, to).queryList();
            for (Appointment item : data) {
                // Matches by server UID first. Without a UID match, the first PENDING meeting in
                // the same range is reused, and only then is a new Meeting created.
                Meeting meeting = room.getAllMeetings().and(Condition.column("exchangeUID").is(item.getCalendarUID())).querySingle();
                if (meeting == null) {
                    // A meeting just booked here is PENDING under no UID: the first in its range is reused.
                    meeting = room.getAllMeetingsBetween(RoomAppSync.makeCalendar(item.getStart()), RoomAppSync.makeCalendar(item.getEnd()))
                            .and(Condition.column("status").is(Meeting.STATUS_PENDING)).querySingle();
                }
                if (meeting == null) {
                    meeting = new Meeting();
                }
                // The id is copied into a final local so the removeIf lambda can use it.
                final int id = meeting.getId();
                gone.removeIf(m -> m.getId() == id);
                // A failure while copying or saving one appointment is printed, and the remaining
                // appointments are still processed.
                try {
                    meeting.setRoom(room);
                    meeting.copyFrom(item, provider);
                    meeting.save();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            for (Meeting meeting : gone) {
                // As above, an uploaded meeting is kept for PENDING_GRACE_MS while the server may not list it yet.
                if (meeting.getStatus() == Meeting.STATUS_SYNCED || (meeting.getStatus() == Meeting.STATUS_PENDING
                        && clock.getAsLong() - meeting.getModifiedAt().getTime() >= PENDING_GRACE_MS)) {
                    log("DELETE meeting (%s)", meeting.getExchangeUID());
                    new Delete().from(Meeting.class).where(Condition.column("id").is(meeting.getId())).queryClose();
                }
            }
            // lastSync is saved on the given Room object itself, which is also the value emitted.
            room.setLastSync(RoomAppSync.now());
            room.save();
            log("[%s] ======END=======", room.getExchangeEmail());
            return room;
        });
    }

    public static Observable<Room> meetingsByRoom(Room room, Calendar day, CalendarProvider provider) {
        // The whole day runs from 00:00 to 23:59 of the given calendar day.
        return meetingsByRoom(room, RoomAppSync.setHourAndMinute(day, 0, 0),
                RoomAppSync.setHourAndMinute(day, 23, 59), provider);
    }

    public static Observable<Room> meetingsByRoom(Room room, CalendarProvider provider) {
        return meetingsByRoom(room, RoomAppSync.makeCalendar(), provider);
    }
}
