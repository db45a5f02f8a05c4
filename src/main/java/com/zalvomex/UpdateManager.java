/*
 * Checks a release server for a newer app build, installs the downloaded package, and schedules a
 * settings reload before the next working-hours start. checkUpdateAvailable and checkForUpdate
 * call the Retrofit API from getUpdateAdapter on an io thread. checkForUpdate either lets the
 * device admin install from the response URL, or writes the body to update.apk and installs it
 * through a PackageInstaller session or the device admin. After an install starts, the time is
 * stamped in preferences, and isNeedUpdate later compares that stamp with a server time.
 * startConfigUpdateCheck keeps its next run time in preferences, derives it from the window given
 * by evaluateEarliestUpdate and evaluateLatestUpdate, and rewrites it when the run completes.
 */
package com.zalvomex;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.core.data.di.DeviceManagerEntryPoint;
import com.zalvomex.core.data.di.UtilsEntryPoint;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.params.BuildConfig;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import retrofit2.Response;
import retrofit2.Retrofit;

public class UpdateManager {

    /**
     * Used both by the writer and by getDate, so a stored stamp can be parsed back with the same
     * pattern.
     */
    private static final String TIMEPATTERN = "yyyy-MM-dd HH:mm:ss";

    private final IUtils utils;
    /**
     * Supplies the reload-settings observable that startConfigUpdateCheck schedules.
     */
    private final IConfigurationManager deviceManager;
    private final IDeviceAdmin deviceAdmin;

    /**
     * Pulls all three collaborators from Hilt entry points on the application, so any context of
     * the app can construct it without field injection.
     */
    public UpdateManager(Context context) {

        utils = EntryPointAccessors.fromApplication(context.getApplicationContext(), UtilsEntryPoint.class).utils();
        deviceManager = EntryPointAccessors.fromApplication(context.getApplicationContext(), DeviceManagerEntryPoint.class).deviceManager();
        deviceAdmin = EntryPointAccessors.fromApplication(context.getApplicationContext(), DeviceAdminEntryPoint.class).deviceAdmin();

    }

    /**
     * Emits the response with a Void body, so subscribers see only status and headers. The path
     * segment is built from flavors: type "a" and device "b" give "-a-b-", sent together with
     * VERSION_NAME. isBeta only switches the endpoint.
     */
    public Observable<Response<Void>> checkUpdateAvailable(boolean isBeta) {
        // just(1) is a dummy item, so the request is built inside flatMap on the io scheduler
        // rather than on the subscribing thread.
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(r -> {
                    if (isBeta) {
                        return getUpdateAdapter().getBetaUpdateHead("-" + BuildConfig.FLAVOR_type + "-" + BuildConfig.FLAVOR_device + "-", BuildConfig.VERSION_NAME);
                    }
                    return getUpdateAdapter().getUpdateHead("-" + BuildConfig.FLAVOR_type + "-" + BuildConfig.FLAVOR_device + "-", BuildConfig.VERSION_NAME);
                });
    }

