/*
 * A WebActivity that shows the activity_locked layout and calls lockFlow on every resume, so
 * lockFlow runs again each time the screen returns to the foreground.
 */
package no.sollelia.player;

import android.os.Bundle;

public class LockedActivity extends WebActivity {

    public static final String LOCK_ACTIVITY_KEY = "lock_activity";

    public static final int FROM_LOCK_ACTIVITY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lockFlow();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
