package com.zalvomex.model.repository;

import com.zalvomex.core.model.data.RestrictionResource;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

/**
 * Interface with universal methods for working with a list of restrictions
 */
public interface IRestrictionRepository {

    /**
     * Save the restriction to database.
     *
     * @param restriction restriction to save
     * @return completable
     */
    Completable save(RestrictionResource restriction);

    /**
     * Delete the given restriction from the database.
     */
    Completable delete(RestrictionResource meeting);

    /**
     * Get restriction list by time window.
     *
     * @param roomId    room id
     * @param startTime starting time
     * @param endTime   ending time
     * @param status    restriction status
     * @return restrictions list wrapped in Single
     */
    Single<List<RestrictionResource>> getRestrictionsBetween(int roomId, Date startTime, Date endTime, Integer status);

    /**
     * Get one restriction matching both the room id and the restriction id.
     */
    Single<RestrictionResource> getRestrictionByRoomIdAndRestrictionId(int roomId, int restrictionId);
}
