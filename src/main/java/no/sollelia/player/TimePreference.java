/*
 * A dialog preference that picks a restart time in 24-hour HH:mm. onSetInitialValue loads the
 * stored time from BaseActivity into lastHour and lastMinute, ignoring the XML default.
 * onBindDialogView puts these values into the picker that onCreateDialogView builds. When Set is
 * pressed, onDialogClosed reads the picker back, formats the value and hands it to the change
 * listener, saving it only if the listener accepts.
 */
package no.sollelia.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import org.joda.time.LocalTime;

public class TimePreference extends DialogPreference {

    private int lastHour = 0;
    private int lastMinute = 0;
    private TimePicker picker = null;

    public TimePreference(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);

        setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");

    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        picker.setIs24HourView(true);
        return (picker);
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        picker.setCurrentHour(lastHour);
        picker.setCurrentMinute(lastMinute);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            lastHour = picker.getCurrentHour();
            lastMinute = picker.getCurrentMinute();

            // Joda formatting pads both fields: hour 7 and minute 5 become "07:05", the form that
            // LocalTime.parse reads back in onSetInitialValue.
            LocalTime time = new LocalTime(lastHour, lastMinute);
            final String value = time.toString("HH:mm");

            if (callChangeListener(value)) {
                BaseActivity.saveRestartTime(getContext(), value);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return (a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        final String restartTime = BaseActivity.getRestartTime(getContext());
        // "00:00", returned when nothing has been saved, parses to hour 0 and minute 0.
        LocalTime time = LocalTime.parse(restartTime);
        lastHour = time.getHourOfDay();
        lastMinute = time.getMinuteOfHour();
    }

}
