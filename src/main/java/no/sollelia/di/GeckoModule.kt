/*
 * Gives the dependency graph one GeckoRuntime, created from the application context with
 * JavaScript and console output enabled, so every injection site shares it.
 */
package no.sollelia.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoRuntimeSettings

@Module
object GeckoModule {

    /**
     * The singleton scope makes later requests reuse the first runtime created.
     */
    @Provides
    @Singleton
    fun provideGeckoRuntime(
        @ApplicationContext context: Context
    ): GeckoRuntime {
        return GeckoRuntime.create(
            context, GeckoRuntimeSettings.Builder()
                .javaScriptEnabled(true)
                .consoleOutput(true)
                .build()
        )
    }
}
