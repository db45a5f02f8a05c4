package com.zalvomex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Small device helpers: background work, root shell commands, the ProDVX check and the activity
 * behind a context.
 */
public class Helpers {

    /**
     * Runs the work on the io scheduler and returns at once; a failure is only printed.
     */
    public static <T> void async(Callable<T> work) {
        Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Starts a root shell and hands it the commands, one a line, then exit. The caller may wait
     * for the returned process; an IOException means su could not be started.
     */
    public static Process suExecute(String[] commands) throws IOException {
        Process process = Runtime.getRuntime().exec("su");
        DataOutputStream os = new DataOutputStream(process.getOutputStream());
        for (String command : commands) {
            os.writeBytes(command + "\n");
        }
        os.writeBytes("exit\n");
        os.flush();
        os.close();
        return process;
    }

    public static boolean isProDVX() {
        return Build.MANUFACTURER.toLowerCase().contains(DeviceAdmin.PRODVX);
    }

    /**
     * Unwraps context wrappers down to the activity, or null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
