/*
 * Base for the player's full-screen activities: onCreate removes the title and sets full-screen
 * and hardware-accelerated flags before the superclass builds the window, then hides the
 * navigation bar. onSettingsAsk shows a non-cancelable PIN dialog, and a match in checkPin leads
 * to startSettings, which dismisses that dialog and opens MainActivity. The alertDialog field
 * holds at most one live dialog, and both paths replace or clear it. Static getters and setters
 * keep each setting in the private "settings" preferences file, each with its own fallback when
 * unset, and the preference screens share them.
 */
package no.sollelia.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvomex.ui.SolleLiaActivity;

abstract class BaseActivity extends SolleLiaActivity {

    /**
     * Keys inside the "settings" preferences file; a getter and its setter must use the same key
     * for a value to round-trip.
     */
    private static final String START_URL = "start_url";
    private static final String PIN = "pin";
    private static final String REFRESH_HOURS = "refresh";
    private static final String RESTART_TIME = "restart";
    private static final String PROXY_ENABLE = "proxy_enable";
    private static final String PROXY_HOST = "proxy_host";
    private static final String PROXY_PORT = "proxy_port";
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    /**
     * The PIN dialog now on screen, or null; it is cleared whenever it is dismissed, so a later
     * ask or startSettings never acts on a stale dialog.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("TEST333", getClass().getSimpleName() + " onCreate");

        // Title removal and the window flags come before super.onCreate, and so before any
        // subclass calls setContentView, because requestWindowFeature throws once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        super.onCreate(savedInstanceState);

        hideNavigation();
    }


    protected void hideNavigation() {
        // IMMERSIVE_STICKY lets the bar come back only briefly after a swipe from the edge and
        // then hides it again, instead of leaving it shown after the first touch.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    protected void onSettingsAsk() {

        // Drop any dialog from an earlier call so repeated asks never stack two PIN prompts.
        if ( alertDialog!=null ) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_pin, null, false);
        builder.setTitle("PIN required.");
        // Back and outside taps can't close it; only the buttons, a new ask, or startSettings
        // after a match dismiss it.
        builder.setCancelable(false);
        builder.setView(view);

        final EditText pin = view.findViewById(R.id.editText);
        pin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard checks the PIN without the OK button, and returning true
                // consumes the action; on a mismatch the dialog stays open for another try.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPin(pin);
                    return true;
                }
                return false;
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkPin(pin);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-apply immersive mode, since the system bars can come back while the dialog
                // and keyboard are shown.
                hideNavigation();
                dialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    private void checkPin(final EditText pin) {
        hideNavigation();

        // Compares case-insensitively against the stored PIN, or "0000" when none has been saved,
        // so a fresh install accepts 0000.
        if (getPIN(BaseActivity.this).equalsIgnoreCase(pin.getText().toString())) {
            Log.d("TEST333", "match");

            startSettings();

        } else {
            Log.d("TEST333", "not match");
            Toast.makeText(getApplicationContext(), R.string.not_match, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onResume() {
        Log.d("TEST333", getClass().getSimpleName() + " onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("TEST333", getClass().getSimpleName() + " onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("TEST333", getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
    }

    public static void saveUrl(Activity activity, String url) {
        // commit blocks until the file is written rather than writing in the background, so the
        // value is stored before this method returns.
        final SharedPreferences.Editor stringStringMap = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        stringStringMap.putString(START_URL, url);
        stringStringMap.commit();
    }

    public static String getUrl(Activity activity) {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(START_URL, null);
    }

    public static void saveInterval(Activity activity, int hours) {
        final SharedPreferences.Editor stringStringMap = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        stringStringMap.putInt(REFRESH_HOURS, hours);
        stringStringMap.commit();
    }

    public static Integer getInterval(Activity activity) {
        // -1 means no interval has been saved yet.
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt(REFRESH_HOURS, -1);
    }

    public static void savePIN(Activity activity, String pin) {
        final SharedPreferences.Editor stringStringMap = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        stringStringMap.putString(PIN, pin);
        stringStringMap.commit();
    }

    public static String getPIN(Activity activity) {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(PIN, "0000");
    }

    /**
     * Takes a Context rather than an Activity so TimePreference can call it with its own context.
     */
    public static void saveRestartTime(Context context, String time) {
        final SharedPreferences.Editor stringStringMap = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        stringStringMap.putString(RESTART_TIME, time);
        stringStringMap.commit();
    }

    public static String getRestartTime(Context context) {
        // The "00:00" fallback is a valid HH:mm string, so TimePreference can parse it before any
        // time has been chosen.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(RESTART_TIME, "00:00");
    }

    public static void saveProxyEnabled(Activity activity, boolean enabled) {
        final SharedPreferences.Editor stringStringMap = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        stringStringMap.putBoolean(PROXY_ENABLE, enabled);
        stringStringMap.commit();
    }

    public static boolean getProxyEnabled(Activity activity) {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(PROXY_ENABLE, false);
    }

    public static void saveProxyHost(Activity activity, String host) {
        final SharedPreferences.Editor stringStringMap = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        stringStringMap.putString(PROXY_HOST, host);
        stringStringMap.commit();
    }

    public static String getProxyHost(Activity activity) {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(PROXY_HOST, null);
    }

    public static void saveProxyPort(Activity activity, int port) {
        final SharedPreferences.Editor stringStringMap = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        stringStringMap.putInt(PROXY_PORT, port);
        stringStringMap.commit();
    }

    public static Integer getProxyPort(Activity activity) {
        // -1 marks an unset or unparsable port; the settings screen shows an empty field for it.
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt(PROXY_PORT, -1);
    }

    protected void startSettings() {
        // Dismiss the PIN dialog first so it doesn't outlive this activity once MainActivity is on
        // top.
        if (alertDialog!=null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
