/*
 * Supplies a GeckoRuntime by pulling a Context from the given provider on each get() and passing
 * it to GeckoModule.INSTANCE's provider method, rejecting a null result.
 */
package no.sollelia.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mozilla.geckoview.GeckoRuntime;

public final class GeckoModule_ProvideGeckoRuntimeFactory implements Factory<GeckoRuntime> {
  private final Provider<Context> contextProvider;

  public GeckoModule_ProvideGeckoRuntimeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeckoRuntime get() {
    // Nothing is cached here, so each get() fetches the Context and calls the module again.
    return provideGeckoRuntime(contextProvider.get());
  }

  public static GeckoModule_ProvideGeckoRuntimeFactory create(Provider<Context> contextProvider) {
    return new GeckoModule_ProvideGeckoRuntimeFactory(contextProvider);
  }

  public static GeckoRuntime provideGeckoRuntime(Context context) {
    // Throws instead of passing on a null runtime if the module returns null.
    return Preconditions.checkNotNullFromProvides(GeckoModule.INSTANCE.provideGeckoRuntime(context));
  }
}
