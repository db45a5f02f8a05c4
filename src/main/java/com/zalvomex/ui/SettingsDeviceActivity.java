/*
 * Edits the selected room's device settings: name, capacity, equipment checkboxes, cleaning
 * e-mail, language, report e-mail and logo URL. loadRoomData fills every control from the Room
 * object and from preferences. It marks equipment reported in preferences with a highlighted
 * background and a tag holding the resource ordinal. Each handler writes its change back at once,
 * either by calling room.save() or by applying a preference edit. Choosing another room through
 * the dialog swaps room and reloads the form.
 */
package com.zalvomex.ui;

import com.zalvomex.core.model.data.RESOURCES;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalvomex.Defaults;
import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.Language;
import com.zalvomex.model.Room;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class SettingsDeviceActivity extends SettingsBaseActivity {
    /**
     * Capacity set with the +/- buttons is clamped to this inclusive range.
     */
    private static final int ROOM_SIZE_MIN = 1;
    private static final int ROOM_SIZE_MAX = 99;

    /**
     * Request code that links the image picker result back to onActivityResult.
     */
    private static final int PICK_COMPANY_IMAGE = 1;

    @BindView(R.id.room_name)
    EditText roomNameEditText;

    @BindView(R.id.languages)
    Spinner languageSpinner;

    @BindView(R.id.report_email)
    EditText reportEmailTextView;

    @BindView(R.id.logo_url)
    EditText logoUrl;

    @BindView(R.id.more_options_button)
    Button moreOptionsButton;

    @BindView(R.id.checkbox_screen)
    CheckBox screenCheckbox;

    @BindView(R.id.checkbox_projector)
    CheckBox projectorCheckbox;

    @BindView(R.id.checkbox_whiteboard)
    CheckBox whiteboardCheckbox;

    @BindView(R.id.checkbox_phone)
    CheckBox phoneCheckbox;

    @BindView(R.id.checkbox_videoconf)
    CheckBox videoconfCheckbox;

    @BindView(R.id.exchange_room)
    TextView roomSelected;

    @BindView(R.id.exchange_room_label)
    TextView roomSelectedLabel;

    @BindView(R.id.room_size)
    TextView roomSizeTextView;

    @BindView(R.id.checkbox_clearing)
    SwitchCompat clearingCheckbox;

    @BindView(R.id.clean_email)
    EditText cleanEmailEditText;

    @BindView(R.id.clearing_mail_view)
    View clearingEMailView;

    /**
     * Ordinal strings read from preferences. It stays null when none were stored, and a new copy
     * replaces it before each removal.
     */
    private Set<String> reportedResources;

    private Room room;

    public SettingsDeviceActivity() {
        layout = R.layout.activity_settings_device;

        // Captures the room selected at construction. onClickExchangeRoom replaces it when a
        // different room is chosen.
        room = Room.getSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadRoomData();
        stopLockFlow();
    }

    protected void loadRoomData() {
        // With a central setup, the room choice and report e-mail are shown but cannot be edited
        // here.
        if (RoomApp.preferences().getBoolean("no.loopmeeting.is_central_setup", false)) {
            roomSelected.setEnabled(false);
            reportEmailTextView.setEnabled(false);
        }

        languageSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.inflate_item_simple, RoomApp.getLanguages()));

        roomNameEditText.setText(room.getName());

        roomSelected.setText(room.getExchangeName());

        final int serverType = RoomApp.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE);

        // Either of the two Exchange server types shows the "room in Exchange" label. Every other
        // type shows the calendar label.
        roomSelectedLabel.setText(getString((serverType == ServerTypes.MICROSOFT_EWS.intValue() || serverType == ServerTypes.MICROSOFT_EWS_1.intValue())
                ? R.string.room_in_exchange : R.string.room_in_calendar));

        screenCheckbox.setChecked(room.getScreen());
        projectorCheckbox.setChecked(room.getProjector());
        whiteboardCheckbox.setChecked(room.getWhiteboard());
        phoneCheckbox.setChecked(room.getPhone());
        videoconfCheckbox.setChecked(room.getVideoconf());

        roomSizeTextView.setText(String.valueOf(room.getSize()));

        clearingCheckbox.setChecked(room.getClearing());
        clearingEMailView.setVisibility(room.getClearing() ? View.VISIBLE : View.GONE);
        cleanEmailEditText.setText(room.getClearingEmail());

        // Entries are RESOURCES ordinals stored as strings; for example, "2" maps to
        // values()[2]. A missing set means nothing is reported.
        reportedResources = RoomApp.preferences().getStringSet("no.loopmeeting.reported_resources", null);

        if (reportedResources != null) {
            for (String itemName : reportedResources) {
                // The tag holds the same string, so onClickCheckbox can remove that exact entry
                // from the set.
                int id = Integer.valueOf(itemName);

                switch (RESOURCES.values()[id]) {
                    case PROJECTOR:
                        projectorCheckbox.setBackgroundResource(R.drawable.background_resource_reported);
                        projectorCheckbox.setTag(itemName);
                        break;
                    case SCREEN:
                        screenCheckbox.setBackgroundResource(R.drawable.background_resource_reported);
                        screenCheckbox.setTag(itemName);
                        break;
                    case WHITEBOARD:
                        whiteboardCheckbox.setBackgroundResource(R.drawable.background_resource_reported);
                        whiteboardCheckbox.setTag(itemName);
                        break;
                    case PHONE:
                        phoneCheckbox.setBackgroundResource(R.drawable.background_resource_reported);
                        phoneCheckbox.setTag(itemName);
                        break;
                    case VIDEOCONF:
                        videoconfCheckbox.setBackgroundResource(R.drawable.background_resource_reported);
                        videoconfCheckbox.setTag(itemName);
                        break;
                }
            }
        }

        // Selects the spinner row whose language code matches the stored one. If nothing matches
        // or an exception is thrown, the current selection is kept.
        try {
            final String language = RoomApp.preferences().getString("no.loopmeeting.language", "en");

            final ArrayAdapter adapter = (ArrayAdapter) languageSpinner.getAdapter();

            for (int i = 0; i < adapter.getCount(); i++) {
                if (Objects.equals(((Language) adapter.getItem(i)).getCode(), language)) {
                    languageSpinner.setSelection(i);
                    break;
                }
            }
        } catch (Exception ignored) {
        }

        logoUrl.setText(RoomApp.preferences().getString("no.loopmeeting.logo_url", "http://"));

        reportEmailTextView.setText(RoomApp.preferences().getString("no.loopmeeting.report_email", ""));

        // Always shown in this screen, even though its visibility is set here.
        moreOptionsButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.more_options_button)
    void onClickMoreSettingsButton() {
        startActivity(new Intent(this, OptionsDeviceActivity.class));
    }

    @OnClick({R.id.checkbox_screen, R.id.checkbox_projector, R.id.checkbox_whiteboard, R.id.checkbox_phone, R.id.checkbox_videoconf})
    void onClickCheckbox(final CheckBox checkbox) {
        // A tag is set only while the resource is reported, and only when reportedResources was
        // non-null. Clicking then clears the report: it restores the background, drops the ordinal
        // from the stored set and forces the box checked.
        if (checkbox.getTag() != null) {
            final String itemName = (String) checkbox.getTag();

            checkbox.setBackgroundResource(R.drawable.button_checked_bg);

            // The set returned by SharedPreferences must not be modified in place
            reportedResources = new HashSet<>(reportedResources);
            reportedResources.remove(itemName);

            RoomApp.preferences().edit().putStringSet("no.loopmeeting.reported_resources", reportedResources).apply();

            checkbox.setTag(null);
            checkbox.setChecked(true);
        }

        // Runs on every click, so all five equipment flags are saved together, not only the one
        // that was clicked.
        room.setProjector(projectorCheckbox.isChecked());
        room.setScreen(screenCheckbox.isChecked());
        room.setWhiteboard(whiteboardCheckbox.isChecked());
        room.setPhone(phoneCheckbox.isChecked());
        room.setVideoconf(videoconfCheckbox.isChecked());

        room.save();
    }

    @OnCheckedChanged(R.id.checkbox_clearing)
    void onClickClearing() {
        room.setClearing(clearingCheckbox.isChecked());
        clearingEMailView.setVisibility(room.getClearing() ? View.VISIBLE : View.GONE);
        room.save();
    }

    void onTextChangedCleanEmail(CharSequence s) {
        // Saves on every text change, so each keystroke writes the room.
        room.setClearingEmail(s.toString());
        room.save();
    }

    void onTextChangedRoomName(CharSequence s) {
        room.setName(s.toString());
        room.save();
    }

    @OnClick({R.id.room_size_inc, R.id.room_size_dec})
    void onClickRoomSize(final ImageButton imageButton) {
        // Reads the current value back from the label. The button's tag "+" adds one and any other
        // tag subtracts one. At 99, "+" gives 100, which clamps to 99. At 1, "-" gives 0, which
        // clamps to 1.
        int size = Integer.valueOf(roomSizeTextView.getText().toString());

        size = Math.max(ROOM_SIZE_MIN, size + (imageButton.getTag().equals("+") ? +1 : -1));
        size = Math.min(ROOM_SIZE_MAX, size);

        roomSizeTextView.setText(String.valueOf(size));

        room.setSize(size);
        room.save();
    }

    void onLanguageSelected(AdapterView<?> parent, View view, int position, long id) {
        final Language language = (Language) languageSpinner.getAdapter().getItem(position);

        // Only a code different from the stored one changes the language and restarts the screen,
        // so picking the current language again does nothing.
        if (!RoomApp.preferences().getString("no.loopmeeting.language", "en").equals(language.getCode())) {
            RoomApp.changeLanguage(language.getCode());

            restartScreen(500);
        }
    }

    void onTextChangeReportEmail(CharSequence s) {
        // Saved to preferences on every change, with no validation.
        RoomApp.preferences().edit().putString("no.loopmeeting.report_email", s.toString()).apply();
    }

    void onTextChangeCompanyLogoUrl(CharSequence s) {
    }

    @OnClick(R.id.logo_browse_button)
    void onClickBrowseLogoButton(View view) {
        // Opens a chooser over external image content. The picked URI comes back in
        // onActivityResult.
        final Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_COMPANY_IMAGE);
    }

    @OnClick(R.id.logo_save_button)
    void onClickSaveLogoButton() {
        // The logo URL is stored only when the save button is pressed, not as it is typed.
        final String url = logoUrl.getText().toString();

        RoomApp.preferences().edit().putString("no.loopmeeting.logo_url", url).apply();
    }

    @OnClick(R.id.exchange_room)
    void onClickExchangeRoom() {
        RoomSelectorDialog.newInstance(new Runnable() {
            @Override
            public void run() {
                // Called once the dialog is done. It reloads every control from the newly selected
                // room and checks again whether the calendar is writeable.
                room = Room.getSelected();
                loadRoomData();
                setNewMeetingVisibility();
            }
        }).show(getFragmentManager(), "dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == PICK_COMPANY_IMAGE) && (resultCode == RESULT_OK)) {
            // Puts the picked image's URI string into the URL field. The user must still press
            // save to store it.
            logoUrl.setText(data.getDataString());
        }
    }
}
