/*
 * Constructs FakeNiaNetworkDataSource for Dagger from three dependencies: a CoroutineDispatcher, a
 * kotlinx Json instance and a FakeAssetManager. get() resolves each provider in that order and
 * forwards the results to newInstance. newInstance calls the constructor with the same argument
 * order.
 */
package com.zalvomex.core.network.fake;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;

public final class FakeNiaNetworkDataSource_Factory implements Factory<FakeNiaNetworkDataSource> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Json> networkJsonProvider;

  private final Provider<FakeAssetManager> assetsProvider;

  public FakeNiaNetworkDataSource_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Json> networkJsonProvider, Provider<FakeAssetManager> assetsProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.networkJsonProvider = networkJsonProvider;
    this.assetsProvider = assetsProvider;
  }

  @Override
  public FakeNiaNetworkDataSource get() {
    // All three providers are read anew on each call, so every call yields a separate data source.
    return newInstance(ioDispatcherProvider.get(), networkJsonProvider.get(), assetsProvider.get());
  }

  public static FakeNiaNetworkDataSource_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Json> networkJsonProvider, Provider<FakeAssetManager> assetsProvider) {
    return new FakeNiaNetworkDataSource_Factory(ioDispatcherProvider, networkJsonProvider, assetsProvider);
  }

  /**
   * Arguments go to the constructor unchanged: dispatcher first, then Json, then the asset
   * manager; swapping the two provider types is not possible because each has its own type.
   */
  public static FakeNiaNetworkDataSource newInstance(CoroutineDispatcher ioDispatcher,
      Json networkJson, FakeAssetManager assets) {
    return new FakeNiaNetworkDataSource(ioDispatcher, networkJson, assets);
  }
}
