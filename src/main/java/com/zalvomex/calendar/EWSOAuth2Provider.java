/*
 * Connects to Exchange Web Services with OAuth2 tokens obtained through the AppAuth library.
 * login() discovers the Microsoft identity configuration, builds an authorization request and
 * records its state, then waits on a static emitter. checkIntent() feeds that emitter when a
 * redirect intent returns with a matching state, and the code is then exchanged for tokens, which
 * are persisted. Calendar operations restore the saved auth state, turn it into an API through
 * getServerApiComposer, and delegate to an EWSProvider whose ExchangeService carries the access
 * token. authCodeEmitter and pendingAuthState are static and shared, and each new login overwrites
 * them, so only one sign-in is pending at a time.
 */
package com.zalvomex.calendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalvomex.RoomAppSync;
import com.zalvomex.params.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserMatcher;

import retrofit2.Response;

public class EWSOAuth2Provider extends AppAuthProvider<IEwsCalendarApi> {

    /**
     * Set when login() subscribes; checkIntent emits a code into it once and then clears it.
     */
    private static ObservableEmitter<String> authCodeEmitter;

    /**
     * State value of the latest authorization request; a redirect must carry the same value to be
     * accepted.
     */
    private static String pendingAuthState;

    public static CalendarProvider newInstance(String serverAddress, String auth, String authSecret) throws Exception {
        return new EWSOAuth2Provider(serverAddress, auth, authSecret);
    }

    String serverAddress;

    public EWSOAuth2Provider(String serverAddress, final String auth,
                           final String authSecret) {
        super(auth, authSecret);
        this.serverAddress = serverAddress;
    }

