/*
 * Lets the user pick which rooms appear in multi-room mode and whether that mode is on, then saves
 * both to shared preferences and closes when Finish is pressed. The room list adapter is rebuilt
 * on each resume and filtered as search text changes.
 */
package com.zalvomex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.adapter.MultiRoomListAdapter;

public class SettingsMultiRoomActivity extends BaseActivity {

    @BindView(R.id.room_list) ExpandableListView roomListView;
    @BindView(R.id.multiroom_switch) SwitchCompat multiRoomSwitch;

    private MultiRoomListAdapter adapter;

    public SettingsMultiRoomActivity() {
        this.layout = R.layout.activity_settings_multi_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiRoomSwitch.setChecked(RoomApp.isMultiRoomEnabled());

        if (RoomApp.isReception()) {
            // INVISIBLE keeps the switch's space in the layout. Its checked state is still saved
            // on Finish.
            multiRoomSwitch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        adapter = new MultiRoomListAdapter(this);
        roomListView.setAdapter(adapter);
    }

    @OnClick(R.id.finish_button)
    void onClickFinishButton() {
        // Saving always sets all_multi_rooms to false, whatever rooms are selected. apply writes
        // in the background, so finish does not wait for the write.
        RoomApp.preferences().edit()
                .putBoolean("no.loopmeeting.multi_room_enabled", multiRoomSwitch.isChecked())
                .putString("no.loopmeeting.visible_multi_rooms", adapter.getSelectedRooms())
                .putBoolean("no.loopmeeting.all_multi_rooms", false)
                .apply();

        finish();
    }

    @OnTextChanged(R.id.room_search)
    void onTextChangedRoomSearch(CharSequence text) {
        // Text changes can arrive before onResume has created the adapter, and they are ignored
        // until then.
        if (adapter != null) {
            adapter.filter(text.toString());
            // Setting the same adapter again makes the list rebuild from the filtered rooms.
            roomListView.setAdapter(adapter);
        }
    }
}
