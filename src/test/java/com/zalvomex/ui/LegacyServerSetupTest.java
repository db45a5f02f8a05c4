package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static com.zalvomex.ui.LegacySetupTest.startAsDemo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.calendar.LoopBookingServer;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.params.BuildConfig;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Local calendar setup against a LoopBooking server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LegacyServerSetupTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private final LoopBookingServer calendar = new LoopBookingServer("UTC");
    /** The calendar's answers to the connection test, in turn; the calendar stand-in's once they run out. */
    private final java.util.Queue<MockResponse> answers = new java.util.concurrent.ConcurrentLinkedQueue<>();

    @Before
    public void init() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/panel/room")) { // the room list HQ
                    return new MockResponse().setBody("[{\"id\":\"alpha-id\",\"name\":\"Alpha\",\"building\":{\"id\":\"hq\",\"name\":\"HQ\"}},"
                            + "{\"id\":\"beta-id\",\"name\":\"Beta\",\"building\":{\"id\":\"hq\",\"name\":\"HQ\"}}]");
                } else if (path.startsWith("/api/panel/")) {
                    MockResponse answer = answers.poll();
                    return answer != null ? answer : calendar.dispatch(request);
                }
                return new MockResponse().setResponseCode(404); // licence.php: no licence for any device
            }
        });
        server.start();
        BuildConfig.url = server.url("/").toString();
        RoomAppSync.preferences().edit()
                .putInt("no.loopmeeting.server_type", ServerTypes.LOOPBOOKING)
                .putString("no.loopmeeting.calendar_server", server.url("/").toString().replaceAll("/$", ""))
                .putString("no.loopmeeting.calendar_username", "panel")
                .putString("no.loopmeeting.calendar_password", "secret")
                .apply();
    }

    @After
    public void stop() throws Exception {
        closeAll();
        server.shutdown();
    }

    private static Dialog testConnection(SettingsServerLocalActivity activity) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.test_connection));
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    // Finish opens only after a test connection the server accepts, and closes again on any
    // edit of the server address; the finished setup starts over, and the unlicensed device goes on
    // as a demo to the calendar's first room; the room selector lists the calendar's rooms.
    @Test
    public void onlyATestedConnectionCanBeFinished() throws Exception {
        SettingsServerLocalActivity activity = start(Robolectric.buildActivity(SettingsServerLocalActivity.class));
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());

        answers.add(new MockResponse().setResponseCode(401));
        answers.add(new MockResponse().setResponseCode(401).setBody("{\"errors\":[\"Wrong password\"]}"));
        assertTrue(testConnection(activity).isShowing());
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());

        testConnection(activity);
        assertTrue(activity.findViewById(R.id.finish_button).isEnabled());

        EditText url = activity.findViewById(R.id.server_url);
        url.setText(url.getText().toString());
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());

        testConnection(activity);
        click(activity.findViewById(R.id.finish_button));
        LicenseActivity licence = startAsDemo(shadowOf(activity).getNextStartedActivity());
        assertEquals("Alpha", ((TextView) licence.findViewById(R.id.room_name_text)).getText().toString());
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class, shadowOf(licence).getNextStartedActivity()));
        assertEquals("Alpha", ((TextView) main.findViewById(R.id.room_name_text)).getText().toString());
        // the device settings' room selector lists the calendar's rooms
        SettingsDeviceActivity device = start(Robolectric.buildActivity(SettingsDeviceActivity.class));
        click(device.findViewById(R.id.exchange_room));
        android.app.DialogFragment selector = (android.app.DialogFragment) device.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(2, ((android.widget.ListView) selector.getDialog().findViewById(R.id.room_list)).getCount());
    }

    // A finished setup exports to an encrypted .lmc document that reads back as the setup,
    // and a confirmed reset wipes the setup but keeps the licence, then starts over.
    @Test
    public void aSetupIsExportedAndReset() throws Exception {
        RoomAppSync.preferences().edit().putBoolean("no.loopmeeting.setup_completel", true)
                .putString("no.loopmeeting.licence_key", "KEY").putString("no.loopmeeting.signature_key", "0123456789abcdef").apply();
        RoomAppSync.initializeAPI(); // as LicenseActivity does for a licensed device
        SettingsServerLocalActivity activity = start(Robolectric.buildActivity(SettingsServerLocalActivity.class));

        click(activity.findViewById(R.id.export_setup));
        android.content.Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(create.getStringExtra(android.content.Intent.EXTRA_TITLE).matches("export\\d+\\.lmc"));
        android.net.Uri document = android.net.Uri.parse("content://usb/export.lmc");
        java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(create, android.app.Activity.RESULT_OK, new android.content.Intent().setData(document));
        org.json.JSONObject exported = hu.branerix.retrofit.converters.encjson.EncryptedJSONConverterFactory
                .decryption(new java.io.ByteArrayInputStream(written.toByteArray()));
        org.junit.Assert.assertEquals(server.url("/").toString().replaceAll("/$", ""), exported.getString("exchange_server"));

        click(activity.findViewById(R.id.reset_setup));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RoomAppSync.preferences().contains("no.loopmeeting.calendar_server"));
        org.junit.Assert.assertEquals("KEY", RoomAppSync.preferences().getString("no.loopmeeting.licence_key", null));
        org.junit.Assert.assertEquals(LicenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