    @Override
    protected IEwsCalendarApi getServerApi(String accessToken) {
        try {
            // Always uses the Office 365 host (or calendar_api_url), not serverAddress. Returns null if
            // construction throws.
            return new EWSProvider(apiUrl("https://outlook.office365.com"), null, null, false) {
                @Override
                protected ExchangeService createExchangeService() {
                    // Uses the Exchange2010_SP2 protocol version and hands the access token to
                    // ExchangeServiceOAuth.
                    return new ExchangeServiceOAuth(ExchangeVersion.Exchange2010_SP2, accessToken);
                }
            };
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void testRequest(CalendarProvider.TestResultCallback callback) {
        // The emitter is stored on subscription, where external state is fed into it. Any error
        // reports false with an Exception that wraps the original cause.
        Observable.<AuthState>create(emitter -> {
            // Stored so that discovery failures and token-exchange errors in this class can be
            // pushed into this stream through tryOnError.
            authStateEmitter = (ObservableEmitter) emitter;
            if (externalAccess != null) {
                persistAuthState(externalAccess);
            }
        })
                .compose(getServerApiComposer())
                .map(api -> {
                    // The API reports the outcome to callback itself; map only passes api on, and
                    // the success handler below does nothing.
                    api.testRequest(callback);
                    return api;
                })
                .subscribe(
                        (IEwsCalendarApi api) -> {
                        },
                        (Consumer<Throwable>) throwable -> callback.onResult(false, new Exception(throwable))
                );

        // With no external access, an interactive browser login starts.
        if (externalAccess == null) {
            login();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void downloadMeetingsAsync(
            final String accessRole,
            final String calId,
            final Calendar fromDate,
            final Calendar toDate,
            final AppointmentListener listener) {

        // restoreAuthState is called once, when this method runs, not at subscription.
        Observable.just(restoreAuthState())
                .compose(getServerApiComposer())
                .map(api -> {
                    api.downloadMeetingsAsync(accessRole, calId, fromDate, toDate, listener);
                    return api;
                })
                .subscribe((IEwsCalendarApi api) -> {
                }, e -> {
                    // Only errors raised while building or calling the API land here; meeting
                    // results go from the API to listener directly.
                    e.printStackTrace(System.err);
                    listener.onFailure(e);
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getMeetingRoomsAsync(final MeetingRoomsListener listener,
                                     final RoomAppSync.UpdateProgressListener updateProgress) {

        Observable.just(restoreAuthState())
                .compose(getServerApiComposer())
                .map(new Function<IEwsCalendarApi, IEwsCalendarApi>() {
                    @Override
                    public IEwsCalendarApi apply(IEwsCalendarApi api) throws Exception {
                        // Results of the room query reach listener from the API itself; the error
                        // handler below covers failures before that point.
                        api.getMeetingRoomsAsync(listener, updateProgress);

                        return api;
                    }
                })
                .subscribe(
                        (IEwsCalendarApi api) -> {
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                listener.onFailure(e);
                            }
                        }
                );
    }

    @Override
    public Boolean saveAppointment(Appointment appointment, String calId) throws Exception {
                        // Blocks the calling thread until the API answers, and blockingFirst
                        // rethrows any error, so the empty doOnError changes nothing.
                        return (Boolean) Observable.just(restoreAuthState())
                                .compose(getServerApiComposer())
                                .map(api -> api.saveAppointment(appointment, calId))
                                .doOnError(e -> {
                                }).blockingFirst();
    }

    @Override
    public boolean deleteAppointment(Appointment appointment) throws Exception {
        // Returns false without contacting the server.
        return false;
    }

    @Override
    public Appointment getAppointment(String id, String changeKey, String callId) throws Exception {
        // Without a change key, no request is made and null is returned.
        if (changeKey != null) {
            return (Appointment) Observable.just(restoreAuthState())
                    .compose(getServerApiComposer())
                    .map(api -> api.getAppointment(id, changeKey, callId))
                    .doOnError(e -> {
                    }).blockingFirst();
        } else {
            return null;
        }
    }

    @Override
    public void checkIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            if (action != null) {
                switch (action) {
                    case Intent.ACTION_VIEW:
                        Uri data = intent.getData();

                        // Redirects are ignored when no login is waiting for a code.
                        if (data == null || authCodeEmitter == null) {
                            break;
                        }

                        String state = data.getQueryParameter("state");

                        // A missing or different state rejects the redirect, so a stale or
                        // unrelated redirect cannot deliver a code.
                        if (pendingAuthState == null || !pendingAuthState.equals(state)) {
                            break;
                        }

                        String code = data.getQueryParameter("code");

                        // Cleared before emitting, so the same redirect delivered twice is
                        // accepted only once.
                        pendingAuthState = null;
                        authCodeEmitter.onNext(code);
                        authCodeEmitter.onComplete();
                        authCodeEmitter = null;
                }
            }
        }
    }

    /**
     * Exchanges the code for tokens. The response is rebuilt from the original request so the
     * exchange reuses its parameters. On failure the error is logged and passed to the waiting
     * auth state, and nothing is persisted.
     */
    private void handleAuthorizationResponse(AuthorizationRequest authRequest, String code) {
        final AuthorizationService authService = new AuthorizationService(getContext());
        final AuthorizationResponse offlineTokenResponse = new AuthorizationResponse.Builder(authRequest)
                .setAuthorizationCode(code)
                .build();

        // The AuthState starts from the authorization response and is updated with the token
        // response once that arrives.
        final AuthState authState = new AuthState(offlineTokenResponse, null);

        TokenRequest offlineAccessRequest = offlineTokenResponse.createTokenExchangeRequest();

        authService.performTokenRequest(offlineAccessRequest, (response, ex) -> {
            // Disposed inside the callback, after the request has finished, because the service is
            // needed until then.
            authService.dispose();
            if (ex != null) {
                Log.w("SYNCHRONIZATION", "Token Exchange failed", ex);
                if (authStateEmitter != null) {
                    authStateEmitter.tryOnError(ex);
                }
            } else {
                if (response != null) {
                    // ex is null on this branch, so the update records a successful token
                    // response.
                    authState.update(response, ex);

                    persistAuthState(authState);

                    Log.i("SYNCHRONIZATION", "Token Response received");
                }
            }

        });
    }

    @Override
    protected void login() {
        // Discovery on the multi-tenant "common" endpoint. If fetching the configuration fails,
        // login passes the error to the waiting auth state and no browser opens.
        Uri loginDomain = Uri.parse("https://login.microsoftonline.com/common/v2.0/");
        AuthorizationServiceConfiguration.fetchFromIssuer(loginDomain, (serviceConfiguration, ex) -> {
            if (ex != null) {
                if (authStateEmitter != null) {
                    authStateEmitter.tryOnError(ex);
                }
                return;
            }

            // Excludes the stock Android browser package from the browsers AppAuth may use.
            AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                        .setBrowserMatcher(new BrowserMatcher() {
                            @Override
                            public boolean matches(BrowserDescriptor browserDescriptor) {
                                return !"com.android.browser".equals(browserDescriptor.packageName);
                            }
                        })
                        .build();

            final AuthorizationService authService = new AuthorizationService(getContext(), appAuthConfig);
            // The redirect scheme is built from the client id; the returning intent is what
            // checkIntent later inspects.
            Uri redirectUri = Uri.parse("msal" + BuildConfig.msgraph_client_id + "://auth");
            AuthorizationRequest.Builder authRequestBuilder =
                    new AuthorizationRequest.Builder(
                            serviceConfiguration,
                            BuildConfig.msgraph_client_id,
                            "code",
                            redirectUri);
                // offline_access asks for a refresh token, and the EWS scope grants mailbox access
                // as the signed-in user.
                authRequestBuilder.setScopes("offline_access", "https://outlook.office365.com/EWS.AccessAsUser.All");

                final AuthorizationRequest authRequest = authRequestBuilder.build();
                // Remembered so checkIntent can compare it with the redirect's state parameter.
                pendingAuthState = authRequest.state;
                authService.dispose();

                // The code arrives later through checkIntent. observeOn moves the token exchange
                // to the main thread, and any error is forwarded to the waiting auth state stream.
                Observable.create(emitter -> authCodeEmitter = (ObservableEmitter) emitter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(code -> {
                            handleAuthorizationResponse(authRequest, (String) code);

                            return (Object) new Object();
                        })
                        .subscribe((Object api) -> {
                        }, e -> {
                            if (authStateEmitter != null) {
                                authStateEmitter.tryOnError(e);
                            }
                        });
        });
    }

    /**
     * No reconnect step is needed, since each operation here restores the auth state and builds a
     * fresh API.
     */
    @Override
    public void reconnect() {

    }

    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public Function<IEwsCalendarApi, ObservableSource<? extends Response<JsonObject>>> getTestRequest() {
        return null;
    }

    @Override
    public long getMultiRoomRefetchIntervalMs() {
        // Five minutes: 1000 × 60 × 5 = 300000 ms, in place of the base class's sync interval.
        return 1000 * 60 * 5;
    }
}
