package com.zalvomex.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * A screen that leaves by itself: onTimeout runs after DISCONNECT_TIMEOUT of inactivity while the
 * screen is in front; each user interaction starts the wait again.
 */
public abstract class TimeoutActivity extends BaseActivity {
    static final long DISCONNECT_TIMEOUT = 60_000;

    private final Handler disconnectHandler = new Handler(Looper.getMainLooper());
    private final Runnable disconnectCallback = this::onTimeout;

    abstract void onTimeout();

    void resetDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        resetDisconnectTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetDisconnectTimer();
    }

    @Override
    protected void onPause() {
        disconnectHandler.removeCallbacks(disconnectCallback);
        super.onPause();
    }
}
