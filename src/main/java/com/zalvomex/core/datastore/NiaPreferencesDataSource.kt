package com.zalvomex.core.datastore

import androidx.datastore.core.DataStore
import com.zalvomex.core.model.data.DarkThemeConfig
import com.zalvomex.core.model.data.ThemeBrand
import com.zalvomex.core.model.data.UserData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The user's theme and onboarding choices, kept in the UserPreferences DataStore. */
class NiaPreferencesDataSource @Inject constructor(
    private val userPreferences: DataStore<UserPreferences>,
) {
    val userData: Flow<UserData> = userPreferences.data.map {
        UserData(
            themeBrand = when (it.themeBrand) {
                ThemeBrandProto.THEME_BRAND_ANDROID -> ThemeBrand.ANDROID
                else -> ThemeBrand.DEFAULT
            },
            darkThemeConfig = when (it.darkThemeConfig) {
                DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT -> DarkThemeConfig.LIGHT
                DarkThemeConfigProto.DARK_THEME_CONFIG_DARK -> DarkThemeConfig.DARK
                else -> DarkThemeConfig.FOLLOW_SYSTEM
            },
            useDynamicColor = it.useDynamicColor,
            shouldHideOnboarding = it.shouldHideOnboarding,
        )
    }

    suspend fun setThemeBrand(themeBrand: ThemeBrand) = update {
        setThemeBrand(
            when (themeBrand) {
                ThemeBrand.DEFAULT -> ThemeBrandProto.THEME_BRAND_DEFAULT
                ThemeBrand.ANDROID -> ThemeBrandProto.THEME_BRAND_ANDROID
            },
        )
    }

    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig) = update {
        setDarkThemeConfig(
            when (darkThemeConfig) {
                DarkThemeConfig.FOLLOW_SYSTEM -> DarkThemeConfigProto.DARK_THEME_CONFIG_FOLLOW_SYSTEM
                DarkThemeConfig.LIGHT -> DarkThemeConfigProto.DARK_THEME_CONFIG_LIGHT
                DarkThemeConfig.DARK -> DarkThemeConfigProto.DARK_THEME_CONFIG_DARK
            },
        )
    }

    suspend fun setDynamicColorPreference(useDynamicColor: Boolean) = update { setUseDynamicColor(useDynamicColor) }

    suspend fun setShouldHideOnboarding(shouldHideOnboarding: Boolean) = update { setShouldHideOnboarding(shouldHideOnboarding) }

    private suspend fun update(change: UserPreferences.Builder.() -> Unit) {
        userPreferences.updateData { it.toBuilder().apply(change).build() }
    }
}
