/*
 * Sets the LED color through an HTTP service on the loopback address, sending a brightness and RGB
 * string with a token read from shared preferences. connect only sets a flag, so failures show up
 * later. Error responses, request errors and exceptions while building a call all reach the
 * StatusListener. Requests run on the RxJava io scheduler and are not awaited, so setColor and
 * turnOff return before the service answers.
 */
package com.zalvomex.ledstrip;

import android.content.Context;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalvomex.params.BuildConfig;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProDVXApiLedProvider implements LedStripProvider {
    private static final String BASE_URL = "http://127.0.0.1:3535/v1/";
    private static final String TAG = "ProDVXApiLed";
    private static final int BRIGHTNESS = 255;
    private final Context context;
    /**
     * Set by connect and never cleared in this class; it does not show whether the service is
     * reachable.
     */
    private boolean connected = false;
    private Retrofit retrofit;
    private StatusListener statusListener;

    public ProDVXApiLedProvider(Context context) {
        // Keeps the application context, so holding this provider does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Runs on the io thread for response and network failures. It also runs on the caller's thread
     * when building the request throws.
     */
    private void notifyError() {
        if (statusListener != null) statusListener.onApiError();
    }

    /**
     * A missing token gives an empty string, which is still sent as the token parameter.
     */
    private String getToken() {
        return context.getSharedPreferences("loopmeeting_preferences", Context.MODE_PRIVATE)
                .getString("no.loopmeeting.prodvx_api_token", "");
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void setColor(int color, boolean blink) {
        if (!connected) return;

        int red = (color >>> 16) & 0xFF;
        int green = (color >>> 8) & 0xFF;
        int blue = color & 0xFF;

        try {
            String lrgb;
            // Only three strings are built, each BRIGHTNESS followed by three values. Red-only or
            // blink gives 255,255,0,0, green-only gives 255,0,255,0, and every other color,
            // including 0, gives 255,255,255,0.
            if (red != 0 && green == 0 && blue == 0 || blink) {
                lrgb = BRIGHTNESS + ",255,0,0";
            } else if (green > 0 && red == 0 && blue == 0) {
                lrgb = BRIGHTNESS + ",0,255,0";
            } else {
                lrgb = BRIGHTNESS + ",255,255,0";
            }

            Log.d(TAG, "setColor lrgb=" + lrgb);
            getRetrofit().create(IProDVXApi.class)
                    .setAllLeds(lrgb, getToken())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        Log.d(TAG, "setAllLeds response: " + response.code());
                        // A response outside the 2xx range counts as an error even though no
                        // exception was thrown.
                        if (!response.isSuccessful()) {
                            notifyError();
                        }
                    }, throwable -> {
                        Log.e(TAG, "setAllLeds error", throwable);
                        notifyError();
                    });
        } catch (Exception ex) {
            Log.e(TAG, "setColor exception", ex);
            notifyError();
        }
    }

    @Override
    public void turnOff() {
        if (!connected) return;

        try {
            Log.d(TAG, "turnOff");
            getRetrofit().create(IProDVXApi.class)
                    .setAllLedsOff(getToken())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        Log.d(TAG, "setAllLedsOff response: " + response.code());
                        if (!response.isSuccessful()) {
                            notifyError();
                        }
                    }, throwable -> {
                        Log.e(TAG, "setAllLedsOff error", throwable);
                        notifyError();
                    });
        } catch (Exception ex) {
            Log.e(TAG, "turnOff exception", ex);
            notifyError();
        }
    }

    /**
     * Built on first use and then reused. In debug builds, every request and response body is
     * written to Log.d.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

            if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                        message -> Log.d(TAG, "HTTP: " + message));
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClientBuilder.addInterceptor(loggingInterceptor);
            }

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClientBuilder.build())
                    .build();
        }
        return retrofit;
    }

    /**
     * Gets one onApiError call for each failed request; nothing reports recovery.
     */
    public interface StatusListener {
        void onApiError();
    }
}
