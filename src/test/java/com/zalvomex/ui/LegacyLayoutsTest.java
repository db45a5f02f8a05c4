package com.zalvomex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zalvomex.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * The older screens' layouts hold every view that their code and _ViewBinding files bind or look
 * up, of the type bound, with the tags the steppers read; the player's settings name the keys and
 * preference types KioskPreferenceFragment reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until com.zalvomex.NiaApplication is in the build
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
        ViewGroup main = check(themed, R.layout.activity_main, R.id.room_name_text, TextView.class, R.id.room_attrs_view, View.class,
                R.id.status_header, View.class, R.id.room_size_text, TextView.class, R.id.room_attr_phone, ImageView.class,
                R.id.room_attr_screen, ImageView.class, R.id.room_attr_videoconf, ImageView.class,
                R.id.room_attr_whiteboard, ImageView.class, R.id.room_attr_projector, ImageView.class,
                R.id.room_clearing, ImageView.class, R.id.timeleft_circle, ProgressBar.class, R.id.timeleft_number, TextView.class,
                R.id.timeleft_label, TextView.class, R.id.current_meeting_label, TextView.class,
                R.id.current_meeting_name, TextView.class, R.id.current_meeting_time, TextView.class,
                R.id.current_meeting_status, View.class, R.id.loopPanel, View.class, R.id.loopPanel2, View.class,
                R.id.next_meeting_name, TextView.class, R.id.next_meeting_time, TextView.class, R.id.next_meeting_status, View.class,
                R.id.new_meeting_button_now, Button.class, R.id.new_meeting_button, Button.class, R.id.grid_button, Button.class,
                R.id.stop_meeting_now, Button.class, R.id.edit_meeting, ImageButton.class, R.id.logo_view, ImageView.class,
                R.id.room_connection_status, ImageView.class, R.id.demo, ViewGroup.class, R.id.demo_line_1, TextView.class,
                R.id.demo_line_2, TextView.class, R.id.meeting_list, ListView.class, R.id.vm, View.class,
                R.id.about_button, View.class, R.id.view_schedule_button, View.class, R.id.backgroundImage, ImageView.class,
                R.id.webView, WebView.class, R.id.lsProgressBar, ProgressBar.class);
        // MainActivity tints the start drawable of the "new meeting now" button.
        assertNotNull(((Button) main.findViewById(R.id.new_meeting_button_now)).getCompoundDrawablesRelative()[0]);
        check(plain, R.layout.activity_meeting, R.id.meeting_name, EditText.class, R.id.conflict_items, ListView.class,
                R.id.meeting_date, TextView.class, R.id.meeting_start, TextView.class, R.id.meeting_end, TextView.class,
                R.id.finish_button, Button.class, R.id.logo_view, ImageView.class, R.id.duration_radio, RadioGroup.class,
                R.id.duration_halfhour, RadioButton.class, R.id.duration_onehour, RadioButton.class,
                R.id.duration_onehalfhour, RadioButton.class, R.id.duration_twohours, RadioButton.class,
                R.id.meeting_date_dec, ImageButton.class, "-", R.id.meeting_date_inc, ImageButton.class, "+",
                R.id.meeting_start_dec, ImageButton.class, "-start", R.id.meeting_start_inc, ImageButton.class, "+start",
                R.id.meeting_end_dec, ImageButton.class, "-end", R.id.meeting_end_inc, ImageButton.class, "+end");
        check(themed, R.layout.activity_schedule_list, R.id.meeting_list, ListView.class, R.id.meeting_date, TextView.class,
                R.id.logo_view, ImageView.class, R.id.backgroundImage, ImageView.class,
                R.id.meeting_date_dec, ImageButton.class, "-", R.id.meeting_date_inc, ImageButton.class, "+");
        check(plain, R.layout.activity_schedule_grid, R.id.logo_view, ImageView.class, R.id.grid_view, RecyclerView.class,
                R.id.cancel_button, Button.class, R.id.page_dec, ImageButton.class, "-", R.id.page_inc, ImageButton.class, "+",
                R.id.about_button, View.class);
        check(plain, R.layout.activity_about, R.id.version_name, TextView.class, R.id.file_size, TextView.class,
                R.id.settings_button, View.class);
        check(plain, R.layout.activity_screensaver, R.id.room_name_text, TextView.class);
        check(plain, R.layout.activity_settings_device, settingsBase);
        check(plain, R.layout.activity_settings_device, R.id.room_name, EditText.class, R.id.exchange_room, TextView.class,
                R.id.exchange_room_label, TextView.class, R.id.languages, Spinner.class, R.id.checkbox_projector, CheckBox.class,
                R.id.checkbox_screen, CheckBox.class, R.id.checkbox_whiteboard, CheckBox.class, R.id.checkbox_phone, CheckBox.class,
                R.id.checkbox_videoconf, CheckBox.class, R.id.checkbox_clearing, SwitchCompat.class,
                R.id.clearing_mail_view, View.class, R.id.clean_email, EditText.class, R.id.room_size, TextView.class,
                R.id.logo_url, EditText.class, R.id.report_email, EditText.class, R.id.more_options_button, Button.class,
                R.id.room_size_dec, ImageButton.class, "-", R.id.room_size_inc, ImageButton.class, "+",
                R.id.logo_browse_button, View.class, R.id.logo_save_button, View.class);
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
        check(plain, R.layout.activity_settings_password, R.id.next_button, Button.class, R.id.device_password, EditText.class,
                R.id.title, TextView.class, R.id.password_protection_switch, SwitchCompat.class);
        check(plain, R.layout.activity_settings_multi_room, R.id.room_list, ExpandableListView.class,
                R.id.multiroom_switch, SwitchCompat.class, R.id.finish_button, View.class, R.id.room_search, EditText.class);
        check(plain, R.layout.activity_settings_server, R.id.cancel_button, Button.class, R.id.finish_button, Button.class,
                R.id.test_connection, Button.class, R.id.setup_container, ViewGroup.class, R.id.progressBar, FrameLayout.class,
                R.id.export_setup, Button.class, R.id.reset_setup, Button.class, R.id.reload_rooms, Button.class);
        check(plain, R.layout.inflate_server_setup_central, R.id.conf_code, EditText.class, R.id.exchange_password, EditText.class);
        check(plain, R.layout.inflate_server_setup_local, R.id.server_url, EditText.class, R.id.exchange_username, EditText.class,
                R.id.exchange_password, EditText.class, R.id.server_type, Spinner.class, R.id.type_params_view, View.class);
        check(plain, R.layout.activity_test, R.id.device, EditText.class, R.id.group, EditText.class, R.id.message, EditText.class,
                R.id.send_button, Button.class, R.id.output_text, TextView.class, R.id.checksum, TextView.class,
                R.id.length, TextView.class, R.id.button1, View.class, R.id.button2, View.class, R.id.button3, View.class,
                R.id.button4, View.class);
        check(plain, R.layout.dialog_confirm_meeting, R.id.meeting_name, TextView.class, R.id.meeting_time, TextView.class,
                R.id.timeout, ProgressBar.class, R.id.button_start, View.class);
        check(plain, R.layout.fragment_reportresources, R.id.resources_list, ListView.class, R.id.send_button, Button.class,
                R.id.close_button, View.class);
        check(plain, R.layout.dialog_room_selector, R.id.room_list, ListView.class, R.id.room_search, EditText.class);
        check(plain, R.layout.dialog_pin, R.id.editText, EditText.class);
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
        check(plain, R.layout.inflate_resource_simple, R.id.resource_item, View.class, R.id.resource_check, CheckBox.class,
                R.id.resource_image, ImageView.class, R.id.resource_name, TextView.class);
        // ArrayAdapter rows: the layout's root must be the TextView.
        assertTrue(check(plain, R.layout.inflate_item_simple).getChildAt(0) instanceof TextView);
        check(plain, R.layout.activity_locked, R.id.buttonSettings, Button.class, R.id.webView, WebView.class,
                R.id.lsProgressBar, ProgressBar.class, R.id.wait_connection, TextView.class);
        check(plain, R.layout.activity_player_main, R.id.content_frame, View.class, R.id.check_update, Button.class,
                R.id.check_update_progress, ProgressBar.class, R.id.textView, TextView.class, R.id.start_lock_button, Button.class);

        Map<String, String> preferences = new LinkedHashMap<>();
        try (XmlResourceParser parser = res.getXml(R.xml.pref_data_sync)) {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                String key = e == XmlPullParser.START_TAG ? parser.getAttributeValue("http://schemas.android.com/apk/res/android", "key") : null;
                if (key != null) preferences.put(key, parser.getName());
            }
        }
        assertEquals("{start_url=EditTextPreference, reboot_frequency=ListPreference, reboot_time=no.sollelia.player.TimePreference,"
                + " pin=EditTextPreference, proxyEnable=CheckBoxPreference, proxyDomain=EditTextPreference,"
                + " proxyPort=EditTextPreference}", preferences.toString());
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
