// Stand-in for androidx.room:room-rxjava2 (not served at the Room 2.7 line): the RxRoom members that
// the generated *DaoSync_Impl classes call, written here over Room 2.7's own DBUtil.performBlocking
// and InvalidationTracker. A small working replacement, not the library's code.
package androidx.room

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

object RxRoom {
    /** Runs [block] once per subscription; completes when it returns. */
    @JvmStatic
    fun createCompletable(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> Unit,
    ): Completable = Completable.fromAction { performBlocking(db, isReadOnly, inTransaction, block) }

    /** Runs [block] once per subscription; a null result is an error, as a Single can't be empty. */
    @JvmStatic
    fun <T> createSingle(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> T?,
    ): Single<T> = Single.fromCallable {
        performBlocking(db, isReadOnly, inTransaction, block)
            ?: throw EmptyResultSetException("Query returned empty result set")
    }

    /**
     * Runs [block] on subscription and again each time one of [tableNames] is written; a null
     * result gives no item for that run.
     */
    @JvmStatic
    fun <T> createObservable(
        db: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        block: (SQLiteConnection) -> T?,
    ): Observable<T> = Observable.create<Unit> { emitter ->
        val observer = object : InvalidationTracker.Observer(tableNames) {
            override fun onInvalidated(tables: Set<String>) {
                emitter.onNext(Unit)
            }
        }
        db.invalidationTracker.addObserver(observer)
        emitter.setCancellable { db.invalidationTracker.removeObserver(observer) }
        emitter.onNext(Unit)
    }.concatMapMaybe {
        Maybe.fromCallable<T> { performBlocking(db, true, inTransaction, block) }
    }
}

/** The error of a Single query that found no row. */
class EmptyResultSetException(message: String) : RuntimeException(message)
