/*
 * Shows a title-less confirmation dialog for one meeting, with a progress bar that counts down one
 * step per minute. The countdown runs until a deadline derived from the meeting start and a stored
 * timeout. The factory sets the meeting and a cancel callback before the dialog is shown, and
 * onCreateView fills in the texts and starts the timer. When the countdown reaches zero the
 * callback runs and the dialog closes; the start button closes it without running the callback.
 */
package com.zalvomex.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.model.Meeting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MeetingConfirmDialog extends DialogFragment {

    /**
     * setCancelable(false) keeps back presses and outside touches from closing the dialog, so only
     * the dismiss calls in this class close it.
     */
    public static MeetingConfirmDialog newInstance(Meeting meeting, Runnable onCancelConfirmation) {
        MeetingConfirmDialog dialog = new MeetingConfirmDialog();

        dialog.setMeeting(meeting);
        dialog.setOnCancelConfirmation(onCancelConfirmation);
        dialog.setCancelable(false);

        return dialog;
    }

    @BindView(R.id.meeting_name)
    TextView meetingNameText;
    @BindView(R.id.meeting_time)
    TextView meetingTimeText;
    @BindView(R.id.timeout)
    ProgressBar timeoutProgress;

    private Meeting meeting;
    private Disposable updateTimer;
    private Runnable onCancelConfirmation;

    public void setMeeting(Meeting meeting) {
        this.meeting = meeting;
    }

    public void setOnCancelConfirmation(Runnable r) {
        onCancelConfirmation = r;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is added to the dialog, which the
        // fragment does after this returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the per-minute ticks so none touches the progress bar or runs the callback after
        // the views are gone.
        if (updateTimer != null) updateTimer.dispose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_meeting, container, false);
        ButterKnife.bind(this, view);

        if (meeting != null) {
            meetingNameText.setText(meeting.getDisplayTitle());
            meetingTimeText.setText(meeting.getTimeString(false));

            // The stored timeout is in seconds and defaults to 0, and it is truncated to whole
            // minutes. For example, 600 gives 10 minutes, while anything under 60 gives none and
            // makes the deadline the meeting start.
            long timeout = RoomApp.preferences().getLong("no.loopmeeting.confirm_timeout", 0);
            Calendar end = RoomApp.addMinutes(meeting.getStart(), TimeUnit.SECONDS.toMinutes(timeout));
            // Counts whole minutes left until the deadline, truncated. For example, with a 10:00
            // start, a 600-second timeout and the time now 10:03:30, the deadline is 10:10 and
            // this is 6.
            int durationMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(end.getTimeInMillis() - RoomApp.makeCalendar().getTimeInMillis());

            // Zero or negative minutes left, which includes less than one full minute, closes the
            // dialog at once without running the callback.
            if (durationMinutes > 0) {
                timeoutProgress.setMax(durationMinutes);
                // Progress starts full, equal to the minutes left.
                timeoutProgress.setProgress(Math.max(timeoutProgress.getMax(), 0));

                // Delay plus repeat emits once a minute indefinitely, and each tick lowers the
                // progress by one on the main thread. Errors are swallowed, so a failure simply
                // ends the ticks.
                updateTimer = Observable.just(1).delay(1, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).repeat().observeOn(AndroidSchedulers.mainThread()).subscribe(x -> {
                    timeoutProgress.setProgress(timeoutProgress.getProgress() - 1);
                    if (timeoutProgress.getProgress() <= 0) {
                        onCancelConfirmation.run();
                        dismiss();
                    }
                }, e -> {});
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }

        return view;
    }

    @OnClick(R.id.button_start)
    void onClickStartButton() {
        dismiss();
    }
}
