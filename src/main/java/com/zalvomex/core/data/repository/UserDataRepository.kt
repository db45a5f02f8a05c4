package com.zalvomex.core.data.repository

import com.zalvomex.core.model.data.DarkThemeConfig
import com.zalvomex.core.model.data.ThemeBrand
import com.zalvomex.core.model.data.UserData
import kotlinx.coroutines.flow.Flow

/**
 * Interface representing the data layer of UserData
 */
interface UserDataRepository {

    /**
     * Gets the available [UserData].
     */
    val userData: Flow<UserData>

    /**
     * Sets the desired theme brand.
     */
    suspend fun setThemeBrand(themeBrand: ThemeBrand)

    /**
     * Sets the user's current theme choice for a dark theme.
     */
    suspend fun setDarkThemeConfig(darkThemeConfig: DarkThemeConfig)

    /**
     * Sets the preferred dynamic color config.
     */
    suspend fun setDynamicColorPreference(useDynamicColor: Boolean)

    /**
     * Sets whether the user has completed the onboarding process.
     */
    suspend fun setShouldHideOnboarding(shouldHideOnboarding: Boolean)
}
