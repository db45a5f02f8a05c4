/*
 * Serves meeting queries and writes for a room screen on top of a synchronous-style meeting DAO
 * whose calls return RxJava Single or Completable. Most reads load every meeting of a room and
 * then filter, sort or pick in Java. Examples are the current, next and previous meeting, meetings
 * in a time window, and the next free slot. Results are converted from database entities to
 * MeetingResource values. DAO failures are mostly swallowed: they are printed and replaced by an
 * empty list, an empty MeetingResource, zero, -1 or normal completion. Because of this, callers
 * usually cannot tell a failure from an empty result. Work is moved to the io scheduler, and
 * getMeetingById additionally delivers on the Android main thread.
 */
package com.zalvomex.model.repository;

import com.zalvomex.RoomAppSync;
import com.zalvomex.core.database.DaoEntryPoint;
import com.zalvomex.core.database.dao.MeetingDaoSync;
import com.zalvomex.core.database.model.AsExternalModelKt;
import com.zalvomex.core.database.model.Meeting;
import com.zalvomex.core.model.data.MeetingResource;
import com.zalvomex.core.model.data.RoomResource;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Implementation of IMeetingRepository interface
 */
public class MeetingRepository implements IMeetingRepository {


    /**
     * Filled once in the constructor and shared by every query; each chain below dereferences it.
     */
    MeetingDaoSync meetingDao = null;

    /**
     * RoomAppSync.getInstance() must already hold an application context when this is constructed,
     * since the DAO comes from the Hilt entry point of that application.
     */
    public MeetingRepository() {
        meetingDao = EntryPointAccessors.fromApplication(RoomAppSync.getInstance().getApplicationContext(),
                DaoEntryPoint.class).meetingDao();
    }

