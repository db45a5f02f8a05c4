/*
 * Builds a new Updator from the Context its provider supplies on each get call. newInstance builds
 * one directly without a provider.
 */
package com.zalvomex.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Updator_Factory implements Factory<Updator> {
	private final Provider<Context> contextProvider;

	private Updator_Factory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public Updator get() {
		return newInstance(contextProvider.get());
	}

	public static Updator_Factory create(Provider<Context> contextProvider) {
		return new Updator_Factory(contextProvider);
	}

	public static Updator newInstance(Context context) {
		return new Updator(context);
	}
}
