package no.sollelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.core.content.FileProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.params.BuildConfig;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's older settings screen: its preferences and the start of the lock. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest {

    private static void change(PreferenceFragment fragment, String key, Object value) {
        Preference preference = fragment.findPreference(key);
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    // The start address, refresh interval, PIN and proxy are saved as they are changed; the
    // proxy's host and port are editable only while it is on; starting the lock without an
    // address takes the default one and returns to the player.
    @Test
    public void settingsAreSavedAndTheLockStartsWithAnAddress() {
        RoomAppSync.setContext(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);

        assertFalse(settings.findPreference("proxyDomain").isEnabled());
        change(settings, "proxyEnable", true);
        change(settings, "proxyDomain", "proxy.local");
        change(settings, "proxyPort", "3128");
        change(settings, "pin", "4321");
        assertTrue(BaseActivity.getProxyEnabled(activity));
        assertTrue(settings.findPreference("proxyPort").isEnabled());
        assertEquals("proxy.local", BaseActivity.getProxyHost(activity));
        assertEquals(Integer.valueOf(3128), BaseActivity.getProxyPort(activity));
        assertEquals("4321", BaseActivity.getPIN(activity));

        activity.findViewById(R.id.start_lock_button).performClick();
        assertEquals("https://play.signage-player.example/app/20/lsp", BaseActivity.getUrl(activity));
        assertTrue(activity.isFinishing());
    }

    // The update check downloads the newer package and opens the downloaded file in the
    // installer, through the app's file provider with read permission.
    @Test
    public void updateCheckOpensTheDownloadedPackage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("version", "9.0.0").setBody("package"));
        server.start();
        BuildConfig.update = server.url("/lsp/").toString();
        BuildConfig.FLAVOR_device = "store"; // a store build runs no root commands (dpm, pm install) on this machine
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.check_update).performClick();
        Intent view = null;
        for (int i = 0; i < 200 && (view == null || !Intent.ACTION_VIEW.equals(view.getAction())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            view = shadowOf(activity).getNextStartedActivity();
        }
        File download = new File(activity.getFilesDir(), "update.apk");
        assertEquals(FileProvider.getUriForFile(activity, "no.sollelia.player.provider", download), view.getData());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("package", new String(Files.readAllBytes(download.toPath())));
        assertTrue(server.takeRequest().getPath().startsWith("/lsp/updates/update.php"));
        server.shutdown();
    }
}
