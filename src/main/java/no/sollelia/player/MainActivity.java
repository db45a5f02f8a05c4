/*
 * The settings screen: it hosts KioskPreferenceFragment in content_frame, shows the app version,
 * and offers an update check and a button that leaves the screen. On creation it calls setOwner
 * when running on API 23 or later while the app is not device owner, calls stopLockFlow, and
 * requests any storage permissions still missing. The update check keeps a single RxJava
 * subscription in disposable, which each click replaces and onDestroy disposes. onSettingsAsk and
 * hideNavigation are overridden empty, so this screen keeps its navigation bar and asking for the
 * PIN does nothing here.
 */
package no.sollelia.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    public static final int PERMISSIONS_REQUEST = 1;

    /**
     * Storage permissions checked at each creation; getPermissionsToGrand returns those not yet
     * granted.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Button lockTaskButton;
    private TextView versionTextView;
    private Button checkUpdate;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_main);
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new KioskPreferenceFragment())
                .commit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !mDevicePolicyManager.isDeviceOwnerApp(getPackageName())) {
            setOwner();
        }

        stopLockFlow();

        checkUpdate = findViewById(R.id.check_update);

        final ProgressBar checkUpdateProgress = findViewById(R.id.check_update_progress);

        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdateProgress.setVisibility(View.VISIBLE);

                // Dispose any earlier check so two checks never run and deliver results at the
                // same time.
                if (disposable != null ) {
                    disposable.dispose();
                }

                // Results move to the main thread before touching views. An emitted Intent is
                // started for result with request code 3, while an error shows its message and
                // hides the progress bar; on success the bar stays visible.
                disposable = checkForUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe(intent -> {
                    startActivityForResult(intent, 3);
                }, e -> {
                    e.printStackTrace(System.err);
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    checkUpdateProgress.setVisibility(View.GONE);
                }, () -> {

                });
            }
        });

        versionTextView = (TextView) findViewById(R.id.textView);
        versionTextView.setText(getString(R.string.sollelia_player_version) + "  " + getVersion(this));

        lockTaskButton = (Button) findViewById(R.id.start_lock_button);
        lockTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty start URL is replaced by the built-in address first, so finish closes
                // this screen with a URL stored.
                if (TextUtils.isEmpty(getUrl(MainActivity.this))) {
                    saveUrl(MainActivity.this, "https://play.signage-player.example/app/20/lsp");
                }

                if (getUrl(MainActivity.this) != null) {
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.start_url_needed, Toast.LENGTH_SHORT).show();
                }

            }
        });

        final ArrayList<String> permissionsToGrand = getPermissionsToGrand(this);
        // Asks only when at least one permission is still missing, and calls setCrashServiceSticky
        // before the request.
        if (permissionsToGrand != null && permissionsToGrand.size() != 0) {
            setCrashServiceSticky();
            ActivityCompat.requestPermissions(this, permissionsToGrand.toArray(new String[permissionsToGrand.size()]), PERMISSIONS_REQUEST);
        }


    }

    /**
     * Returns an empty list, not null, when the context is null or every permission is already
     * granted.
     */
    public ArrayList<String> getPermissionsToGrand(Context context) {
        ArrayList<String> permissionsToGrand = new ArrayList<>();
        if (context != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToGrand.add(permissions[i]);
                }
            }
        }
        return permissionsToGrand;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {

            getPermissionsToGrand(this).size();
        }
    }

    private String getVersion(Context context) {
        String version = "";
        try {
            // The versionName of this package; the result stays "" if the package lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    protected void onSettingsAsk() {

    }

    @Override
    protected void hideNavigation() {

    }
}
