/*
 * Lists one room's meetings for a chosen day. The room is the one whose id is passed in the
 * intent, or else the selected room. The date can be picked from a dialog or stepped one day at a
 * time. Each change updates the heading and the adapter's day range, then syncs that room's
 * meetings on an io thread and updates the adapter again on the main thread; a failure is shown as
 * a privileges toast. Only one sync subscription is kept, and onResume and onPause cancel it, so
 * at most one sync runs.
 */
package com.zalvomex.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.Synchronization;
import com.zalvomex.adapter.ScheduleListAdapter;
import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.model.Room;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ScheduleListActivity extends TimeoutActivity {
    /**
     * Formats the month abbreviation, a newline, and then the day of the month, for example "Mar"
     * above "5"; it is used only from UI callbacks.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat("MMM\nd", Locale.getDefault());
    private ScheduleListAdapter adapter;
    /**
     * One Calendar shared by the picker, the steppers and the syncs; it is changed in place on
     * every date change.
     */
    private Calendar meetingDate;
    private Room room;
    private Disposable disposable;
    private CalendarProvider calendarProvider;

    @BindView(R.id.meeting_list)
    ListView meetingListView;
    @BindView(R.id.meeting_date)
    TextView meetingDateView;
    @BindView(R.id.logo_view)
    ImageView logoImage;

    public ScheduleListActivity() {
        layout = R.layout.activity_schedule_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        meetingDate = RoomApp.makeCalendar();
        // month and day are shown on separate lines
        meetingDateView.setText(SDF.format(meetingDate.getTime()));

        // With no intent extras, getExtras() returns null, and the resulting NullPointerException
        // falls back to the selected room.
        try {
            room = Room.getByPrimaryKey(getIntent().getExtras().getInt("roomID"));
        } catch (NullPointerException e) {
            room = Room.getSelected();
        }
    }

    @Override
    public boolean isThemable() {
        // Theming applies only when the theme URL preference is valid and its type is 1; a missing
        // type reads as 0.
        long type = RoomApp.preferences().getLong("no.loopmeeting.theme_url_type", 0);
        return RoomApp.isValidUrl("no.loopmeeting.theme_url") && type == 1;
    }

    @OnClick(R.id.meeting_date)
    void onClickMeetingDate(final TextView hostView) {
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                meetingDate.set(Calendar.YEAR, year);
                meetingDate.set(Calendar.MONTH, monthOfYear);
                meetingDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                hostView.setText(SDF.format(meetingDate.getTime()));
                setDate(meetingDate);
            }
        }, meetingDate.get(Calendar.YEAR), meetingDate.get(Calendar.MONTH),
            meetingDate.get(Calendar.DAY_OF_MONTH));

        themeDatePicker(dpd);

        dpd.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @OnClick({R.id.meeting_date_dec, R.id.meeting_date_inc})
    void onDateStepperClick(ImageButton b) {
        // The tag sets the direction: "+" moves one day forward and any other tag moves one day
        // back. Calendar.add rolls over month and year, so Jan 31 plus one day gives Feb 1.
        meetingDate.add(Calendar.DATE, b.getTag().equals("+") ? 1 : -1);
        meetingDateView.setText(SDF.format(meetingDate.getTime()));
        setDate(meetingDate);
    }

    private void setDate(final Calendar calendar) {
        // show the selected date right away, before the sync finishes
        adapter.setDate(
            RoomApp.setHourAndMinute(calendar, 0, 0),
            RoomApp.setHourAndMinute(calendar, 23, 59));
        // Any running sync is cancelled before a new one starts, so a late result for an earlier
        // day cannot reach the adapter after this one.
        cancelSync();
        // Every error from the sync, whatever its cause, ends in the privileges toast; on success,
        // the day range is set on the adapter again.
        disposable = Observable.just(1)
            .subscribeOn(Schedulers.io())
            .map(x -> room)
            .flatMap(room -> Synchronization.meetingsByRoom(this.room, calendar, calendarProvider))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                x -> adapter.setDate(
                    RoomApp.setHourAndMinute(calendar, 0, 0),
                    RoomApp.setHourAndMinute(calendar, 23, 59)
                ),
                e -> showInsufficientError()
            );
    }

    private void cancelSync() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    void onTimeout() {
        // Any inactivity timeout closes this screen, with no check for a running sync or for
        // reception mode.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new adapter is created on every resume for the room and the current meetingDate's
        // 00:00 to 23:59 range, and the list then jumps to the row for the current time.
        adapter = new ScheduleListAdapter(
            this,
            room,
            RoomApp.setHourAndMinute(meetingDate, 0, 0),
            RoomApp.setHourAndMinute(meetingDate, 23, 59),
            R.layout.inflate_meeting_schedule,
            true);
        meetingListView.setAdapter(adapter);
        meetingListView.setSelection(adapter.getCurrentTimeRow());

        cancelSync();

        // Errors thrown while getting the provider or starting the chain are printed and leave the
        // list without a sync; errors during the sync itself go to the toast instead.
        try {
            calendarProvider = CalendarProvider.getInstance();
            disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(x -> room)
                .flatMap(room -> Synchronization.meetingsByRoom(this.room, meetingDate,
                    calendarProvider))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    x -> {
                        adapter.setDate(
                            RoomApp.setHourAndMinute(meetingDate, 0, 0),
                            RoomApp.setHourAndMinute(meetingDate, 23, 59));
                        meetingListView.setSelection(adapter.getCurrentTimeRow());
                    },
                    e -> showInsufficientError());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disposing here stops sync results from reaching the adapter while the screen is paused.
        cancelSync();

        if (calendarProvider == null) {
            calendarProvider = null;
        }
    }

    private void showInsufficientError() {
        Toast.makeText(RoomApp.getInstance(), String.format(
            "You have insufficient privileges to access %s room calendar.",
            room.getExchangeName()),
            Toast.LENGTH_LONG)
            .show();
    }
}
