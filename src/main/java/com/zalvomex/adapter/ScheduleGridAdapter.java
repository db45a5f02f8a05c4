/*
 * Shows one grid cell per room with that room's current or upcoming meeting status. The
 * constructor loads the room list on an io thread through initialLoad, then replaces rooms and
 * redraws on the main thread. onBindViewHolder shows stored meeting data when the room was synced
 * after midnight. Otherwise it shows a placeholder and calls ViewHolder.synchronize, which fetches
 * meetings on a new thread and updates the cell on the main thread. Every holder shares the
 * adapter's runningSync counter and compositeDisposable, so isSynchronizing and cancelSync cover
 * all rows.
 */
package com.zalvomex.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.Synchronization;
import com.zalvomex.UpdateObject;
import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;
import com.zalvomex.ui.BaseActivity;
import com.zalvomex.ui.ScheduleListActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class ScheduleGridAdapter extends RecyclerView.Adapter<ScheduleGridAdapter.ViewHolder> {

    private static final int LIMIT = Integer.MAX_VALUE;
    /**
     * Reverses Room.compareTo by comparing o2 against o1, so the sorted list runs opposite to
     * Room's natural order.
     */
    public static final Comparator<Room> ROOM_COMPARATOR = new Comparator<Room>() {
        @Override
        public int compare(Room o1, Room o2) {
            return o2.compareTo(o1);
        }
    };
    /**
     * Midnight of the day the adapter was created, fixed for the adapter's lifetime. A room whose
     * last sync is after it counts as having fresh data.
     */
    private final Date TODAY = RoomApp.makeTodayDateFromHourAndMinute(0, 0).getTime();
    /**
     * Background alpha for every cell: 0 (transparent) when the activity is themable, 255 (opaque)
     * otherwise.
     */
    private final int ALPHA;
    private ArrayList<Room> rooms = new ArrayList<>();
    protected CompositeDisposable compositeDisposable;
    private final Context context;
    /**
     * Count of synchronize runs that have not yet reported back on the main thread. synchronize
     * increments it, each finished run decrements it, and cancelSync zeroes it.
     */
    private int runningSync;

    public ScheduleGridAdapter(Context c) {
        context = c;
        compositeDisposable = new CompositeDisposable();
        // The cast requires the given context to be a BaseActivity; any other context throws
        // ClassCastException here.
        ALPHA = ((BaseActivity) context).isThemable() ? 0 : 255;
        // rooms is still empty at this point, so getItemCount returns 0 until the load result
        // reaches the main thread.
        async(initialLoad());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs c on the io scheduler and handles its result on the main thread. Only an ArrayList
     * result replaces rooms, but any result triggers a full redraw. An error is printed and leaves
     * rooms unchanged.
     */
    private void async(Callable<Object> c) {
        Observable.fromCallable(c)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                            if (res instanceof ArrayList)
                                rooms = (ArrayList<Room>) res;
                            this.notifyDataSetChanged();
                        }
                        , err -> err.printStackTrace(System.err));
    }

    /**
     * Skips rooms with no unique name. Takes every room when the preference is set, otherwise only
     * selected rooms. The returned list replaces rooms on the main thread; RxJava 2 rejects a
     * null result from fromCallable.
     */
    private Callable<Object> initialLoad() {
        return () -> {
            boolean allMultiRooms = RoomApp.preferences().getBoolean("no.loopmeeting.all_multi_rooms", false);
            ArrayList<Room> loaded = new ArrayList<>();
            for (Room r : Room.where().queryList()) {
                if (r.getUniqName() != null) {
                    if (allMultiRooms || RoomApp.isRoomSelected(r))
                        loaded.add(r);
                }
            }
            // Sorting happens on the worker thread, so the main thread receives a list already in
            // ROOM_COMPARATOR order.
            Collections.sort(loaded, ROOM_COMPARATOR);
            return loaded;
        };
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.inflate_room_complex, parent, false);
        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ScheduleGridAdapter.ViewHolder holder, final int position) {
        final Room room = rooms.get(position);
        holder.roomName.setText(room.getName());
        // A room never synced, or last synced on an earlier day, takes the else branch. That
        // branch shows a placeholder and starts a sync instead of showing stale meetings.
        if (room.getLastSync() != null && room.getLastSync().after(TODAY)) {
            UpdateObject uo = new UpdateObject();
            uo.setCurrentMeeting(room.getCurrentMeeting());
            uo.setNextMeeting(room.getNextMeeting());
            uo.setPrevMeeting(room.getPreviousMeeting());
            holder.updateStatus(uo);
        } else {
            holder.meetingTime.setText("");
            holder.meetingTitle.setText(R.string.synchronizing);
            // 24 * 60 = 1440 minutes, which setDuration shows as 24 hours 0 minutes left while the
            // sync runs.
            holder.setDuration(24 * 60);
            holder.itemView.setBackgroundResource(R.color.colorPrimaryDark);
            holder.synchronize(room);
        }
        // Both branches above replace the background drawable, so the alpha has to be applied
        // after them.
        holder.itemView.getBackground().setAlpha(ALPHA);
        // The listener captures this position's room, so the ScheduleListActivity it starts
        // receives that room's id as the roomID extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ScheduleListActivity.class);
                i.putExtra("roomID", room.getId());
                getContext().startActivity(i);
            }
        });
    }

    private void decreaseRunningSyncCount() {
        runningSync--;
    }

    /**
     * True while at least one started synchronization has not yet reported back on the main
     * thread.
     */
    public boolean isSynchronizing() {
        return runningSync > 0;
    }

    /**
     * Anything other than a holder of this adapter is ignored. rooms.get throws for a position
     * outside the list.
     */
    public void refresh(final Object v, final int position) {
        if(v instanceof ViewHolder)
            ((ViewHolder) v).synchronize(rooms.get(position));
    }

    /**
     * Disposing every tracked subscription stops their main-thread steps, so no cancelled run
     * later decrements the counter or touches a view.
     */
    public void cancelSync() {
        runningSync = 0;
        compositeDisposable.clear();
    }

    /**
     * Holds one cell's views and runs that cell's synchronizations. It is an inner class, so it
     * reads the adapter's rooms, counter and disposables directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view)
        RelativeLayout itemView;
        @BindView(R.id.room_name)
        TextView roomName;
        @BindView(R.id.meeting_time)
        TextView meetingTime;
        @BindView(R.id.meeting_title)
        TextView meetingTitle;
        @BindView(R.id.meeting_left)
        TextView meetingLeft;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        /**
         * Obtained on this holder's first synchronize and reused by its later calls.
         */
        private CalendarProvider calendarProvider;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the current meeting when there is one. Otherwise it shows the free span from the
         * previous meeting's end (or midnight) to the next meeting's start (or RoomApp's end
         * window).
         */
        void updateStatus(UpdateObject o) {
            Meeting cur = o.getCurrentRoomMeeting();
            if (cur != null) {
                meetingTime.setVisibility(View.VISIBLE);
                meetingTime.setText(cur.getTimeString(true));
                meetingTitle.setText(cur.getDisplayTitle());
                // More than 10 minutes remaining selects the reserved background; 10 or fewer
                // selects the released-soon one.
                itemView.setBackgroundResource(
                        cur.getRemaining() > 10L ?
                                R.drawable.background_reserved : R.drawable.background_released_soon);
                setDuration(cur.getRemaining());
            } else {
                Meeting next = o.getNextRoomMeeting();
                Meeting prev = o.getPreviousRoomMeeting();
                Date st = null;
                Date en = null;
                if (prev != null)
                    st = prev.getEnd();
                else
                    st = RoomApp.makeTodayDateFromHourAndMinute(0,0).getTime();

                if (next != null)
                    en = next.getStart();
                else
                    en = RoomApp.getEndWindow(RoomApp.makeCalendar()).getTime();

                meetingTime.setVisibility(View.GONE);
                meetingTime.setText(String.format("%s - %s",
                                                  RoomApp.formatTimeFrmt(st, true),
                                                  RoomApp.formatTimeFrmt(en, false)));
                meetingTitle.setText(getContext().getString(R.string.free_until) + " " +
                        RoomApp.formatTimeFrmt(en, true));
                itemView.setBackgroundResource(R.drawable.background_free);
                // Minutes from now until en, truncated toward zero. Example: en at 14:30 with now
                // at 13:05:40 gives 84 minutes. An en in the past gives a negative value.
                setDuration(TimeUnit.MILLISECONDS.toMinutes(en.getTime() - RoomApp.makeCalendar().getTimeInMillis()));
            }

        }

        /**
         * Splits min with integer division and remainder. Example: 125 gives 2 and 5, followed by
         * the hour letter, minute letter and time-left text.
         */
        void setDuration(long min) {
            meetingLeft.setText(String.format(Locale.getDefault(), "%d%s %d%s %s",
                    min / 60, getContext().getString(R.string.hour_letter),
                    min % 60, getContext().getString(R.string.minute_letter),
                    getContext().getString(R.string.time_left)));

        }


        public void synchronize(final Room room) {
            // The cutoff is one minute ago, so a room synced within the last minute starts no new
            // request on a rebind or refresh.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, -1);
            if (room == null) return;
            if ((room.getLastSync() == null) || room.getLastSync().before(cal.getTime())) {
                // Counted before the request starts. The main-thread step decrements it once,
                // whether the fetch succeeded or failed.
                runningSync++;
                progressBar.setVisibility(View.VISIBLE);
                try {

                    if (calendarProvider == null)
                        calendarProvider = CalendarProvider.getInstance();

                    // The chain fetches on a new thread and turns success into true. It builds an
                    // UpdateObject from the room's stored meetings, then switches to the main
                    // thread to update views.
                    Disposable s = Observable.just(1)
                            .subscribeOn(Schedulers.newThread())
                            .map(i -> room)
                            .flatMap(r -> Synchronization.meetingsByRoom(r, calendarProvider))
                            .map(r -> true)
                            .onErrorReturn(err -> {
                                // A fetch error becomes false so the chain still updates the
                                // views. The provider is reconnected first, ready for later calls.
                                calendarProvider.reconnect();
                                return false;
                            })
                            .map(base -> {
                                UpdateObject o = new UpdateObject();
                                o.setCurrentMeeting(room.getCurrentMeeting());
                                o.setNextMeeting(room.getNextMeeting());
                                o.setPrevMeeting(room.getPreviousMeeting());
                                o.setOnline(base);
                                return o;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(uo -> {
                                final boolean online = uo.isOnline();
                                int pos = getAdapterPosition();
                                // While the sync ran, the holder may have been rebound to another
                                // room or detached. Its views are touched only if its current
                                // position still holds this same Room object.
                                final boolean shown = pos != RecyclerView.NO_POSITION && rooms.get(pos) == room;
                                if (online) {
                                    // Decremented in both branches so isSynchronizing can return
                                    // to false.
                                    decreaseRunningSyncCount();
                                    Log.d("SYNC", String.format("Meetings of '%s' room synchronized, %d left.", room.getName(), runningSync));
                                    progressBar.setVisibility(View.GONE);
                                    if (shown)
                                        updateStatus(uo);
                                } else {
                                    decreaseRunningSyncCount();
                                    if (shown)
                                        meetingTitle.setText(R.string.sync_error);
                                    Log.d("SYNC", String.format("Meetings of '%s' room does not synchronized, %d left.", room.getName(), runningSync));
                                    progressBar.setVisibility(View.GONE);
                                }
                                // The online flag is passed on to the io step, which persists a
                                // failure.
                                return online;
                            })
                            .observeOn(Schedulers.io())
                            .subscribe(done -> {
                                // Midnight is not after TODAY on the same day, so the next bind
                                // takes the placeholder branch. Because midnight is older than a
                                // minute, that bind synchronizes again.
                                if (!done) {
                                    // reset last sync to midnight so the room gets synchronized again
                                    room.setLastSync(RoomApp.makeTodayDateFromHourAndMinute(0, 0).getTime());
                                    room.save();
                                }
                            }, err -> {
                            });

                    // Tracking the subscription lets cancelSync dispose it.
                    compositeDisposable.add(s);
                } catch (Exception e) {
                    // Errors raised while setting up the request, such as from
                    // CalendarProvider.getInstance, are printed here.
                    e.printStackTrace();
                }

            }
        }
    }
}
