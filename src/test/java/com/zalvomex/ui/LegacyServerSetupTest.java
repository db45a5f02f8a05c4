package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.calendar.ServerTypes;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Local calendar setup (L16) against a LoopBooking server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LegacyServerSetupTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void init() throws Exception {
        server.start();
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

    // L16: finish opens only after a test connection the server accepts, and closes again on any
    // edit of the server address.
    @Test
    public void onlyATestedConnectionCanBeFinished() throws Exception {
        SettingsServerLocalActivity activity = start(Robolectric.buildActivity(SettingsServerLocalActivity.class));
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());

        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"errors\":[\"Wrong password\"]}"));
        assertTrue(testConnection(activity).isShowing());
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());

        server.enqueue(new MockResponse().setResponseCode(200).setBody("{}"));
        testConnection(activity);
        assertTrue(activity.findViewById(R.id.finish_button).isEnabled());

        ((EditText) activity.findViewById(R.id.server_url)).append("/");
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());
    }

    // L17: a finished setup exports to an encrypted .lmc document that reads back as the setup,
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
