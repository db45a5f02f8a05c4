package com.zalvomex.core.model.data

/**
 * Class summarizing user theme and onboarding preferences
 */
data class UserData(
    val themeBrand: ThemeBrand,
    val darkThemeConfig: DarkThemeConfig,
    val useDynamicColor: Boolean,
    val shouldHideOnboarding: Boolean,
)
