/*
 * Shared base for the server setup screens. A subclass sets innerLayout in its constructor, and
 * onCreate inflates that layout into the setup container before binding views, so the subclass's
 * own fields can be found. A stored boolean preference marks whether setup has been completed. It
 * hides the export, reset and reload buttons on first run and decides whether cancel closes the
 * screen or asks to reset. Export picks a file through the system document picker and, when the
 * picker returns, writes the encrypted settings JSON there; reset clears preferences and database
 * tables and restarts the app.
 */
package com.zalvomex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.model.AppDatabase;

import hu.branerix.retrofit.converters.encjson.EncryptedJSONConverterFactory;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

abstract class SettingsServerActivity extends BaseActivity {
    protected static final String EXPORT_SETUP = "export_settings";
    /**
     * Matched in onActivityResult to tell the export picker's result apart from any other result.
     */
    private static final int REQUEST_CODE = 1000;

    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.finish_button)
    Button finishButton;
    @BindView(R.id.test_connection)
    Button testConnectionButton;
    @BindView(R.id.setup_container)
    ViewGroup setupContainer;
    @BindView(R.id.progressBar)
    FrameLayout progressLayout;
    @BindView(R.id.export_setup)
    Button exportButton;
    @BindView(R.id.reset_setup)
    Button resetButton;
    @BindView(R.id.reload_rooms)
    Button reloadRoomsButton;
    /**
     * Layout resource id set by each subclass constructor; onCreate inflates it, so it must be set
     * before onCreate runs.
     */
    int innerLayout;

    SettingsServerActivity() {
        // Assigned in the constructor, ahead of onCreate, like innerLayout.
        layout = R.layout.activity_settings_server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);

        // Inflating into setup_container must come before ButterKnife.bind, because binding
        // requires the subclass's views and throws if an id from innerLayout is not yet in the
        // hierarchy.
        LayoutInflater.from(this).inflate(innerLayout, (ViewGroup) findViewById(R.id.setup_container), true);
        ButterKnife.bind(this);
        // A missing preference defaults to false, so a fresh install counts as setup not
        // completed.
        if (!RoomApp.preferences().getBoolean("no.loopmeeting.setup_completel", false)) {
            exportButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
            reloadRoomsButton.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick(R.id.cancel_button)
    void onClickCancelButton() {
        // On first run there is no completed setup to return to, so cancel goes through the reset
        // confirmation instead of just closing.
        if (RoomApp.preferences().getBoolean("no.loopmeeting.setup_completel", false)) {
            finish();
        } else {
            onClickResetSetup();
        }
    }

    @OnClick(R.id.reset_setup)
    void onClickResetSetup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.reset_setup);
        alertDialogBuilder.setMessage(R.string.reset_setup_confirmation_message);
        // Not cancelable, so the user must pick yes or no; back or an outside tap does not dismiss
        // it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton(R.string.button_no, (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.setPositiveButton(R.string.button_yes, (dialog, args) -> {
            // Preferences are cleared and tables emptied before the restart, so the app comes back
            // up with no setup.
            RoomApp.getClearPrefferencesEditor().apply();
            AppDatabase.clearTables();
            RoomApp.restartApplication(SettingsServerActivity.this);
            dialog.dismiss();

        });
        alertDialogBuilder.show();

    }

    @OnClick(R.id.export_setup)
    void onClickExportSetup() {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("application/octet-stream");
        // The suggested name is "export", then fourteen digits (day, month, four-digit year,
        // hours, minutes, seconds), then ".lmc"; the user may change it in the picker.
        intent.putExtra(Intent.EXTRA_TITLE, String.format("export%s.lmc", sdf.format(new Date())));
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Any other request code, or a cancelled picker, is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The URI of the document chosen by the user is in resultData.getData().
            BufferedOutputStream bos = null;
            try {
                JSONObject jsonObject = RoomApp.exportJSON();
                bos = new BufferedOutputStream(getContentResolver().openOutputStream(resultData.getData()));
                // The settings JSON is encrypted before writing, so the file holds the encrypted
                // bytes rather than readable JSON.
                bos.write(EncryptedJSONConverterFactory.encryption(jsonObject));
                bos.flush();
                new AlertDialog.Builder(SettingsServerActivity.this)
                        .setTitle(R.string.usb_export_title)
                        .setMessage(R.string.usb_export_successful)
                        .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                            dialog.dismiss();
                            startActivity(new Intent(SettingsServerActivity.this, SettingsServerLocalActivity.class));
                            // After the success dialog is confirmed, this screen is replaced by
                            // SettingsServerLocalActivity.
                            finish();
                        })
                        .show();
            } catch (Exception e) {
                // Any failure, such as the output stream not opening or the export throwing, shows
                // the exception message as a long toast and no dialog appears.
                Toast.makeText(SettingsServerActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            } finally {
                // bos stays null if opening the stream failed, hence the check; errors while
                // closing are ignored.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

    }
}
