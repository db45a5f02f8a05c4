/*
 * Runs a repeating calendar sync for each auth token using RxJava. For each room, it clears
 * temporary meetings and loads that room's meetings over a span of days, then reports success or
 * failure to an optional ISyncStatus. After that it deletes old meetings and repeats a minute
 * after the pass completes. Running subscriptions are kept in a static map keyed by auth token, so
 * starting a watcher for a token first disposes that token's earlier one, and shutdown stops it.
 * It also reads the visible-rooms preference to decide whether a room is selected, and offers two
 * room comparators.
 */
package com.zalvomex;

import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.data.util.ISyncStatus;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.model.repository.MeetingRepository;
import com.zalvomex.model.repository.RestrictionRepository;
import com.zalvomex.model.repository.RoomRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.Flow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncManager implements ICalendarSyncManager {

    /**
     * The repositories and the token map are static, so every SyncManager instance shares them; a
     * watcher started through one instance can be stopped through another.
     */
    private static final RoomRepository roomRepository = new RoomRepository();

    private static final MeetingRepository meetingRepository = new MeetingRepository();

    private static final RestrictionRepository restrictionRepository = new RestrictionRepository();

    private static final HashMap<String, Disposable> disposables = new HashMap<>();
    public static final int LIMIT = 30;

    @Override
    public void startSyncWatcher(List<RoomResource> rooms, long time, int days, int whattime, String authToken, ISyncStatus status) {
        // Disposes any watcher already running under the same token, so at most one loop per token
        // is kept in the map.
        shutdown(authToken);
        try {
            CalendarProvider calendarProvider = CalendarProvider.getInstance();
            disposables.put(authToken, Observable.fromIterable(rooms)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .concatMap(roomResource -> {
                        // With week support, a single request spans from 00:00 of day offset 0 to
                        // 23:59 of offset days-1; for example, days 7 covers offsets 0 through 6.
                        if (calendarProvider.isSupportWeek()) {
                            Calendar calendarStart = RoomAppSync.getDay(time, 0);
                            Calendar calendarEnd = RoomAppSync.getDay(time, days - 1);
                            return Observable.concatArray(Synchronization.clearTempMeetings(),
                                    Synchronization.meetingsByRoom(roomResource, RoomAppSync.setHourAndMinute(calendarStart, 0, 0),
                                            RoomAppSync.setHourAndMinute(calendarEnd, 23, 59), calendarProvider, whattime));
                        } else {
                            // Otherwise there is one request per day. For example, with days 3 the
                            // array holds the clear step at index 0 and day offsets 0, 1 and 2 at
                            // indices 1 to 3, which concatArray runs in that order.
                            ObservableSource[] sources = new ObservableSource[days + 1];
                            sources[0] = Synchronization.clearTempMeetings();
                            for (int i = 0; i < days; i++) {
                                Calendar calendar = RoomAppSync.getDay(time, i);
                                sources[i + 1] = Synchronization.meetingsByRoom(roomResource, RoomAppSync.setHourAndMinute(calendar, 0, 0),
                                        RoomAppSync.setHourAndMinute(calendar, 23, 59), calendarProvider, whattime);
                            }
                            return Observable.concatArray(sources);
                        }
                    })
                    .map(value -> true)
                    .onErrorReturn(throwable -> {
                        if (status != null) {
                            status.reportError(throwable, calendarProvider);
                        }
                        return false;
                    })
                    .subscribeOn(Schedulers.io())
                    .map(value -> {
                        if (status != null) {
                            status.connectionStatus(value, calendarProvider);
                        }
                        return value;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(value -> {
                        if (calendarProvider.hasAlertMessage() && status != null) {
                            status.reportAlert(calendarProvider);
                        }
                        return value;
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(b -> meetingRepository.clearOldMeetings())
                    .map(integer -> {
                        if (integer > 0) {
                            Synchronization.log("Delete old meetings: %d pcs", integer);
                        }
                        return integer;
                    })
                    .onErrorReturn(throwable -> 0)
                    // Run the whole pass again a minute after it completes
                    .repeatWhen(objectObservable -> objectObservable.delay(60L, TimeUnit.SECONDS))
                    .subscribe(integer -> System.out.println(), throwable -> {
                        throwable.printStackTrace();
                        System.out.println();
                    }));


        } catch (Exception ex) {
            // Only exceptions thrown while building the chain, such as from
            // CalendarProvider.getInstance, land here; errors during a sync travel through the
            // stream instead.
            ex.printStackTrace();
        }
    }

    @Override
    public void shutdown(String authToken) {
        // A token with no running watcher is ignored.
        Disposable disposable = disposables.get(authToken);
        if (disposable != null) {
            disposable.dispose();
            disposables.remove(authToken);
        }
    }

    /**
     * The preference holds a JSON object mapping room-list IDs to arrays of room names. A room is
     * selected only when its unique name appears in the array stored under its own room-list ID.
     * For example, with {"A":["r1"]}, room r1 in list A gives true and r1 in list B gives false. A
     * missing preference or malformed JSON yields false.
     */
    public static boolean isRoomSelected(RoomResource resourcePojo) {
        try {
            String multi_rooms = RoomAppSync.preferences().getString("no.loopmeeting.visible_multi_rooms", null);
            if (multi_rooms != null) {
                JSONObject object = new JSONObject(multi_rooms);
                Iterator<String> it = object.keys();
                while (it.hasNext()) {
                    String roomList = it.next();
                    JSONArray names = object.optJSONArray(roomList);
                    if (names != null && convertSet(names).contains(resourcePojo.getUniqName()) && roomList.equals(resourcePojo.getRoomListID())) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Skips entries that cannot be read as strings. Duplicates collapse, and a null array gives an
     * empty set.
     */
    public static Set<String> convertSet(JSONArray array) {
        Set<String> result = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    result.add(array.getString(i));
                } catch (JSONException e) {
                }
            }
        }
        return result;
    }

    /**
     * Reverses the natural order of RoomResource by comparing second to first.
     */
    public static final Comparator<RoomResource> ROOM_COMPARATOR = (first, second) -> second.compareTo(first);

    /**
     * Orders by room name ascending, case-sensitive as String.compareTo is.
     */
    public static final Comparator<UpdateObject> ROOM_COMPARATOR2 = (first, second) -> first.getRoomName().compareTo(second.getRoomName());

    @Override
    public Flow<String> getAlerts() {
        return null;
    }

    @Override
    public Flow<String> getErrors() {
        return null;
    }

    @Override
    public Flow<Boolean> isCalendarSupportTeams() {
        return null;
    }

    @Override
    public Flow<Boolean> isCalendarWriteable() {
        return null;
    }

    @Override
    public Flow<Boolean> isConnected() {
        return null;
    }
}
