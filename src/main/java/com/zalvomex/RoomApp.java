package com.zalvomex;

import android.content.Context;

/**
 * The older screens' name for RoomAppSync: one class under two names, every member is RoomAppSync's.
 */
public class RoomApp extends RoomAppSync {

    private RoomApp(Context applicationContext) {
        super(applicationContext);
    }
}
