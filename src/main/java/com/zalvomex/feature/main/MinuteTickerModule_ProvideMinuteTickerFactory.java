/*
 * Supplies the Flow<LocalTime> binding by delegating to MinuteTickerModule's INSTANCE. create
 * returns one shared factory held in InstanceHolder, which is initialised only when create first
 * touches it.
 */
package com.zalvomex.feature.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.LocalTime;

import kotlinx.coroutines.flow.Flow;

public final class MinuteTickerModule_ProvideMinuteTickerFactory implements Factory<Flow<LocalTime>> {

    private static final class InstanceHolder {
        static final MinuteTickerModule_ProvideMinuteTickerFactory INSTANCE = new MinuteTickerModule_ProvideMinuteTickerFactory();
    }

    @Override
    public Flow<LocalTime> get() {
        return provideMinuteTicker();
    }

    public static MinuteTickerModule_ProvideMinuteTickerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Flow<LocalTime> provideMinuteTicker() {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive a
        // null Flow from this factory.
        return Preconditions.checkNotNullFromProvides(MinuteTickerModule.INSTANCE.provideMinuteTicker());
    }
}
