package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.calendar.LoopBookingServer;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.params.BuildConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * First setup of the older screens: from a USB .lmc file and from a central configuration
 * code, against the licence/config server (BuildConfig.url) and the LoopBooking calendar
 * stand-in, both one server on this machine. The licence server refuses every device.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacySetupTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private final LoopBookingServer calendar = new LoopBookingServer("UTC"); // the room's bookings, behind the same server

    @Before
    public void init() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                try {
                    if (path.equals("/config.php") && "ROOM1".equals(request.getRequestUrl().queryParameter("code"))) {
                        return new MockResponse().setBody(config().toString());
                    } else if (path.equals("/api/panel/room")) {
                        return new MockResponse().setBody("[{\"id\":\"alpha-id\",\"name\":\"Alpha\",\"building\":{\"id\":\"hq\",\"name\":\"HQ\"}}]");
                    } else if (path.startsWith("/api/panel/")) {
                        return calendar.dispatch(request);
                    }
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setResponseCode(404); // licence.php: no licence for any device
            }
        });
        server.start();
        BuildConfig.url = server.url("/").toString();
    }

    @After
    public void stop() throws Exception {
        closeAll();
        server.shutdown();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The central configuration of code ROOM1: one room on the LoopBooking calendar. */
    private JSONObject config() throws Exception {
        return new JSONObject().put("install_password", "s3cret")
                .put("server_type", ServerTypes.LOOPBOOKING)
                .put("exchange_server", server.url("/").toString().replaceAll("/$", ""))
                .put("exchange_user", "panel").put("exchange_password", "secret")
                .put("room_email", "alpha@example.com")
                .put("rooms", new JSONArray().put(new JSONObject().put("exchange_email", "alpha@example.com")
                        .put("loopbooking_room_id", "alpha-id").put("name", "Alpha").put("size", 8)
                        .put("projector", "1").put("screen", "0").put("whiteboard", "0").put("videoconf", "0").put("phone", "0")
                        .put("clearing", "null").put("rooms_all", "1")));
    }

    /** A setup exported on another device: zipped, AES-encrypted with that device's key. */
    private static byte[] lmc(String json, String key) throws Exception {
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("setup"));
            zip.write(iv);
            zip.write(cipher.doFinal(json.getBytes("UTF-8")));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // On a device the licence server refuses, the key form shows; through demo the USB setup
    // reads the picked .lmc file, but without a licence's signature key it can't open it: it says
    // so and imports nothing, and no licence is stored.
    @Test
    public void aUsbSetupIsReadButNotOpenedWithoutALicence() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NETWORK_STATE);
        LicenseActivity activity = start(Robolectric.buildActivity(LicenseActivity.class));
        waitUntil(() -> activity.findViewById(R.id.licence_view).getVisibility() == View.VISIBLE);
        assertEquals("/licence.php/initDevice", server.takeRequest().getPath());
        click(activity.findViewById(R.id.button_demo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selector).getVisibility());

        click(activity.findViewById(R.id.button_usb_setup));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri document = Uri.parse("content://usb/export.lmc");
        ByteArrayInputStream file = new ByteArrayInputStream(lmc(config().toString(), "0123456789abcdef"));
        shadowOf(app.getContentResolver()).registerInputStream(document, file);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.usb_import_cant_read), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, file.available());
        SharedPreferences prefs = RoomAppSync.preferences();
        assertFalse(prefs.contains("no.loopmeeting.calendar_server"));
        assertFalse(prefs.contains("no.loopmeeting.signature_key"));
        assertEquals(0, prefs.getInt("no.loopmeeting.validation_id", 0));
    }

    /**
     * The start over after a finished setup, on a device the licence server refuses: the key form,
     * then Demo; returns the licence screen once it has started the next activity.
     */
    static LicenseActivity startAsDemo(Intent restart) throws InterruptedException {
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NETWORK_STATE);
        LicenseActivity unlicensed = start(Robolectric.buildActivity(LicenseActivity.class, restart));
        waitUntil(() -> unlicensed.findViewById(R.id.licence_view).getVisibility() == View.VISIBLE);
        click(unlicensed.findViewById(R.id.button_demo));
        LicenseActivity licence = start(Robolectric.buildActivity(LicenseActivity.class, shadowOf(unlicensed).getNextStartedActivity()));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return shadowOf(licence).peekNextStartedActivity() != null;
        });
        return licence;
    }

    // Central setup (as the selector's central button opens it) takes the configuration code,
    // upper-cased; a wrong install password is refused with nothing stored, the right one sets the
    // device up from the code's configuration and starts over; the licence server refuses the
    // device, which goes on as a demo past the licence screen to the configured room.
    @Test
    public void aConfigurationCodeLeadsToTheRoom() throws Exception {
        RoomAppSync.preferences().edit().putBoolean("no.loopmeeting.is_central_setup", true)
                .putBoolean("no.loopmeeting.all_multi_rooms", true).apply();
        SettingsServerCentralActivity activity = start(Robolectric.buildActivity(SettingsServerCentralActivity.class));
        EditText code = activity.findViewById(R.id.conf_code);
        EditText password = activity.findViewById(R.id.exchange_password);
        View finish = activity.findViewById(R.id.finish_button);
        assertFalse(finish.isEnabled());
        code.setText("room1");
        assertEquals("ROOM1", code.getText().toString());
        assertTrue(finish.isEnabled());

        password.setText("guess");
        click(finish);
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(RoomAppSync.preferences().getBoolean("no.loopmeeting.setup_completel", false));

        password.setText("s3cret");
        click(finish);
        waitUntil(activity::isFinishing);
        SharedPreferences prefs = RoomAppSync.preferences();
        assertEquals("ROOM1", prefs.getString("no.loopmeeting.conf_code", null));
        assertEquals(ServerTypes.LOOPBOOKING.intValue(), prefs.getInt("no.loopmeeting.server_type", 0));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), restart.getComponent().getClassName());

        LicenseActivity licence = startAsDemo(restart);
        Intent next = shadowOf(licence).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class, next));
        assertEquals("Alpha", ((android.widget.TextView) main.findViewById(R.id.room_name_text)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.demo).getVisibility());
    }
}
