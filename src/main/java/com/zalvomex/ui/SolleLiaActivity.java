/*
 * Abstract base activity that shows a configured web page in a WebView and keeps it in step with
 * network connectivity. loadUrl() reads the URL and theme type from preferences. loadUrl(String)
 * then finds the views, configures the WebView, exposes WebAppInterface to page scripts, and
 * starts an RxJava loop. The loop checks connectivity, switches between the WebView and the
 * waiting-connection view, loads or reloads the page, and waits before checking again. Subclasses
 * set the online wait through getRefreshDelay and can override showWaitingConnection. onPause
 * disposes the loop, so it runs again only after a later loadUrl call.
 */
package com.zalvomex.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvomex.R;
import com.zalvomex.RoomApp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class SolleLiaActivity extends CrashSupportActivity {

    public static final String DEF_VALUE = "https://play.signage.example/app/20/lsp";
    private WebView webView;
    private ProgressBar progress;
    private TextView waitConnection;
    /**
     * Subscription of the polling loop; set by loadUrl(String) and cleared in onPause.
     */
    private Disposable disposable;

    protected void loadUrl() {
        String url = RoomApp.preferences().getString("no.loopmeeting.ls_url", null);
        // With no stored type the value is 0, so the URL is dropped and the WebView ends up
        // hidden.
        long urlType = RoomApp.preferences().getLong("no.loopmeeting.theme_url_type", 0L);
        // Only an external URL theme shows the web page
        if (urlType != 2L) {
            url = null;
        }
        loadUrl(url);
    }

    protected void loadUrl(String url) {
        webView = findViewById(R.id.webView);
        progress = findViewById(R.id.lsProgressBar);
        waitConnection = findViewById(R.id.wait_connection);
        // Only the WebView is checked; progress and waitConnection are used without null checks,
        // so layouts with a WebView need both.
        if (webView == null) {
            return;
        }
        // Reaching the loop guarantees a non-empty URL, so finalUrl.equals below cannot get a null
        // receiver.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            return;
        } else {
            webView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                progress.setVisibility(View.GONE);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setUseWideViewPort(true);

        webView.addJavascriptInterface(new WebAppInterface(this), "LSPlayer");

        final String finalUrl = url;
        // Polls connectivity: loads the page once online, retries every second while offline
        disposable = Observable.just(new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<?>>() {
                    // The same Function instance serves every repeat pass, so count carries over
                    // between passes.
                    private int count = 0;

                    @Override
                    public ObservableSource<?> apply(Object object) {
                        boolean hasConnectivity = hasConnectivity(SolleLiaActivity.this);
                        int delay = getDelay(hasConnectivity);
                        // Online passes do not touch count. Offline passes use a 1-second delay
                        // and increment count. Trace: after 31 offline passes count is 31, so the
                        // next offline pass waits getRefreshDelay seconds and leaves count at 1
                        // after its increment.
                        if (!hasConnectivity && count > 30) {
                            delay = getDelay(true);
                            count = 0;
                        }
                        if (!hasConnectivity) {
                            count++;
                            webView.setVisibility(View.GONE);
                            showWaitingConnection(View.VISIBLE);
                        } else {
                            showWaitingConnection(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            // The tag records the URL already loaded, so a pass with the same tag
                            // does not reload.
                            if (!finalUrl.equals(webView.getTag())) {
                                webView.setTag(finalUrl);
                                webView.loadUrl(finalUrl);
                            }
                        }
                        return Observable.just(new Object()).delay(delay, TimeUnit.SECONDS);
                    }
                })
                .onErrorReturn(throwable -> new Object())
                .map(o -> {
                    // Clearing the tag after each delay makes the next online pass reload, so the
                    // page reloads every getRefreshDelay seconds and again on reconnect.
                    webView.setTag(null);
                    return o;
                })
                .repeat()
                .subscribe(o -> {
                }, throwable -> {
                }, () -> {
                });
    }

    private int getDelay(boolean hasConnectivity) {
        if (hasConnectivity) {
            return getRefreshDelay();
        }
        return 1;
    }

    protected int getRefreshDelay() {
        // Integer.MAX_VALUE seconds means no periodic reload unless a subclass overrides this.
        return Integer.MAX_VALUE;
    }

    protected void showWaitingConnection(int visibility) {
        waitConnection.setVisibility(visibility);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /** Bridge exposed to the page's scripts as "LSPlayer". */
    public class WebAppInterface {
        WebAppInterface(Context c) {
        }

        /** Downgrades https links to http before Android N. */
        @JavascriptInterface
        public String fixLink(String url) {
            String ret = url;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                ret = url.replace("https://", "http://");
            }
            Log.e("TEST333", "fixLink " + url + " ret " + ret);
            return ret;
        }
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network.
     */
    public static boolean hasConnectivity(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is only connecting counts as offline.
        return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }
}
