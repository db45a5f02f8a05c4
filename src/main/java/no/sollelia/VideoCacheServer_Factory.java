/*
 * Builds VideoCacheServer objects for Dagger from a Context provider and an ISensorManager
 * provider. create stores both providers. Each get reads both and calls newInstance, which runs
 * the constructor, so every call returns a new server.
 */
package no.sollelia;

import android.content.Context;

import com.zalvomex.core.data.util.ISensorManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoCacheServer_Factory implements Factory<VideoCacheServer> {
  private final Provider<Context> contextProvider;

  private final Provider<ISensorManager> sensorManagerProvider;

  private VideoCacheServer_Factory(Provider<Context> contextProvider,
      Provider<ISensorManager> sensorManagerProvider) {
    this.contextProvider = contextProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public VideoCacheServer get() {
    // Fetches the context before the sensor manager, in the constructor's argument order.
    return newInstance(contextProvider.get(), sensorManagerProvider.get());
  }

  public static VideoCacheServer_Factory create(Provider<Context> contextProvider,
      Provider<ISensorManager> sensorManagerProvider) {
    return new VideoCacheServer_Factory(contextProvider, sensorManagerProvider);
  }

  public static VideoCacheServer newInstance(Context context, ISensorManager sensorManager) {
    return new VideoCacheServer(context, sensorManager);
  }
}
