/*
 * Runs the main room-display screen: it shows the selected room, its current and next meeting, and
 * drives LED strips to match the room's status. onStart loads the room and its attributes.
 * onResume connects the LED providers, starts the sync watcher, calls lockFlow and schedules a
 * reboot. The watcher first renders local data at once, then syncs a week of meetings every 60
 * seconds. Each round renders through updateMeetingDisplay, whose returned colour resource then
 * feeds the clearing state and the LED providers on an io thread. onPause clears every
 * subscription and turns the LEDs off; the room, clearingState, confirmDialogDisplayed and the
 * providers are shared by these steps.
 */
package com.zalvomex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvomex.ClearingState;
import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.Synchronization;
import com.zalvomex.UpdateObject;
import com.zalvomex.adapter.ScheduleGridAdapter;
import com.zalvomex.adapter.ScheduleListAdapter;
import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.Helpers;
import com.zalvomex.ledstrip.BlinkStickProvider;
import com.zalvomex.ledstrip.PhilipsLedProvider;
import com.zalvomex.ledstrip.YCXYLedProvider;
import com.zalvomex.ledstrip.YCXYOldLedProvider;
import com.zalvomex.ledstrip.YCXYRoundLedProvider;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    /**
     * Recoloured from the theme attribute loopPanelBackgroundColor3 only when isThemable() is
     * true.
     */
    @BindView(R.id.loopPanel)
    View bottomPanel;

    /**
     * Recoloured from loopPanelBackgroundColor0 under the same themable condition as bottomPanel.
     */
    @BindView(R.id.loopPanel2)
    View bottomPanel2;

    @BindView(R.id.demo)
    ViewGroup demoView;

    @BindView(R.id.logo_view)
    ImageView logoImage;

    @BindView(R.id.new_meeting_button)
    Button addNewMeeting;

    @BindView(R.id.new_meeting_button_now)
    Button addNewMeetingNow;

    @BindView(R.id.stop_meeting_now)
    Button stopMeetingNow;

    @BindView(R.id.current_meeting_status)
    View currentMeetingStatus;

    @BindView(R.id.vm)
    View vmView;

    @BindView(R.id.current_meeting_name)
    TextView currentMeetingTitle;

    @BindView(R.id.current_meeting_label)
    TextView currentMeetingLabel;

    @BindView(R.id.current_meeting_time)
    TextView currentMeetingTime;

    @BindView(R.id.edit_meeting)
    ImageButton meetingButton;

    @BindView(R.id.timeleft_circle)
    ProgressBar currentProgress;

    @BindView(R.id.timeleft_number)
    TextView currentTimeLeft;

    @BindView(R.id.timeleft_label)
    TextView currentTimeLabel;

    @BindView(R.id.next_meeting_name)
    TextView nextMeetingTitle;

    @BindView(R.id.next_meeting_status)
    View nextMeetingStatus;

    @BindView(R.id.next_meeting_time)
    TextView nextMeetingTime;

    @BindView(R.id.room_name_text)
    TextView roomName;

    @BindView(R.id.room_size_text)
    TextView roomSize;

    @BindView(R.id.grid_button)
    Button multiRoomButton;

    @BindView(R.id.room_attrs_view)
    View roomAttrs;

    @BindView(R.id.room_attr_phone)
    ImageView roomAttrPhone;

    @BindView(R.id.room_attr_projector)
    ImageView roomAttrProjector;

    @BindView(R.id.room_attr_screen)
    ImageView roomAttrScreen;

    @BindView(R.id.room_attr_videoconf)
    ImageView roomAttrVideoconf;

    @BindView(R.id.room_attr_whiteboard)
    ImageView roomAttrWhiteboard;

    @BindView(R.id.room_connection_status)
    ImageView connectedStatus;

    @BindView(R.id.room_clearing)
    ImageView roomClearing;

    /**
     * Set in onStart from Room.getSelected(), before onResume starts the sync pipeline that reads
     * it.
     */
    private Room room;

    @BindView(R.id.demo_line_1)
    TextView demoLine1;

    @BindView(R.id.demo_line_2)
    TextView demoLine2;

    @BindView(R.id.status_header)
    View statusHeader;

    @BindView(R.id.meeting_list)
    ListView meetingListView;

    /**
     * Rebuilt on every display update while the main-screen schedule preference is on;
     * placeMeetingList measures it for the list width.
     */
    private ScheduleListAdapter adapter;

    /**
     * Null until the callable from ledsConnect runs; ledsTurnOff and the sync pipeline call them
     * without null checks.
     */
    private BlinkStickProvider blinkStickProvider;
    private PhilipsLedProvider philipsLedProvider;
    /**
     * Declared as YCXYLedProvider but filled with a YCXYOldLedProvider by ledsConnect.
     */
    private YCXYLedProvider ycxyLedProvider;
    private YCXYRoundLedProvider ycxyRoundLedProvider;

    private ClearingState clearingState = new ClearingState();

    /**
     * Meeting whose confirm dialog was last opened, compared by id in isConfirmShowen, so each
     * meeting gets the dialog once; only replaced when another meeting's dialog opens.
     */
    private Meeting confirmDialogDisplayed = null;

    /**
     * Holds the sync subscriptions; clear() both here in onPause and at the start of
     * startSyncWatcher disposes them but keeps the container reusable.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MainActivity() {
        // Assigns the inherited layout id before onCreate runs.
        layout = R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The demo banner's visibility is decided first; the preference key is then reset to
        // false.
        demoView.setVisibility(isDemo() ? View.VISIBLE : View.GONE);
        RoomApp.preferences().edit()
                .putBoolean("no.loopmeeting.demo_mode", false).apply();
    }

    @Override
    public boolean isThemable() {
        // Type 2 needs a valid ls_url and type 1 a valid theme_url; any other stored type,
        // including the default 0, is not themable.
        long typeUrl = RoomApp.preferences().getLong("no.loopmeeting.theme_url_type", 0);
        return typeUrl == 2 && RoomApp.isValidUrl("no.loopmeeting.ls_url")
                || typeUrl == 1 && RoomApp.isValidUrl("no.loopmeeting.theme_url");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ledsConnect only returns a callable; Helpers.async runs it, and that call creates the
        // providers on first resume.
        Helpers.async(this.ledsConnect());

        startSyncWatcher();

        // lockFlow runs after the watcher has started.
        lockFlow();

        RoomApp.scheduleReboot();
    }

    /**
     * Renders one UpdateObject and returns the status colour resource: colorReserved,
     * colorReleasedSoon or colorFree, which the caller reuses for clearing and LEDs.
     */
    private int updateMeetingDisplay(UpdateObject updateObject) {
        Meeting currentMeeting = updateObject.getCurrentRoomMeeting();
        Meeting nextMeeting = updateObject.getNextRoomMeeting();
        Meeting prevMeeting = updateObject.getPreviousRoomMeeting();
        boolean isOnline = updateObject.isOnline();
        setOnline(isOnline);

        boolean newMeetingEnabled = updateObject.isNewMeetingEnabled();
        boolean stopMeetingEnabled = updateObject.isStopMeetingEnabled();
        boolean editMeetingEnabled = updateObject.isEditMeetingEnabled();
        final boolean showRemaining = RoomApp.preferences().getBoolean("no.loopmeeting.show_remaining_timewheel", true);
        currentProgress.setVisibility(showRemaining ? View.VISIBLE : View.GONE);
        currentTimeLeft.setVisibility(showRemaining ? View.VISIBLE : View.GONE);
        currentTimeLabel.setVisibility(showRemaining ? View.VISIBLE : View.GONE);
        addNewMeeting.setVisibility(newMeetingEnabled ? View.VISIBLE : View.GONE);
        connectedStatus.setImageDrawable(getResources().getDrawable(
                isOnline ? R.drawable.shape_bubble_online
                        : R.drawable.shape_bubble_offline));

        if (stopMeetingEnabled) {
            Meeting activeMeeting = currentMeeting;

            // Within 10 minutes before the next meeting it is treated as the active one
            if ((activeMeeting == null) && nextMeeting != null &&
                    RoomApp.makeCalendar().after(RoomApp.addMinutes(nextMeeting.getStart(), -10))) {
                activeMeeting = nextMeeting;
            }

            // The stored value is treated as seconds and converted to minutes, so 600 lets the
            // dialog open until 10 minutes after the start; toMinutes truncates, so 90 gives 1.
            long confirmTimeoutMin = RoomApp.preferences().getLong("no.loopmeeting.confirm_timeout", 0);

            // The dialog opens only once per meeting and only when a positive timeout is set and
            // now is before start plus timeout.
            if (activeMeeting != null && !isConfirmShowen(activeMeeting) && confirmTimeoutMin > 0
                    && RoomApp.makeCalendar().before(RoomApp.addMinutes(activeMeeting.getStart(), TimeUnit.SECONDS.toMinutes(confirmTimeoutMin)))) {
                confirmDialogDisplayed = activeMeeting;
                final Meeting confirmMeeting = activeMeeting;
                MeetingConfirmDialog.newInstance(activeMeeting, new Runnable() {
                    @Override
                    public void run() {
                        // The room is re-read when the dialog's action runs, so the meeting is
                        // stopped and its owner mailed only if the same meeting id is still
                        // current.
                        final Meeting activeMeeting = room.getCurrentMeeting();
                        if (activeMeeting != null && confirmMeeting.getId() == activeMeeting.getId()) {
                            stopMeeting();
                            sendNotification(MainActivity.this, activeMeeting);
                        }
                    }
                }).show(getFragmentManager(), "dialog");
            }
        }
        // "Book now" appears only when the room is free and "stop" only during a meeting.
        addNewMeetingNow.setVisibility(newMeetingEnabled && currentMeeting == null ? View.VISIBLE : View.GONE);
        stopMeetingNow.setVisibility(stopMeetingEnabled && currentMeeting != null ? View.VISIBLE : View.GONE);
        meetingButton.setVisibility(editMeetingEnabled && currentMeeting != null ? View.VISIBLE : View.GONE);

        // A text size of 0 hides the label without changing its visibility.
        currentMeetingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentMeeting == null ? 0 : 32);

        long remaining;
        int color;
        currentProgress.setMax(60);
        if (currentMeeting != null) {
            // Stop and edit are enabled only for status 0 meetings, the status stopMeeting also
            // requires.
            stopMeetingNow.setEnabled(currentMeeting.getStatus() == 0);
            meetingButton.setEnabled(currentMeeting.getStatus() == 0);
            currentMeetingTitle.setText(currentMeeting.getDisplayTitle());
            currentMeetingTime.setVisibility(View.VISIBLE);
            currentMeetingTime.setText(currentMeeting.getTimeString(true));
            remaining = currentMeeting.getRemaining();
            // More than 10 minutes left is reserved; 8 minutes left switches to the released-soon
            // background, circle and colour.
            currentMeetingStatus.setBackgroundResource(remaining > 10 ? R.drawable.background_reserved : R.drawable.background_released_soon);
            currentProgress.setBackgroundResource(remaining > 10 ? R.drawable.circle_reserved : R.drawable.circle_released_soon);
            color = remaining > 10 ? R.color.colorReserved : R.color.colorReleasedSoon;
        } else {
            // The free window starts at the previous meeting's end, or today's 00:00, and ends at
            // the next meeting's start, or RoomApp.getEndWindow.
            Date start = prevMeeting != null ? prevMeeting.getEnd() : RoomApp.makeTodayDateFromHourAndMinute(0,0).getTime();
            Date end = nextMeeting != null ? nextMeeting.getStart() : RoomApp.getEndWindow(RoomApp.makeCalendar()).getTime();

            currentMeetingTitle.setText(getString(R.string.free_until) + " " + RoomApp.formatTimeFrmt(end, true));
            currentMeetingTime.setVisibility(View.GONE);
            currentMeetingTime.setText(String.format("%s - %s", RoomApp.formatTimeFrmt(start, true), RoomApp.formatTimeFrmt(end, false)));
            // Whole minutes until the free window ends, truncated by toMinutes.
            remaining = TimeUnit.MILLISECONDS.toMinutes(end.getTime() - RoomApp.makeCalendar().getTimeInMillis());
            currentMeetingStatus.setBackgroundResource(R.drawable.background_free);
            currentProgress.setBackgroundResource(R.drawable.circle_free);
            color = R.color.colorFree;
        }
        currentProgress.setProgress((int) (remaining >= 60 ? 60 : remaining));

        if (this.isThemable()) {
            // The start-side compound drawable of the book-now button is wrapped so it can be
            // tinted along with the text.
            Drawable drawable = DrawableCompat.wrap(addNewMeetingNow.getCompoundDrawablesRelative()[0]);
            if (RoomApp.preferences().getBoolean("no.loopmeeting.status_header", false)) {
                statusHeader.setBackgroundColor(getResources().getColor(color));
                addNewMeetingNow.setBackground(getResources().getDrawable(R.drawable.button_bg_accent));
                addNewMeetingNow.setTextColor(getResources().getColor(R.color.button_color_accent));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.button_color_accent));
                stopMeetingNow.setBackground(getResources().getDrawable(R.drawable.button_bg_accent));
                stopMeetingNow.setTextColor(getResources().getColor(R.color.button_color_reserved));
            } else {
                statusHeader.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                addNewMeetingNow.setBackground(getResources().getDrawable(R.drawable.button_bg_free));
                addNewMeetingNow.setTextColor(getResources().getColor(R.color.button_color));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.button_color));
                stopMeetingNow.setTextColor(getResources().getColor(R.color.button_color));
                // Picks the reserved button background only for colorReserved; every other colour,
                // colorFree included, gets the released-soon background.
                stopMeetingNow.setBackground(getResources().getDrawable(color == R.color.colorReserved
                        ? R.drawable.button_bg_reserved
                        : R.drawable.button_bg_released_soon));
            }

            // One TypedValue is reused for both theme lookups; a panel keeps its colour if an
            // attribute does not resolve.
            TypedValue typedValue = new TypedValue();
            if(getTheme().resolveAttribute(R.attr.loopPanelBackgroundColor3, typedValue, true)) {
                int bg = typedValue.data;
                bottomPanel.setBackgroundColor(bg);
            }

            if(getTheme().resolveAttribute(R.attr.loopPanelBackgroundColor0, typedValue, true)) {
                int bg = typedValue.data;
                bottomPanel2.setBackgroundColor(bg);
            }
        }
        // When themable the status background is made fully transparent, so the header and theme
        // colours show through.
        currentMeetingStatus.getBackground().setAlpha(isThemable() ? 0 : 255);

        // Splits minutes into hours and minutes, so 135 becomes 2 and 15 with the hour and minute
        // letters after each.
        currentTimeLeft.setText(String.format(Locale.getDefault(), "%d%s %d%s",
                remaining / 60, getString(R.string.hour_letter), remaining % 60, getString(R.string.minute_letter)));

        if (nextMeeting == null) {
            nextMeetingTitle.setVisibility(View.GONE);
            nextMeetingStatus.setVisibility(View.GONE);
            nextMeetingTime.setVisibility(View.GONE);
        } else {
            nextMeetingTitle.setVisibility(View.VISIBLE);
            nextMeetingTitle.setText(nextMeeting.getDisplayTitle());
            nextMeetingStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.colorReserved));
            nextMeetingStatus.setVisibility(View.VISIBLE);
            nextMeetingTime.setText(nextMeeting.getTimeString(true));
            nextMeetingTime.setVisibility(View.VISIBLE);
        }

        // The list may be absent from the layout, so it is only touched when bound.
        if (meetingListView != null) {
            if (!RoomApp.preferences().getBoolean("no.loopmeeting.show_shedule_main", false)) {
                meetingListView.setVisibility(View.GONE);
            } else {
                this.adapter = new ScheduleListAdapter(MainActivity.this, room,
                        RoomApp.makeCalendar(), RoomApp.getEndWindow(RoomApp.makeCalendar()), R.layout.inflate_main_meeting_schedule, false);
                meetingListView.setAdapter(this.adapter);
                int next = adapter.getNextTimeRow();
                // Selects the row before the next time row so one earlier row stays visible: 5
                // selects 4, while 1 or 0 stay as they are.
                int selection = next > 1 ? next - 1 : next;
                meetingListView.setSelection(selection);
                placeMeetingList();
                meetingListView.setVisibility(View.VISIBLE);
            }
        }

        return color;
    }

    /**
     * Sets the list width to the smaller of the gap between the right edges of vmView and the
     * reference text and the adapter's measured width. Any exception is ignored and the width
     * stays unchanged.
     */
    private void placeMeetingList() {
        try {
            // Landscape measures from the current meeting title, portrait from the stop button.
            TextView displayTxt = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    currentMeetingTitle : stopMeetingNow;

            int spaceAvailable = getRightOfView(vmView) - getRightOfView(displayTxt);
            int spaceRequired = measureView(this, adapter);
            int listWidth = Math.min(spaceAvailable, spaceRequired);
            meetingListView.getLayoutParams().width = listWidth;
        } catch (Exception e) {
        }
    }

    /**
     * Mails the meeting owner a cancellation after the confirm dialog stops a meeting; nothing is
     * sent when the owner email is empty, and failures are only printed.
     */
    private void sendNotification(final Context context, final Meeting activeMeeting) {
        Helpers.async(() -> {
            try {
                String ownerEmail = activeMeeting.getOwnerEmail();
                if (!TextUtils.isEmpty(ownerEmail)) {
                    CalendarProvider.getInstance().sendEmail(
                            ownerEmail, "sendmail@meeting-host.example",
                            String.format(context.getString(R.string.cancellation_mail_subject)),
                            String.format(context.getString(R.string.cancellation_mail_body),
                                    activeMeeting.getTimeString(false),
                                    activeMeeting.getDisplayTitle(),
                                    room.getName())
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The lambda must return a value for Helpers.async, so a placeholder object is
            // returned.
            return new Object();
        });
    }

    /**
     * Matches by meeting id and is false when either meeting is null.
     */
    private boolean isConfirmShowen(final Meeting activeMeeting) {
        return activeMeeting != null && confirmDialogDisplayed != null
                && activeMeeting.getId() == confirmDialogDisplayed.getId();
    }

    @OnClick(R.id.stop_meeting_now)
    void onClickStopMeeting() {
        // With the PIN option on, stopping waits for onPinEntered to accept a PIN.
        if (RoomApp.preferences().getBoolean("no.loopmeeting.pin_code_for_meeting", false)) {
            showPin(getString(R.string.pin_required));
        } else {
            stopMeeting();
        }
    }

    @Override
    protected boolean onPinEntered(EditText pinText) {
        // Stops the meeting only when the base class accepts the PIN, and passes that result back
        // unchanged.
        boolean res = super.onPinEntered(pinText);
        if (res) {
            stopMeeting();
        }
        return res;
    }

    /**
     * Ends the current status 0 meeting at the current time and marks it status 2. It saves the
     * meeting, then restarts the watcher so the screen updates at once rather than at the next
     * 60-second round.
     */
    private void stopMeeting() {
        Meeting activeMeeting = this.room.getCurrentMeeting();
        if (activeMeeting != null && activeMeeting.getStatus() == 0) {
            Calendar end = RoomApp.makeCalendar();
            activeMeeting.setEnd(end.getTime());
            activeMeeting.setModifiedAt();
            activeMeeting.setStatus(2);
            activeMeeting.setRoom(this.room);
            activeMeeting.save();

            startSyncWatcher();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        compositeDisposable.clear();

        // Relies on ledsConnect having created the providers during onResume.
        Helpers.async(this.ledsTurnOff());
    }

    @Override
    protected void onStart() {
        super.onStart();

        room = Room.getSelected();
        roomName.setText(room.getName());
        roomSize.setText(String.valueOf(room.getSize()));
        roomAttrPhone.setVisibility(room.getPhone() ? View.VISIBLE : View.GONE);
        roomAttrScreen.setVisibility(room.getScreen() ? View.VISIBLE : View.GONE);
        roomAttrVideoconf.setVisibility(room.getVideoconf() ? View.VISIBLE : View.GONE);
        roomAttrWhiteboard.setVisibility(room.getWhiteboard() ? View.VISIBLE : View.GONE);
        roomAttrProjector.setVisibility(room.getProjector() ? View.VISIBLE : View.GONE);
        addNewMeeting.setVisibility(RoomApp.isNewMeetingEnabled() ? View.VISIBLE : View.GONE);

        multiRoomButton.setVisibility(RoomApp.isMultiRoomEnabled() ? View.VISIBLE : View.GONE);

        // clearingState starts from the room's stored clearing state and the clearing icon.
        clearingState.setStateFromRoom(room, roomClearing);
    }

    private void startSyncWatcher() {
        // Clearing first stops an earlier pipeline from running beside the new one when this is
        // called again, as from stopMeeting.
        compositeDisposable.clear();

        try {
            final CalendarProvider calendarProvider = CalendarProvider.getInstance();

            // Emits a single true so the screen renders from local data at once, before the first
            // network sync.
            final Observable<Boolean> online = Observable.just(1).subscribeOn(Schedulers.io())
                    .map(i -> true);

             final Observable<Boolean> sync = Observable.just(1).subscribeOn(Schedulers.io())
                    .map(i ->  room)
                    .flatMap(room -> {
                        // Each round syncs from today's 00:00 to 23:59 seven days later.
                        Calendar start = RoomApp.makeCalendar();
                        final Calendar from = RoomApp.setHourAndMinute(start, 0, 0);
                        final Calendar to = RoomApp.setHourAndMinute(start, 23, 59);
                        to.add(Calendar.DAY_OF_MONTH, 7);
                        return Synchronization.meetingsByRoom(room, from, to, calendarProvider);
                    })
                    .map(room -> true)
                    .onErrorReturn(throwable -> {
                        calendarProvider.reconnect();
                        return false; })
                     .repeatWhen(completed -> completed.delay(60, TimeUnit.SECONDS));

             compositeDisposable.add(
                     online.concatWith(sync)
                     .map(isOnline -> {
                         // Meetings are read again from the room on each emission, so the display
                         // reflects what the sync has just stored.
                         UpdateObject updateObject = new UpdateObject();
                         updateObject.setCurrentMeeting(room.getCurrentMeeting());
                         updateObject.setNextMeeting(room.getNextMeeting());
                         updateObject.setPrevMeeting(room.getPreviousMeeting());
                         updateObject.setOnline(isOnline);

                         updateObject.setNewMeetingEnabled(RoomApp.isNewMeetingEnabled());
                         updateObject.setStopMeetingEnabled(RoomApp.isStopMeetingEnabled());
                         updateObject.setEditMeetingEnabled(RoomApp.isEditMeetingEnabled());
                         return updateObject;
                     })
                     .observeOn(AndroidSchedulers.mainThread())
                     .map(updateObject -> updateMeetingDisplay(updateObject))
                     .map(color -> {
                         if (room.getClearing()) {
                             // The free colour tells clearingState the room is now free.
                             clearingState.updateState(room, roomClearing, color == R.color.colorFree);
                         }
                         return color;
                     })
                     .observeOn(Schedulers.io())
                     .flatMap(color -> {
                         blinkStickProvider.setColor(color, false);
                         philipsLedProvider.setColor(color, false);
                         // On YCXY strips the second argument is true only when yellow is not
                         // supported for this colour.
                         ycxyLedProvider.setColor(color, !isYellowSupported(color));
                         ycxyRoundLedProvider.setColor(color, false);

                         // The clearing mail is sent once; the flag is reset even when sending
                         // fails, so a failure is not retried.
                         if (room.getClearing() && clearingState.isNeedEmail()) {
                             try {
                                 String body = String.format(getString(R.string.clean_body), room.getExchangeName());
                                 CalendarProvider.getInstance().sendEmail(
                                         room.getClearingEmail(), "sendmail@meeting-host.example",
                                         String.format(getString(R.string.clean_subject), room.getName()), body);
                             } catch (Exception e) {
                                 e.printStackTrace(System.err);
                             }
                             clearingState.setNeedMail(false);
                         }
                         return Observable.just(new Object());
                     })
                    .subscribe()
            );

            // Keeps other rooms' schedules fresh for the multi-room views, one sync every 30
            // minutes.
            if (RoomApp.isMultiRoomEnabled()) {
                final List<Room> rooms = new ArrayList<>();
                boolean allMulti = RoomApp.preferences().getBoolean("no.loopmeeting.all_multi_rooms", false);
                final List<Room> allRooms = Room.where().queryList();
                for (Room room : allRooms) {
                    // Skips rooms without a unique name, rooms not selected unless all rooms are
                    // enabled, and this room itself, matched by exchange email ignoring case.
                    if (room.getUniqName() == null || (!allMulti && !RoomApp.isRoomSelected(room))
                            || this.room.getExchangeEmail().equalsIgnoreCase(room.getExchangeEmail())) {
                        continue;
                    }
                    rooms.add(room);
                }

                Collections.sort(rooms, ScheduleGridAdapter.ROOM_COMPARATOR);
                Disposable syncRooms = Observable
                        .fromIterable(rooms)
                        .subscribeOn(Schedulers.newThread())
                        .flatMap(room -> Synchronization.meetingsByRoom(room, CalendarProvider.getInstance()))
                        .map(room -> Boolean.TRUE)
                        .onErrorReturn(throwable -> Boolean.FALSE)
                        .repeatWhen(completed -> completed.delay(30, TimeUnit.MINUTES))
                        .subscribe(aBoolean -> {}, e -> {});
                compositeDisposable.add(syncRooms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the released-soon colour is checked; every other colour is reported as supported.
     */
    private boolean isYellowSupported(Integer color) {
        if (color == R.color.colorReleasedSoon) {
            // Yellow is only supported on builds whose display id ends with a date after 20190510
            try {
                // Takes the last dash-separated part of Build.DISPLAY and compares it as a string
                // with the cutoff, which orders same-length digit strings correctly; a malformed
                // value returns false.
                String[] list = Build.DISPLAY.split("-");
                String bdate = list[list.length - 1];
                return "20190510".compareTo(bdate) < 0;
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    @OnClick({R.id.new_meeting_button, R.id.new_meeting_button_now})
    void onClickNewMeeting() {
        Room room = Room.getSelected();
        Intent intent = new Intent(MainActivity.this, NewMeetingActivity.class);

        intent.putExtra("roomID", room.getId());
        // getNextFree builds a meeting from the current time, and it is saved first so its id can
        // be passed to NewMeetingActivity.
        final Meeting meeting = room.getNextFree(RoomApp.makeCalendar());
        meeting.save();
        intent.putExtra("meeting", meeting.getId());

        startActivity(intent);
    }

    @OnClick({R.id.demo_line_1, R.id.demo_line_2})
    void onClickDemo() {
        // Clears every preference before restarting, not only the demo flag.
        RoomApp.preferences().edit().clear().apply();
        RoomApp.restartApplication(this);
    }

    @OnClick(R.id.edit_meeting)
    void onClickEditMeeting() {
        startActivity(new Intent(MainActivity.this, EditMeetingActivity.class));
    }

    @OnClick(R.id.about_button)
    void onClickAboutButton() {
        startActivity(new Intent(MainActivity.this, AboutActivity.class));
    }

    @OnClick(R.id.grid_button)
    void onClickGridButton() {
        startActivity(new Intent(MainActivity.this, ScheduleGridActivity.class));
    }

    @OnClick(R.id.view_schedule_button)
    void onClickViewSchedule() {
        startActivity(new Intent(MainActivity.this, ScheduleListActivity.class));
    }

    @OnClick(R.id.room_attrs_view)
    void onClickRoomAttrsView() {
        final String email = RoomApp.preferences().getString("no.loopmeeting.report_email", "");
        // The report dialog opens only when the stored report email is longer than 4 characters.
        if (email.length() > 4) {
            ReportResourcesDialog.newInstance().show(this.getFragmentManager(), "dialog");
        }
    }

    /**
     * Creates each provider once and keeps it for later resumes, but connects all four again every
     * time.
     */
    private Callable<Object> ledsConnect() {
        return () -> {
            if (blinkStickProvider == null) {
                blinkStickProvider = new BlinkStickProvider(this);
            }
            if (philipsLedProvider == null) {
                philipsLedProvider = new PhilipsLedProvider(this);
            }
            if (ycxyLedProvider == null) {
                ycxyLedProvider = new YCXYOldLedProvider(this);
            }
            if (ycxyRoundLedProvider == null) {
                ycxyRoundLedProvider = new YCXYRoundLedProvider(this);
            }

            blinkStickProvider.connect();
            philipsLedProvider.connect();
            ycxyLedProvider.connect();
            ycxyRoundLedProvider.connect();
            return new Object();
        };
    }

    /**
     * Turns off all four providers; the callable fails if ledsConnect has not created them yet.
     */
    private Callable<Object> ledsTurnOff() {
        return () -> {
            blinkStickProvider.turnOff();
            philipsLedProvider.turnOff();
            ycxyLedProvider.turnOff();
            ycxyRoundLedProvider.turnOff();
            return new Object();
        };
    }

}
