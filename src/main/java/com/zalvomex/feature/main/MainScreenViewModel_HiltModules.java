/*
 * Registers MainScreenViewModel in two maps keyed lazily by its class. BindsModule exposes the
 * view model as a ViewModel, and KeyModule records true under the same class key.
 */
package com.zalvomex.feature.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainScreenViewModel_HiltModules {
    private MainScreenViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(MainScreenViewModel.class)
        public abstract ViewModel binds(MainScreenViewModel mainScreenViewModel);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(MainScreenViewModel.class)
        public static boolean provide() {
            // Always true; the entry carries no other information.
            return true;
        }
    }
}
