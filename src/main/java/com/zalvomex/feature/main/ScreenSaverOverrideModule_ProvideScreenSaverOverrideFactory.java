/*
 * Supplies the StateFlow<Boolean> binding from ScreenSaverOverrideModule's INSTANCE. create
 * returns one shared factory held in InstanceHolder, which is created the first time it is used.
 */
package com.zalvomex.feature.main;

import dagger.internal.Factory;

import kotlinx.coroutines.flow.StateFlow;

public final class ScreenSaverOverrideModule_ProvideScreenSaverOverrideFactory implements Factory<StateFlow<Boolean>> {

    private static final class InstanceHolder {
        static final ScreenSaverOverrideModule_ProvideScreenSaverOverrideFactory INSTANCE = new ScreenSaverOverrideModule_ProvideScreenSaverOverrideFactory();
    }

    @Override
    public StateFlow<Boolean> get() {
        return provideScreenSaverOverride();
    }

    public static ScreenSaverOverrideModule_ProvideScreenSaverOverrideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StateFlow<Boolean> provideScreenSaverOverride() {
        // Unlike the minute ticker factory, this returns the module's result without a null check,
        // so a null would reach the view model.
        return ScreenSaverOverrideModule.INSTANCE.provideScreenSaverOverride();
    }
}
