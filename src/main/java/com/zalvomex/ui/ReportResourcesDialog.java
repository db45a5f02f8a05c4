/*
 * Shows a dialog without a title that lists room resources through a RoomResourceAdapter. On send,
 * it e-mails a report about the selected room to an address taken from the app preferences. The
 * send runs as a thread-pool task that builds the body from the room, its current meeting and the
 * selected resources. On success it shows the calendar's reply, saves the reported resources and
 * dismisses the dialog; on any exception it shows the error instead.
 */
package com.zalvomex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.adapter.RoomResourceAdapter;
import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

public class ReportResourcesDialog extends DialogFragment {

	@BindView(R.id.resources_list)
	ListView resourceList;

	@BindView(R.id.send_button)
	Button sendButton;

	static ReportResourcesDialog newInstance() {
		return new ReportResourcesDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// request a window without the title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_reportresources, container, false);
		// Binding must come before setAdapter, since resourceList stays null until then; it also
		// wires both button clicks.
		ButterKnife.bind(this, rootView);

		resourceList.setAdapter(new RoomResourceAdapter(getActivity(), sendButton));
		return rootView;
	}

	@OnClick(R.id.send_button)
	void onClickSendButton() {
		// The email is sent off the UI thread. Results come back through runOnUiThread because
		// toasts and dismiss() must run on the main thread. The activity is kept, as the dialog
		// may be closed or detached before the send ends.
		final Activity activity = getActivity();
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// A null selected room makes the next call throw, which lands in the catch and
					// shows up as a send error.
					final Room room = Room.getSelected();
					Meeting meeting = room.getCurrentMeeting();

					// Fills the four placeholders of report_body in order. Resources are joined
					// with a bare comma, so Projector and HDMI give "Projector,HDMI", and the
					// booking part is empty when there is no current meeting.
					String body = String.format(activity.getString(R.string.report_body),
							room.getExchangeName(),
							room.getExchangeEmail(),
							TextUtils.join(",", ((RoomResourceAdapter)resourceList.getAdapter()).getSelectedResources()),
							meeting != null ? "Booking: " + meeting.getTimeString(false) + " " + meeting.getDisplayTitle() + (meeting.getOwnerEmail() != null ?  " created by " + meeting.getOwnerEmail() : "") : "");

					String responseMsg = CalendarProvider.getInstance().sendEmail(
							RoomApp.preferences().getString("no.loopmeeting.report_email", ""),
							"sendmail@mailer.example",
							String.format(activity.getString(R.string.report_subject), room.getName()), body);
					// Only Exchange sends mail; the other calendars answer null and send nothing.
					if (responseMsg == null) {
						throw new IllegalStateException("this calendar sends no mail");
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, responseMsg, Toast.LENGTH_LONG).show();
							((RoomResourceAdapter)resourceList.getAdapter()).saveReportedResources();
							// The dialog may have been closed during the send, so dismiss is
							// skipped once the fragment is no longer added.
							if (isAdded()) {
								dismiss();
							}
						}
					});
					return null;
				}
				catch (Exception ex) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An exception with no message shows as "Email send error: null".
							Toast.makeText(activity, "Email send error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
					return null;
				}
			}
		};
		// The thread pool lets this task run alongside other AsyncTasks instead of queueing behind
		// them on the serial default executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@OnClick(R.id.close_button)
	void onClickCloseButton() { dismiss(); }
}