    /**
     * Update the meeting.
     *
     * @param meeting meeting to update
     * @return completable
     */
    public Completable update(Meeting meeting) {
        // Errors are printed and turned into normal completion, so a subscriber sees success even
        // when the update failed.
        return meetingDao
                .updateMeeting(meeting)
                .onErrorComplete(error -> {
                    error.printStackTrace();
                    return true;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable save(MeetingResource meeting) {
        // The resource is converted to a database entity before insertion; any insert error is
        // printed and the Completable still completes.
        return meetingDao
                .insertMeeting2(AsExternalModelKt.asEntity(meeting))
                .onErrorComplete(error -> {
                    error.printStackTrace();
                    return true;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Long> saveAndGetId(MeetingResource meeting) {
        // Yields the id returned by the insert, or -1 when the insert fails, so callers must treat
        // -1 as failure.
        return meetingDao
                .insertMeeting3(AsExternalModelKt.asEntity(meeting))
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return -1L;
                })
                .subscribeOn(Schedulers.io());
    }

    static final int MEETING_DEFAULT_DURATION = 30;
    /**
     * Minute step used by getNextFree to round the requested start upward; with a value of 1 the
     * minute stays unchanged.
     */
    public static final int MEETING_TIME_GRANULARITY = 1;

    @Override
    public Completable delete(MeetingResource meeting) {
        return meetingDao
                .deleteMeeting2(AsExternalModelKt.asEntity(meeting))
                .onErrorComplete(error -> {
                    error.printStackTrace();
                    return true;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The error fallback sits before subscribeOn and map, so a DAO failure becomes an empty list
     * and the conversion still runs, producing an empty result.
     */
    public Single<List<MeetingResource>> getAllMeetings(int roomId) {
        return meetingDao.getMeetingsByRoomId2(roomId)
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .map(meetings -> convertToModelList(meetings));
    }

    @Override
    public Single<MeetingResource> getAllMeetingsByExchangeUID(int roomId, String exchangeUid) {
        // Any error, including one raised by the conversion, yields a blank MeetingResource
        // instead of an error, and nothing is printed here.
        return meetingDao.getMeetingsByRoomIdAndExchangeUID2(roomId, exchangeUid)
                .map(AsExternalModelKt::asExternalModel)
                .onErrorReturn(error -> {
                    return new MeetingResource();
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Integer> getTempMeetingsCount() {
        // Counts by loading the whole temp list and taking its size; on error the empty list gives
        // 0.
        return meetingDao.getTempMeetings2()
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return Collections.emptyList();
                }).map(List::size).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Integer> deleteTempMeetings() {
        // Yields the count produced by the DAO delete, or 0 when it fails.
        return meetingDao.deleteTempMeetings()
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return 0;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<MeetingResource>> getAllMeetingsWithStatus(int roomId, int status) {
        return meetingDao.getMeetingsByRoomIdWithStatus2(roomId, status)
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .map(meetings -> convertToModelList(meetings));
    }

    public Single<List<MeetingResource>> getAllMeetingsNeedToBeUploaded() {
        return meetingDao.getAllMeetingsNeedToBeUploaded2()
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .map(meetings -> convertToModelList(meetings));
    }

    @Override
    public Single<List<MeetingResource>> getMeetingsBetween(int roomId, Date startTime, Date endTime, Integer status) {
        // A null status means no status filter, so every meeting of the room is loaded; either
        // branch is then narrowed to the window by the private overload below.
        return ((status != null) ?
                meetingDao.getMeetingsByRoomIdWithStatus2(roomId, status)
                        .map(m -> getMeetingsBetween(m, startTime, endTime))
                :
                meetingDao.getMeetingsByRoomId2(roomId)
                        .map(m -> getMeetingsBetween(m, startTime, endTime))
        )
                .onErrorReturn(error -> {
                    // Covers errors from both the DAO and the filtering, returning an empty list.
                    error.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .map(MeetingRepository::convertToModelList);
    }

    /**
     * Convert  db to viewmodel list.
     *
     * @param collection data entity
     * @return app model
     */
    private static List<MeetingResource> convertToModelList(List<Meeting> collection) {
        // Builds a new list in the same order as the input, converting each entity one by one.
        List<MeetingResource> result = new ArrayList<>();
        for (Meeting item : collection) {
            result.add(AsExternalModelKt.asExternalModel(item));
        }
        return result;
    }

    /**
     * Keeps meetings that overlap the half-open window [startTime, endTime). For a 10:00 to 11:00
     * window, 9:30 to 10:00 and 11:00 to 11:30 are dropped because they only touch the boundary,
     * while 9:00 to 12:00 is kept by the third test.
     */
    private List<Meeting> getMeetingsBetween(List<Meeting> list, Date startTime, Date endTime) {
        List<Meeting> filteredList = new ArrayList<>();
        for (Meeting meeting : list) {
            // First case: the meeting starts inside the window.
            if ((meeting.getStart() >= startTime.getTime()) && (meeting.getStart() < endTime.getTime())) {
                filteredList.add(meeting);
            } else if ((meeting.getEnd() > startTime.getTime()) && (meeting.getEnd() <= endTime.getTime())) {
                filteredList.add(meeting);
            } else if ((meeting.getStart() < startTime.getTime()) && (meeting.getEnd() > endTime.getTime())) {
                filteredList.add(meeting);
            }
        }
        return filteredList;
    }

    /**
     * Get meeting that is currently scheduled for current time
     *
     * @param roomId - room id
     * @return meeting resource wrapped in Single
     */
    public Single<MeetingResource> getCurrentMeeting(int roomId) {
        // The reference time is taken when this method is called, not when the Single is
        // subscribed, so a late subscription compares against an earlier moment.
        Date currentTime = RoomAppSync.makeCalendar().getTime();
        return meetingDao.getMeetingsByRoomId2(roomId)
                .onErrorReturn(e -> {
                    e.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .map((List<Meeting> meetings) -> {
                    // Sorting by start means that when several meetings cover the current time,
                    // the earliest-starting one is returned.
                    Collections.sort(meetings, (o1, o2) -> {
                        Date date1 = new Date(o1.getStart());
                        Date date2 = new Date(o2.getStart());
                        return date1.compareTo(date2);
                    });
                    return meetings;
                })
                .flatMap(meetings -> {
                    for (Meeting meeting : meetings) {
                        // A meeting counts as current when it has started by now and ends strictly
                        // later; a meeting ending exactly now is not current.
                        if (meeting.getStart() <= currentTime.getTime() && meeting.getEnd() > currentTime.getTime()) {
                            return Single.just(meeting).map(AsExternalModelKt::asExternalModel);
                        }
                    }
                    // A blank MeetingResource stands for "no current meeting" rather than an
                    // error.
                    return Single.just(new MeetingResource()); // empty meeting
                });
    }

    public Single<MeetingResource> getNextMeeting(int roomId) {
        // One minute is added so a meeting that starts right now is not reported as the next one.
        Calendar timeNow = RoomAppSync.makeCalendar();
        timeNow.add(Calendar.MINUTE, 1);
        // getMeetingsAfter returns meetings starting between the given time and the window end in
        // DAO order, so the sort below is what makes the first element the earliest.
        return getMeetingsAfter(roomId, timeNow)
                .onErrorReturn(e -> {
                    e.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .map((List<MeetingResource> meetings) -> {
                    Collections.sort(meetings, (o1, o2) -> {
                        Date date1 = new Date(o1.getStart());
                        Date date2 = new Date(o2.getStart());
                        return date1.compareTo(date2);
                    });
                    return meetings;
                })
                .flatMap(meetings -> {
                    if (meetings.isEmpty()) {
                        return Single.just(new MeetingResource());
                    }
                    return Single.just(meetings.get(0));
                });
    }

    public Single<MeetingResource> getPreviousMeeting(int roomId) {
        // Candidates are meetings of today that started by now and did not end before midnight,
        // which can include the one running now.
        return getMeetingsBefore(roomId, RoomAppSync.makeCalendar())
                .onErrorReturn(e -> Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .map((List<Meeting> meetings) -> {
                    Collections.sort(meetings, (o1, o2) -> {
                        Date date1 = new Date(o1.getStart());
                        Date date2 = new Date(o2.getStart());
                        return date1.compareTo(date2);
                    });
                    return meetings;
                })
                .flatMap(meetings -> {
                    if (meetings.isEmpty()) {
                        return Single.just(new MeetingResource());
                    }
                    // After sorting by start, the last element is the latest-starting candidate.
                    return Single.just(meetings.get(meetings.size() - 1))
                            .map(AsExternalModelKt::asExternalModel);
                });
    }

    public Single<List<MeetingResource>> getMeetingsAfter(int roomId, Calendar dateTime) {
        // The upper bound comes from RoomAppSync.getEndWindow for the given time; both bounds in
        // the filter below are inclusive.
        Calendar endTime = RoomAppSync.getEndWindow(dateTime);
        return meetingDao.getMeetingsByRoomId2(roomId)
                .onErrorReturn(e -> {
                    e.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .flatMap(meetings -> {
                    List<Meeting> result = new ArrayList<>();
                    for (Meeting meeting : meetings) {
                        // Only the start time is checked, so a meeting starting at exactly
                        // dateTime or exactly the window end is included, while one already
                        // running is not.
                        if (meeting.getStart() >= dateTime.getTime().getTime() && meeting.getStart() <= endTime.getTime().getTime()) {
                            result.add(meeting);
                        }
                    }
                    return Single.just(result);
                }).map(meetings -> convertToModelList(meetings));
    }

    public Single<List<Meeting>> getMeetingsBefore(int roomId, Calendar datetime) {
        // The clone keeps the caller's Calendar untouched while hour and minute are reset to zero,
        // so 14:25 becomes 00:00 of the same day.
        Calendar datetimeStart = (Calendar) datetime.clone();
        datetimeStart.set(Calendar.HOUR_OF_DAY, 0);
        datetimeStart.set(Calendar.MINUTE, 0);
        return meetingDao.getMeetingsByRoomId2(roomId)
                .onErrorReturn(e -> Collections.emptyList())
                .flatMap(meetings -> {
                    List<Meeting> result = new ArrayList<>();
                    for (Meeting meeting : meetings) {
                        // Keeps meetings that end at or after that day start and begin no later
                        // than datetime; unlike the other reads this chain does not print errors.
                        if ((meeting.getEnd() >= datetimeStart.getTime().getTime() && meeting.getStart() <= datetime.getTime().getTime())) {
                            result.add(meeting);
                        }
                    }
                    return Single.just(result);
                }).subscribeOn(Schedulers.io());
    }

    public Single<MeetingResource> getNextFree(int roomId, Calendar dateTime) {
        int interval = MEETING_TIME_GRANULARITY;
        int quant = dateTime.get(Calendar.MINUTE);
        // Rounds the minute up to a multiple of the granularity. With interval 1, minute 7 gives
        // ceil(7 / 1) * 1 = 7; with an interval of 15 it would give 15.
        int roundedMinute = (int) (Math.ceil((float) quant / interval) * interval);

        // This writes into the caller's Calendar, so the argument is changed by this call.
        dateTime.set(Calendar.MINUTE, roundedMinute);
        final Calendar end = RoomAppSync.getEndWindow(dateTime);

        // First asks which meeting, if any, covers dateTime; a blank resource means the room is
        // free at that moment.
        return getMeetingsByTime(roomId, dateTime)
                .onErrorReturn(error -> new MeetingResource())
                .flatMap(meeting -> {
                    MeetingResource resp = new MeetingResource();
                    // Free now: the slot starts at dateTime and ends at the next meeting's start,
                    // or at the window end if none follows.
                    if (meeting == null || !meeting.isNotEmpty()) {
                        resp.setStart(dateTime.getTime());
                        Calendar timeNowPlusMinute = (Calendar) dateTime.clone();
                        // Despite its name, this shifts the lower bound by one second, so only
                        // meetings starting after dateTime are searched.
                        timeNowPlusMinute.add(Calendar.SECOND, 1);
                        return getMeetingsAfter(roomId, timeNowPlusMinute)
                                .onErrorReturn(error -> {
                                    error.printStackTrace();
                                    return Collections.emptyList();
                                })
                                .flatMap(meetings -> {
                                    // Uses the first meeting in DAO order, which is not sorted by
                                    // start here.
                                    resp.setEnd((meetings != null && meetings.size() > 0) ? new Date(meetings.get(0).getStart()) : end.getTime());
                                    // A slot of zero or negative length is reported as a blank
                                    // resource.
                                    if (resp.getStart() < resp.getEnd())
                                        return Single.just(resp);
                                    return Single.just(new MeetingResource());
                                });
                    } else {
                        // Busy now: the free slot can start no earlier than the end of the
                        // covering meeting.
                        resp.setStart(meeting.getEnd());
                        // Looks for meetings starting at or after that end.
                        return getMeetingsAfter(roomId, DateUtils.toCalendar(new Date(meeting.getEnd())))
                                .onErrorReturn(error -> {
                                    error.printStackTrace();
                                    return Collections.emptyList();
                                })
                                .flatMap(meetings -> {
                                    if (meetings != null && !meetings.isEmpty()) {
                                        boolean continueRun = true;
                                        for (MeetingResource meet : meetings) {
                                            // A gap exists before this meeting, so the slot ends
                                            // at its start. Example: busy 10:00 to 10:30, then
                                            // 10:30 to 11:00, then 11:30. The start moves to
                                            // 11:00, and the 11:30 meeting closes the slot at
                                            // 11:30.
                                            if (resp.getStart() < meet.getStart()) {
                                                resp.setEnd(meet.getStart());
                                                continueRun = false;
                                                break;
                                            } else if (meet.getEnd() > resp.getStart()) {
                                                resp.setStart(new Date(meet.getEnd()));
                                            }
                                        }
                                        // No gap was found among the following meetings, so the
                                        // slot runs to the window end, but only if it still starts
                                        // before it; otherwise the end stays unset.
                                        if (continueRun && resp.getStart() < end.getTime().getTime()) {
                                            resp.setEnd(end.getTime());
                                        }
                                    } else if (resp.getStart() < end.getTime().getTime()) {
                                        resp.setEnd(end.getTime());
                                    }
                                    return Single.just(resp);
                                });
                    }
                });
    }

    private Single<MeetingResource> getMeetingsByTime(int roomId, Calendar time) {
        return meetingDao.getMeetingsByRoomId2(roomId)
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return Collections.emptyList();
                })
                .subscribeOn(Schedulers.io())
                .flatMap(meetings -> {
                    for (Meeting meet : meetings) {
                        if (meet.getStart() <= time.getTime().getTime() && meet.getEnd() > time.getTime().getTime())
                            return Single.just(meet).map(AsExternalModelKt::asExternalModel);
                    }
                    return Single.just(new MeetingResource()); // empty meeting
                });
    }

    /**
     * Get meeting using it's id
     *
     * @param meetingId id
     * @return meeting wrapped in Single
     */
    public Single<MeetingResource> getMeetingById(int meetingId) {
        // Conversion errors are caught too, giving a blank resource. Results are delivered on the
        // Android main thread, so downstream operators run there.
        return meetingDao.getMeetingById2(meetingId)
                .map(m -> AsExternalModelKt.asExternalModel(m))
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return new MeetingResource();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable clearTable() {
        // Passes the DAO Completable through without a scheduler or error fallback.
        return meetingDao
                .clearTable();
    }

    @Override
    public Observable<Integer> clearOldMeetings() {
        // The deleted count, or 0 on error, is emitted once as an Observable.
        return meetingDao.clearOldMeetings()
                .onErrorReturn(error -> {
                    error.printStackTrace();
                    return 0;
                })
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    public Single<Boolean> isNext(MeetingResource meeting, RoomResource room) {
        // Evaluated eagerly at call time. A meeting that starts in the past can never be "next".
        boolean mIsAfter = new Date(meeting.getStart()).after(RoomAppSync.makeCalendar().getTime());
        Boolean answer = false;
        if (mIsAfter && room != null) {
            // blockingGet waits on the calling thread for getNextMeeting. Identity is decided by
            // id only, and a blank next meeting gives false unless its default id matches.
            MeetingResource nextMeeting = getNextMeeting(room.getId()).blockingGet();
            if (nextMeeting != null && meeting.getId() == nextMeeting.getId()) {
                answer = true;
            }
        }
        return Single.just(answer);
    }

    public Single<List<String>> getTodayMeetingsOwners(int roomId) {
        // Returned as the DAO provides it, without a scheduler or error fallback.
        return meetingDao.getTodayMeetingsOwners(roomId);
    }

    public Single<List<MeetingResource>> getTodayMeetingsByOwner(int roomId, String owner) {

        // Only converts entities; scheduling and errors are left to the DAO Single and the
        // subscriber.
        return meetingDao.getTodayMeetingsByOwner(roomId, owner)
                .map(meetings -> convertToModelList(meetings));
    }
}
