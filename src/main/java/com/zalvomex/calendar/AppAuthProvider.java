/*
 * Base for calendar providers that authenticate with AppAuth OAuth2 and call a Retrofit API with a
 * bearer token. testRequest() subscribes a chain to an Observable whose emitter sits in the static
 * authStateEmitter. persistAuthState() saves an AuthState to shared preferences and pushes it into
 * that emitter, either at once for supplied state or later from the subclass's login(). The chain
 * turns the state into an access token, refreshing it when expired, passes that token string to
 * getServerApi(), runs getTestRequest() and reports the outcome on the main thread. The emitter
 * slot is static, so it holds one waiting chain across all instances.
 */
package com.zalvomex.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalvomex.RoomAppSync;
import com.zalvomex.Synchronization;
import com.zalvomex.feature.translation.loopmeeting.R;
import com.zalvomex.params.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.NoClientAuthentication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * Abstract class for implementing any provider with AppAuth OAuth2
 */
abstract class AppAuthProvider<T> extends CalendarProvider {

    protected String authSecret;

    /**
     * Stays null when the constructor's JSON cannot be deserialized, which makes testRequest()
     * fall back to login().
     */
    protected AuthState externalAccess;
    protected HashMap<String, String> mailToNameMap = new HashMap<>();

    /**
     * File name and key that persistAuthState() and restoreAuthState() both use for the serialized
     * AuthState.
     */
    protected static final String SHARED_PREFERENCES_NAME = "AuthStatePreference";
    protected static final String AUTH_STATE = "AUTH_STATE";

    /**
     * Set when the test chain subscribes. persistAuthState() emits one state, completes and clears
     * it, so each chain receives a single value.
     */
    protected static ObservableEmitter<AuthState> authStateEmitter;

    public AppAuthProvider(String externalAccessJson, String authSecret) {
        this.authSecret = authSecret;

        try {
            externalAccess = AuthState.jsonDeserialize(externalAccessJson);
            this.authSecret = authSecret;
        } catch (Exception e) {
            // no usable external state; login() is used instead
        }
    }

