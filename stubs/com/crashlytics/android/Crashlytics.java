// Stand-in for com.crashlytics.sdk.android:crashlytics (a crash-report service; not served here):
// the two members the older screens call, written to the log instead of being sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "exception", throwable);
    }
}
