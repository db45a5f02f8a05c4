package com.zalvomex.model.repository;

import com.zalvomex.core.model.data.MeetingResource;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

/**
 * Interface for working with offline copy of meeting list
 */
public interface IMeetingRepository {

    /**
     * Save the meeting to database.
     *
     * @param meeting item to save
     * @return completable
     */
    Completable save(MeetingResource meeting);

    /**
     * Same as save, but emits the row id of the inserted meeting.
     */
    Single<Long> saveAndGetId(MeetingResource meeting);

    /**
     * Delete the meeting.
     *
     * @param meeting - meeting to delete
     * @return completable
     */
    Completable delete(MeetingResource meeting);

    /**
     * Emits one meeting for the room and uid, not a list.
     */
    Single<MeetingResource> getAllMeetingsByExchangeUID(int roomId, String uid);

    /**
     * Emits how many meetings are currently marked as temporary.
     */
    Single<Integer> getTempMeetingsCount();

    /**
     * Emits the count reported by the delete.
     */
    Single<Integer> deleteTempMeetings();

    /**
     * Get all meetings with given status by room id
     *
     * @param roomId  room id
     * @param status   status
     * @return single of meeting list
     */
    Single<List<MeetingResource>> getAllMeetingsWithStatus(int roomId, int status);

    /**
     * Get meetings list by time window.
     *
     * @param roomId  room id
     * @param startTime starting time
     * @param endTime   ending time
     * @param status    meeting status
     * @return meetings list wrapped in Single
     */
    Single<List<MeetingResource>> getMeetingsBetween(int roomId, Date startTime, Date endTime, Integer status);


    /**
     * Emits the count reported by the cleanup as a single-item Observable.
     */
    Observable<Integer> clearOldMeetings();
}
