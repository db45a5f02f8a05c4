// Stand-in for the LED controller vendor's thread helper (part of its serial library, not served).
package com.ys.serialport;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final Executor NORMAL_POOL = Executors.newCachedThreadPool();

    public static Executor getNormalPool() {
        return NORMAL_POOL;
    }
}
