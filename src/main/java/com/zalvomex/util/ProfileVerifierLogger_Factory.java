/*
 * Each get call pulls a CoroutineScope from the stored provider and passes it to a new
 * ProfileVerifierLogger. create wraps a provider, and newInstance builds a logger directly.
 * Nothing is cached here, so every get asks the provider afresh.
 */
package com.zalvomex.util;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProfileVerifierLogger_Factory implements Factory<ProfileVerifierLogger> {
	private final Provider<CoroutineScope> scopeProvider;

	private ProfileVerifierLogger_Factory(Provider<CoroutineScope> scopeProvider) {
		this.scopeProvider = scopeProvider;
	}

	@Override
	public ProfileVerifierLogger get() {
		return newInstance(scopeProvider.get());
	}

	public static ProfileVerifierLogger_Factory create(Provider<CoroutineScope> scopeProvider) {
		return new ProfileVerifierLogger_Factory(scopeProvider);
	}

	public static ProfileVerifierLogger newInstance(CoroutineScope scope) {
		return new ProfileVerifierLogger(scope);
	}
}
