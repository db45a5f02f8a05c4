/*
 * Central-server variant of the server setup screen. The user enters a configuration code and an
 * exchange password; finish downloads the configuration for that code, checks the password against
 * the one in the response and applies the configuration. The code field is forced to upper case,
 * and the finish button is enabled only while the code is non-empty, driven by
 * onTextChangedConfCode from the binding's watcher. The save runs as one RxJava chain on an io
 * thread, with results delivered on the main thread. On success the app restarts; on failure the
 * progress overlay is hidden and the message is toasted, and onDestroy disposes the kept
 * subscription.
 */
package com.zalvomex.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvomex.Defaults;
import com.zalvomex.R;
import com.zalvomex.RoomApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsServerCentralActivity extends SettingsServerActivity {

    @BindView(R.id.conf_code)
    EditText confCodeText;
    @BindView(R.id.exchange_password)
    EditText passwordEditText;

    /**
     * Holds the running save chain so onDestroy can stop it; each save replaces it.
     */
    private Disposable saveDisposable;

    public SettingsServerCentralActivity() {
        super();
        // Set before onCreate so the base class inflates the central setup layout into its
        // container.
        innerLayout = R.layout.inflate_server_setup_central;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confCodeText.getText().length();
        // Prefills the last saved code, or Defaults.CONF_CODE when none is stored.
        confCodeText.setText(RoomApp.preferences().getString("no.loopmeeting.conf_code", Defaults.CONF_CODE));

        // Covers the initial text; after this, the binding's watcher keeps the button in step with
        // edits.
        finishButton.setEnabled(confCodeText.getText().length() > 0);

        confCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (!text.equals(text.toUpperCase())) {
                    text = text.toUpperCase();
                    // setText calls afterTextChanged again, but the text is now upper case, so the
                    // second pass changes nothing and stops; for example "ab1" becomes "AB1", and
                    // "AB1" already equals its upper case.
                    confCodeText.setText(text);
                    // setText leaves the cursor at the start, so it is moved back to the end for
                    // further typing.
                    confCodeText.setSelection(confCodeText.length());
                }
            }
        });
    }

    @OnClick(R.id.finish_button)
    void onClickFinishButton() {
        // Once setup is complete, saving replaces a working configuration, so the user must
        // confirm first; on first run it saves right away.
        if (RoomApp.preferences().getBoolean("no.loopmeeting.setup_completel", false)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.warning);
            alertDialogBuilder.setMessage(R.string.save_central_settings);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setNegativeButton(R.string.button_no, (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.setPositiveButton(R.string.button_yes, (dialog, args) -> {
                saveSettings();
                // Runs as soon as the save chain has been started, not when it finishes, using the
                // stored language or "no" when none is stored.
                RoomApp.changeLanguage(RoomApp.preferences().getString("no.loopmeeting.language", "no"));
                dialog.dismiss();
            });
            alertDialogBuilder.show();
        } else {
            saveSettings();
        }
    }

    private void saveSettings() {
        // An empty code does nothing at all: no progress overlay and no error.
        if (confCodeText.getText().length() > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            saveDisposable = RoomApp.downloadConfiguration(confCodeText.getText().toString())
                    .<JSONObject>flatMap(response -> observer -> {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = response.body();
                                // A successful reply with no body is treated as an unknown
                                // configuration code.
                                if (jsonObject == null) {
                                    observer.onError(new JSONException("Configuration code not found"));
                                } else {
                                    String inputedPassword = passwordEditText.getText().toString();
                                    // getString throws JSONException when install_password is
                                    // absent, and the catch below turns that into an error.
                                    String serverPassword = jsonObject.getString("install_password");
                                    if (serverPassword.equals(inputedPassword)) {
                                        observer.onNext(jsonObject);
                                        observer.onComplete();
                                    } else {
                                        observer.onError(new RuntimeException(getString(R.string.password_error)));
                                    }
                                }
                            } catch (Exception e) {
                                observer.onError(e);
                            }
                        } else {
                            // Any non-successful HTTP status is reported as a connection error.
                            observer.onError(new RuntimeException(getString(R.string.connection_error)));
                        }
                    })
                    .compose(RoomApp.getUpdateConfigReaderComposer())
                    .compose(RoomApp.getConfigUpdateDiffComposer())
                    .map(configUpdateResult -> {
                        // Marks setup complete and records the code in the preferences carried by
                        // the result, which the later composers receive.
                        configUpdateResult
                                .getPreferences()
                                .putBoolean("no.loopmeeting.setup_completel", true)
                                .putString("no.loopmeeting.conf_code", confCodeText.getText().toString());
                        return configUpdateResult;
                    })
                    .compose(RoomApp.getConfigUpdateApplyComposer())
                    .compose(RoomApp.getConfigUpdateApplyPreferences())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {

                            },
                            (e) -> {
                                String errorMessage = e.getMessage();
                                // An exact class match, so only a plain ConnectException, not a
                                // subclass, gets the connection error prefix.
                                if (e.getClass() == ConnectException.class) {
                                    errorMessage = getString(R.string.connection_error) + "\n\n" + e.getMessage();
                                }
                                e.printStackTrace(System.err);
                                progressLayout.setVisibility(View.GONE);
                                Toast.makeText(SettingsServerCentralActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            },
                            () -> {
                                progressLayout.setVisibility(View.GONE);
                                // Completion restarts the app rather than closing the screen;
                                // onNext does nothing.
                                RoomApp.restartApplication(SettingsServerCentralActivity.this);
                            });
        }
    }

    @Override
    protected void onDestroy() {
        if (saveDisposable != null) {
            // Disposing stops a running save, so its callbacks do not touch views or restart the
            // app after the activity is gone.
            saveDisposable.dispose();
        }
        super.onDestroy();
    }

    void onTextChangedConfCode(CharSequence text) {
        // Called by the binding's watcher on every change to the code field; "" disables finish
        // and any character enables it.
        finishButton.setEnabled(text.length() > 0);
    }
}
