/*
 * Settings screen that loads stored preferences into switches, spinners and time fields, and
 * writes each change straight back to the shared preferences as the user edits. onCreate fills the
 * switches and builds the timeout, time zone and background adapters, then loadRoomData selects
 * the entries that match stored values and turns stored minute counts into the three UTC
 * calendars. The stepper and picker handlers change those calendars, keep the working-hours end
 * after the start, and store both bounds again as minutes. Time zone changes go through a root
 * shell and a broadcast. The cancel button uses the time zone and theme URL captured at load to
 * decide between killing the app, saving the theme URL, and finishing.
 */
package com.zalvomex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.Helpers;
import com.zalvomex.model.TimeZoneSpinnerItem;
import com.zalvomex.model.TimeoutSpinnerItem;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class OptionsDeviceActivity extends SettingsBaseActivity {

    /**
     * Minutes placed between working-hours start and end when a time picked in the dialog would
     * put the end before the start.
     */
    private static final int DEFAULT_DURATION = 8;
    private static final int TIME_GRANULARITY = 15; // 15 minutes divide
    /**
     * Request code for the image chooser, matched in onActivityResult; the update check uses 3.
     */
    protected static final int PICK_THEME_IMAGE = 2;
    /**
     * Action of the broadcast sent after the device time zone property is changed; the zone string
     * travels in the "time-zone" extra.
     */
    public static final String LOOPMEETING_ACTION_TIMEZONE_CHANGED = "no.loopmeeting.TIMEZONE_CHANGED";
    @BindView(R.id.confirmation_timeouts)
    Spinner confirmationSpinner;
    @BindView(R.id.backgrounds)
    Spinner backgroundSpinner;
    @BindView(R.id.status_header)
    SwitchCompat statusHeaderSwitch;
    @BindView(R.id.show_meeting_subject)
    SwitchCompat showMeetingSubject;
    @BindView(R.id.show_meeting_name_with_subject)
    SwitchCompat showMeetingNameWithSubject;
    @BindView(R.id.pin_code)
    android.widget.EditText pinCodeEdit;
    @BindView(R.id.pin_code_for_meeting)
    SwitchCompat pinCodeForMeeting;
    @BindView(R.id.show_remaining_timewheel)
    SwitchCompat showRemainingTimewheel;
    @BindView(R.id.show_shedule_on_main)
    SwitchCompat showScheduleOnMain;

    @BindView(R.id.timezones)
    Spinner timeZonesSpinner;
    @BindView(R.id.workinghours_start)
    TextView workhoursStartTextView;
    @BindView(R.id.workinghours_end)
    TextView workhoursEndTextView;
    @BindView(R.id.theme_url)
    android.widget.EditText themeUrl;
    @BindView(R.id.ls_url)
    com.bachors.prefixinput.EditText lsUrl;
    @BindView(R.id.reboot_each_day_at)
    SwitchCompat rebootAt;
    @BindView(R.id.reboot_time)
    TextView rebootTimeTextView;

    @BindView(R.id.reboot_time_dec)
    ImageView rebootTimeDec;
    @BindView(R.id.reboot_time_inc)
    ImageView rebootTimeInc;

    @BindView(R.id.check_update)
    Button checkUpdateButton;
    @BindView(R.id.cancel_button)
    Button homeScreenButton;
    @BindView(R.id.clear_app_data)
    Button clearAppDataButton;
    @BindView(R.id.check_update_progress)
    ProgressBar checkUpdateProgress;

    private Disposable disposable;
    /**
     * The three calendars are in UTC and hold a time of day as epoch milliseconds, so a stored
     * value of 510 minutes reads back as 08:30. loadRoomData replaces their current-time start
     * values, except rebootTime when no reboot time is stored.
     */
    private Calendar workhoursEndTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    private Calendar workhoursStartTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    private Calendar rebootTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * Whole-hour offset of the default zone when the screen loaded; onClickCancelButton compares
     * newTimezone against it.
     */
    private long loadTimezone;
    /**
     * Hour offset of the latest spinner choice, starting equal to loadTimezone.
     */
    private long newTimezone;
    /**
     * Theme URL preference as it was on load, with an empty string when missing;
     * onClickCancelButton uses it to detect a change.
     */
    private String oldImageURI;

    {
        // Runs before the constructor body, so the layout is already set when onCreate calls
        // super.onCreate.
        this.layout = R.layout.activity_options;
    }


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // Each switch shows its stored flag, or the given default when the key is missing.
        statusHeaderSwitch.setChecked(RoomApp.preferences().getBoolean("no.loopmeeting.status_header", false));
        showMeetingSubject.setChecked(RoomApp.preferences().getBoolean("no.loopmeeting.show_meeting_subject", true));
        showMeetingNameWithSubject.setChecked(RoomApp.preferences().getBoolean("no.loopmeeting.show_meeting_name_with_subject", true));
        boolean pinCodeForMeetingEnabled = RoomApp.preferences().getBoolean("no.loopmeeting.pin_code_for_meeting", false);
        // The stored PIN is shown only when the feature is on; otherwise the field is empty and
        // hidden.
        pinCodeEdit.setText(pinCodeForMeetingEnabled ? RoomApp.preferences().getString("no.loopmeeting.pin", null) : null);
        pinCodeEdit.setVisibility(pinCodeForMeetingEnabled ? View.VISIBLE : View.GONE);
        pinCodeForMeeting.setChecked(pinCodeForMeetingEnabled);
        // Tapping the field opens the base class PIN dialog instead of editing in place; the entry
        // comes back through onPinEntered.
        pinCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPin(getString(R.string.enter_pin));
            }
        });
        showRemainingTimewheel.setChecked(RoomApp.preferences().getBoolean("no.loopmeeting.show_remaining_timewheel", true));
        // Guarded because this binding may be null; the matching change handler checks the same.
        if (showScheduleOnMain != null) {
            showScheduleOnMain.setChecked(RoomApp.preferences().getBoolean("no.loopmeeting.show_shedule_main", false));
        }
        // Clearing app data is offered only while this app is device owner.
        this.clearAppDataButton.setVisibility(mDevicePolicyManager.isDeviceOwnerApp(getPackageName()) ? View.VISIBLE : View.GONE);
        // Values are in seconds, from 0 for disabled up to 2700 for 45 minutes; loadRoomData
        // matches the stored timeout against them.
        confirmationSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.inflate_item_simple, new ArrayList<TimeoutSpinnerItem>() {{
            add(new TimeoutSpinnerItem(0, getString(R.string.timeout_disabled)));
            add(new TimeoutSpinnerItem(TimeUnit.MINUTES.toSeconds(5), getString(R.string.timeout_5mins)));
            add(new TimeoutSpinnerItem(TimeUnit.MINUTES.toSeconds(10), getString(R.string.timeout_10mins)));
            add(new TimeoutSpinnerItem(TimeUnit.MINUTES.toSeconds(15), getString(R.string.timeout_15mins)));
            add(new TimeoutSpinnerItem(TimeUnit.MINUTES.toSeconds(20), getString(R.string.timeout_20mins)));
            add(new TimeoutSpinnerItem(TimeUnit.MINUTES.toSeconds(30), getString(R.string.timeout_30mins)));
            add(new TimeoutSpinnerItem(TimeUnit.MINUTES.toSeconds(45), getString(R.string.timeout_45mins)));
        }}));


        // One item for each whole-hour offset from -11 to 13, 25 items in all, then sorted by the
        // item's getTimeZone value.
        List<TimeZoneSpinnerItem> timezones = new ArrayList<>();
        for (int i = -11; i <= 13; i++) {
            TimeZoneSpinnerItem.getTimeZone(i);
            timezones.add(new TimeZoneSpinnerItem(i));
        }

        Collections.sort(timezones, (first, second) -> Integer.compare(first.getTimeZone(), second.getTimeZone()));
        this.timeZonesSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.inflate_item_simple, timezones));
        this.homeScreenButton.setText(R.string.settings);

        // Background choices come from a string array; the chosen position is stored as a long
        // under theme_url_type.
        backgroundSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.inflate_item_simple, getResources().getStringArray(R.array.background_values)));
        long idx = RoomApp.preferences().getLong("no.loopmeeting.theme_url_type", 0);
        // The stored index is selected before the listener is attached; loadRoomData applies the
        // same visibility rule for that index directly.
        backgroundSpinner.setSelection((int) idx, false);
        backgroundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 hides both sections, 1 shows the image URL section and 2 shows the LS
                // section.
                RoomApp.preferences().edit().putLong("no.loopmeeting.theme_url_type", position).apply();
                findViewById(R.id.backgroundsImage).setVisibility((position == 1 ? View.VISIBLE : View.GONE));
                findViewById(R.id.backgroundsLS).setVisibility((position == 2 ? View.VISIBLE : View.GONE));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Must run after all adapters are set, because it selects items by searching them.
        loadRoomData();
    }

    protected void loadRoomData() {
        oldImageURI = RoomApp.preferences().getString("no.loopmeeting.theme_url", "");
        // When stopping meetings is disabled, the spinner is forced to the disabled entry and
        // locked.
        if (RoomApp.isStopMeetingEnabled()) {
            try {
                // Stored in seconds; a value that is not in the list leaves the current selection.
                // Any exception here is swallowed, so a bad stored value only skips this step.
                long confrimTimeout = RoomApp.preferences().getLong("no.loopmeeting.confirm_timeout", 0);
                ArrayAdapter confirmSpinnerAdapter = ((ArrayAdapter) confirmationSpinner.getAdapter());
                for (int i = 0; i < confirmSpinnerAdapter.getCount(); i++) {
                    TimeoutSpinnerItem item = ((TimeoutSpinnerItem) confirmSpinnerAdapter.getItem(i));
                    if (item.getSeconds() == confrimTimeout) {
                        this.confirmationSpinner.setSelection(i);
                        break;
                    }
                }
            } catch (Exception e) {
                // ignore if got any exception
            }
        } else {
            this.confirmationSpinner.setSelection(0);
            this.confirmationSpinner.setEnabled(false);
        }

        try {
            // The offset is taken at the current instant, so daylight saving time counts: a zone
            // one hour ahead of UTC gives 2 during summer time.
            loadTimezone = this.getTimeZoneOffset(TimeZone.getDefault());
            newTimezone = loadTimezone;
            ArrayAdapter adapter = ((ArrayAdapter) timeZonesSpinner.getAdapter());
            for (int i = 0; i < adapter.getCount(); i++) {
                TimeZoneSpinnerItem item = ((TimeZoneSpinnerItem) adapter.getItem(i));
                // Picks the first sorted item whose getTimeZone() equals the signed hour count.
                // If none matches, the spinner keeps its default position.
                if (item.getTimeZone() == this.newTimezone) {
                    this.timeZonesSpinner.setSelection(i);
                    break;
                }
            }
        } catch (Exception e) {
            // ignore if got any exception
        }

        // Defaults are 660 - 150 = 510 minutes (08:30) for the start and 1140 - 120 = 1020 minutes
        // (17:00) for the end.
        workhoursStartTime.setTimeInMillis(TimeUnit.MINUTES.toMillis(RoomApp.preferences().getLong("no.loopmeeting.working_hours_start", 660 - 150)));
        workhoursStartTextView.setText(RoomApp.TIME_FRMT_UTC.format(workhoursStartTime.getTime()));

        workhoursEndTime.setTimeInMillis(TimeUnit.MINUTES.toMillis(RoomApp.preferences().getLong("no.loopmeeting.working_hours_end", 1140 - 120)));
        workhoursEndTextView.setText(RoomApp.TIME_FRMT_UTC.format(workhoursEndTime.getTime()));
        themeUrl.setText(RoomApp.preferences().getString("no.loopmeeting.theme_url", "http://"));

        lsUrl.setPrefix(getString(R.string.sollelia));
        // A missing ls_url leaves the field's text untouched.
        String solleliaUrl = RoomApp.preferences().getString("no.loopmeeting.ls_url", null);
        if (solleliaUrl != null) {
            lsUrl.setText(solleliaUrl);
        }
        // Same index the background spinner stores, read again so the sections match even before
        // any selection callback has run.
        long idx = RoomApp.preferences().getLong("no.loopmeeting.theme_url_type", 0);
        findViewById(R.id.backgroundsImage).setVisibility((idx == 1 ? View.VISIBLE : View.GONE));
        findViewById(R.id.backgroundsLS).setVisibility((idx == 2 ? View.VISIBLE : View.GONE));

        // -1 marks the daily reboot as off; any other value is minutes in the UTC calendar, e.g.
        // 150 shows 02:30.
        long rebootTime = RoomApp.preferences().getLong("no.loopmeeting.reboot_time", -1);
        boolean visible = true;
        if (rebootTime != -1) {
            visible = true;
            this.rebootTime.setTimeInMillis(TimeUnit.MINUTES.toMillis(rebootTime));
            this.rebootTimeTextView.setText(RoomApp.TIME_FRMT_UTC.format(this.rebootTime.getTime()));
        } else {
            visible = false;
        }
        // If setChecked changes the switch state, onClickRebootAt fires and stores the same value
        // back.
        showRebootTime(visible);
        this.rebootAt.setChecked(visible);
    }

    private long getTimeZoneOffset(TimeZone timezone) {
        // Whole hours only, keeping the sign. Integer division turns +05:30 (19,800,000 ms)
        // into 5, and -05:00 gives -5.
        return timezone.getOffset(GregorianCalendar.getInstance(timezone).getTimeInMillis()) / DateUtils.HOUR_IN_MILLIS;
    }


    /**
     * Only one check runs at a time because a previous subscription is disposed first. On success
     * the returned intent is launched with request code 3. On error the message is shown in a
     * toast and the progress bar hidden; after a successful check, onUpdateComplete hides it.
     */
    @OnClick(R.id.check_update)
    void onClickCheckUpdate() {
        this.checkUpdateProgress.setVisibility(View.VISIBLE);
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        this.disposable = this.checkForUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    startActivityForResult(intent, 3);
                }, error -> {
                    error.printStackTrace(System.err);
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    this.checkUpdateProgress.setVisibility(View.GONE);
                }, () -> {
                    // nothing happens this is done
                });
    }

    /**
     * Shows a yes/no dialog that cannot be cancelled; only "yes" starts the work, on a background
     * task, and the dialog closes without waiting for it.
     */
    @OnClick(R.id.clear_app_data)
    void onClickClearApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.clear_app_data);
        builder.setMessage(R.string.clear_app_confirmation_message);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.button_no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.button_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Helpers.async(new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                // Needs API 23 and this app still being device owner; otherwise
                                // the task does nothing and returns.
                                if (Build.VERSION.SDK_INT >= 23 && mDevicePolicyManager.isDeviceOwnerApp(getPackageName())) {
                                    // Device ownership is released and the crash service stopped
                                    // before the root commands run.
                                    mDevicePolicyManager.clearDeviceOwnerApp(getPackageName());
                                    stopCrashService();
                                    try {
                                        // The root shell clears the named package's data and
                                        // starts its launch activity; waitFor blocks this
                                        // background task until the shell ends. A failure is only
                                        // logged.
                                        Process process = com.zalvomex.Helpers.suExecute(new String[]{"pm clear no.sollelia.player", "am start -n no.sollelia.player/" + "com.zalvomex.ui.LaunchActivity"});
                                        process.waitFor();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Reached whether or not the shell commands failed.
                                    RoomApp.killApp();
                                }
                                return new Object();
                            }
                        });
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    @OnCheckedChanged(R.id.status_header)
    void onClickStatusHeaderSwitch() {
        RoomApp.preferences().edit().putBoolean("no.loopmeeting.status_header", statusHeaderSwitch.isChecked()).apply();
    }

    @OnCheckedChanged(R.id.show_meeting_subject)
    void onClickShowMeetingSubject() {
        RoomApp.preferences().edit().putBoolean("no.loopmeeting.show_meeting_subject", showMeetingSubject.isChecked()).apply();
        // INVISIBLE keeps the sub-option's space in the layout, unlike the GONE used for other
        // fields.
        showMeetingNameWithSubject.setVisibility(showMeetingSubject.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @OnCheckedChanged(R.id.show_meeting_name_with_subject)
    void onClickShowMeetingNameWithSubject() {
        RoomApp.preferences().edit().putBoolean("no.loopmeeting.show_meeting_name_with_subject", showMeetingNameWithSubject.isChecked()).apply();
    }

    @OnCheckedChanged(R.id.show_shedule_on_main)
    void onClickShowSheduleOnMain() {
        if (this.showScheduleOnMain != null) {
            RoomApp.preferences().edit().putBoolean("no.loopmeeting.show_shedule_main", showScheduleOnMain.isChecked()).apply();
        }
    }

    @OnCheckedChanged(R.id.pin_code_for_meeting)
    void onClickPinCodeForMeeting() {
        boolean enabled = this.pinCodeForMeeting.isChecked();
        RoomApp.preferences().edit().putBoolean("no.loopmeeting.pin_code_for_meeting", enabled).apply();
        pinCodeEdit.setVisibility(enabled ? View.VISIBLE : View.GONE);

        // Turning the feature off only clears the field, and the stored pin string stays. Turning
        // it on with an empty field opens the PIN dialog at once.
        if (!enabled) {
            this.pinCodeEdit.setText(null);
        } else if (enabled && TextUtils.isEmpty(this.pinCodeEdit.getText())) {
            this.showPin(getString(R.string.enter_pin));
        }
    }

    @Override
    protected boolean onPinEntered(android.widget.EditText pinCodeEdit) {
        final String pin = pinCodeEdit.getText().toString();
        RoomApp.preferences().edit().putString("no.loopmeeting.pin", pin).apply();
        this.pinCodeEdit.setText(pin);
        this.pinCodeEdit.setVisibility(View.VISIBLE);
        return true;
    }

    @OnCheckedChanged(R.id.show_remaining_timewheel)
    void onClickShowRemainingTimewheel() {
        RoomApp.preferences().edit().putBoolean("no.loopmeeting.show_remaining_timewheel", showRemainingTimewheel.isChecked()).apply();
    }


    /**
     * Stores the seconds of the chosen item, so position 2 stores 600.
     */
    void onItemSelectedConfirmationTimeout(final AdapterView<?> parent, View view, int position, long id) {
        TimeoutSpinnerItem item = ((TimeoutSpinnerItem) this.confirmationSpinner.getAdapter().getItem(position));
        RoomApp.preferences().edit().putLong("no.loopmeeting.confirm_timeout", item.getSeconds()).apply();
    }

    /**
     * Acts only when the hour offset differs from the last one, so picking the same zone again
     * does nothing. The zone string is written to the persist.sys.timezone property through a root
     * shell and then broadcast, and each step's failure is only logged. newTimezone is updated
     * first, so onClickCancelButton sees the change even if both steps fail.
     */
    void onItemSelectedTimeZones(final AdapterView<?> parent, View view, int position, long id) {
        TimeZoneSpinnerItem item = ((TimeZoneSpinnerItem) this.timeZonesSpinner.getAdapter().getItem(position));
        long oldTZ = newTimezone;
        newTimezone = item.getTimeZone();
        if (newTimezone != oldTZ) {
            try {
                com.zalvomex.Helpers.suExecute(new String[]{"setprop persist.sys.timezone " + TimeZoneSpinnerItem.getTimeZone(newTimezone)});
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                Intent timeZoneChanged = new Intent(LOOPMEETING_ACTION_TIMEZONE_CHANGED);
                timeZoneChanged.putExtra("time-zone", TimeZoneSpinnerItem.getTimeZone(newTimezone));
                sendBroadcast(timeZoneChanged);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.workinghours_start, R.id.workinghours_end})
    void onClickWorkhours(final TextView hostView) {
        // The tapped text view chooses the calendar; the dialog opens at that calendar's current
        // hour and minute in 24-hour mode.
        final Calendar target = hostView.getId() == R.id.workinghours_start ? workhoursStartTime: workhoursEndTime;
        TimePickerDialog tp = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // Only hour and minute change; the calendar's date is left as it is.
                target.set(Calendar.HOUR_OF_DAY, hourOfDay);
                target.set(Calendar.MINUTE, minute);

                // Only a strictly earlier end counts as a clash here. The untouched bound is then
                // set DEFAULT_DURATION, which is 8 minutes, from the changed one, not the 15-minute step.
                if (workhoursEndTime.getTimeInMillis() < workhoursStartTime.getTimeInMillis()) {
                    // E.g. end 17:00 with start picked as 18:00 gives an end of 18:08.
                    if (hostView.getId() == R.id.workinghours_start) {
                        workhoursEndTime.setTimeInMillis(workhoursStartTime.getTimeInMillis());
                        workhoursEndTime.add(Calendar.MINUTE, DEFAULT_DURATION);
                    } else {
                        workhoursStartTime.setTimeInMillis(workhoursEndTime.getTimeInMillis());
                        workhoursStartTime.add(Calendar.MINUTE, -DEFAULT_DURATION);
                    }
                }

                workhoursStartTextView.setText(RoomApp.TIME_FRMT_UTC.format(workhoursStartTime.getTime()));

                workhoursEndTextView.setText(RoomApp.TIME_FRMT_UTC.format(workhoursEndTime.getTime()));

                // store start and end time preference
                RoomApp.preferences()
                        .edit()
                        .putLong("no.loopmeeting.working_hours_start", TimeUnit.MILLISECONDS.toMinutes(workhoursStartTime.getTimeInMillis()))
                        .putLong("no.loopmeeting.working_hours_end", TimeUnit.MILLISECONDS.toMinutes(workhoursEndTime.getTimeInMillis()))
                        .apply();

            }
        }, target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE), true);
        this.themeTimePicker(tp);
        tp.show(getSupportFragmentManager(), "TimePickerDialog");
    }

    @OnClick({R.id.workinghours_start_inc, R.id.workinghours_start_dec, R.id.workinghours_end_inc, R.id.workinghours_end_dec})
    void onTimeStepperClick(ImageButton button) {

        // Tags are a sign followed by the bound name, e.g. "+start" or "-end"; substring(1) keeps
        // the name, and the first character gives the direction.
        String id = button.getTag().toString().substring(1);
        Calendar target = id.equals("start") ? workhoursStartTime: workhoursEndTime;

        int graniularity = TIME_GRANULARITY;
        int sign = (button.getTag().toString().substring(0, 1).equals("+")) ? 1 : -1;
        // Steps, then snaps to the 15-minute grid: 08:37 + 15 = 08:52, 52/15 rounds to 3, giving
        // 08:45. From 08:38 the step gives 08:53, 53/15 rounds to 4, and minute 60 rolls the
        // lenient calendar to 09:00. Adding minutes carries into the date, so 23:45 stepped
        // forward becomes 00:00 of the next day and is stored as 1440.
        target.add(Calendar.MINUTE, sign * graniularity);
        target.set(Calendar.MINUTE, Math.round(target.get(Calendar.MINUTE) / (float) graniularity) * graniularity);

        // keep the end of working hours after the start
        if (workhoursEndTime.getTimeInMillis() <= workhoursStartTime.getTimeInMillis()) {
            if (id.equals("start")) {
                workhoursEndTime.add(Calendar.MINUTE, graniularity);
            } else {
                workhoursStartTime.add(Calendar.MINUTE, -graniularity);
            }
        }
        workhoursStartTextView.setText(RoomApp.TIME_FRMT_UTC.format(workhoursStartTime.getTime()));
        workhoursEndTextView.setText(RoomApp.TIME_FRMT_UTC.format(workhoursEndTime.getTime()));

        // store start and end time preference
        RoomApp.preferences()
                .edit()
                .putLong("no.loopmeeting.working_hours_start", TimeUnit.MILLISECONDS.toMinutes(workhoursStartTime.getTimeInMillis()))
                .putLong("no.loopmeeting.working_hours_end", TimeUnit.MILLISECONDS.toMinutes(workhoursEndTime.getTimeInMillis()))
                .apply();
    }

    @OnClick(R.id.theme_save_button)
    void onClickSaveThemeButton() {
        // Stores the field exactly as typed, with no check on its form.
        final String themeUrl = this.themeUrl.getText().toString();
        RoomApp.preferences().edit().putString("no.loopmeeting.theme_url", themeUrl).apply();
    }

    @OnClick(R.id.theme_browse_button)
    void onClickBrowseThemeButton(View button) {
        // The picked image's URI string reaches the theme field through onActivityResult and is
        // stored only when saved.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_THEME_IMAGE);
    }

    @OnClick(R.id.ls_save_button)
    void onClickSaveSolleLiaButton() {
        // Stores the LS field's text under ls_url.
        final String themeUrl = this.lsUrl.getText().toString();
        RoomApp.preferences().edit().putString("no.loopmeeting.ls_url", themeUrl).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick changes the field; a cancelled chooser leaves it as it was.
        if (requestCode == PICK_THEME_IMAGE) {
            if (resultCode == RESULT_OK) {
                this.themeUrl.setText(data.getDataString());
            }
        }
    }

    void onTextChangeThemeUrl(CharSequence text) {

    }

    @Override
    public void onUpdateComplete() {
        // Hides the progress bar that onClickCheckUpdate showed.
        this.checkUpdateProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops a running update check so its callbacks no longer touch this activity's views.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    @OnClick(R.id.cancel_button)
    void onClickCancelButton() {
        // A time zone change since load calls killApp before the theme check.
        if (newTimezone != loadTimezone) {
            RoomApp.killApp();
        }


        // Compares the stored theme URLs, not the field. When both are non-empty and differ, the
        // field's current text is saved again before finishing; otherwise the screen just
        // finishes.
        String newImageURI = RoomApp.preferences().getString("no.loopmeeting.theme_url", null);
        if (!TextUtils.isEmpty(oldImageURI) && !TextUtils.isEmpty(newImageURI) && !oldImageURI.equals(newImageURI)) {
            if (!oldImageURI.equals("") && !newImageURI.equals("")) {
                this.onClickSaveThemeButton();
                finish();
                return;
            } else {
                RoomApp.restartApplication(this);
                return;
            }
        } else {
            finish();
        }
    }

    @OnClick(R.id.reboot_time)
    void onClickRebootAt(final TextView view) {
        // Uses the same calendar object as rebootTime; a picked 03:15 on epoch day 0 is stored as
        // 195 minutes.
        final Calendar target = rebootTime;
        TimePickerDialog tp = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                target.set(Calendar.HOUR_OF_DAY, hourOfDay);
                target.set(Calendar.MINUTE, minute);

                rebootTimeTextView.setText(RoomApp.TIME_FRMT_UTC.format(rebootTime.getTime()));
                RoomApp.preferences()
                        .edit()
                        .putLong("no.loopmeeting.reboot_time", TimeUnit.MILLISECONDS.toMinutes(rebootTime.getTimeInMillis()))
                        .apply();

            }
        }, target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE), true);
        this.themeTimePicker(tp);
        tp.show(getSupportFragmentManager(), "TimePickerDialog");
    }


    @OnClick({R.id.reboot_time_inc, R.id.reboot_time_dec})
    void onRebootTimeStepperClick(ImageButton button) {

        button.getTag().toString().substring(1);
        Calendar target = rebootTime;

        int graniularity = TIME_GRANULARITY;
        // Same tag sign and 15-minute snapping as the working-hours steppers, with no clash check;
        // the result is stored at once.
        int sign = (button.getTag().toString().substring(0, 1).equals("+")) ? 1 : -1;
        target.add(Calendar.MINUTE, sign * graniularity);
        target.set(Calendar.MINUTE, Math.round(target.get(Calendar.MINUTE) / (float) graniularity) * graniularity);

        rebootTimeTextView.setText(RoomApp.TIME_FRMT_UTC.format(rebootTime.getTime()));

        RoomApp.preferences()
                .edit()
                .putLong("no.loopmeeting.reboot_time", TimeUnit.MILLISECONDS.toMinutes(rebootTime.getTimeInMillis()))
                .apply();
    }

    @OnCheckedChanged(R.id.reboot_each_day_at)
    void onClickRebootAt() {
        // Turning on with no time shown starts at minute 0 (00:00); a time already shown is kept.
        // Turning off stores -1, which loadRoomData reads as disabled.
        boolean enabled = rebootAt.isChecked();
        this.showRebootTime(enabled);
        if (enabled && TextUtils.isEmpty(rebootTimeTextView.getText())) {
            rebootTime.setTimeInMillis(TimeUnit.MINUTES.toMillis(0));
            rebootTimeTextView.setText(RoomApp.TIME_FRMT_UTC.format(rebootTime.getTime()));
        }
        RoomApp.preferences()
                .edit()
                .putLong("no.loopmeeting.reboot_time", enabled ? TimeUnit.MILLISECONDS.toMinutes(rebootTime.getTimeInMillis()) : -1)
                .apply();
    }

    /**
     * Shows or hides the time and both step buttons together; called on load and on each switch
     * change.
     */
    private void showRebootTime(boolean visible) {
        this.rebootTimeTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.rebootTimeDec.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.rebootTimeInc.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
