/*
 * Options for UserData.darkThemeConfig: follow the system, or force light or dark.
 */
package com.zalvomex.core.model.data

enum class DarkThemeConfig {
    FOLLOW_SYSTEM,
    LIGHT,
    DARK,
}
