/*
 * Base for the app's full-screen screens. It applies the stored language to each activity's
 * context and to the application resources, inflates the layout chosen by the subclass and binds
 * views, and keeps the UI immersive. RxJava timers open ScreensaverActivity after inactivity and
 * blank the logo and background images shortly after pausing. Resume reloads those images from
 * stored URLs, or recreates the activity when the stored language differs from the one applied at
 * attach time. It also holds licence, PIN and process-wide online helpers.
 */
package com.zalvomex.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.URLUtil;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.calendar.CalendarProvider;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends SolleLiaActivity {
    public static final int PERMISSIONS_REQUEST = 1;
    /**
     * Process-wide flag shared by every activity through isOnline and setOnline, a plain static
     * field.
     */
    public static boolean online;
    /**
     * Subclasses assign this in their constructor; onCreate(Bundle, boolean) passes it to
     * setContentView.
     */
    protected int layout;
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };
    /**
     * Pending screensaver timer, replaced on every reset and disposed on pause.
     */
    private Disposable screensaverDisposable;
    /**
     * Delayed image-clearing job started in onPause and cancelled on resume or stop.
     */
    private Disposable clearLogoThemeDisposable;
    /**
     * Language read in attachBaseContext; null means the device default locale.
     */
    private String appliedLanguage;

    /**
     * Returns the permissions not yet granted, in declaration order, or an empty list when context
     * is null.
     */
    public ArrayList<String> getPermissionsToGrand(Context context) {
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        if (context != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context,
                        permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permissions[i]);
                }
            }
        }
        return permissionsToRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Delegates with view binding on, so inflation and Butter Knife binding finish before the
        // window flags below.
        onCreate(savedInstanceState, true);
        if (!"rockchip".equalsIgnoreCase(Build.MANUFACTURER)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        CalendarProvider.setActivity(this);
    }

    private void loadLogoUrl() {
        load(RoomApp.preferences().getString("no.loopmeeting.logo_url", null), (ImageView) findViewById(R.id.logo_view));
    }

    private void loadThemeUrl() {
        // The background is loaded only when the stored type is 1; the default 0 leaves it alone.
        if (RoomApp.preferences().getLong("no.loopmeeting.theme_url_type", 0) == 1L) {
            load(RoomApp.preferences().getString("no.loopmeeting.theme_url", null), (ImageView) findViewById(R.id.backgroundImage));
        }
    }

    private void load(String url, ImageView imageView) {
        // Null or invalid URLs and layouts without the target view are skipped before the view is
        // made visible.
        if (!URLUtil.isValidUrl(url) || imageView == null) return;
        imageView.setVisibility(View.VISIBLE);
        // Tries Picasso's cache only; onError retries with the network allowed and no further
        // callback.
        Picasso.with(this)
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        //Try again online if cache failed
                        Picasso.with(BaseActivity.this)
                                .load(url)
                                .into(imageView);
                    }
                });
    }

    /**
     * Both null means unchanged; otherwise any difference, including one side being null, counts
     * as a change.
     */
    protected boolean isLanguageChanged() {
        String language = RoomApp.preferences().getString("no.loopmeeting.language", null);
        if (language != null) {
            return !language.equals(appliedLanguage);
        } else {
            return appliedLanguage != null;
        }
    }

    /**
     * A two-letter code such as "en" becomes a language-only locale, and a five-character code
     * with an underscore at index 2, such as "nb_NO", splits into language "nb" and country "NO".
     * Null or empty falls back to the device default; other forms are passed whole as the
     * language.
     */
    public static Locale getLocale(String lang) {
        Locale locale;
        if (TextUtils.isEmpty(lang)) {
            locale = Locale.getDefault();
        } else if (lang.length() == 5 && lang.charAt(2) == '_') {
            locale = new Locale(lang.substring(0, 2), lang.substring(3));
        } else {
            locale = new Locale(lang);
        }
        return locale;
    }

    public static Context applyLanguage(Context context, String lang) {
        Locale locale = getLocale(lang);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;

        Context newContext = context;
        // From API 17 a new context carrying the configuration is returned; older versions update
        // the existing resources and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newContext = context.createConfigurationContext(config);
        } else {
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }


        // switch the default keyboard's enabled subtype to the chosen language
        if (lang != null) {
            try {

                InputMethodManager imm = (InputMethodManager) newContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The default input method id contains its package name, which the loop below
                // matches against each InputMethodInfo.
                String default_input_method = Settings.Secure.getString(newContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                List<InputMethodInfo> mInputMethodProperties = imm.getInputMethodList();
                for (InputMethodInfo inf : mInputMethodProperties) {
                    if (default_input_method.contains(inf.getPackageName())) {
                        int j = inf.getSubtypeCount();
                        for (int i = 0; i < j; i++) {
                            InputMethodSubtype inputSubtype = inf.getSubtypeAt(i);
                            // Only keyboard-mode subtypes count, and the first whose locale starts
                            // with the language wins; "no" is rewritten to "nb" first, so "no_NO"
                            // matches an "nb_NO" subtype.
                            if (inputSubtype.getMode().equals("keyboard")) {
                                String subtypeLocale = inputSubtype.getLocale();
                                if (subtypeLocale != null && subtypeLocale.startsWith(lang.replace("no", "nb"))){
                                    // The subtype id is read by reflection from the mSubtypeId
                                    // field and written with the method id into the secure
                                    // enabled_input_methods setting through Helpers.suExecute;
                                    // break leaves only the subtype loop, so other matching input
                                    // methods are still processed.
                                    Field declaredField = inputSubtype.getClass().getDeclaredField("mSubtypeId");
                                    declaredField.setAccessible(true);
                                    com.zalvomex.Helpers.suExecute(new String[]{"settings put secure enabled_input_methods '" + default_input_method + ";" + declaredField.getInt(inputSubtype) + "'"});
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the keyboard switch is only printed, so the locale change above
                // still takes effect.
                e.printStackTrace();
            }
        }
        return newContext;
    }

    protected void attachBaseContext(Context context) {
        // Runs before onCreate, so this recorded language is what isLanguageChanged later compares
        // against.
        appliedLanguage = RoomApp.preferences(context).getString("no.loopmeeting.language", null);
        Context newContext = applyLanguage(context, appliedLanguage);
        Locale locale = getLocale(appliedLanguage);
        Configuration configuration = newContext.getResources().getConfiguration();
        configuration.locale = locale;
        // The application resources are updated too, so strings fetched through RoomApp's instance
        // use the same locale.
        RoomApp.getInstance().getResources().updateConfiguration(configuration, newContext.getResources().getDisplayMetrics());
        super.attachBaseContext(newContext);
    }

    protected void onCreate(Bundle savedInstanceState, boolean bindViews) {

        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView to apply to the inflated views.
        if (isThemable()) {
            setTheme(R.style.FullscreenTheme_Transparent);
            setContentView(layout);
        } else {
            setContentView(layout);
        }

        // Subclasses passing false must bind their views themselves.
        if (bindViews)
            ButterKnife.bind(this);
    }

    protected void themeTimePicker(TimePickerDialog picker) {
        picker.setThemeDark(true);
        picker.setAccentColor(getResources().getColor(R.color.colorDatePicker));
    }

    protected void themeDatePicker(DatePickerDialog picker) {
        picker.setThemeDark(true);
        picker.setAccentColor(getResources().getColor(R.color.colorDatePicker));
        picker.setLocale(getLocale(RoomApp.preferences(this).getString("no.loopmeeting.language", null)));
    }


    private void stopCountForScreenSaver() {
        if (screensaverDisposable != null) {
            screensaverDisposable.dispose();
            screensaverDisposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A changed language recreates the activity after 500 ms and skips the rest, since the
        // recreated activity resumes again.
        if (isLanguageChanged()) {
            restartScreen(500);
        } else {
            // Cancels a pending clear from the last pause, so freshly loaded images are not
            // blanked.
            stopClearLogoTheme();
            loadThemeUrl();
            loadLogoUrl();
            fullScreen();
            // After resume the screensaver starts after 30 seconds, or later during working hours.
            resetScreenSaverTimeout(TimeUnit.SECONDS.toMillis(30));
            loadUrl();
        }
    }

    private void stopClearLogoTheme() {
        if (clearLogoThemeDisposable != null) {
            clearLogoThemeDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the screensaver timer so it cannot launch while this activity is in the
        // background.
        stopCountForScreenSaver();
        stopClearLogoTheme();
        // Drops the image drawables 100 ms after pausing, on the main thread, unless onResume or
        // onStop cancels it first; errors are ignored.
        clearLogoThemeDisposable = Observable.just(1).delay(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {

                    clean((ImageView) findViewById(R.id.logo_view));
                    clean((ImageView) findViewById(R.id.backgroundImage));
                }, e -> {
                }
                , () -> {
                }

        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopClearLogoTheme();
    }

    private void clean(final ImageView imageView) {
        if (imageView != null)
            imageView.setImageDrawable(null);
    }

    /**
     * The subscription is not kept, so a scheduled recreate cannot be cancelled.
     */
    protected void restartScreen(long delay) {
        Observable.just(1).delay(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    recreate();
                }, e -> {
                }
                , () -> {
                }

        );
    }

    //region full screen
    private void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN   // Hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected void resetScreenSaverTimeout(long timeout) {
        // Cancelling first keeps at most one screensaver start pending.
        stopCountForScreenSaver();
        Calendar now = RoomApp.makeCalendar();
        // Times are minutes since midnight; defaults 510 and 1020 are 08:30 and 17:00. Inside that
        // window the delay stretches to at least the time until closing: at 10:00 (600) a 30 s
        // timeout becomes 420 minutes, so the screensaver first appears at 17:00. Outside it the
        // given timeout is used unchanged.
        long nowInMinutes = TimeUnit.HOURS.toMinutes(now.get(Calendar.HOUR_OF_DAY)) + now.get(Calendar.MINUTE);
        long startWorkingHours = RoomApp.preferences(this).getLong("no.loopmeeting.working_hours_start", 510L);
        long endWorkingHours = RoomApp.preferences(this).getLong("no.loopmeeting.working_hours_end", 1020L);
        if (nowInMinutes >= startWorkingHours && nowInMinutes < endWorkingHours) {
            timeout = Math.max(timeout, TimeUnit.MINUTES.toMillis(endWorkingHours - nowInMinutes));
        }
        screensaverDisposable = Observable.just(1).delay(timeout, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    startActivity(new Intent(this, ScreensaverActivity.class));
                }, e -> {
                }
                , () -> {
                }

        );

    }
    //endregion


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch or key press re-hides the system bars and restarts the inactivity timer with
        // 300 seconds.
        fullScreen();
        resetScreenSaverTimeout(TimeUnit.SECONDS.toMillis(300));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            fullScreen();
        }
    }

    @Optional
    @OnClick(R.id.cancel_button)
    void onClickCancelButton() {
        finish();
    }

    protected boolean isDemo() {
        RoomApp.preferences(this).getInt("no.loopmeeting.validation_id", 0);
        // Demo mode means no licence key is stored and the local validation id is still 0.
        return (getLicenceKey() == null) && (getLocalLicense() == 0);
    }

    protected int getLocalLicense() {
        return RoomApp.preferences(this).getInt("no.loopmeeting.validation_id", 0);
    }

    protected String getLicenceKey() {
        return RoomApp.preferences(this).getString("no.loopmeeting.licence_key", null);
    }

    /**
     * The PIN is checked both on the keyboard's Done action and on OK; Done leaves the dialog
     * open, while OK dismisses it whatever the result. Back presses and outside taps cannot
     * dismiss it.
     */
    protected void showPin(String calendarTitel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View pin = LayoutInflater.from(this).inflate(R.layout.dialog_pin, null);
        builder.setTitle(calendarTitel);
        builder.setCancelable(false);
        builder.setView(pin);
        final EditText editText = pin.findViewById(R.id.editText);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPinEntered(editText);
                    return true;
                }
                return false;
            }
        });


        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onPinEntered(editText);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    protected int getRightOfView(View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth();
    }

    /**
     * Measures every item unconstrained, reusing one view as the convert view with a throwaway
     * FrameLayout parent, and returns the widest width in pixels, or 0 for an empty adapter.
     */
    public static int measureView(Context context, Adapter adapter) {
        int maxWidth = 0;
        ViewGroup parent = new FrameLayout(context);
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, parent);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = view.getMeasuredWidth();
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    protected boolean onPinEntered(EditText editText) {
        boolean match;
        // The match ignores case and fails when no PIN is stored; a mismatch shows a short toast.
        String pass = RoomApp.preferences().getString("no.loopmeeting.pin", null);
        String entered = editText.getText().toString();
        if ((pass != null) && pass.equalsIgnoreCase(entered)) {
            match = true;
        } else {
            match = false;
        }
        if (!match) {
            Toast.makeText(getApplicationContext(), R.string.not_match, Toast.LENGTH_SHORT).show();
        }
        return match;
    }

    public static boolean isOnline() {
        return online;
    }

    public static void setOnline(boolean online) {
        BaseActivity.online = online;
    }

    @Override
    protected int getRefreshDelay() {
        return 60 * 60 * 3;
    }

    protected void showWaitingConnection(int timeRemain) {
        //default - do nothing
    }

    /**
     * Subclasses return true to get the transparent fullscreen theme in onCreate.
     */
    public boolean isThemable() {
        return false;
    }
}
