package com.zalvomex.ledstrip;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The frame light of an IAdea display, set through the player's local REST service. The access
 * token comes from the first successful login and is reused.
 */
public class AdeaLedProvider implements LedStripProvider {
    private static final String BASE_URL = "http://localhost:8080/v2/";
    private static final String TAG = "AdeaLed";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Context context;
    private boolean connected = false;
    private String accessToken;
    private IAdeaApi api;

    public AdeaLedProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * No request is made here; the login happens with the first colour.
     */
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
        send(String.format("#%06X", color & 0xFFFFFF), 1);
    }

    @Override
    public void turnOff() {
        if (!connected) return;
        send("#000000", 0);
    }

    /**
     * Runs on the io scheduler and returns at once; a failure is only logged and drops the token,
     * so the next request logs in again.
     */
    private void send(String color, int brightness) {
        JsonObject light = new JsonObject();
        light.addProperty("name", "frame");
        light.addProperty("brightness", brightness);
        light.addProperty("color", color);
        RequestBody body = RequestBody.create(light.toString(), JSON);

        token().flatMap(token -> getApi().changeLedColor(token, body))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Log.d(TAG, "light " + color + ": " + response), throwable -> {
                    Log.e(TAG, "light " + color + " failed", throwable);
                    accessToken = null;
                });
    }

    private Observable<String> token() {
        if (accessToken != null) return Observable.just(accessToken);
        return getApi().login("password", "admin", "")
                .map(response -> accessToken = response.get("access_token").getAsString());
    }

    private IAdeaApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().build())
                    .build()
                    .create(IAdeaApi.class);
        }
        return api;
    }
}
