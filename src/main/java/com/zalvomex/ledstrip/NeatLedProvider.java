package com.zalvomex.ledstrip;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The LEDs of a Neat device, set through its local API. Like the other strips it shows red, green
 * or yellow: pure red or blink gives red, pure green gives green, any other colour yellow.
 */
public class NeatLedProvider implements LedStripProvider {
    private static final String BASE_URL = "http://127.0.0.1:8081/api/v1/";
    private static final String TAG = "NeatLed";
    private static final int BRIGHTNESS = 100;

    private final Context context;
    private boolean connected = false;
    private INeatApi api;

    public NeatLedProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Connected on Neat devices only; no request is made here.
     */
    @Override
    public void connect() {
        connected = Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("neat");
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
        if (red != 0 && green == 0 && blue == 0 || blink) {
            send("red", BRIGHTNESS);
        } else if (green > 0 && red == 0 && blue == 0) {
            send("green", BRIGHTNESS);
        } else {
            send("yellow", BRIGHTNESS);
        }
    }

    @Override
    public void turnOff() {
        if (!connected) return;
        send("off", 0);
    }

    /**
     * Runs on the io scheduler and returns at once; a failure is only logged.
     */
    private void send(String state, int brightness) {
        getApi().changeLedState(state, brightness)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Log.d(TAG, "leds " + state + ": " + response.code()),
                        throwable -> Log.e(TAG, "leds " + state + " failed", throwable));
    }

    private INeatApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build()
                    .create(INeatApi.class);
        }
        return api;
    }
}
