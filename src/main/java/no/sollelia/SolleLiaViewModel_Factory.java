/*
 * Supplies SolleLiaViewModel objects to Dagger. create stores eleven dependency providers, get
 * takes one value from each and passes them to newInstance, and newInstance calls the view model's
 * constructor. The constructor is private, so outside code must go through create to get a
 * factory. Code that already holds the dependency values can call newInstance directly and skip
 * the providers.
 */
package no.sollelia;

import android.content.Context;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.ISensorManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.NetworkMonitor;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.AskPinUseCase;
import com.zalvomex.core.domain.LockDeviceUseCase;
import com.zalvomex.core.domain.SetSettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Every get() constructs a new SolleLiaViewModel and asks all eleven providers afresh. This class
 * keeps no instance between calls.
 */
public final class SolleLiaViewModel_Factory implements Factory<SolleLiaViewModel> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<AskPinUseCase> askPinUseCaseProvider;

  private final Provider<LockDeviceUseCase> lockDeviceUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Supplies the sixth constructor argument. The field name does not match its
   * IConfigurationManager type, but it does match the deviceManager parameter of newInstance.
   */
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider;

  private final Provider<ISensorManager> sensorManagerProvider;

  /**
   * Whether each view model gets its own server depends on the provider given to create. A
   * provider built by VideoCacheServer_Factory.create makes a new server on every call.
   */
  private final Provider<VideoCacheServer> videoCacheServerProvider;

  /**
   * The last constructor argument. The same Context type is also a dependency of
   * VideoCacheServer_Factory.
   */
  private final Provider<Context> contextProvider;

  private SolleLiaViewModel_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<AskPinUseCase> askPinUseCaseProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider, Provider<IUtils> utilsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<ISensorManager> sensorManagerProvider,
      Provider<VideoCacheServer> videoCacheServerProvider, Provider<Context> contextProvider) {
    // Only stores the providers and calls none of them, so no dependency is built until get runs.
    this.syncManagerProvider = syncManagerProvider;
    this.askPinUseCaseProvider = askPinUseCaseProvider;
    this.lockDeviceUseCaseProvider = lockDeviceUseCaseProvider;
    this.utilsProvider = utilsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.setSettingsUseCaseFactoryProvider = setSettingsUseCaseFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.videoCacheServerProvider = videoCacheServerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SolleLiaViewModel get() {
    // Calls the providers left to right in constructor order. If one throws, the exception leaves
    // get, no view model is created, and any values already fetched in this call go unused.
    return newInstance(syncManagerProvider.get(), askPinUseCaseProvider.get(), lockDeviceUseCaseProvider.get(), utilsProvider.get(), networkMonitorProvider.get(), deviceManagerProvider.get(), deviceAdminProvider.get(), setSettingsUseCaseFactoryProvider.get(), sensorManagerProvider.get(), videoCacheServerProvider.get(), contextProvider.get());
  }

  /**
   * Providers are not checked for null here. A null provider only fails, with a
   * NullPointerException, when get first calls it.
   */
  public static SolleLiaViewModel_Factory create(Provider<SyncManager> syncManagerProvider,
      Provider<AskPinUseCase> askPinUseCaseProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider, Provider<IUtils> utilsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<ISensorManager> sensorManagerProvider,
      Provider<VideoCacheServer> videoCacheServerProvider, Provider<Context> contextProvider) {
    return new SolleLiaViewModel_Factory(syncManagerProvider, askPinUseCaseProvider, lockDeviceUseCaseProvider, utilsProvider, networkMonitorProvider, deviceManagerProvider, deviceAdminProvider, setSettingsUseCaseFactoryProvider, sensorManagerProvider, videoCacheServerProvider, contextProvider);
  }

  /**
   * Builds the view model from ready values, without providers. The parameter order mirrors the
   * SolleLiaViewModel constructor, so adding or reordering a dependency there requires updating
   * this method, create, get and the fields together.
   */
  public static SolleLiaViewModel newInstance(SyncManager syncManager, AskPinUseCase askPinUseCase,
      LockDeviceUseCase lockDeviceUseCase, IUtils utils, NetworkMonitor networkMonitor,
      IConfigurationManager deviceManager, IDeviceAdmin deviceAdmin,
      SetSettingsUseCaseFactory setSettingsUseCaseFactory, ISensorManager sensorManager,
      VideoCacheServer videoCacheServer, Context context) {
    // Passes each argument straight to the constructor, with no null checks or defaults added at
    // this level.
    return new SolleLiaViewModel(syncManager, askPinUseCase, lockDeviceUseCase, utils, networkMonitor, deviceManager, deviceAdmin, setSettingsUseCaseFactory, sensorManager, videoCacheServer, context);
  }
}
