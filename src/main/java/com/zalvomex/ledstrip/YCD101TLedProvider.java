/*
 * Drives the LED through a serial light controller, which connect opens on /dev/ttyS3 using the
 * main-thread scheduler. setColor splits the color into red, green and blue and queues the three
 * writes on one background thread, so calls are applied in order. turnOff closes the device and
 * clears the flag. A device whose manufacturer is hardkernel is never connected.
 */
package com.zalvomex.ledstrip;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.ys.serialport.LightController;
import com.ys.serialport.LightController2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YCD101TLedProvider implements LedStripProvider {

    private final Context context;
    List<LightController.Led> redList = new ArrayList<>();
    private boolean isConnected = false;
    /**
     * A single thread runs queued color writes one after another, so the pauses in one write never
     * interleave with another write.
     */
    private final ExecutorService colorWriter = Executors.newSingleThreadExecutor();

    public YCD101TLedProvider(Context context) {
        this.context = context;
    }

    @Override
    public void connect() {
        if (Build.MANUFACTURER.equals("hardkernel")) return;

        // The work is scheduled on the main thread, so connect may return before the device is
        // open, and isConnected stays false until the work finishes.
        Observable.fromCallable(() -> {
            LightController2.getInstance().openDevice(context, "/dev/ttyS3", 9600);

            // Set only after openDevice returns normally. If it throws, the error is printed and
            // the flag is left unchanged.
            isConnected = true;
            return new Object();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                }, Throwable::printStackTrace);
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void setColor(int color, boolean blink) {
        if (isConnected) {
            // Only the low 24 bits are used. For 0x00FF8000, the writes are red 255, green 128 and
            // blue 0.
            int[] rgb = new int[]{(color >>> 16) & 0xFF,
                    (color >>> 8) & 0xFF,
                    (color) & 0xFF};
            try {
                adjusColors(rgb[0], rgb[1], rgb[2]);
            } catch (Exception ex) {
                Log.d("IGNORE", String.valueOf(ex.getMessage()));
            }
        }
    }

    /**
     * Each call is queued on a single background thread. It writes red, green and blue in that
     * order, with 30 ms and 25 ms pauses between the commands.
     */
    private void adjusColors(int red, int green, int blue) {
        colorWriter.execute(new Runnable() {
            @Override
            public void run() {
                LightController2.getInstance().keepMode(LightController.Led.RED, 0, red);
                SystemClock.sleep(30);
                LightController2.getInstance().keepMode(LightController.Led.GREEN, 0, green);
                SystemClock.sleep(25);
                LightController2.getInstance().keepMode(LightController.Led.BLUE, 0, blue);
            }
        });
    }

    @Override
    public void turnOff() {
        if (isConnected) {
            try {
                // Switches off by closing the device, not by writing zero levels. isConnected is
                // cleared, so connect() must be called again before setting a colour.
                isConnected = false;
                LightController2.getInstance().close();
            } catch (Exception ignored) {
            }
        }
    }
}
