/*
 * Runs a repeating background poll that fetches meetings for a list of rooms from the calendar
 * provider. startSyncWatcher builds one RxJava chain whose deferred body runs again five seconds
 * after each pass completes. Each pass reads the shared volatile fields (rooms, date, days and
 * flags) and does nothing unless the provider's interval has elapsed or an immediate sync was
 * requested. A pass that runs fetches the rooms one at a time, reports status and clears old
 * meetings. updateRooms, signalUrgent and requestUpload only change those fields, so they take
 * effect at a later pass or day; shutdown disposes the chain.
 */
package com.zalvomex;

import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.core.data.util.ISyncStatus;
import com.zalvomex.core.data.util.RoomHealthRegistry;
import com.zalvomex.core.data.util.RoomLockProvider;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.model.repository.IMeetingRepository;
import com.zalvomex.model.repository.MeetingRepository;
import com.zalvomex.sync.status.DnsHealthMonitor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orchestrates calendar synchronization for all configured rooms.
 *
 * Each cycle iterates over all assigned rooms and queries the CalendarProvider
 * for their meetings.
 */
public class CalendarSyncEngine
{
    // Delay between sync cycle checks.
    private static final long CHECK_INTERVAL_SEC = 5L;

    /**
     * Unlike the fields below, this one is not volatile. The value "Main" turns on the prefetch
     * throttle, and startSyncWatcher compares against it to detect a job change.
     */
    private String currentJobName = "";

    // Set by signalUrgent(); makes the running cycle skip its remaining days
    private volatile boolean urgentRequestPending = false;
    /**
     * Set by requestUpload or by a job change. The next pass clears it and starts a cycle even if
     * the interval has not elapsed, and that cycle also ignores the prefetch throttle.
     */
    private volatile boolean immediateSyncPending = false;

    // Start time of the last full sync cycle
    private volatile long lastSyncCycleTime = 0;

    // Per-room last sync time for prefetch throttle (roomId -> timestamp ms)
    private final Map<Integer, Long> roomLastSync = new ConcurrentHashMap<>();

    // Current rooms/data for sync loop (can be updated dynamically when rooms change)
    private volatile List<RoomResource> currentRooms = new ArrayList<>();
    /**
     * A zero date, an empty room list or a non-positive day count makes every pass skip.
     */
    private volatile long currentDate = 0;
    private volatile int currentNumberOfDays = 0;

    /**
     * Reverses RoomResource's natural order, so a sort with it is descending. The second
     * comparator sorts by room name, ascending.
     */
    public static final Comparator<RoomResource> ROOM_COMPARATOR = (o1, o2) -> o2.compareTo(o1);
    public static final Comparator<UpdateObject> ROOM_COMPARATOR2 = (o1, o2) -> o1.getRoomName().compareTo(o2.getRoomName());

    private static IMeetingRepository _meetingRepository;
    /**
     * Created on first use and then shared by every engine instance. The test setters replace it
     * or clear it.
     */
    private static IMeetingRepository meetingRepository()
    {
        if (_meetingRepository == null)
            _meetingRepository = new MeetingRepository();
        return _meetingRepository;
    }

    /**
     * Injects a test MeetingRepository instance. Only for unit tests.
     */
    public static void setMeetingRepositoryForTest(IMeetingRepository repo)
    {
        _meetingRepository = repo;
    }

    /**
     * Resets the MeetingRepository to null, forcing re-creation on next access.
     * Only for unit tests.
     */
    public static void resetMeetingRepositoryForTest()
    {
        _meetingRepository = null;
    }

    public static final int LIMIT = 30;

    /**
     * Non-null and not disposed while the watcher chain is alive, which is what isRunning checks.
     */
    private Disposable syncDisposable;

    /**
     * Read once per room as that room's fetch is built, so setting or clearing it affects only
     * rooms fetched afterwards.
     */
    private RoomLockProvider roomLockProvider;

    public void setRoomLockProvider(RoomLockProvider provider)
    {
        this.roomLockProvider = provider;
        Synchronization.log("CalendarSyncEngine.setRoomLockProvider: provider set");
    }

    public boolean isRunning()
    {
        return syncDisposable != null && !syncDisposable.isDisposed();
    }

