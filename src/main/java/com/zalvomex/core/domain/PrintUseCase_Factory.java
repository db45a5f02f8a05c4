/*
 * Builds PrintUseCase objects for Dagger from eight providers: a VisitResource, an application
 * CoroutineScope, a printer-enabled flag, a parking permit label, an IUtils helper, an Android
 * Context, a SyncManager and the VisitEmployeeRepository. Plain values such as the flag and the
 * label come through providers in the same way as services, so each get() reads the values bound
 * at that point. get() resolves all eight in constructor order and forwards them to newInstance,
 * which is the only place the use case constructor is called.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.core.data.repository.VisitEmployeeRepository;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.model.data.VisitResource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PrintUseCase_Factory implements Factory<PrintUseCase> {
  /**
   * Supplies a VisitResource value rather than a repository, so the visit a use case works with is
   * fixed when get() runs.
   */
  private final Provider<VisitResource> visitInfoProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * This is a boxed Boolean provider, but newInstance takes a primitive boolean. A null from this
   * provider would therefore throw NullPointerException during unboxing in get().
   */
  private final Provider<Boolean> isPrinterEnabledProvider;

  private final Provider<String> parkingPermitLabelProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider;

  private PrintUseCase_Factory(Provider<VisitResource> visitInfoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<Boolean> isPrinterEnabledProvider, Provider<String> parkingPermitLabelProvider,
      Provider<IUtils> utilsProvider, Provider<Context> contextProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    this.visitInfoProvider = visitInfoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.isPrinterEnabledProvider = isPrinterEnabledProvider;
    this.parkingPermitLabelProvider = parkingPermitLabelProvider;
    this.utilsProvider = utilsProvider;
    this.contextProvider = contextProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.visitEmployeeRepositoryProvider = visitEmployeeRepositoryProvider;
  }

  @Override
  public PrintUseCase get() {
    // Every call constructs a new PrintUseCase. The providers are read left to right, visit first
    // and repository last.
    return newInstance(visitInfoProvider.get(), applicationScopeProvider.get(), isPrinterEnabledProvider.get(), parkingPermitLabelProvider.get(), utilsProvider.get(), contextProvider.get(), syncManagerProvider.get(), visitEmployeeRepositoryProvider.get());
  }

  public static PrintUseCase_Factory create(Provider<VisitResource> visitInfoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<Boolean> isPrinterEnabledProvider, Provider<String> parkingPermitLabelProvider,
      Provider<IUtils> utilsProvider, Provider<Context> contextProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    return new PrintUseCase_Factory(visitInfoProvider, applicationScopeProvider, isPrinterEnabledProvider, parkingPermitLabelProvider, utilsProvider, contextProvider, syncManagerProvider, visitEmployeeRepositoryProvider);
  }

  public static PrintUseCase newInstance(VisitResource visitInfo, CoroutineScope applicationScope,
      boolean isPrinterEnabled, String parkingPermitLabel, IUtils utils, Context context,
      SyncManager syncManager, VisitEmployeeRepository visitEmployeeRepository) {
    return new PrintUseCase(visitInfo, applicationScope, isPrinterEnabled, parkingPermitLabel, utils, context, syncManager, visitEmployeeRepository);
  }
}
