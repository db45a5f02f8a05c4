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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The older settings screens, each started as Android starts it, over the app's preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until com.zalvomex.NiaApplication is in the build
public class LegacySettingsScreensTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void init() {
        RoomAppSync.setContext(app);
    }

    // L13: a password is empty or at least four characters; finishing stores it and completes setup.
    @Test
    public void passwordIsEmptyOrAtLeastFourCharacters() {
        SettingsPasswordActivity activity = Robolectric.buildActivity(SettingsPasswordActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.device_password);
        Button finish = activity.findViewById(R.id.next_button);

        password.setText("abc");
        assertFalse(finish.isEnabled());
        password.setText("abcd");
        assertTrue(finish.isEnabled());
        finish.performClick();

        assertEquals("abcd", RoomAppSync.preferences().getString("no.loopmeeting.device_password", null));
        assertTrue(RoomAppSync.preferences().getBoolean("no.loopmeeting.setup_completel", false));
        assertTrue(activity.isFinishing());
    }
}
