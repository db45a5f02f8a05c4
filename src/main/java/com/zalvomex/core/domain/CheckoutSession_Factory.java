/*
 * Gives Dagger a factory for CheckoutSession, which needs no dependencies. create always returns
 * one shared factory, made when the holder class is first used, while get and newInstance build a
 * new session on each call.
 */
package com.zalvomex.core.domain;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CheckoutSession_Factory implements Factory<CheckoutSession> {
  @Override
  public CheckoutSession get() {
    return newInstance();
  }

  public static CheckoutSession_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckoutSession newInstance() {
    return new CheckoutSession();
  }

  private static final class InstanceHolder {
    static final CheckoutSession_Factory INSTANCE = new CheckoutSession_Factory();
  }
}
