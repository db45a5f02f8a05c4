package com.zalvomex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older screens' layouts hold every view that their code and _ViewBinding files bind or look
 * up, of the type bound, with the tags the steppers read. The layouts of the screens that their own
 * tests start (Legacy*ScreensTest, LegacyMainScreenTest, LegacyServerSetupTest, PlayerSettingsTest)
 * are checked there, by their bindings.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyLayoutsTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private final Resources res = app.getResources();

    @Test
    public void everyLayoutHoldsTheViewsItsScreenBinds() throws Exception {
        // The manifest gives these activities Theme.AppCompat.NoActionBar; themable ones switch to
        // FullscreenTheme_Transparent, where MainActivity reads its panel colours.
        Context plain = new ContextThemeWrapper(app, R.style.Theme_AppCompat_NoActionBar);
        Context themed = new ContextThemeWrapper(app, R.style.FullscreenTheme_Transparent);
        TypedValue value = new TypedValue();
        assertTrue(themed.getTheme().resolveAttribute(R.attr.loopPanelBackgroundColor0, value, true));
        assertTrue(themed.getTheme().resolveAttribute(R.attr.loopPanelBackgroundColor3, value, true));

        Object[] settingsBase = {R.id.lock_button, SwitchCompat.class, R.id.cancel_button, Button.class,
                R.id.password_button, View.class, R.id.multiroom_button, View.class, R.id.settings_server_button, View.class};

        check(plain, R.layout.activity_splash, R.id.selector, View.class, R.id.room_name_text, TextView.class,
                R.id.logo_view, ImageView.class, R.id.licence_view, View.class, R.id.licence_part1, EditText.class,
                R.id.licence_part2, EditText.class, R.id.licence_part3, EditText.class, R.id.licence_part4, EditText.class,
                R.id.licence_part5, EditText.class, R.id.button_activate_licence, Button.class, R.id.button_demo, Button.class,
                R.id.button_central_setup, Button.class, R.id.button_local_setup, Button.class, R.id.button_usb_setup, Button.class,
                R.id.progressBar, FrameLayout.class, R.id.roomProgress, ProgressBar.class, R.id.check_update, Button.class,
                R.id.check_update_progress, ProgressBar.class);
        check(plain, R.layout.activity_screensaver, R.id.room_name_text, TextView.class);
        check(plain, R.layout.activity_options, settingsBase);
        check(plain, R.layout.activity_options, R.id.confirmation_timeouts, Spinner.class, R.id.timezones, Spinner.class,
                R.id.workinghours_start, TextView.class, R.id.workinghours_end, TextView.class, R.id.backgrounds, Spinner.class,
                R.id.theme_url, EditText.class, R.id.ls_url, com.bachors.prefixinput.EditText.class,
                R.id.status_header, SwitchCompat.class, R.id.show_meeting_subject, SwitchCompat.class,
                R.id.show_meeting_name_with_subject, SwitchCompat.class, R.id.pin_code_for_meeting, SwitchCompat.class,
                R.id.show_remaining_timewheel, SwitchCompat.class, R.id.show_shedule_on_main, SwitchCompat.class,
                R.id.reboot_each_day_at, SwitchCompat.class, R.id.pin_code, EditText.class, R.id.clear_app_data, Button.class,
                R.id.check_update, Button.class, R.id.check_update_progress, ProgressBar.class, R.id.reboot_time, TextView.class,
                R.id.reboot_time_dec, ImageButton.class, "-", R.id.reboot_time_inc, ImageButton.class, "+",
                R.id.workinghours_start_dec, ImageButton.class, "-start", R.id.workinghours_start_inc, ImageButton.class, "+start",
                R.id.workinghours_end_dec, ImageButton.class, "-end", R.id.workinghours_end_inc, ImageButton.class, "+end",
                R.id.theme_save_button, View.class, R.id.theme_browse_button, View.class, R.id.ls_save_button, View.class,
                R.id.backgroundsImage, View.class, R.id.backgroundsLS, View.class);
        check(plain, R.layout.inflate_server_setup_central, R.id.conf_code, EditText.class, R.id.exchange_password, EditText.class);
        check(plain, R.layout.activity_test, R.id.device, EditText.class, R.id.group, EditText.class, R.id.message, EditText.class,
                R.id.send_button, Button.class, R.id.output_text, TextView.class, R.id.checksum, TextView.class,
                R.id.length, TextView.class, R.id.button1, View.class, R.id.button2, View.class, R.id.button3, View.class,
                R.id.button4, View.class);
        check(plain, R.layout.view_header, R.id.title, TextView.class);
        check(plain, R.layout.inflate_meeting_simple, R.id.meeting_status, View.class, R.id.meeting_time, TextView.class,
                R.id.meeting_title, TextView.class);
        for (int row : new int[]{R.layout.inflate_meeting_schedule, R.layout.inflate_main_meeting_schedule}) {
            check(plain, row, R.id.new_meeting_button_here, Button.class, R.id.meeting_item, LinearLayout.class,
                    R.id.meeting_text_status, TextView.class, R.id.meeting_status, View.class, R.id.meeting_time, TextView.class,
                    R.id.meeting_title, TextView.class, R.id.edit_meeting, ImageButton.class, R.id.delete_meeting, ImageButton.class);
        }
        check(plain, R.layout.inflate_room_complex, R.id.item_view, RelativeLayout.class, R.id.room_name, TextView.class,
                R.id.meeting_time, TextView.class, R.id.meeting_title, TextView.class, R.id.meeting_left, TextView.class,
                R.id.progressBar, ProgressBar.class);
        for (int row : new int[]{R.layout.inflate_group_checkable, R.layout.inflate_item_checkable}) {
            check(plain, row, R.id.item_name, TextView.class, R.id.item_check, CheckBox.class);
        }
        // ArrayAdapter rows: the layout's root must be the TextView.
        assertTrue(check(plain, R.layout.inflate_item_simple).getChildAt(0) instanceof TextView);
        check(plain, R.layout.activity_locked, R.id.buttonSettings, Button.class, R.id.webView, WebView.class,
                R.id.lsProgressBar, ProgressBar.class, R.id.wait_connection, TextView.class);

    }

    /** Inflates the layout as its screen does and checks each id, type and (where given) tag. */
    private ViewGroup check(Context context, int layout, Object... expected) {
        ViewGroup parent = new FrameLayout(context);
        LayoutInflater.from(context).inflate(layout, parent, true);
        for (int i = 0; i < expected.length; ) {
            int id = (Integer) expected[i++];
            Class<?> type = (Class<?>) expected[i++];
            String what = res.getResourceEntryName(layout) + "/" + res.getResourceEntryName(id);
            View view = parent.findViewById(id);
            assertNotNull(what + " is missing", view);
            assertTrue(what + " is no " + type.getSimpleName(), type.isInstance(view));
            if (i < expected.length && expected[i] instanceof String) {
                assertEquals(what + " tag", expected[i++], view.getTag());
            }
        }
        return parent;
    }
}
