/*
 * Static one-line wrappers around platform calls: building a NotificationChannel, registering a
 * receiver on MigrateDbActivity with a flags argument, and casting an object to a PixelCopy finish
 * listener. The no-argument m does nothing. The overloads differ only in their parameter lists.
 */
package com.zalvomex;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.PixelCopy;

import com.zalvomex.ui.MigrateDbActivity;

public final class DeviceAdmin$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel m(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static Intent m(MigrateDbActivity migrateDbActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return migrateDbActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static PixelCopy.OnPixelCopyFinishedListener m(Object listener) {
        return (PixelCopy.OnPixelCopyFinishedListener) listener;
    }

    public static void m() {
    }
}
