/*
 * Starts and tears down DBFlow's FlowManager: init calls FlowManager.init only when getContext
 * throws IllegalStateException, so repeated calls initialise once, and drop sets the static
 * mDatabaseHolder field to null through reflection before calling destroy.
 */
package com.zalvomex.model;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;

public class DBFlow {

    public static void init(Context ctx) {
        try {
            FlowManager.getContext();
        } catch (IllegalStateException e) {
            FlowManager.init(ctx);
        }
    }

    public static void drop() throws NoSuchFieldException, IllegalAccessException {
        Field f = FlowManager.class.getDeclaredField("mDatabaseHolder");
        f.setAccessible(true);
        f.set(null, null);
        FlowManager.destroy();
    }

}
