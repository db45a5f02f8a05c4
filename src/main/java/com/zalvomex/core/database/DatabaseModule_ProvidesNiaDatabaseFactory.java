package com.zalvomex.core.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the database from the application context through DatabaseModule on every get(); the
 * component keeps the one instance (the provider is a singleton there).
 */
public final class DatabaseModule_ProvidesNiaDatabaseFactory implements Factory<AppRoomDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvidesNiaDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppRoomDatabase get() {
    return providesNiaDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvidesNiaDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidesNiaDatabaseFactory(contextProvider);
  }

  public static AppRoomDatabase providesNiaDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesNiaDatabase(context));
  }
}
