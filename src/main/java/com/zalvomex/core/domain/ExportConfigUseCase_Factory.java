/*
 * Builds ExportConfigUseCase objects for Dagger from providers of an Android Context, utils and a
 * configuration manager. create stores the providers; get reads all three on every call, and
 * newInstance passes them, in that order, to the constructor.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExportConfigUseCase_Factory implements Factory<ExportConfigUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<IUtils> utilsProvider;

  // Holds the IConfigurationManager provider whose value becomes the deviceManager argument.
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private ExportConfigUseCase_Factory(Provider<Context> contextProvider,
      Provider<IUtils> utilsProvider, Provider<IConfigurationManager> deviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public ExportConfigUseCase get() {
    // Builds a new use case on each call; providers are read in constructor order, Context first.
    return newInstance(contextProvider.get(), utilsProvider.get(), deviceManagerProvider.get());
  }

  public static ExportConfigUseCase_Factory create(Provider<Context> contextProvider,
      Provider<IUtils> utilsProvider, Provider<IConfigurationManager> deviceManagerProvider) {
    return new ExportConfigUseCase_Factory(contextProvider, utilsProvider, deviceManagerProvider);
  }

  public static ExportConfigUseCase newInstance(Context context, IUtils utils,
      IConfigurationManager deviceManager) {
    return new ExportConfigUseCase(context, utils, deviceManager);
  }
}