    /**
     * Every request made through the returned Retrofit carries this token as a Bearer
     * Authorization header. The token is captured once, so a refreshed token needs a new Retrofit
     * instance.
     */
    public Retrofit getRetrofit(String accessToken)  {

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(apiUrl(getBaseUrl()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(chain -> {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.addHeader("Authorization", "Bearer " + accessToken);

            return chain.proceed(requestBuilder.build());
        });

        if (BuildConfig.DEBUG) {
            //in debug mode add logging interceptor
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added after the auth interceptor, so in debug builds the logged request includes the
            // Authorization header along with the bodies.
            okHttpClient.addInterceptor(logging);
        }

        builder.client(okHttpClient.build());

        return builder.build();
    }


    @Override
    public void testRequest(TestResultCallback resultListener) {

        // The source stores its emitter in the static field. The auth state is pushed into it by
        // persistAuthState(), right away on subscription when external state is supplied.
        Observable<AuthState> authObservable = Observable.create(emitter -> {
            authStateEmitter = emitter;
            if (externalAccess != null) {
                persistAuthState(externalAccess);
            }
        });

        // Results reach the listener on the main thread. Any error in the chain, including token
        // and login failures, is wrapped and reported with false.
        authObservable
                .compose(getServerApiComposer())
                .flatMap(getTestRequest())
                .flatMap(response -> (ObservableSource<Boolean>) o -> {
                    // A null body, which Retrofit returns for responses it cannot convert such as
                    // error statuses, and a body holding an error object both end the chain with
                    // an error; the latter carries error.message. Otherwise true is emitted once.
                    try {
                        JsonObject body = response.body();
                        if (body == null) throw new RuntimeException("Empty response, HTTP " + response.code());
                        boolean valid = true;
                        if (body.has("error")) {
                            valid = false;
                            String message = body.getAsJsonObject("error").getAsJsonPrimitive("message").getAsString();
                            throw new RuntimeException(message);
                        }

                        o.onNext(valid);
                        o.onComplete();
                    } catch (Exception e) {
                        o.onError(e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        b -> resultListener.onResult(b, null),
                        e -> resultListener.onResult(false, new RuntimeException(e))
                );

        // Without external state the subclass performs its login. Otherwise the supplied state is
        // stored and fed into the test chain as soon as it subscribes.
        if (externalAccess == null) {
            login();
        }
    }

    protected abstract void login();

    protected abstract T getServerApi(String userEmail);

    /**
     * The token lookup, any refresh and the API creation all run on the io scheduler, off the
     * caller's thread.
     */
    protected ObservableTransformer<AuthState, T> getServerApiComposer() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(checkRefreshAccessTokenComposer())
                .observeOn(Schedulers.io())
                .compose(createRetrofitApiComposer());
    }

    protected ObservableTransformer<String, T> createRetrofitApiComposer() {
        // Receives the access token emitted by checkRefreshAccessTokenComposer() and builds one
        // API instance per token.
        return email -> email.flatMap(upn -> Observable.just(getServerApi(upn)));
    }

    public abstract String getBaseUrl();

    public abstract Function<T, ObservableSource<? extends Response<JsonObject>>> getTestRequest();

    protected ObservableTransformer<AuthState, String> checkRefreshAccessTokenComposer() {
        return authStateObservable -> authStateObservable.flatMap(authState -> {
            // A token stored under this preference key takes precedence over the AuthState and
            // skips both the authorization and the expiry checks.
            if (RoomAppSync.preferences().getString("no.loopmeeting.accessToken", null) != null) {
                return Observable.just(RoomAppSync.preferences().getString("no.loopmeeting.accessToken", null));
            }
            if (authState.isAuthorized()) {
                String accessToken = authState.getAccessToken();
                Long expirationTime = authState.getAccessTokenExpirationTime();
                Date expiredAt = expirationTime == null ? null : new Date(expirationTime);

                // A missing expiration time counts as not expired. A null token, or one whose
                // expiry has already passed, for instance five minutes ago, goes to
                // refreshTokens(), which emits the new token.
                if (accessToken == null || (expiredAt != null && expiredAt.before(new Date()))) {
                    Synchronization.log("AppAuth: token refresh triggered (accessToken=%s expiredAt=%s)",
                            accessToken == null ? "null" : "expired",
                            expiredAt);
                    return refreshTokens(authState);
                } else {
                    return Observable.just(accessToken);
                }
            } else {
                Synchronization.log("AppAuth: not authorized — returning auth_failed error");
                // An unauthorized state fails the chain with the localized auth_failed text, which
                // testRequest() reports with false.
                return Observable.error(new RuntimeException(getContext().getResources().getString(R.string.auth_failed)));
            }
        });
    }

    protected Comparator<CalendarEntity> getCalendarsComparator() {
        return new Comparator<CalendarEntity>() {
            @Override
            public int compare(CalendarEntity leftCalendar, CalendarEntity rightCalendar) {
                // Calendars whose name equals their address sort first. Within each group names
                // compare with case-sensitive String.compareTo, so "Zed" comes before "alpha".
                boolean leftIsCommon = leftCalendar.getName().equals(leftCalendar.getAddress());
                boolean rightIsCommon = rightCalendar.getName().equals(rightCalendar.getAddress());
                if (leftIsCommon == rightIsCommon)
                    return leftCalendar.getName().compareTo(rightCalendar.getName());
                else if (leftIsCommon)
                    return -1;
                else
                    return 1;
            }
        };

    }

    protected Context getContext() {
        return RoomAppSync.getInstance().getApplicationContext();
    }

    protected void persistAuthState(AuthState authState) {
        if (getContext() != null) {
            // commit() writes synchronously, so the state is stored before it is emitted to the
            // waiting chain.
            getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(AUTH_STATE, authState.jsonSerializeString())
                    .commit();
        }
        if (authStateEmitter != null) {
            authStateEmitter.onNext(authState);
            authStateEmitter.onComplete();
            // Clearing the slot prevents a second emission into an already completed emitter when
            // a later refresh persists again.
            authStateEmitter = null;
        }
    }

    protected AuthState restoreAuthState() {
        // When RoomAppSync.isRoboUnitTest() is true or nothing is stored, a new unauthorized
        // AuthState is returned.
        if (!RoomAppSync.isRoboUnitTest()) {
            String jsonString = getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    .getString(AUTH_STATE, null);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);
                    if (!jsonObject.has("refreshToken")) {
                        // take the refresh token from the last token request if it is missing at top level
                        try {
                            // If any step of this path is missing, the exception is swallowed and
                            // the JSON is kept as read.
                            jsonObject.addProperty("refreshToken", jsonObject
                                    .get("mLastTokenResponse")
                                    .getAsJsonObject()
                                    .get("request")
                                    .getAsJsonObject()
                                    .get("refreshToken")
                                    .getAsString());
                            jsonString = new Gson().toJson(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                    // A JSONException here is swallowed and falls through to a new empty
                    // AuthState.
                    return AuthState.jsonDeserialize(jsonString);
                } catch (JSONException e) {
                }
            }
        }
        return new AuthState();
    }

    protected boolean isValid(JsonElement jsonElement){
        return jsonElement != null && !jsonElement.isJsonNull();
    }

    ObservableSource<String> refreshTokens(AuthState authState) {
        return e -> {
            // A new AuthorizationService is created per subscription and disposed in the callback
            // before the result is delivered, whether or not the refresh failed.
            AuthorizationService service = new AuthorizationService(getContext());
            authState
                .performActionWithFreshTokens(service, NoClientAuthentication.INSTANCE, getRefreshTokenAdditionalParams(), (accessToken, idToken, ex) -> {
                    service.dispose();
                    if (ex != null) {
                        e.onError(ex);
                    } else {
                        // Persisting the refreshed state also delivers it to any chain waiting on
                        // authStateEmitter.
                        persistAuthState(authState);
                        e.onNext(accessToken);
                        e.onComplete();
                    }
                });
        };
    }

    protected Map<String, String> getRefreshTokenAdditionalParams() {
        Map<String, String> map = new HashMap<>();
        if (authSecret != null) {
            // Added only when a secret exists; otherwise the refresh request carries no extra
            // parameters.
            map.put("client_secret", authSecret);
        }
        return map;
    }

}
