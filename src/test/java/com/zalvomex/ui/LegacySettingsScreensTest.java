package com.zalvomex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.model.DBFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The older settings screens, each started as Android starts it, over the app's preferences. */
@RunWith(RobolectricTestRunner.class)
public class LegacySettingsScreensTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @After
    public void drop() throws Exception {
        closeAll();
        DBFlow.drop();
    }

    // A password is empty or at least four characters; finishing stores it and completes setup.
    @Test
    public void passwordIsEmptyOrAtLeastFourCharacters() {
        SettingsPasswordActivity activity = start(Robolectric.buildActivity(SettingsPasswordActivity.class));
        EditText password = activity.findViewById(R.id.device_password);
        Button finish = activity.findViewById(R.id.next_button);

        password.setText("abc");
        assertFalse(finish.isEnabled());
        password.setText("abcd");
        assertTrue(finish.isEnabled());
        click(finish);

        assertEquals("abcd", RoomAppSync.preferences().getString("no.loopmeeting.device_password", null));
        assertTrue(RoomAppSync.preferences().getBoolean("no.loopmeeting.setup_completel", false));
        assertTrue(activity.isFinishing());
    }

    // With a device password, About opens the unlock screen, whose Next opens the
    // device settings only for the stored password.
    @Test
    public void settingsOpenThroughTheDevicePassword() {
        RoomAppSync.preferences().edit().putString("no.loopmeeting.device_password", "s3cret").apply();
        AboutActivity about = start(Robolectric.buildActivity(AboutActivity.class));
        click(about.findViewById(R.id.settings_button));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(SettingsUnlockActivity.class.getName(), next.getComponent().getClassName());

        SettingsUnlockActivity unlock = start(Robolectric.buildActivity(SettingsUnlockActivity.class, next));
        EditText password = unlock.findViewById(R.id.device_password);
        Button nextButton = unlock.findViewById(R.id.next_button);
        password.setText("s3cre");
        assertFalse(nextButton.isEnabled());
        password.setText("s3cret");
        click(nextButton);
        assertEquals(SettingsDeviceActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    // The splash screen asks the crash service to relaunch and closes.
    @Test
    public void splashResetsThroughTheCrashService() {
        SplashActivity splash = start(Robolectric.buildActivity(SplashActivity.class));
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals("RESET", service.getAction());
        assertEquals(com.zalvomex.CrashService.class.getName(), service.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // The selected room's size stays within 1..99 and its equipment is saved; a reported
    // resource that is ticked again is no longer reported; the languages are the app's own.
    @Test
    public void deviceSettingsKeepTheRoomSizeInRangeAndSaveItsEquipment() {
        com.zalvomex.model.Room room = new com.zalvomex.model.Room();
        room.setName("Alpha");
        room.setExchangeEmail("alpha@example.com");
        room.setSize(98);
        room.save();
        RoomAppSync.preferences().edit().putString("no.loopmeeting.room_email", "alpha@example.com")
                .putStringSet("no.loopmeeting.reported_resources", java.util.Collections.singleton("0")).apply();
        SettingsDeviceActivity activity = start(Robolectric.buildActivity(SettingsDeviceActivity.class));

        click(activity.findViewById(R.id.room_size_inc));
        click(activity.findViewById(R.id.room_size_inc));
        assertEquals("99", ((android.widget.TextView) activity.findViewById(R.id.room_size)).getText().toString());
        click(activity.findViewById(R.id.checkbox_projector));

        com.zalvomex.model.Room saved = com.zalvomex.model.Room.getSelected();
        assertEquals(99, saved.getSize());
        assertTrue(saved.getProjector());
        assertTrue(RoomAppSync.preferences().getStringSet("no.loopmeeting.reported_resources", null).isEmpty());
        android.widget.Spinner languages = activity.findViewById(R.id.languages);
        assertTrue(languages.getCount() > 1);
    }

    // The calendar room is picked by a search over the names, case aside; the pick becomes
    // the selected room, and its old meetings are dropped for a fresh sync.
    @Test
    public void theCalendarRoomIsPickedThroughTheSearch() {
        com.zalvomex.model.Room alpha = new com.zalvomex.model.Room();
        alpha.setName("Alpha");
        alpha.setExchangeEmail("alpha@example.com");
        alpha.save();
        com.zalvomex.model.Room board = new com.zalvomex.model.Room();
        board.setName("Board room");
        board.setExchangeEmail("board@example.com");
        board.save();
        com.zalvomex.model.Meeting old = new com.zalvomex.model.Meeting();
        old.setTitle("Old");
        old.setStart(new java.util.Date());
        old.setEnd(new java.util.Date());
        old.setRoom(board);
        old.save();
        RoomAppSync.preferences().edit().putString("no.loopmeeting.room_email", "alpha@example.com").apply();
        SettingsDeviceActivity activity = start(Robolectric.buildActivity(SettingsDeviceActivity.class));

        click(activity.findViewById(R.id.exchange_room));
        android.view.View selector = activity.getFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) selector.findViewById(R.id.room_search)).setText("BOA");
        android.widget.ListView rooms = selector.findViewById(R.id.room_list);
        assertEquals(1, rooms.getAdapter().getCount());
        rooms.performItemClick(null, 0, 0);

        assertEquals("board@example.com", RoomAppSync.preferences().getString("no.loopmeeting.room_email", null));
        assertEquals(null, com.zalvomex.model.Meeting.getByPrimaryKey(old.getId()));
        assertEquals("Board room", ((android.widget.TextView) activity.findViewById(R.id.room_name)).getText().toString());
    }

    // Ticking a room list shows all its rooms on the multi-room screens, and no others.
    @Test
    public void aTickedRoomListIsShownInMultiRoom() {
        com.zalvomex.model.Room[] rooms = new com.zalvomex.model.Room[3];
        String[][] data = {{"Alpha", "alpha@example.com", "floor1@example.com"}, {"Beta", "beta@example.com", "floor1@example.com"},
                {"Gamma", "gamma@example.com", "floor2@example.com"}};
        for (int i = 0; i < rooms.length; i++) {
            rooms[i] = new com.zalvomex.model.Room();
            rooms[i].setName(data[i][0]);
            rooms[i].setExchangeEmail(data[i][1]);
            rooms[i].setRoomList(data[i][2]);
            rooms[i].setRoomListID(data[i][2]);
            rooms[i].save();
        }
        SettingsMultiRoomActivity activity = start(Robolectric.buildActivity(SettingsMultiRoomActivity.class));
        android.widget.ExpandableListView list = activity.findViewById(R.id.room_list);
        click(activity.findViewById(R.id.multiroom_switch));
        android.view.View floor1 = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        floor1.findViewById(R.id.item_check).performClick();
        click(activity.findViewById(R.id.finish_button));

        assertTrue(RoomAppSync.isMultiRoomEnabled());
        assertTrue(RoomAppSync.isRoomSelected(rooms[0]));
        assertTrue(RoomAppSync.isRoomSelected(rooms[1]));
        assertFalse(RoomAppSync.isRoomSelected(rooms[2]));
    }

    // The SICP bench shows the message's checksum and length; a send with no display on this
    // machine reports the failure in the output.
    @Test
    public void theSicpBenchFramesTheMessage() {
        TestActivity bench = start(Robolectric.buildActivity(TestActivity.class));
        EditText device = bench.findViewById(R.id.device);
        EditText group = bench.findViewById(R.id.group);
        EditText message = bench.findViewById(R.id.message);
        com.philips.signagesolutions.SICPMessage expected = new com.philips.signagesolutions.SICPMessage(
                device.getText().toString(), group.getText().toString(), message.getText().toString());
        assertEquals(com.philips.signagesolutions.SICP.toHexString(expected.getChecksum()),
                ((android.widget.TextView) bench.findViewById(R.id.checksum)).getText().toString());
        assertEquals(com.philips.signagesolutions.SICP.toHexString(expected.getMsgSize()),
                ((android.widget.TextView) bench.findViewById(R.id.length)).getText().toString());

        click(bench.findViewById(R.id.send_button));
        assertFalse(((android.widget.TextView) bench.findViewById(R.id.output_text)).getText().toString().trim().isEmpty());
    }

    // The working hours step by a quarter and the end stays after the start, pushing the
    // start back when the end is stepped onto it.
    @Test
    public void workingHoursKeepTheEndAfterTheStart() {
        RoomAppSync.preferences().edit().putLong("no.loopmeeting.working_hours_start", 600)
                .putLong("no.loopmeeting.working_hours_end", 615).apply();
        OptionsDeviceActivity options = start(Robolectric.buildActivity(OptionsDeviceActivity.class));

        click(options.findViewById(R.id.workinghours_end_dec));
        assertEquals(585, RoomAppSync.preferences().getLong("no.loopmeeting.working_hours_start", 0));
        assertEquals(600, RoomAppSync.preferences().getLong("no.loopmeeting.working_hours_end", 0));
        click(options.findViewById(R.id.workinghours_start_inc));
        click(options.findViewById(R.id.workinghours_start_inc));
        assertEquals(615, RoomAppSync.preferences().getLong("no.loopmeeting.working_hours_start", 0));
        assertEquals(630, RoomAppSync.preferences().getLong("no.loopmeeting.working_hours_end", 0));
    }

    // The time zone selector starts on the device's zone, west of Greenwich too.
    @Test
    public void theTimeZoneSelectorStartsOnTheDevicesZone() {
        java.util.TimeZone device = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Bogota")); // UTC-5 all year
        try {
            OptionsDeviceActivity options = start(Robolectric.buildActivity(OptionsDeviceActivity.class));
            android.widget.Spinner zones = options.findViewById(R.id.timezones);
            assertEquals(-5, ((com.zalvomex.model.TimeZoneSpinnerItem) zones.getSelectedItem()).getTimeZone());
        } finally {
            java.util.TimeZone.setDefault(device);
        }
    }

    // A device without a licence is not registered (the licence server refuses it): it stores
    // nothing and asks for a key, with activation closed until one is entered.
    @Test
    public void anUnlicensedDeviceAsksForAKey() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NETWORK_STATE);
        LicenseActivity activity = start(Robolectric.buildActivity(LicenseActivity.class));
        android.view.View form = activity.findViewById(R.id.licence_view);
        for (int i = 0; i < 100 && form.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(android.view.View.VISIBLE, form.getVisibility());
        assertEquals(0, RoomAppSync.preferences().getInt("no.loopmeeting.validation_id", 0));

        assertFalse(activity.findViewById(R.id.button_activate_licence).isEnabled());
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** Starts the activity as Android does; closeAll ends it, with the syncs and timers it runs. */
    static <T extends android.app.Activity> T start(org.robolectric.android.controller.ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** ButterKnife's click listeners ignore clicks until the main looper has run the one before. */
    static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
