/*
 * Stores, deletes and queries room restrictions through a restriction DAO, converting database
 * entities to RestrictionResource values. Time-window reads load all restrictions of a room,
 * optionally filtered by status, and keep those that overlap a half-open window.
 * getCurrentRestriction finds the restriction covering the current moment and falls back to a
 * blank restriction when none matches or the lookup fails.
 */
package com.zalvomex.model.repository;

import com.zalvomex.RoomAppSync;
import com.zalvomex.core.database.DaoEntryPoint;
import com.zalvomex.core.database.dao.RestrictionDaoSync;
import com.zalvomex.core.database.model.AsExternalModelKt;
import com.zalvomex.core.database.model.Restriction;
import com.zalvomex.core.model.data.RestrictionResource;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of IRestrictionRepository interface
 */

public class RestrictionRepository implements IRestrictionRepository {

    /**
     * Marked for injection but also assigned in the constructor from the Hilt entry point, so it
     * is usable as soon as construction finishes.
     */
    @Inject
    RestrictionDaoSync restrictionDao = null;

    public RestrictionRepository(){
        restrictionDao = EntryPointAccessors.fromApplication(RoomAppSync.getInstance().getApplicationContext(),
                DaoEntryPoint.class).restrictionDao();
    }

    @Override
    public Completable save(RestrictionResource restriction) {
        // Insert failures are printed and turned into normal completion, unlike delete below.
        return restrictionDao
                .insertRestriction(AsExternalModelKt.asEntity(restriction))
                .onErrorComplete(error -> {
                    error.printStackTrace();
                    return true;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable delete(RestrictionResource restriction) {
        return restrictionDao
                .deleteRestriction(AsExternalModelKt.asEntity(restriction));
    }

    /**
     * Convert db to viewmodel list.
     *
     * @param collection data entity
     * @return app model
     */
    public static List<RestrictionResource> convertToModelList(Collection<Restriction> collection) {
        // Public and static so other code can reuse it; the output keeps the iteration order of
        // the collection.
        List<RestrictionResource> result = new ArrayList<>();
        for (Restriction item : collection) {
            result.add(AsExternalModelKt.asExternalModel(item));
        }
        return result;
    }

    @Override
    public Single<List<RestrictionResource>> getRestrictionsBetween(int roomId, Date startTime, Date endTime, Integer status) {
        // A null status loads every restriction of the room; errors from the DAO or the filter
        // give an empty list.
        return ((status != null) ?
                restrictionDao.getRestrictionsByRoomIdWithStatus2(roomId, status)
                        .map(m -> getRestrictionsBetween(m, startTime, endTime))
                :
                restrictionDao.getRestrictionsByRoomId2(roomId)
                        .map(m -> getRestrictionsBetween(m, startTime, endTime))
        )
                .onErrorReturn(error -> Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .map(RestrictionRepository::convertToModelList);
    }

    /**
     * Same overlap rule as the meeting filter: a restriction is kept when it starts in [startTime,
     * endTime), ends in (startTime, endTime], or spans the whole window.
     */
    private List<Restriction> getRestrictionsBetween(List<Restriction> list, Date startTime, Date endTime) {
        List<Restriction> filteredList = new ArrayList<>();
        for (Restriction restriction : list) {
            if ((restriction.getStart() >= startTime.getTime()) && (restriction.getStart() < endTime.getTime())) {
                filteredList.add(restriction);
            } else if ((restriction.getEnd() > startTime.getTime()) && (restriction.getEnd() <= endTime.getTime())) {
                filteredList.add(restriction);
            } else if ((restriction.getStart() < startTime.getTime()) && (restriction.getEnd() > endTime.getTime())) {
                filteredList.add(restriction);
            }
        }
        return filteredList;
    }

    @Override
    public Single<RestrictionResource> getRestrictionByRoomIdAndRestrictionId(int roomId, int restrictionId) {
        // Because map follows observeOn, the entity conversion runs on the Android main thread.
        return restrictionDao.getRestrictionByRoomIdAndRestrictionId(roomId, restrictionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(restriction -> AsExternalModelKt.asExternalModel(restriction));
    }

    public Single<RestrictionResource> getCurrentRestriction(int roomId) {
        Calendar calendar = RoomAppSync.makeCalendar();
        // Any error, including the "none found" error below, becomes a blank Restriction that is
        // then converted.
        return getRestrictionsByTime(roomId, calendar)
                .onErrorReturn(e -> new Restriction())
                .subscribeOn(Schedulers.io())
                .map(AsExternalModelKt::asExternalModel);
    }

    private Single<Restriction> getRestrictionsByTime(int roomId, Calendar time) {
        return restrictionDao.getRestrictionsByRoomId2(roomId)
                .onErrorReturn(error -> Collections.emptyList())
                .flatMap(restrictions -> {
                    for (Restriction restr : restrictions) {
                        // Covering means started by the given time and ending strictly after it;
                        // the first match in DAO order wins.
                        if (restr.getStart() <= time.getTime().getTime() && restr.getEnd() > time.getTime().getTime())
                            return Single.just(restr);
                    }
                    // No covering restriction is signalled as an error, which
                    // getCurrentRestriction replaces with a blank value.
                    return Single.error(new Exception());
                });
    }

    public Completable clearTable() {
        return restrictionDao
                .clearTable();
    }
}
