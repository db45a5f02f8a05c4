/*
 * Turns colour requests into LED output on a background thread, while subclasses do the hardware
 * writes in showColor and hideColor. setColor skips a request equal to the last one shown,
 * disposes the previous pipeline and tags the new one with a generation number. Under ledLock,
 * work from an older generation is skipped, so only the newest request touches the LED. A flash
 * request loops through show, wait 2 s, hide and wait 1 s until the next setColor or turnOff
 * disposes it.
 */
package com.zalvomex.ledstrip;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class YCXYLedProvider implements LedStripProvider {
    protected Context context;
    protected boolean isConnected = false;
    Disposable disposable;
    private final Object ledLock = new Object();
    /**
     * Each dispatched request increments this, and its pipeline acts only while the value it
     * captured still matches.
     */
    private volatile int generation;
    int prevColorRes;
    boolean prevBlink;

    public YCXYLedProvider(Context context) {
        this.context = context;
    }

    /**
     * After this reset, a request for 0 without flash equals the cleared state, so setColor skips
     * it.
     */
    protected void emptyPrevState() {
        prevColorRes = 0;
        prevBlink = false;
    }

    @Override
    public void setColor(int colorRes, boolean isFlash) {
        if (isConnected) {
            if (prevColorRes != colorRes || prevBlink != isFlash) {
                if (disposable != null) disposable.dispose();
                final int gen = ++generation;
                disposable = Observable.fromCallable(() -> colorRes)
                        .subscribeOn(Schedulers.io())
                        .map(integer -> {
                            synchronized (ledLock) {
                                if (gen == generation) {
                                    showColor(colorRes, isFlash);
                                    // These are recorded only after the LED was written, so a
                                    // request superseded before it ran leaves the dedup state
                                    // unchanged.
                                    prevColorRes = colorRes;
                                    prevBlink = isFlash;
                                }
                            }
                            return integer;
                        })
                        .compose(o -> isFlash ? o.delay(2, TimeUnit.SECONDS) : o)
                        .compose(o -> {
                            // For flash, repeatWhen resubscribes 1 s after each hide and re-runs
                            // the show step, so each cycle is 2 s lit and 1 s dark.
                            if (isFlash) {
                                return o.map(integer -> {
                                    synchronized (ledLock) {
                                        if (gen == generation) hideColor();
                                    }
                                    return integer;
                                })
                                        .repeatWhen(objectFlowable -> objectFlowable.delay(1, TimeUnit.SECONDS));
                            }
                            return o;
                        })
                        .subscribe(integer -> {

                        }, throwable -> {
                            //ignored
                        }, () -> {

                        });
            }
        }
    }

    @Override
    public void turnOff() {
        if (isConnected) {
            // Switches the LED off on the caller's thread and clears the dedup state so the next
            // setColor is sent; disposing then stops any blink loop.
            hideColor();
            emptyPrevState();
        }
        if (disposable != null) disposable.dispose();
    }


    protected abstract void showColor(int currentColor, boolean isFlash);

    protected abstract void hideColor();

}