    /**
     * Updates the rooms/date/numberOfDays used by the sync loop without restarting it.
     */
    public void updateRooms(List<RoomResource> rooms, long date, int numberOfDays, String jobName)
    {
        Synchronization.log("CalendarSyncEngine.updateRooms: updating from %d to %d rooms (job=%s)",
                currentRooms.size(), rooms.size(), jobName);
        // A cycle already in progress keeps the list it read at its start. The new values apply
        // from the next pass.
        this.currentRooms = rooms;
        this.currentDate = date;
        this.currentNumberOfDays = numberOfDays;
        this.currentJobName = jobName;
    }

    public void startSyncWatcher(List<RoomResource> rooms, long date, int numberOfDays, int pageSize, String jobName, ISyncStatus status)
    {
        if (isRunning())
        {
            // Computed before updateRooms overwrites currentJobName; after that call the
            // comparison would always be true.
            boolean sameJob = jobName.equals(currentJobName);
            Synchronization.log("CalendarSyncEngine.startSyncWatcher: already running (job=%s -> %s), calling updateRooms instead",
                    currentJobName, jobName);
            updateRooms(rooms, date, numberOfDays, jobName);
            // If job changed, trigger immediate sync
            if (!sameJob)
            {
                Synchronization.log("CalendarSyncEngine.startSyncWatcher: job changed, requesting immediate sync");
                immediateSyncPending = true;
            }
            return;
        }

        // Written before subscribing so that the first pass sees them.
        this.currentRooms = rooms;
        this.currentDate = date;
        this.currentNumberOfDays = numberOfDays;
        this.currentJobName = jobName;

        try {
            Synchronization.log("CalendarSyncEngine.startSyncWatcher: acquiring provider for job=%s rooms=%d days=%d",
                    jobName, rooms.size(), numberOfDays);
            // The provider is fetched once and captured by the chain for its whole life. A
            // different instance is used only after shutdown and a new start.
            CalendarProvider api = CalendarProvider.getInstance();
            Synchronization.log("CalendarSyncEngine.startSyncWatcher: provider=%s job=%s rooms=%d days=%d supportWeek=%b",
                    providerLabel(api), jobName, rooms.size(), numberOfDays, api.isSupportWeek());

            // defer rebuilds the pass on each resubscription by repeatWhen, so every pass reads
            // fresh field values and a fresh time.
            syncDisposable = Observable.defer(() -> {
                        // Skipped passes also clear the flag. An urgent flag set during a cycle
                        // therefore holds for the rest of that cycle and is dropped by the next
                        // pass.
                        urgentRequestPending = false; // Clear old urgent flag at cycle start

                        // Read current values from volatile fields (may have been updated by updateRooms)
                        List<RoomResource> cRooms = currentRooms;
                        long cDate = currentDate;
                        int cNumberOfDays = currentNumberOfDays;

                        if (cRooms.isEmpty() || cDate == 0 || cNumberOfDays <= 0)
                        {
                            Synchronization.log("CalendarSyncEngine: cycle skipping, no rooms or invalid date");
                            return Observable.empty();
                        }

                        // Skip the cycle until the provider's sync interval has elapsed,
                        // unless an immediate sync was requested.
                        long now = System.currentTimeMillis();
                        // lastSyncCycleTime starts at 0, so the first pass after creation always
                        // runs. Example: with a 60000 ms interval and the last cycle at t, a pass
                        // at t+30 s returns empty and one at t+60 s starts a cycle.
                        long elapsed = now - lastSyncCycleTime;
                        long effectiveInterval = api.getSyncIntervalMs();
                        // Captured before the flag is cleared so that the room loop below still
                        // knows this cycle was requested.
                        final boolean immediateRequested = immediateSyncPending;

                        if (immediateSyncPending)
                        {
                            immediateSyncPending = false;
                            Synchronization.log("CalendarSyncEngine: immediate sync requested, starting cycle");
                        }
                        else if (elapsed < effectiveInterval)
                        {
                            return Observable.empty();
                        }
                        else
                        {
                            Synchronization.log("CalendarSyncEngine: staleness sync, sinceLastSync=%dms", elapsed);
                        }

                        // Set at the start of the cycle, so the interval runs from the start of
                        // one cycle to the start of the next, not from its end.
                        lastSyncCycleTime = now;

                        // Prefetch throttle: in the Main job, rooms other than the own room
                        // are refetched at most once per prefetch interval.
                        long prefetchIntervalMs = api.getMultiRoomRefetchIntervalMs();
                        boolean isMainJob = "Main".equals(currentJobName);
                        // If no own-room email is stored, equalsIgnoreCase(null) is false. Every
                        // room with an email is then throttled in the Main job.
                        String ownRoomEmail = RoomAppSync.preferences().getString("no.loopmeeting.room_email", null);

                        // concatMap subscribes to a room's fetch only after the previous one
                        // completes, so rooms are fetched one at a time in list order.
                        return Observable.fromIterable(cRooms)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.newThread())
                                .doOnSubscribe(d -> Synchronization.log("CalendarSyncEngine: cycle starting, rooms=%d", cRooms.size()))
                                .concatMap(r -> {
                                    // Check if this room should be skipped due to prefetch throttle
                                    String roomEmail = r.getExchangeEmail();
                                    if (isMainJob && roomEmail != null && !roomEmail.equalsIgnoreCase(ownRoomEmail))
                                    {
                                        // This is a MULTI room — apply throttle (immediate bypasses)
                                        Long lastSync = roomLastSync.get(r.getId());
                                        // A room that has never been synced gets Long.MAX_VALUE
                                        // and is never skipped. Example: with a 300000 ms interval
                                        // and a last sync 120 s ago, the room is skipped unless
                                        // the cycle was immediate.
                                        long timeSinceLastSync = lastSync == null ? Long.MAX_VALUE : (now - lastSync);
                                        // When the room is not skipped, its time is stored before
                                        // the fetch runs, so a fetch that fails still counts
                                        // toward the throttle.
                                        if (!immediateRequested && timeSinceLastSync < prefetchIntervalMs)
                                        {
                                            // Skip this room — prefetched recently
                                            Synchronization.log("CalendarSyncEngine: prefetch throttle, skipping room=%s (%ds since last)",
                                                roomEmail, timeSinceLastSync / 1000);
                                            return Observable.empty();
                                        }
                                        // Mark this room as synced
                                        roomLastSync.put(r.getId(), now);
                                    }

                                    Observable<RoomResource> perRoomFetch;
                                    // Providers that support a range get one request, from 00:00
                                    // of the first day to 23:59 of the last. With 3 days that is
                                    // day 0 through day 2.
                                    if (api.isSupportWeek())
                                    {
                                        Calendar from = RoomAppSync.getDay(cDate, 0);
                                        Calendar to = RoomAppSync.getDay(cDate, cNumberOfDays - 1);

                                        // concatArray runs its sources in order, so temporary
                                        // meetings are cleared before the fetch starts.
                                        perRoomFetch = Observable.concatArray(
                                                Synchronization.clearTempMeetings(),
                                                Synchronization.meetingsByRoom(r,
                                                        RoomAppSync.setHourAndMinute(from, 0, 0),
                                                        RoomAppSync.setHourAndMinute(to, 23, 59),
                                                        api, pageSize, null));
                                    }
                                    else
                                    {
                                        // One slot holds the clear step and one slot holds each
                                        // day, so 3 days give 4 sources, with day j in slot j+1.
                                        ObservableSource<RoomResource>[] observableList = new ObservableSource[cNumberOfDays + 1];
                                        observableList[0] = Synchronization.clearTempMeetings();

                                        for (int j = 0; j < cNumberOfDays; j++)
                                        {
                                            // A copy for the lambda, which can capture only
                                            // effectively final locals.
                                            final int dayIndex = j;
                                            Calendar day = RoomAppSync.getDay(cDate, j);
                                            // defer puts off the urgent check until this day's
                                            // turn comes, instead of running it when the array is
                                            // built. The range path above has no such check.
                                            observableList[j + 1] = Observable.defer(() -> {
                                                // Check urgent flag between each day's sync
                                                if (urgentRequestPending)
                                                {
                                                    Synchronization.log("CalendarSyncEngine: urgent request pending, skipping day %d for room=%s",
                                                            dayIndex, r.getExchangeEmail());
                                                    return Observable.empty();
                                                }
                                                return Synchronization.meetingsByRoom(r,
                                                        RoomAppSync.setHourAndMinute(day, 0, 0),
                                                        RoomAppSync.setHourAndMinute(day, 23, 59),
                                                        api, pageSize, null);
                                            });
                                        }
                                        perRoomFetch = Observable.concatArray(observableList);
                                    }

                                    // Report per-room success/failure to the health registry.
                                    // A room that is not found (other than the own room) is hidden
                                    // from the overview instead of failing the whole cycle.
                                    final String currentRoomEmail = r.getExchangeEmail();
                                    final String capturedOwnEmail = ownRoomEmail;
                                    // doOnNext marks the room available for each item it receives.
                                    // A not-found error for a room other than the own room ends
                                    // only that room's fetch. Any other error is recorded and
                                    // passed on, which ends concatMap and skips the remaining
                                    // rooms of this cycle.
                                    Observable<RoomResource> guardedFetch = perRoomFetch
                                            .doOnNext(rr -> {
                                                RoomHealthRegistry.markRoomAvailable(currentRoomEmail);
                                                DnsHealthMonitor.recordSuccess();
                                            })
                                            .onErrorResumeNext(err -> {
                                                boolean isOwnRoom = currentRoomEmail != null
                                                        && currentRoomEmail.equalsIgnoreCase(capturedOwnEmail);
                                                if (RoomHealthRegistry.isRoomNotFoundError(err)
                                                        && !isOwnRoom)
                                                {
                                                    RoomHealthRegistry.markRoomMissing(currentRoomEmail);
                                                    Synchronization.log(
                                                            "CalendarSyncEngine: multi room not found, hiding from overview: %s (%s)",
                                                            currentRoomEmail, err.getMessage());
                                                    return Observable.empty();
                                                }
                                                // Every other error counts against the shared DNS health monitor.
                                                DnsHealthMonitor.recordFailure(err);
                                                return Observable.error(err);
                                            });

                                    // When a lock provider is configured, hold the per-room lock
                                    // while this room's fetch runs: it is acquired when the fetch
                                    // is subscribed and released in doFinally.
                                    final RoomLockProvider lockProvider = roomLockProvider;
                                    if (lockProvider != null)
                                    {
                                        // defer makes the lock attempt happen when concatMap
                                        // reaches this room. If the lock is not acquired, the room
                                        // is skipped for this cycle without an error. Otherwise
                                        // doFinally releases the lock after completion, error or
                                        // disposal.
                                        return Observable.defer(() -> {
                                            Synchronization.log("CalendarSyncEngine: acquiring lock for room=%s", r.getExchangeEmail());
                                            boolean acquired = lockProvider.acquireRoomLock(r.getId());
                                            if (!acquired)
                                            {
                                                Synchronization.log("CalendarSyncEngine: failed to acquire lock for room=%s", r.getExchangeEmail());
                                                return Observable.empty();
                                            }
                                            Synchronization.log("CalendarSyncEngine: lock acquired for room=%s", r.getExchangeEmail());
                                            return guardedFetch.doFinally(() -> {
                                                Synchronization.log("CalendarSyncEngine: releasing lock for room=%s", r.getExchangeEmail());
                                                lockProvider.releaseRoomLock(r.getId());
                                            });
                                        });
                                    }

                                    return guardedFetch;
                                })
                                .map(r -> true)
                                .onErrorReturn(e -> {
                                    // Convert errors to false so the cycle completes and the next one retries.
                                    if (status != null)
                                        status.reportError(e, api);
                                    // After the false value the stream completes normally, and
                                    // repeatWhen needs that completion to schedule the next pass.
                                    return false;
                                })
                                .subscribeOn(Schedulers.io())
                                .map(result -> {
                                    // Each room resource emitted by a fetch becomes one true, and
                                    // an error becomes a single false. The status calls and
                                    // clearOldMeetings below therefore run once per value, not
                                    // once per cycle.
                                    if (status != null)
                                        status.connectionStatus(result, api);
                                    return result;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(result -> {
                                    // Only report an alert when the provider has one.
                                    if (api.hasAlertMessage() && status != null)
                                        status.reportAlert(api);
                                    // This step runs on the Android main thread because of the
                                    // observeOn above. The next observeOn moves the repository
                                    // call back to the io scheduler.
                                    return result;
                                })
                                .observeOn(Schedulers.io())
                                .flatMap(result -> meetingRepository().clearOldMeetings())
                                .map(cleared -> {
                                    // clearOldMeetings emits a count, and any error from it
                                    // becomes 0 on the next line. A failed cleanup therefore does
                                    // not end the watcher.
                                    if (cleared > 0)
                                        Synchronization.log("Delete old meetings: %d pcs", cleared);
                                    return cleared;
                                })
                                .onErrorReturn(e -> 0)
                                .doOnComplete(() -> Synchronization.log("CalendarSyncEngine: cycle complete"));
                    })
                    .repeatWhen(o -> o.flatMap(t -> Observable.timer(CHECK_INTERVAL_SEC, TimeUnit.SECONDS)))
                    .subscribe(result -> System.out.println(), e -> {
                        // Runs only when an error escapes the pass, for example one thrown in the
                        // deferred body before the error handlers. repeatWhen does not resubscribe
                        // after an error, so the watcher stops here.
                        e.printStackTrace();
                        System.out.println();
                    });
        } catch (Exception e) {
            // Log loudly so a failed start is not silent.
            Synchronization.log(
                    "CalendarSyncEngine.startSyncWatcher: FAILED to start cycle (job=%s) — engine will NOT run. cause=%s: %s",
                    jobName, e.getClass().getSimpleName(), e.getMessage());
            // syncDisposable is not assigned in this case, so isRunning stays false and a later
            // startSyncWatcher call can try again.
            e.printStackTrace();
        }
    }

    public void shutdown(String jobName)
    {
        Synchronization.log("CalendarSyncEngine.shutdown: job=%s (current=%s)", jobName, currentJobName);
        // Disposing also runs doFinally for a room fetch in progress, which releases its lock.
        if (syncDisposable != null)
        {
            syncDisposable.dispose();
            syncDisposable = null;
        }
        currentJobName = "";
        // Clearing the throttle map lets the next start fetch every room. lastSyncCycleTime is
        // kept, so a restart waits out the interval unless an immediate sync is requested. The
        // jobName argument is only logged.
        roomLastSync.clear();
    }

    /**
     * Signal that an urgent operation needs to interrupt the sync cycle.
     * The flag is checked before fetching each day of a room and cleared
     * at the start of the next cycle.
     */
    public void signalUrgent()
    {
        Synchronization.log("CalendarSyncEngine.signalUrgent: setting urgent flag");
        // Has no effect for providers on the range path, which fetch all days in one request.
        urgentRequestPending = true;
    }

    /**
     * Request an immediate upload; the room id is only logged.
     * Triggers a full sync cycle without waiting for the throttle.
     */
    public void requestUpload(int roomId)
    {
        boolean isEngineRunning = isRunning();
        Synchronization.log("CalendarSyncEngine.requestUpload: roomId=%d isRunning=%b, triggering immediate sync",
                roomId, isEngineRunning);
        if (!isEngineRunning)
            Synchronization.log("CalendarSyncEngine.requestUpload: WARN engine NOT running — upload request will NOT be picked up. roomId=%d", roomId);
        // startSyncWatcher does not clear this flag, so a request made while the engine is stopped
        // is served by the first pass after a later start.
        immediateSyncPending = true;
    }

    /**
     * Short name of the provider class for log lines. Classes without a simple
     * name fall back to the superclass simple name plus {@code "$anon"}, then
     * to the full class name.
     */
    private static String providerLabel(CalendarProvider p) {
        Class<?> cls = p.getClass();
        String simple = cls.getSimpleName();
        if (simple != null && !simple.isEmpty())
            return simple;
        Class<?> sup = cls.getSuperclass();
        if (sup != null)
            return sup.getSimpleName() + "$anon";
        return cls.getName();
    }

    public static boolean isRoomSelected(RoomResource room)
    {
        try {
            // The preference holds a JSON object that maps list ids to arrays of room unique
            // names.
            String mapJson = RoomAppSync.preferences().getString("no.loopmeeting.visible_multi_rooms", null);
            if (mapJson != null)
            {
                JSONObject map = new JSONObject(mapJson);
                Iterator<String> listIds = map.keys();
                while (listIds.hasNext())
                {
                    String listId = listIds.next();
                    JSONArray arr = map.optJSONArray(listId);
                    // Example: with {"L1":["a"]}, a room named "a" in list "L1" is selected, but
                    // the same name in list "L2" is not. Any parse or lookup error falls through
                    // to false.
                    if (arr != null && convertSet(arr).contains(room.getUniqName()))
                    {
                        if (listId.equals(room.getRoomListID()))
                            return true;
                    }
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    public static Set<String> convertSet(JSONArray arr)
    {
        Set<String> existing = new HashSet<>();
        if (arr != null)
        {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    // Entries that getString rejects are skipped, and a null array gives an empty
                    // set.
                    existing.add(arr.getString(i));
                } catch (JSONException ignored) {
                }
            }
        }
        return existing;
    }
}
