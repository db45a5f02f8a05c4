/*
 * Backs an abstract meeting-editing screen that keeps a meeting date plus start and end times in
 * three Calendars. The user changes them through date and time picker dialogs, plus/minus stepper
 * buttons and duration radio buttons. After each change the code refreshes the time labels,
 * selects the radio button that matches the duration, and rebuilds the conflict list that the
 * subclass supplies. The finish button is enabled only when there are no conflicts and start is
 * before end. Finishing checks connectivity, may ask for a PIN, then calls the subclass's save
 * hook and closes. Subclasses must set the three Calendars before any handler runs.
 */
package com.zalvomex.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvomex.BootWorker;
import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.adapter.MeetingAdapter;
import com.zalvomex.model.Meeting;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class MeetingActivity extends TimeoutActivity {
    /**
     * Step size in minutes for the steppers and the rounding, and the multiplier for the radio
     * durations; updateDuration compares against the literal values 30, 60, 90 and 120, which
     * equal the radio durations only while this is 1.
     */
    public static final int MEETING_TIME_GRANULARITY = 1;
    static final int MEETING_DEFAULT_DURATION = 30;

    @BindView(R.id.finish_button) Button finishButton;
    @BindView(R.id.meeting_name) EditText meetingNameView;
    @BindView(R.id.meeting_date) TextView meetingDateView;
    @BindView(R.id.meeting_start) TextView meetingStartTimeView;
    @BindView(R.id.meeting_end) TextView meetingEndTimeView;
    @BindView(R.id.logo_view) ImageView logoImage;

    @BindView(R.id.duration_radio) RadioGroup durationRadioGroup;
    @BindView(R.id.duration_halfhour) RadioButton durationRadio1;
    @BindView(R.id.duration_onehour) RadioButton durationRadio2;
    @BindView(R.id.duration_onehalfhour) RadioButton durationRadio3;
    @BindView(R.id.duration_twohours) RadioButton durationRadio4;
    @BindView(R.id.conflict_items) ListView conflictListView;

    protected Meeting meeting;

    private void createAppointment(Meeting meeting){

    }

    /**
     * meetingDate supplies only the day; updateConflicts copies the hour and minute of start and
     * end onto that day.
     */
    Calendar meetingDate;
    Calendar meetingStartTime;
    Calendar meetingEndTime;

    {
        // The instance initializer assigns the inherited layout id before any lifecycle method
        // runs.
        layout = R.layout.activity_meeting;
    }

    /**
     * Subclass hook that onDurationClick calls only when the new duration leaves no conflicts and
     * start is before end.
     */
    protected abstract void onDurationRadioClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.meeting_date)
    void onClickMeetingDate(final TextView hostView) {

        // The picker opens on the current meetingDate; monthOfYear is zero-based like
        // Calendar.MONTH, so it is stored unchanged, and updateConflicts then moves start and end
        // onto the new day.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    meetingDate.set(Calendar.YEAR, year);
                    meetingDate.set(Calendar.MONTH, monthOfYear);
                    meetingDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    hostView.setText(RoomApp.formatDate(meetingDate.getTime()));
                    updateConflicts();
                },
                meetingDate.get(Calendar.YEAR),
                meetingDate.get(Calendar.MONTH),
                meetingDate.get(Calendar.DAY_OF_MONTH)
        );
        themeDatePicker(dpd);
        dpd.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Rebuilds start and end as new Calendars on meetingDate's day, keeping their hour and minute;
     * for example, a start of 4 Mar 10:15 with a date of 5 Mar becomes 5 Mar 10:15, and an end
     * pushed past midnight to 00:20 comes back to 00:20 on the same day, which puts it before
     * start.
     */
    void updateConflicts() {
        meetingStartTime = RoomApp.makeCalendar(meetingDate.get(Calendar.YEAR),
                meetingDate.get(Calendar.MONTH),
                meetingDate.get(Calendar.DAY_OF_MONTH),
                meetingStartTime.get(Calendar.HOUR_OF_DAY),
                meetingStartTime.get(Calendar.MINUTE));
        meetingEndTime = RoomApp.makeCalendar(meetingDate.get(Calendar.YEAR),
                meetingDate.get(Calendar.MONTH),
                meetingDate.get(Calendar.DAY_OF_MONTH),
                meetingEndTime.get(Calendar.HOUR_OF_DAY),
                meetingEndTime.get(Calendar.MINUTE));

        // Update the conflict list
        conflictListView.setAdapter(
                new MeetingAdapter(this, getConflictMeetings()));

        // The list view's count comes from the adapter, so it equals the number of conflicting
        // meetings.
        finishButton.setEnabled(conflictListView.getCount() == 0
                && meetingStartTime.before(meetingEndTime));
    }

    /**
     * One handler serves both time labels and picks the Calendar to edit from the clicked view's
     * id.
     */
    @OnClick({R.id.meeting_start, R.id.meeting_end})
    void onClickMeetingStart(final TextView hostView) {
        Calendar c = hostView.getId() == R.id.meeting_start ?
                meetingStartTime : meetingEndTime;
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                (view, hourOfDay, minute, second) -> {
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    c.set(Calendar.MINUTE, minute);
                    // When the picked time puts end before start, the other time moves by only 30
                    // minutes; for example, 10:00 to 10:30 with start set to 12:00 gives an end of
                    // 11:00, which is still before start, so finish stays disabled; equal times
                    // are left as they are.
                    if (meetingEndTime.getTimeInMillis() < meetingStartTime.getTimeInMillis()) {
                        if (hostView.getId() == R.id.meeting_start) {
                            meetingEndTime.add(Calendar.MINUTE, 30);
                        } else {
                            meetingStartTime.add(Calendar.MINUTE, -30);
                        }
                    }
                    updateDuration();
                    updateConflicts();
                },
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                true
        );
        themeTimePicker(tpd);
        tpd.show(getSupportFragmentManager(), "TimePickerDialog");
    }

    /**
     * Writes both time labels, then syncs the radio group to the length in minutes.
     */
    void updateDuration() {
        meetingStartTimeView.setText(RoomApp.formatTimeFrmt(meetingStartTime.getTime(), false));
        meetingEndTimeView.setText(RoomApp.formatTimeFrmt(meetingEndTime.getTime(), false));

        // This calculates the length of our selected meeting in minutes.
        long diffInMils = meetingEndTime.getTimeInMillis() - meetingStartTime.getTimeInMillis();
        int diffInMin = (int) TimeUnit.MILLISECONDS.toMinutes(diffInMils);

        // These checks make sure our duration buttons adjust with time changes.
        switch (diffInMin) {
            case 30:
                durationRadioGroup.check(R.id.duration_halfhour);
                break;
            case 60:
                durationRadioGroup.check(R.id.duration_onehour);
                break;
            case 90:
                durationRadioGroup.check(R.id.duration_onehalfhour);
                break;
            case 120:
                durationRadioGroup.check(R.id.duration_twohours);
                break;
            default:
                durationRadioGroup.clearCheck();
                break;
        }
    }

    @Override
    protected boolean onPinEntered(EditText numField) {
        // A correct PIN, as judged by the base class, finishes the same way as the branch that
        // needs no PIN.
        boolean success = super.onPinEntered(numField);
        if (success) {
            onFinishButtonClicked();
            finish();
        }
        return success;
    }

    @OnClick(R.id.finish_button)
    void onClickFinishButton() {
        // concat subscribes to the callable only after the connectivity step completes, so saving
        // runs only when the device is online; offline, both dialog buttons raise
        // InterruptedException, which ends the chain before saving.
        Observable
                .concat(
                        Observable
                                .just(isOnline())
                                .flatMap(b-> new Observable<Object>() {
                                    @Override
                                    protected void subscribeActual(Observer<? super Object> observer) {
                                        if(!b) {
                                            AlertDialog.Builder builder =
                                                    new AlertDialog.Builder(MeetingActivity.this);
                                            builder.setTitle(R.string.new_meeting);
                                            builder.setCancelable(false);
                                            builder.setMessage(R.string.connection_offline);
                                            builder.setPositiveButton(R.string.reboot, (dialog, which) -> {
                                                BootWorker.reboot(mDevicePolicyManager, mAdminComponentName, getPackageName());
                                                observer.onError(new InterruptedException());
                                                dialog.dismiss();
                                            });
                                            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                                                observer.onError(new InterruptedException());
                                                // Cancel also closes the screen, while reboot leaves
                                                // it open.
                                                finish();
                                                dialog.dismiss();
                                            });
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                        } else {
                                            observer.onComplete();
                                        }
                                    }
                                }),
                        Observable.fromCallable(() -> {
                            // The PIN requirement comes from shared preferences and defaults to
                            // false when the key is absent.
                            boolean pinRequired = RoomApp.preferences().getBoolean("no.loopmeeting.pin_code_for_meeting", false);

                            if (pinRequired) {
                                showPin(getString(R.string.pin_required));
                            } else {
                                onFinishButtonClicked();
                                finish();
                            }
                            // A placeholder object is returned because fromCallable may not return
                            // null.
                            return new Object();
                        }))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {}, e -> {
                    // InterruptedException marks a user cancel or a reboot, so it shows nothing;
                    // any other error, such as one thrown by onFinishButtonClicked, appears in a
                    // dialog.
                    if (!(e instanceof InterruptedException)) {
                        new AlertDialog.Builder(MeetingActivity.this)
                                .setTitle(R.string.new_meeting)
                                .setMessage(e.getLocalizedMessage())
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                                .show();
                    }
                }, () -> {});
    }


    /**
     * Subclass hook that saves the edited meeting; it is called before finish().
     */
    protected abstract void onFinishButtonClicked();


    /**
     * Subclass supplies the meetings that overlap the current date and times; an empty list
     * enables finishing.
     */
    protected abstract List<Meeting> getConflictMeetings();

    @OnClick({R.id.meeting_date_inc, R.id.meeting_date_dec})
    void onDateStepperClick(ImageButton b) {
        // A tag of "+" moves forward one day and any other tag moves back one; Calendar.add rolls
        // the month and the year over as needed.
        meetingDate.add(Calendar.DATE, b.getTag().equals("+")? 1 : -1);
        meetingDateView.setText(
                RoomApp.formatDate(meetingDate.getTime()));
        updateConflicts();
    }



    @OnClick({R.id.meeting_start_inc, R.id.meeting_start_dec,
                         R.id.meeting_end_inc,   R.id.meeting_end_dec})
    void onTimeStepperClick(ImageButton b) {
        // Tags have the form of a sign followed by a name, such as "+start" or "-end"; any name
        // other than "start" edits the end time.
        String which = b.getTag().toString().substring(1);
        Calendar c = which.equals("start") ? meetingStartTime : meetingEndTime;

        int interval = MEETING_TIME_GRANULARITY
                                   * (b.getTag().toString().substring(0, 1).equals("+")? 1 : -1);
        c.add(Calendar.MINUTE, interval);
        // Rounds the minute to a multiple of the granularity; with 1, minute 37 stays 37.
        c.set(Calendar.MINUTE, Math.round(c.get(Calendar.MINUTE)
                                                   / (float) MEETING_TIME_GRANULARITY)
                                       * MEETING_TIME_GRANULARITY);

        // The check uses <=, so equal times also push the other bound; start 10:00 and end 10:01
        // with +start gives a start of 10:01 and an end of 10:02.
        if (meetingEndTime.getTimeInMillis() <= meetingStartTime.getTimeInMillis()) {
            if (which.equals("start")) {
                meetingEndTime.add(Calendar.MINUTE, MEETING_TIME_GRANULARITY);
            } else {
                meetingStartTime.add(Calendar.MINUTE, -MEETING_TIME_GRANULARITY);
            }
        }

        updateDuration();
        updateConflicts();
    }

    @OnClick({R.id.duration_halfhour, R.id.duration_twohours,
                      R.id.duration_onehalfhour, R.id.duration_onehour})
    void onDurationClick(RadioButton btn) {
        // Buttons are compared by equals, and any button that is not one of the first three counts
        // as two hours.
        int mins = durationRadio1.equals(btn)  ?  MEETING_TIME_GRANULARITY * 30 :
                   durationRadio2.equals(btn)  ?  MEETING_TIME_GRANULARITY * 60 :
                   durationRadio3.equals(btn)  ?  MEETING_TIME_GRANULARITY * 90 :
                                                  MEETING_TIME_GRANULARITY * 120;
        // Cloning start gives end its own object, so adding the minutes changes only end.
        meetingEndTime = (Calendar) meetingStartTime.clone();
        meetingEndTime.add(Calendar.MINUTE, mins);
        updateDuration();
        updateConflicts();

        // This is the same test that enables the finish button, so the subclass hook runs only
        // when finishing would be allowed.
        if (conflictListView.getCount() == 0 && meetingStartTime.before(meetingEndTime)) {
            onDurationRadioClicked();
        }
    }

    @Override
    void onTimeout() {
        finish();
    }
}
