/*
 * Lets the user pick a calendar server type, enter its URL and credentials, test the connection
 * and, after a successful test, commit the setup and restart the app. onResume fills the spinner
 * with a fixed list of server types and restores the saved type, URL, username and password from
 * shared preferences. Choosing a type runs onItemSelectedServerType, which decides which fields
 * are editable. The finish button stays disabled until a test completes, and any edit to the three
 * fields disables it again, so finishing needs a passing test of the current values. Both test and
 * finish first write the form to preferences, and the test reads its arguments back from there.
 */
package com.zalvomex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.zalvomex.Defaults;
import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.Synchronization;
import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.model.AppDatabase;
import com.zalvomex.model.ServerType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsServerLocalActivity extends SettingsServerActivity {


    @BindView(R.id.server_type)
    Spinner serverTypeSpinner;

    @BindView(R.id.type_params_view)
    View typeParamsView;

    @BindView(R.id.server_url)
    EditText serverUrlEditText;

    @BindView(R.id.exchange_username)
    EditText usernameEditText;

    @BindView(R.id.exchange_password)
    EditText passwordEditText;



    public SettingsServerLocalActivity() {
        this.innerLayout = R.layout.inflate_server_setup_local;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Disabled on every resume, so a connection test must pass again before finishing.
        finishButton.setEnabled(false);

        // List order is spinner position order. The first and third entries share MICROSOFT_EWS,
        // so isMatch can tell them apart only through the entry's URL.
        serverTypeSpinner.setAdapter(new ArrayAdapter<ServerType>(this, R.layout.inflate_item_simple, new ArrayList<ServerType>() {{
            add(new ServerType(ServerTypes.MICROSOFT_EWS.intValue(), "Office365", "https://outlook.office365.com"));
            add(new ServerType(ServerTypes.MICROSOFT_EWS_OAUTH.intValue(), "Office365 with Oauth2", "https://outlook.office365.com", true));
            add(new ServerType(ServerTypes.MICROSOFT_EWS.intValue(), "Exchange TLS"));
            add(new ServerType(ServerTypes.MICROSOFT_EWS_1.intValue(), "Exchange SSL"));
            add(new ServerType(ServerTypes.MICROSOFT_GRAPH.intValue(), "MS Graph", true));
            add(new ServerType(ServerTypes.GOOGLE_CALENDAR.intValue(), "Google Calendar", true));
            add(new ServerType(ServerTypes.LOOPBOOKING.intValue(), "LoopBooking"));

        }}));

        // Read before the loop because isMatch needs the saved URL to choose between entries of
        // the same type.
        String serverUrl = RoomApp.preferences().getString("no.loopmeeting.calendar_server", Defaults.SERVER);
        // If no entry matches, the loop ends without calling setSelection. The spinner then keeps
        // its current position, and any exception here is dropped with the same result.
        try {
            int serverType = RoomApp.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE);
            ArrayAdapter<ServerType> adapter = (ArrayAdapter<ServerType>) serverTypeSpinner.getAdapter();
            // First match wins. With saved type MICROSOFT_EWS and the first entry's URL in any
            // letter case, position 0 is chosen. With the same type and another URL, position 0
            // fails the URL check and the loop goes on to later entries.
            for (int i = 0; i < adapter.getCount(); i++) {
                ServerType type = adapter.getItem(i);
                if (isMatch(type, serverType, serverUrl)) {
                    serverTypeSpinner.setSelection(i);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        // onItemSelectedServerType also writes this field and replaces it with the entry's own URL
        // when the entry has one.
        serverUrlEditText.setText(serverUrl);
        usernameEditText.setText(RoomApp.preferences().getString("no.loopmeeting.calendar_username", Defaults.USERNAME));
        passwordEditText.setText(RoomApp.preferences().getString("no.loopmeeting.calendar_password", Defaults.PASSWORD));


        // Once setup has been finished, the server type and URL are locked on resume, while
        // username and password stay editable.
        if(RoomApp.preferences().getBoolean("no.loopmeeting.setup_completel", false) == true) {
            serverUrlEditText.setEnabled(false);
            serverTypeSpinner.setEnabled(false);
        }

        testConnectionButton.setVisibility(View.VISIBLE);
    }

    /**
     * The type must match. When the entry carries a URL, the saved URL must also equal it ignoring
     * case; an entry with a null URL matches on type alone.
     */
    private boolean isMatch(ServerType type, int serverType, String serverUrl) {
        boolean r = Objects.equals(type.getType(), serverType);
        if (r && type.getUrl() != null) {
            return type.getUrl().equalsIgnoreCase(serverUrl);
        }
        return r;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Every new intent goes to CalendarProvider.checkIntent, and any exception it throws is
        // dropped.
        try {
            CalendarProvider.getInstance().checkIntent(intent);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.reload_rooms)
    void onClickReloadRooms() {
        // The progress overlay stays up until the room list has been fetched and saved; both
        // success and error hide it.
        progressLayout.setVisibility(View.VISIBLE);
        // The rooms callback does nothing. Results pass through the save composer on an io thread,
        // then return to the main thread so the view can be changed.
        Synchronization.rooms((rooms) -> {
        })
                .observeOn(Schedulers.io())
                .compose(RoomApp.getRoomListSaveComposer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resources -> {
                    progressLayout.setVisibility(View.GONE);
                }, err -> {
                    Crashlytics.logException(err);
                    progressLayout.setVisibility(View.GONE);
                }, () -> {
                });

    }


    @OnClick(R.id.test_connection)
    void onClickTestConnection() {
        // saveSettings must run first because testConnection takes its arguments from preferences,
        // not from the form. apply() updates the in-memory values at once, so the reads below see
        // the new values.
        progressLayout.setVisibility(View.VISIBLE);
        saveSettings();

        // One non-cancelable dialog reports either outcome. Its OK button is the only place that
        // hides the progress overlay after a test.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.test_connection);
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressLayout.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });


        // For external-login types the provider is given this activity before the test starts.
        if(((ServerType)serverTypeSpinner.getSelectedItem()).isExternalLogin()) {
            CalendarProvider.setActivity(this);
        }

        // Network work runs on an io thread and results come back on the main thread. Emitted
        // rooms are ignored: only completion enables finishing, and an error disables it.
        CalendarProvider.testConnection(RoomApp.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE), RoomApp.preferences().getString("no.loopmeeting.calendar_server", null), RoomApp.preferences().getString("no.loopmeeting.calendar_username", null), RoomApp.preferences().getString("no.loopmeeting.calendar_password", null), null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rooms -> {
                }, err -> {
                    Crashlytics.logException(err);

                    // A null error gives an empty detail line after the generic message.
                    String ex = (err!=null)?err.getMessage():"";
                    builder.setMessage(getString(R.string.connection_error) + "\n\n" + ex);
                    finishButton.setEnabled(false);
                    builder.show();
                }, () -> {

                    builder.setMessage(R.string.connection_ready);
                    finishButton.setEnabled(true);
                    builder.show();

                });

    }


    /**
     * Stores the selected entry's type and the three fields exactly as shown, so a fixed URL
     * copied into the field by onItemSelectedServerType is what gets saved.
     */
    private void saveSettings() {
        RoomApp.preferences().edit()
                .putInt("no.loopmeeting.server_type", ((ServerType)serverTypeSpinner.getSelectedItem()).getType())
                .putString("no.loopmeeting.calendar_server", serverUrlEditText.getText().toString())
                .putString("no.loopmeeting.calendar_username", usernameEditText.getText().toString())
                .putString("no.loopmeeting.calendar_password", passwordEditText.getText().toString())
                .apply();
    }

    @OnClick(R.id.finish_button)
    void onClickFinishButton() {
        // Saves, marks setup complete, clears the database tables, applies the stored language
        // (default "no") and restarts. The flag set here is what locks URL and type on the next
        // resume.
        saveSettings();

        RoomApp.preferences().edit().putBoolean("no.loopmeeting.setup_completel", true).apply();


        AppDatabase.clearTables();

        RoomApp.changeLanguage(RoomApp.preferences().getString("no.loopmeeting.language", "no"));

        RoomApp.restartApplication(this);
    }


    void onItemSelectedServerType(Spinner s, int position) {
        ServerType serverType = (ServerType) s.getAdapter().getItem(position);

        // INVISIBLE hides the parameter view but keeps its space in the layout. External-login
        // types then disable the three fields and dim them to half alpha.
        typeParamsView.setVisibility(serverType.isExternalLogin()?View.INVISIBLE:View.VISIBLE);
        if(serverType.isExternalLogin() == true) {
            usernameEditText.setEnabled(false);
            usernameEditText.setAlpha(0.5f);
            passwordEditText.setEnabled(false);
            passwordEditText.setAlpha(0.5f);
            serverUrlEditText.setEnabled(false);
            serverUrlEditText.setAlpha(0.5f);
            testConnectionButton.setText(R.string.test_with_login);
        } else {
            usernameEditText.setEnabled(true);
            usernameEditText.setAlpha(1f);
            passwordEditText.setEnabled(true);
            passwordEditText.setAlpha(1f);
            serverUrlEditText.setEnabled(true);
            serverUrlEditText.setAlpha(1f);
            testConnectionButton.setText(R.string.test_connection);
        }

        // This overrides the setEnabled calls above for the URL field: it is editable only when
        // the entry has no fixed URL. For example, a non-external entry with a URL ends with the
        // field disabled.
        serverUrlEditText.setEnabled(serverType.getUrl() == null);

        // A fixed URL replaces the field text. Otherwise the saved URL, or Defaults.SERVER, is
        // restored, which discards unsaved edits to the field.
        if (serverType.getUrl() != null) {
            serverUrlEditText.setText(serverType.getUrl());
        } else {
            serverUrlEditText.setText( RoomApp.preferences().getString("no.loopmeeting.calendar_server", Defaults.SERVER));
        }

    }


    /**
     * Called for edits of the URL, username and password fields, so any change cancels an earlier
     * successful test.
     */
    void onTextChanged() {
        finishButton.setEnabled(false);
    }
}
