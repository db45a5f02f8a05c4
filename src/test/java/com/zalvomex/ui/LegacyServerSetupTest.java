package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.click;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Local calendar setup (L16) against a LoopBooking server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until com.zalvomex.NiaApplication is in the build
public class LegacyServerSetupTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void init() throws Exception {
        RoomAppSync.setContext(app);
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
        SettingsServerLocalActivity activity = Robolectric.buildActivity(SettingsServerLocalActivity.class).setup().get();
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
}
