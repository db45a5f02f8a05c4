/*
 * Declares RxJava-typed access to Restriction rows by room, room and status, restriction id or id.
 * Observable variants can emit more than once, Single variants emit one value or an error, and
 * Completable marks the writes, which report only success or failure.
 */
package com.zalvomex.core.database.dao

import com.zalvomex.core.database.model.Restriction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface RestrictionDaoSync {
    fun getRestrictionByRoomIdAndRestrictionId(roomId: Int, restrictionId: Int): Single<Restriction>

    fun getRestrictionsByRoomId(roomId: Int): Observable<List<Restriction>>

    fun getRestrictionsByRoomId2(roomId: Int): Single<List<Restriction>>

    fun getRestrictionsByRoomIdWithStatus(roomId: Int, status: Int): Observable<List<Restriction>>

    fun getRestrictionsByRoomIdWithStatus2(roomId: Int, status: Int): Single<List<Restriction>>

    fun insertRestriction(restriction: Restriction): Completable

    fun deleteRestriction(restriction: Restriction): Completable

    fun clearTable(): Completable

    fun getRestrictionById(id: Int): Observable<Restriction>
}
