/*
 * Shows a searchable list of rooms in a dialog with no title, and when a room is tapped, makes it
 * the device's room. Its exchange email is saved to preferences, its last-sync time is reset to
 * midnight today, and its stored meetings are deleted. Then the optional dismiss handler runs and
 * the dialog closes. The list adapter is created in onCreateView, so search filtering and item
 * clicks depend on that having run first.
 */
package com.zalvomex.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.adapter.RoomAdapter;
import com.zalvomex.model.Meeting;
import com.zalvomex.model.Room;

public class RoomSelectorDialog extends DialogFragment {
    private RoomAdapter adapter;
    /**
     * Optional callback that runs after a room is chosen; when it is null, selection still
     * completes without it.
     */
    private Runnable onDismissHandler;

    @BindView(R.id.room_list)
    ListView roomListView;

    /**
     * The handler is kept in a plain field, not in fragment arguments, so a fragment the system
     * recreates starts with no handler.
     */
    public static RoomSelectorDialog newInstance(Runnable onDismissHandler) {
        final RoomSelectorDialog fragment = new RoomSelectorDialog();
        fragment.setOnDismissHandler(onDismissHandler);
        return fragment;
    }

    public void setOnDismissHandler(Runnable onDismissHandler) {
        this.onDismissHandler = onDismissHandler;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        //noinspection ConstantConditions
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_room_selector, container, false);
        ButterKnife.bind(this, view);

        adapter = new RoomAdapter(getActivity(), R.layout.inflate_item_simple);
        roomListView.setAdapter(adapter);

        return view;
    }

    @OnTextChanged(R.id.room_search)
    void onTextChangedRoomSearch(CharSequence s) {
        // Setting the same adapter again after filtering makes the ListView rebuild its rows from
        // the filtered contents.
        adapter.filter(s.toString());
        roomListView.setAdapter(adapter);
    }

    @OnItemClick(R.id.room_list)
    void onItemClickRoomList(AdapterView<?> parent, int position) {
        Room room = (Room) parent.getItemAtPosition(position);
        final String ROOM_EMAIL_KEY = "no.loopmeeting.room_email";
        RoomApp.preferences().edit()
            .putString(ROOM_EMAIL_KEY, room.getExchangeEmail())
            .apply();
        // reset last sync date to the start of today
        room.setLastSync(RoomApp.makeTodayDateFromHourAndMinute(0, 0).getTime());
        room.save();
        // remove the selected room's stored meetings
        new Delete().from(Meeting.class)
            .where(Condition.column("roomId").is(Integer.valueOf(room.getId())))
            .queryClose();
        if (onDismissHandler != null) {
            onDismissHandler.run();
        }

        // The keyboard is hidden before dismissing, because the search field may still have focus.
        RoomApp.hideKeyboard(getActivity());
        dismiss();
    }
}
