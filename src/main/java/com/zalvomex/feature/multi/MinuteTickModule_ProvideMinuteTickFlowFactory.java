/*
 * Hands Dagger the minute tick Flow<Long> by asking the MinuteTickModule object for it on each
 * get() call, through one shared stateless factory instance.
 */
package com.zalvomex.feature.multi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.Flow;

public final class MinuteTickModule_ProvideMinuteTickFlowFactory implements Factory<Flow<Long>> {
  @Override
  public Flow<Long> get() {
    return provideMinuteTickFlow();
  }

  public static MinuteTickModule_ProvideMinuteTickFlowFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Flow<Long> provideMinuteTickFlow() {
    // Throws NullPointerException if the module returns null, so no null flow reaches a consumer.
    return Preconditions.checkNotNullFromProvides(MinuteTickModule.INSTANCE.provideMinuteTickFlow());
  }

  /**
   * Holder class defers building the single instance until create() first runs, and JVM class
   * initialization builds it only once.
   */
  private static final class InstanceHolder {
    static final MinuteTickModule_ProvideMinuteTickFlowFactory INSTANCE = new MinuteTickModule_ProvideMinuteTickFlowFactory();
  }
}
