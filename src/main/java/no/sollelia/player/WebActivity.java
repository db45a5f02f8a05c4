/*
 * Shows the configured page, or opens settings when no URL is stored, each time the activity
 * resumes. On resume it also schedules a BootWorker for the next configured restart time and, if
 * an interval is set, a timer that recreates the activity after that many hours. On API 21 and up
 * it applies the stored proxy first. The work request and the timer are kept in fields so that
 * onPause can cancel both; the next onResume builds them again.
 */
package no.sollelia.player;

import android.net.ProxyInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zalvomex.BootWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalTime;

abstract class WebActivity extends BaseActivity {
    protected Button settingsButton;

    /**
     * Null when no refresh is running; onPause resets it to null after cancelling.
     */
    private CountDownTimer refreshTimer = null;
    private OneTimeWorkRequest bootRequest;

    protected void onResume() {
        super.onResume();

        String url = getUrl(this);
        if (url == null) {
            // No URL defined yet
            startSettings();
        } else {
            // Show small settings button that will always be accessible
            settingsButton = (Button)findViewById(R.id.buttonSettings);

            if (Build.VERSION.SDK_INT >= 21) {
                setProxy();
            }

            // Listen to clicks to the button
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSettingsAsk();
                }
            });

            loadUrl(url);
        }

        // Builds the next restart moment, for example now 23:30 with restart 06:00 gives 06:00
        // today, which is already past, so it moves to 06:00 tomorrow and delta is 23,400,000 ms.
        LocalTime resetTime = LocalTime.parse(getRestartTime(this));

        Calendar now = Calendar.getInstance();
        long n1 = now.getTimeInMillis();

        // Same object as now, but n1 was read before these changes.
        Calendar reset = now;
        reset.set(Calendar.HOUR_OF_DAY, resetTime.getHourOfDay());
        reset.set(Calendar.MINUTE, resetTime.getMinuteOfHour());
        reset.set(Calendar.SECOND, 0);
        reset.set(Calendar.MILLISECOND, 0);

        long n2 = reset.getTimeInMillis();

        if ( n2 < n1 ) {
            reset.add(Calendar.DAY_OF_MONTH, 1);
            n2 = reset.getTimeInMillis();
        }


        SimpleDateFormat sdf = new SimpleDateFormat();


        Log.d("TEST333", "now "+sdf.format(new Date()));
        Log.d("TEST333", "reboot "+sdf.format(reset.getTime()));


        long delta = n2 - n1;
        if (delta != -1L) {
            bootRequest = new OneTimeWorkRequest.Builder(BootWorker.class)
                    .setInitialDelay(delta, TimeUnit.MILLISECONDS)
                    .build();
            WorkManager.getInstance().enqueue(bootRequest);
        }


        Integer ri = getInterval(this);
        if (ri != null && ri != -1) {
            if ( refreshTimer != null ) refreshTimer.cancel();
            // Interval is in hours, so 2 gives 7,200,000 ms; a value of -1 turns the refresh off.
            refreshTimer = new CountDownTimer(ri * 60 * 60 * 1000L, 60 * 60 * 1000L) {

                public void onTick(long millisUntilFinished) {
                    // not used;
                }

                public void onFinish() {
                    Log.d("TEST333", "refresh ");
                    recreate();
                }
            };

            refreshTimer.start();
        }

    }

    /**
     * Cancelling here matters because each resume enqueues a new work request and starts a new
     * timer.
     */
    protected void onPause() {
        super.onPause();

        if (bootRequest != null) {
            WorkManager.getInstance().cancelWorkById(bootRequest.getId());
        }

        if ( refreshTimer != null ) {
            refreshTimer.cancel();
            refreshTimer=null;
        }
    }

    private boolean setProxy() {
        String packageName=this.getPackageName();
        // Only a device owner app can set the global proxy; otherwise nothing changes.
        if (mDevicePolicyManager.isDeviceOwnerApp(packageName)) {

            // try to set proxy
            if (getProxyEnabled(this) == true) {
                String host = getProxyHost(this);
                int port = getProxyPort(this);
                // A missing host or a port of 0 leaves the current proxy untouched.
                if (host != null && port != 0) {
                    ProxyInfo proxyInfo = ProxyInfo.buildDirectProxy(host, port, new ArrayList<String>());
                    try {
                        mDevicePolicyManager.setRecommendedGlobalProxy(mAdminComponentName, proxyInfo);
                    } catch (Exception e) {
                        e.printStackTrace(System.err);
                    }
                }
            } else {
                // Passing null clears any proxy set earlier.
                mDevicePolicyManager.setRecommendedGlobalProxy(mAdminComponentName, null);
            }
        }

        return true;
    }

}
