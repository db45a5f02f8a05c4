package com.zalvomex.ui;

import static com.zalvomex.ui.LegacySettingsScreensTest.closeAll;
import static com.zalvomex.ui.LegacySettingsScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;
import com.zalvomex.RoomAppSync;
import com.zalvomex.model.DBFlow;
import com.zalvomex.model.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web overlay that SolleLiaActivity lays over the room screen for a web theme. */
@RunWith(RobolectricTestRunner.class)
public class LegacyWebOverlayTest {
    private static final String PAGE = "http://localhost:8080/lsp/room";
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void init() {
        Room room = new Room();
        room.setName("Alpha");
        room.setExchangeEmail("alpha@example.com");
        room.save();
        RoomAppSync.preferences().edit().putString("no.loopmeeting.room_email", "alpha@example.com")
                .putString("no.loopmeeting.ls_url", PAGE).apply();
    }

    @After
    public void drop() throws Exception {
        closeAll();
        DBFlow.drop();
    }

    private static WebView overlay(long themeType) {
        RoomAppSync.preferences().edit().putLong("no.loopmeeting.theme_url_type", themeType).apply();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.webView);
    }

    // With a web theme (type 2) the room screen shows the theme's page full screen, with the
    // player's script bridge; an image theme (type 1) leaves the same address unshown.
    @Test
    public void aWebThemeShowsItsPageOverTheRoomScreen() throws Exception {
        WebView web = overlay(2);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertNotNull(shadowOf(web).getJavascriptInterface("LSPlayer"));
        closeAll();

        web = overlay(1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
    }
}