    public Observable<String> checkForUpdate(Context context, boolean isBeta) {
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(r -> {
                    if (isBeta) {
                        return getUpdateAdapter().getBetaUpdate("-" + BuildConfig.FLAVOR_type + "-" + BuildConfig.FLAVOR_device + "-", BuildConfig.VERSION_NAME);
                    }
                    return getUpdateAdapter().getUpdate("-" + BuildConfig.FLAVOR_type + "-" + BuildConfig.FLAVOR_device + "-", BuildConfig.VERSION_NAME);
                })
                .flatMap(new Function<Response<ResponseBody>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Response<ResponseBody> response) throws Exception {

                        return new ObservableSource<String>() {
                            @Override
                            public void subscribe(Observer<? super String> observer) {

                                try {

                                    if (response.isSuccessful()) {

                                        deviceAdmin.setOwner();

                                        String apkVersion = response.headers().get("version");
                                        // apkName is the full request URL, not a file name; it is
                                        // both the URL-install source and the value emitted on
                                        // success.
                                        String apkName = response.raw().request().url().toString();

                                        // The URL path is tried only when the server sent a
                                        // version header; if the admin returns false, the body is
                                        // downloaded and installed locally.
                                        if (apkVersion != null && deviceAdmin.installPackageFromUrl(context, apkName, apkVersion)) {
                                            Log.d("TEST333", "URL-based installation");
                                        } else {

                                            File download;
                                            // One device family writes to shared Download storage;
                                            // all others use app-private files.
                                            if (Helpers.isProDVX()) {
                                                download = new File("/sdcard/Download", "update.apk");
                                            } else {
                                                download = new File(context.getFilesDir(), "update.apk");
                                            }

                                            // Reads the body to its end before installing, so
                                            // download.length in the log is the full file size.
                                            copyToFile(response.body().source().inputStream(), download);
                                            Log.d("TEST333", "installing " + download.getAbsolutePath() + " " + download.length());
                                            // A device owner installs through installPackage's
                                            // PackageInstaller session, which also closes
                                            // fileStream; otherwise only the path is handed to the
                                            // device admin.
                                            if (deviceAdmin.isDeviceOwner()) {

                                                FileInputStream fileStream = new FileInputStream(download);
                                                installPackage(context, fileStream, null);

                                            } else {
                                                deviceAdmin.installPackage(download.getAbsolutePath());
                                            }

                                        }

                                        // Stamped once the install has been started, not when it
                                        // finishes: installPackage returns as soon as the session
                                        // is committed.
                                        updateTimeOfLastUpdate(context);

                                        observer.onNext(apkName);
                                        observer.onComplete();

                                    } else {
                                        observer.onError(new RuntimeException(response.message()));
                                    }

                                } catch (Exception e) {
                                    observer.onError(e);
                                } finally {
                                    // Closes the body on every path, including the URL-based
                                    // install, where the body is never read.
                                    if (response.body() != null) {
                                        response.body().close();
                                    }
                                }
                            }
                        };
                    }
                });
    }

    /**
     * Replaces any existing file. The output is closed even when copying fails; the input stream
     * is left to the caller, which closes the response body.
     */
    private static void copyToFile(InputStream is, File file) throws IOException {

        FileUtils.deleteQuietly(file);

        final BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
        try {
            IOUtils.copy(is, output);
        } finally {
            IOUtils.closeQuietly(output);
        }
    }

    /**
     * Stores the current time in GMT+0 with TIMEPATTERN; for example, 14:05 in a UTC+2 zone is
     * stored as 12:05.
     */
    public void updateTimeOfLastUpdate(Context context) {

        SimpleDateFormat sdf = new SimpleDateFormat(TIMEPATTERN, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String timeFromServer = sdf.format(new Date());

        utils.preferences().edit().putString("no.loopmeeting.update_trigger_time", timeFromServer).apply();
    }

    /**
     * Only a device-owner app is ever told to update. Returns false when timeFromServer does not
     * parse, and true when no stamp is stored yet. Otherwise it returns whether the stored stamp
     * is strictly earlier than the server time, so equal times give false.
     */
    public boolean isNeedUpdate(String timeFromServer, DevicePolicyManager deviceManager, ComponentName deviceAdminClass, String packageName) {

        if (deviceManager != null && deviceManager.isDeviceOwnerApp(packageName)) {

            String updateTriggerTime = utils.preferences().getString("no.loopmeeting.update_trigger_time", null);

            Date currentDate = getDate(timeFromServer);
            Date prevDate = getDate(updateTriggerTime);

            if (currentDate == null) return false;
            if (prevDate == null) return true;

            return prevDate.before(currentDate);
        }

        return false;
    }

    /**
     * Any parse failure, including a null input, yields null, which isNeedUpdate treats as a
     * missing time.
     */
    private static Date getDate(String updateTriggerTime) {
        try {
            return new SimpleDateFormat(TIMEPATTERN, Locale.getDefault()).parse(updateTriggerTime);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Schedules one settings reload and returns its Disposable. A stored run time that is still
     * ahead is reused, so repeated calls do not move it.
     */
    public Disposable startConfigUpdateCheck(Activity activity, DevicePolicyManager deviceManager, ComponentName deviceAdminClass, String packageName) {

        // this. is required because the DevicePolicyManager parameter named deviceManager shadows
        // the field.
        Observable<Object> reloadSettings = this.deviceManager.getReloadSettingsObservable(true, activity, deviceManager, deviceAdminClass, packageName);

        // 0 means no run has been scheduled yet.
        final long nextRunTimeInMillis = utils.preferences().getLong("no.loopmeeting.screensaver_reload_time", 0);
        Calendar currentTime = utils.makeCalendar();
        long currentTimeInMillis = currentTime.getTime().getTime();

        Date nextRunTime = new Date(nextRunTimeInMillis);

        long targetTimeInMillis = nextRunTimeInMillis;

        // Only a missing or already passed run time is recomputed; a future one is waited for as
        // stored.
        if (nextRunTimeInMillis == 0 || (currentTime.getTime().after(nextRunTime))) {

            Calendar updateCalendar = evaluateLatestUpdate(currentTime);

            // A missed time inside the current off-hours window, after the last working-hours end
            // and before the next start, runs at once instead of being redrawn.
            if (nextRunTimeInMillis != 0
                    && nextRunTime.after(evaluateEarliestUpdate(currentTime).getTime())
                    && nextRunTime.before(evaluateLatestUpdate(currentTime).getTime())
                    && new Date(nextRunTimeInMillis).before(updateCalendar.getTime())) {

                targetTimeInMillis = currentTimeInMillis;

            } else {
                // Draws uniformly from now up to about 10 ms before the next working-hours start.
                // For example, at 18:00 with an 08:30 start the target falls between 18:00 and
                // 08:30 the next day. At 10:00 the start is today's 08:30, so the range is
                // negative and the target lands before now, which the delay below clamps to 5 s.
                targetTimeInMillis = (long) (Math.random() * (updateCalendar.getTime().getTime() - 10 - currentTimeInMillis + 1)) + currentTimeInMillis;
            }

            // Saved before the run, so a later call reuses this choice instead of drawing again.
            utils.preferences().edit().putLong("no.loopmeeting.screensaver_reload_time", targetTimeInMillis).apply();
        }


        // The delay is never below 5000 ms, even when the target is now or already past.
        return Observable.just(1)
                .delay(Math.max(targetTimeInMillis - currentTimeInMillis, 5000), TimeUnit.MILLISECONDS)
                .flatMap(s -> reloadSettings)
                .subscribeOn(Schedulers.newThread())
                .retry((integer, error) -> integer < 5)
                .onErrorReturn(e -> new Object())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, Throwable::printStackTrace, () -> {
                    // Completing at 20:00 with an 08:30 start stores 09:30 the next day;
                    // completing at 10:00 stores today's 09:30, already past, so the next call
                    // recomputes.
                    Calendar updateCalendar2 = evaluateLatestUpdate(utils.makeCalendar());
                    updateCalendar2.add(Calendar.HOUR, 1);
                    utils.preferences().edit().putLong("no.loopmeeting.screensaver_reload_time", updateCalendar2.getTime().getTime()).apply();
                });
    }

    /**
     * Returns the next working-hours start: today's start, moved to tomorrow once the current
     * minute is past the end. Times are minutes after midnight, with defaults of 1020 (17:00) for
     * the end and 510 (08:30) for the start. At 17:01 (1021) it returns tomorrow 08:30; at 16:59
     * it returns today 08:30.
     */
    private Calendar evaluateLatestUpdate(Calendar currentTime) {

        long currentTimeInMinutes = TimeUnit.HOURS.toMinutes(currentTime.get(Calendar.HOUR_OF_DAY)) + currentTime.get(Calendar.MINUTE);

        long workingHoursEndMiddleware = utils.preferences().getLong("no.loopmeeting.working_hours_end", (17 * 60));
        long workingHoursStartMiddleware = utils.preferences().getLong("no.loopmeeting.working_hours_start", (8 * 60 + 30));

        Calendar updateCalendar = utils.makeTodayDateFromHourAndMinute((int) (workingHoursStartMiddleware / 60), (int) (workingHoursStartMiddleware % 60));

        if (currentTimeInMinutes > workingHoursEndMiddleware) {
            updateCalendar.add(Calendar.DATE, 1);
        }

        return updateCalendar;
    }

    /**
     * Returns the latest working-hours end: today's end, moved back a day while the current minute
     * is before the start. For example, at 07:00 (420 < 510) it returns yesterday 17:00.
     */
    private Calendar evaluateEarliestUpdate(Calendar currentTime) {

        long currentTimeInMinutes = TimeUnit.HOURS.toMinutes(currentTime.get(Calendar.HOUR_OF_DAY)) + currentTime.get(Calendar.MINUTE);

        long workingHoursEndMiddleware = utils.preferences().getLong("no.loopmeeting.working_hours_end", (17 * 60));
        long workingHoursStartMiddleware = utils.preferences().getLong("no.loopmeeting.working_hours_start", (8 * 60 + 30));

        Calendar updateCalendar = utils.makeTodayDateFromHourAndMinute((int) (workingHoursEndMiddleware / 60), (int) (workingHoursEndMiddleware % 60));

        if (currentTimeInMinutes < workingHoursStartMiddleware) {
            updateCalendar.add(Calendar.DATE, -1);
        }

        return updateCalendar;
    }

    /**
     * Builds a new Retrofit client on each call. In debug builds an OkHttp client with
     * header-level logging is attached.
     */
    public static UpdateAPI getUpdateAdapter() {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(BuildConfig.update)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        if (BuildConfig.isDebug()) {
            final HttpLoggingInterceptor.Logger logger = System.err::println;

            HttpLoggingInterceptor logging = BuildConfig.isDebug() ? new HttpLoggingInterceptor() : new HttpLoggingInterceptor(logger);
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(logging);

            retrofitBuilder.client(builder.build());
        }

        final Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(UpdateAPI.class);
    }

    public static final String ACTION_INSTALL_COMPLETE = "com.zalvomex.INSTALL_COMPLETE";

    /**
     * Streams the APK into a new full-install session and commits it. Returns true as soon as
     * commit is called; the result arrives later as an ACTION_INSTALL_COMPLETE broadcast.
     */
    public static boolean installPackage(Context context, InputStream in, String packageName) throws IOException {
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(packageName);
        int sessionId = packageInstaller.createSession(params);
        // Records whether commit happened, so the finally block abandons only an uncommitted
        // session, such as after a failed read or write.
        boolean committed = false;
        try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
            try (OutputStream out = session.openWrite("TestDPC", 0, -1)) {
                byte[] buffer = new byte[65536];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                // Flushes the written bytes to storage before the stream closes and the session is
                // committed.
                session.fsync(out);
            }

            session.commit(createInstallIntentSender(context, sessionId));
            committed = true;
        } finally {
            try {
                if (!committed) {
                    packageInstaller.abandonSession(sessionId);
                }
            } finally {
                // Closes the caller's stream once the session step ends, whether or not it
                // committed.
                in.close();
            }
        }
        return true;
    }

    /**
     * Uses sessionId as the request code, so the PendingIntents of concurrent sessions stay
     * distinct.
     */
    private static IntentSender createInstallIntentSender(Context context, int sessionId) {
        Intent intent = new Intent(ACTION_INSTALL_COMPLETE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                sessionId,
                intent,
                PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent.getIntentSender();
    }
}
