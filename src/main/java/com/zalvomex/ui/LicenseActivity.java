/*
 * Splash and licence screen that decides at start-up where the app goes. It requests missing
 * permissions, or, with setup done and a stored licence or demo mode, checks the licence, shows
 * the selected room name and starts the schedule grid or main screen after a three-second delay;
 * otherwise it shows the setup selector or the five-part licence key form. Activation and the
 * start-up device registration share getInitializeDeviceTransformer, which stores the server's
 * licence data and completes without items, so every completion handler restarts the application.
 * One disposable field holds the current subscription; activation and update checks dispose of the
 * previous one, and onDestroy disposes of the last. The USB option decrypts a picked file and
 * imports its JSON into preferences.
 */
package com.zalvomex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.crashlytics.android.Crashlytics;
import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.Synchronization;
import com.zalvomex.model.AppDatabase;
import com.zalvomex.model.Room;

import hu.branerix.retrofit.converters.encjson.EncryptedJSONConverterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class LicenseActivity extends BaseActivity {

    /**
     * 3000 ms pause between showing the room name and calling startApplication.
     */
    private static final long TIMEOUT = TimeUnit.SECONDS.toMillis(3);
    /**
     * Request code for the file picker, matched in onActivityResult; the permission request uses 1
     * and the update check uses 3.
     */
    private static final int REQUEST_CODE = 1001;

    @BindView(R.id.logo_view)
    ImageView logoImage;
    @BindView(R.id.room_name_text)
    TextView roomName;
    @BindView(R.id.roomProgress)
    ProgressBar roomProgress;
    @BindView(R.id.check_update_progress)
    ProgressBar checkUpdateProgress;
    @BindView(R.id.check_update)
    Button checkUpdateButton;
    @BindView(R.id.progressBar)
    FrameLayout progressLayout;
    @BindView(R.id.selector)
    View selectorView;
    @BindView(R.id.licence_view)
    View licenceView;
    @BindView(R.id.licence_part1)
    EditText licence1EditText;
    @BindView(R.id.licence_part2)
    EditText licence2EditText;
    @BindView(R.id.licence_part3)
    EditText licence3EditText;
    @BindView(R.id.licence_part4)
    EditText licence4EditText;
    @BindView(R.id.licence_part5)
    EditText licence5EditText;
    @BindView(R.id.button_activate_licence)
    Button activateButton;
    @BindView(R.id.button_demo)
    Button demoButton;
    @BindView(R.id.button_central_setup)
    Button centralSetupButton;

    /**
     * Five key parts joined by dashes, rebuilt by onTextChangedLicence; sent to the server by the
     * transformer and shown in error messages.
     */
    private String licenceKey;
    /**
     * Shared by the start-up registration, activation and update check, so starting one cancels
     * the one before it.
     */
    private Disposable disposable;

    /**
     * Chooses the splash layout through the inherited layout field before onCreate runs.
     */
    public LicenseActivity() {
        this.layout = R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty list means nothing is missing; otherwise request code 1 sends the
        // outcome to onRequestPermissionsResult.
        ArrayList<String> permissions = getPermissionsToGrand(this);
        if (permissions != null && permissions.size() != 0) {
            setCrashServiceSticky();
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
        } else if (isSetupCompleted() && (getLocalLicense() != 0 || isDemo())) {
            // Reached when setup is completed and there is either a non-zero stored licence or
            // demo mode.
            licenceView.setVisibility(View.GONE);

            // Demo mode skips API setup and the licence check, so hasLicenceKey stays true.
            boolean hasLicenceKey = true;
            if (!isDemo()) {
                RoomApp.initializeAPI();
                hasLicenceKey = RoomApp.hasValidLicence();
            }

            if (!hasLicenceKey) {
                // Shows the stored key, or N/A if none is saved; Close finishes the activity, so
                // start-up goes no further.
                new AlertDialog.Builder(this)
                        .setTitle("License key validation")
                        .setMessage(String.format("License key (%s) is not valid, can’t be verified or has expired.\n",
                                RoomApp.preferences().getString("no.loopmeeting.licence_key", "N/A")) +
                                "Please check that the panel is internet connected.\nIf internet connection is ok, " + getString
                                (R.string.contact_your_reseller))
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            } else {
                // The logo is hidden and its drawable dropped so the room name takes its place.
                logoImage.setVisibility(View.GONE);
                logoImage.setImageDrawable(null);
                roomName.setVisibility(View.VISIBLE);
                // Central setup needs both a conference code and a selected room; if either is
                // missing the central settings screen opens and this activity stays underneath.
                if (RoomApp.preferences().getBoolean("no.loopmeeting.is_central_setup", false)) {
                    String roomId = RoomApp.preferences().getString("no.loopmeeting.conf_code", "");
                    Room selectedRoom = Room.getSelected();
                    if (roomId.length() == 0 || selectedRoom == null) {
                        startActivity(new Intent(this, SettingsServerCentralActivity.class));
                    } else {
                        // Reception devices show no room name. If reading the name throws,
                        // preferences and tables are wiped and the app restarts.
                        try {
                            if (!RoomApp.isReception()) {
                                roomName.setText(selectedRoom.getName());
                            }
                        } catch (Exception e) {
                            Toast toast = Toast.makeText(this, "Configuration is corrupted.", Toast.LENGTH_SHORT);
                            toast.show();
                            RoomApp.preferences().edit().clear().apply();
                            AppDatabase.clearTables();
                            RoomApp.restartApplication(this);
                        }
                        // After TIMEOUT, startApplication picks the next screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startApplication();
                            }
                        }, TIMEOUT);
                    }
                } else {
                    // Shared by both local-setup paths so that, when rooms must be downloaded
                    // first, the name is read only after they are saved.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (!RoomApp.isReception()) {
                                roomName.setText(Room.getSelected().getName());
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startApplication();
                                }
                            }, TIMEOUT);
                        }
                    };
                    if (Room.getSelected() == null) {
                        // With no selected room, rooms are downloaded with progress reporting,
                        // saved on the io thread by the composer, and r runs on the main thread.
                        // Errors are swallowed, so on failure the screen stays as it is.
                        Synchronization
                                .rooms(new RoomApp.UpdateProgressListener() {
                                    @Override
                                    public void update(float progress) {
                                        // Progress arrives as a fraction; 0.42 becomes 42 on the
                                        // bar.
                                        roomProgress.setProgress((int) (progress * 100));
                                    }
                                })
                                .observeOn(Schedulers.io())
                                .compose(RoomApp.getRoomListSaveComposer())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(rooms -> r.run(), err -> {
                                }, () -> {
                                });
                    } else {
                        r.run();
                    }
                }
            }
        } else {
            // Here setup is not complete, or there is neither a licence nor demo mode. A stored
            // licence without demo mode shows the setup selector.
            if (getLocalLicense() != 0 && !isDemo()) {
                RoomApp.initializeAPI();
                selectorView.setVisibility(View.VISIBLE);
                licenceView.setVisibility(View.GONE);
            } else {
                // The map runs on the main thread so the progress overlay appears before the
                // transformer makes its request on the io thread.
                disposable = Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(val -> {
                            progressLayout.setVisibility(View.VISIBLE);
                            selectorView.setVisibility(View.GONE);
                            licenceView.setVisibility(View.GONE);
                            return val;
                        })
                        .observeOn(Schedulers.io())
                        .compose(getInitializeDeviceTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                        }, e -> {
                            // Registration failed, so the licence form is shown with the cursor in
                            // the first part.
                            progressLayout.setVisibility(View.GONE);
                            selectorView.setVisibility(View.GONE);
                            licenceView.setVisibility(View.VISIBLE);
                            licence1EditText.requestFocus();
                        }, () -> {
                            // Completion means the transformer saved the licence data; the restart
                            // runs onCreate again with it in place.
                            RoomApp.restartApplication(this);
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Does nothing unless setup is completed. Reception devices go to the schedule grid; others
     * need a selected room, and without one a toast is shown and this screen stays.
     */
    private void startApplication() {
        if (isSetupCompleted()) {
            if (RoomApp.isReception()) {
                startActivity(new Intent(this, ScheduleGridActivity.class));
                finish();
            } else {
                if (Room.getSelected() != null) {
                    Crashlytics.log("start application");
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(this, "No configuration downloaded.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Checks the list of still-missing permissions again instead of reading grantResults; all
     * granted leads to startApplication, anything missing finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (getPermissionsToGrand(this).size() == 0) {
                startApplication();
            } else {
                finish();
            }
        }
    }

    /**
     * Reads the setup-completed flag from this activity's preferences; false if it was never
     * written.
     */
    private boolean isSetupCompleted() {
        return RoomApp.preferences(this)
                .getBoolean("no.loopmeeting.setup_completel", false);
    }

    /**
     * One handler for three buttons, told apart by view id.
     */
    @OnClick({R.id.button_central_setup, R.id.button_local_setup, R.id.button_usb_setup})
    void onClickCentralSetup(Button button) {
        if (button.getId() == R.id.button_usb_setup) {
            // Opens the system picker for any openable binary file; the result returns through
            // onActivityResult with REQUEST_CODE.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/octet-stream");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            // The central flag is true only for the central button, so the local button stores
            // false. Both buttons set the multi-rooms flag before opening their settings screen
            // and finishing.
            RoomApp.preferences()
                    .edit()
                    .putBoolean("no.loopmeeting.is_central_setup", button.getId() == R.id.button_central_setup)
                    .putBoolean("no.loopmeeting.all_multi_rooms", true)
                    .apply();
            startActivity(new Intent(this, button.getId() == R.id.button_central_setup ? SettingsServerCentralActivity.class :
                    SettingsServerLocalActivity.class));
            finish();
        }
    }

    /**
     * Uppercases the focused part, rebuilds licenceKey and enables Activate only at 24 characters:
     * five 4-character parts plus four dashes, e.g. ABCD-EFGH-IJKL-MNOP-QRST. With no focused view
     * it returns before any of this.
     */
    void onTextChangedLicence(CharSequence str) {
        String strLicence = str.toString().toUpperCase();
        EditText editText = (EditText) getCurrentFocus();
        if (editText == null) {
            return;
        }
        // Text is rewritten only when uppercasing changed it; setSelection puts the cursor back at
        // the end after the rewrite.
        if (!strLicence.equals(editText.getText().toString())) {
            editText.setText(strLicence);
            editText.setSelection(strLicence.length());
        }
        licenceKey = String.format("%s-%s-%s-%s-%s",
                licence1EditText.getText(),
                licence2EditText.getText(),
                licence3EditText.getText(),
                licence4EditText.getText(),
                licence5EditText.getText());
        activateButton.setEnabled(licenceKey.length() == 24);
        // A full 4-character part moves focus to the view named as next-focus-forward in the
        // layout, if there is one.
        if (strLicence.length() == 4) {
            View view = findViewById(editText.getNextFocusForwardId());
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    /**
     * Stores demo mode and disables the button. Before setup, central setup is disabled and the
     * selector is shown, leaving local or USB setup; after setup, a restart sends onCreate down
     * the demo path.
     */
    @OnClick(R.id.button_demo)
    void onClickDemo(Button button) {
        RoomApp.preferences().edit()
                .putBoolean("no.loopmeeting.demo_mode", true)
                .apply();
        button.setEnabled(false);
        if (!isSetupCompleted()) {
            centralSetupButton.setEnabled(false);
            licenceView.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
        } else {
            RoomApp.restartApplication(this);
        }
    }

    /**
     * Clears demo mode and replaces any running subscription with a registration for the typed
     * key; completion restarts the app.
     */
    @OnClick(R.id.button_activate_licence)
    void onClickActivate(Button button) {
        progressLayout.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        RoomApp.preferences().edit()
                .putBoolean("no.loopmeeting.demo_mode", false)
                .apply();
        if (disposable != null) {
            disposable.dispose();
        }
        // subscribeOn io keeps the registration call off the main thread.
        disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .compose(getInitializeDeviceTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                }, e -> {
                    // Default message for errors that are not HTTP status errors, including the
                    // exception's own text.
                    String message = String.format("License key (%s) can’t be verified.\n(%s)\n", licenceKey, e.getMessage()) +
                            "\nPlease check that the panel is internet connected.\nIf internet connection is ok, " + getString(R.string.contact_your_reseller);
                    // Status codes come from the HttpResponseException built in the transformer:
                    // 406 means the device is bound to another key (its MAC address is shown), 409
                    // means the key is used elsewhere, and any other code means invalid or
                    // expired.
                    if (e instanceof HttpResponseException) {
                        switch (((HttpResponseException) e).getStatusCode()) {
                            case 406:
                                message = String.format("This device assigned to an another license key.\nMac address: %s\n\n", RoomApp.getMacAddress()) +
                                        "You can detach device from license key on the administration website.\n" +
                                        "If you need assistance, " + getString(R.string.contact_your_reseller);
                                break;
                            case 409:
                                message = String.format("The license key (%s) is already in use.\n\nYou can detach device from license key " +
                                        "on the administration website.", licenceKey) +
                                        "\nIf you need assistance, " + getString(R.string.contact_your_reseller);
                                break;
                            default:
                                message = String.format("License key (%s) is not valid or has expired.\n", licenceKey) +
                                        "\nIf you need assistance, " + getString(R.string.contact_your_reseller);
                                break;
                        }
                    }
                    new AlertDialog.Builder(this)
                            .setTitle("License key validation")
                            .setMessage(message)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Re-enabling the button and hiding the overlay lets the user
                                    // edit the key and try again.
                                    dialog.dismiss();
                                    button.setEnabled(true);
                                    progressLayout.setVisibility(View.GONE);
                                }
                            })
                            .show();
                }, () -> {
                    RoomApp.restartApplication(this);
                });
    }

    // Registers the device with the licence key; on success the licence data is stored and the stream completes empty
    private ObservableTransformer<Integer, Object> getInitializeDeviceTransformer() {
        return integerObservable -> {
            return integerObservable.flatMap(integer -> {
                return RoomApp.initializeDevice(licenceKey);
            }).flatMap(response -> {
                // A null response becomes a connection error and a non-2xx response an
                // HttpResponseException carrying the status code; a successful response with a
                // null body is reported as a decryption error.
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Saves the key, validation id, signature key and reception flag that
                            // later start-ups read.
                            RoomApp.preferences(this)
                                    .edit()
                                    .putString("no.loopmeeting.licence_key", licenceKey)
                                    .putInt("no.loopmeeting.validation_id", response.body().getValidationId())
                                    .putString("no.loopmeeting.signature_key", response.body().getSignatureKey())
                                    .putBoolean("no.loopmeeting.is_reception", response.body().isReception())
                                    .apply();
                            // Empty means subscribers get only onComplete, which is the success
                            // signal for both callers.
                            return Observable.empty();
                        } else {
                            return Observable.error(new Exception("Error while decrypting the response."));
                        }
                    } else {
                        return Observable.error(new HttpResponseException(response.code(), response.message()));
                    }
                } else {
                    return Observable.error(new Exception("Can't connect to server"));
                }
            });
        };
    }

    @OnEditorAction(R.id.licence_part5)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the last key part hides the soft keyboard; returning true consumes every editor
        // action, not only Done.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only a successful pick from the USB setup request is handled.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Observable.just(resultData.getData())
                      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                      .flatMap(uri -> {
                          try {
                              // A null result from decryption is reported as unreadable; any
                              // exception goes to the error dialog with its own message.
                              JSONObject json = EncryptedJSONConverterFactory.decryption(getContentResolver().openInputStream(resultData.getData()));
                              if (json != null) {
                                  SharedPreferences.Editor editor = RoomApp.preferences().edit();
                                  RoomApp.importJSON(json, editor);
                                  editor.apply();
                                  return Observable.just(1);
                              } else {
                                  return Observable.error(new RuntimeException(getString(R.string.usb_import_cant_read)));
                              }
                          } catch (Exception e) {
                              return Observable.error(e);
                          }
                      })
                      .subscribe(v -> {
                          // On success, OK opens the local settings screen and finishes this one;
                          // the error dialog below only closes and leaves the user here.
                          new android.app.AlertDialog.Builder(this).setTitle(R.string.usb_import_title)
                                                                   .setMessage(R.string.usb_import_successful)
                                                                   .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(DialogInterface dialog, int which) {
                                                                           startActivity(new Intent(LicenseActivity.this, SettingsServerLocalActivity.class));
                                                                           dialog.dismiss();
                                                                           finish();
                                                                       }
                                                                   })
                                                                   .show();
                      }, e -> {
                          new android.app.AlertDialog.Builder(this).setTitle(R.string.usb_import_title)
                                                                   .setMessage(e.getMessage())
                                                                   .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(DialogInterface dialog, int which) {
                                                                           dialog.dismiss();
                                                                       }
                                                                   })
                                                                   .show();
                      }, () -> {
                      });
        }
    }

    /**
     * Demo mode comes from this activity's preferences and is false if never set.
     */
    @Override
    protected boolean isDemo() {
        return RoomApp.preferences(this).getBoolean("no.loopmeeting.demo_mode", false);
    }

    /**
     * Shows the spinner and replaces any running subscription; each emitted Intent is started with
     * request code 3, and errors are printed, shown in a toast and hide the spinner.
     */
    @OnClick(R.id.check_update)
    void onClickCheckUpdate() {
        checkUpdateProgress.setVisibility(View.VISIBLE);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = checkForUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity -> {
                    startActivityForResult(activity, 3);
                }, err -> {
                    err.printStackTrace(System.err);
                    Toast.makeText(LicenseActivity.this, err.getMessage(), Toast.LENGTH_SHORT).show();
                    checkUpdateProgress.setVisibility(View.GONE);
                }, () -> {
                });
    }

}
