package com.zalvomex.core.data.repository

import com.zalvomex.core.analytics.AnalyticsEvent
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.datastore.NiaPreferencesDataSource
import com.zalvomex.core.model.data.DarkThemeConfig
import com.zalvomex.core.model.data.ThemeBrand
import com.zalvomex.core.model.data.UserData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** User data from the preferences DataStore; each change is also logged as an analytics event. */
class OfflineFirstUserDataRepository @Inject constructor(
    private val niaPreferencesDataSource: NiaPreferencesDataSource,
    private val analyticsHelper: AnalyticsHelper,
) : UserDataRepository {

    override val userData: Flow<UserData> = niaPreferencesDataSource.userData

    override suspend fun setThemeBrand(themeBrand: ThemeBrand) {
        niaPreferencesDataSource.setThemeBrand(themeBrand)
        log("theme_changed", "theme_name", themeBrand.name)
    }

    override suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig) {
        niaPreferencesDataSource.setDarkThemeConfig(darkThemeConfig)
        log("dark_theme_config_changed", "dark_theme_config", darkThemeConfig.name)
    }

    override suspend fun setDynamicColorPreference(useDynamicColor: Boolean) {
        niaPreferencesDataSource.setDynamicColorPreference(useDynamicColor)
        log("dynamic_color_preference_changed", "dynamic_color_preference", useDynamicColor.toString())
    }

    override suspend fun setShouldHideOnboarding(shouldHideOnboarding: Boolean) {
        niaPreferencesDataSource.setShouldHideOnboarding(shouldHideOnboarding)
        log("onboarding_state_changed", "onboarding_state", shouldHideOnboarding.toString())
    }

    private fun log(type: String, key: String, value: String) =
        analyticsHelper.logEvent(AnalyticsEvent(type, listOf(AnalyticsEvent.Param(key, value))))
}
