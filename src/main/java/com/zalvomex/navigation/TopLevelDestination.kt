/*
 * Lists four top-level navigation destinations, each carrying drawable and string resource IDs for
 * its icons and labels.
 */
package com.zalvomex.navigation

import com.zalvomex.feature.main.R

/**
 * Each entry uses one drawable for both selected and unselected states, and every titleTextId
 * points to the common app_name string, so only the icon and iconTextId differ between entries.
 */
enum class TopLevelDestination(
    val selectedIcon: Int,
    val unselectedIcon: Int,
    val iconTextId: Int,
    val titleTextId: Int
) {
    MAIN(
        selectedIcon = com.zalvomex.feature.main.R.drawable.room_size,
        unselectedIcon = com.zalvomex.feature.main.R.drawable.room_size,
        iconTextId = com.zalvomex.feature.main.R.string.feature_main_title,
        titleTextId = com.zalvomex.core.common.R.string.app_name
    ),
    /**
     * The unqualified R resolves through the import to com.zalvomex.feature.main.R, while the
     * label string comes from the view_schedule module.
     */
    VIEW_SCHEDULE(
        selectedIcon = R.drawable.schedule_icon_48,
        unselectedIcon = R.drawable.schedule_icon_48,
        iconTextId = com.zalvomex.feature.view_schedule.R.string.feature_view_schedule_title,
        titleTextId = com.zalvomex.core.common.R.string.app_name
    ),
    MULTI_ROOMS(
        selectedIcon = R.drawable.grid_icon_48,
        unselectedIcon = R.drawable.grid_icon_48,
        iconTextId = com.zalvomex.feature.multi.R.string.feature_multi_rooms_title,
        titleTextId = com.zalvomex.core.common.R.string.app_name
    ),
    ABOUT(
        selectedIcon = com.zalvomex.sync.R.drawable.icon_about_24_normal,
        unselectedIcon = com.zalvomex.sync.R.drawable.icon_about_24_normal,
        iconTextId = com.zalvomex.core.common.R.string.about,
        titleTextId = com.zalvomex.core.common.R.string.app_name
        ),
}
