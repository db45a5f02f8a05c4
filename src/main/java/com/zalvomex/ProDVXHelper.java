/*
 * Sends reboot and package-install commands to an HTTP service on the device's own loopback
 * address, port 3535, and passes a token from the app's shared preferences with each request. Each
 * public action builds a new Retrofit client and creates the IProDVXApi proxy. The request is
 * subscribed on the RxJava io scheduler, while the calling thread waits for the first emission.
 * Every exception is caught and logged, so callers receive neither a result nor an error.
 */
package com.zalvomex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ProDVXHelper {

    private final static String TAG = "ProDVXHelper";
    private final static String BASE_URL = "http://127.0.0.1:3535/v1/";

    /**
     * Debug builds add an interceptor at BODY level, which logs full request lines, headers and
     * bodies under this class's tag.
     */
    private static Retrofit getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (com.zalvomex.params.BuildConfig.DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.d(TAG, "HTTP: " + message));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }

    public interface IProDVXApi {

        /**
         * Wrapping the result in Response means a non-2xx status still emits normally, so reboot
         * logs only connection or transport failures.
         */
        @GET("rebootDevice")
        Observable<Response<Void>> rebootDevice(@Query("token") String token);

        /**
         * With a plain JsonObject body, a non-2xx status surfaces as an exception, which
         * installPackage catches and logs.
         */
        @GET("installFile")
        Observable<JsonObject> installFile(@Query("file") String apkURI, @Query("runAfterInstall") boolean runAfterInstall, @Query("token") String token);
    }

    public static boolean isProDVX() {
        return Helpers.isProDVX();
    }

    /**
     * An absent key yields an empty string, and the request is still sent with an empty token
     * parameter.
     */
    private static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PreferenceKeys.PREFERENCES_NAME_LM, Context.MODE_PRIVATE);
        return preferences.getString(PreferenceKeys.PRODVX_API_TOKEN, "");
    }

    public static void reboot(Context context) {
        try {
            Retrofit retrofit = getRetrofit();
            IProDVXApi api = retrofit.create(IProDVXApi.class);
            api.rebootDevice(getToken(context)).subscribeOn(Schedulers.io()).blockingFirst();
        } catch (Exception e) {
            Log.e(TAG, "reboot failed", e);
        }
    }

    public static void installPackage(Context context, String packageName) {
        try {
            Log.d(TAG, "installPackage: " + packageName);
            Retrofit retrofit = getRetrofit();
            IProDVXApi api = retrofit.create(IProDVXApi.class);
            JsonObject json = api.installFile(packageName, true, getToken(context)).subscribeOn(Schedulers.io()).blockingFirst();
            Log.d(TAG, "installFile response: " + json);
        } catch (Exception e) {
            Log.e(TAG, "installPackage failed", e);
        }
    }
}
