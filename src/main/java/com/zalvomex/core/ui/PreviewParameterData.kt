/*
 * Builds fixed sample rooms and meeting entries so that Compose previews have data to render.
 * Every meeting entry is wrapped with the same user settings. The meeting list picks its rooms by
 * index from the room list, so the room list must stay declared first and keep at least three
 * entries.
 */
package com.zalvomex.core.ui

import com.zalvomex.core.model.data.DarkThemeConfig
import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.ThemeBrand
import com.zalvomex.core.model.data.UserData
import com.zalvomex.core.model.data.UserMeetingsResource

/**
 * Sample rooms and meetings used by the Compose preview parameter providers.
 */
object PreviewParameterData {
    /**
     * Shared by every meeting entry below: dark theme, dynamic colour off and onboarding hidden.
     */
    private val userData = UserData(
        themeBrand = ThemeBrand.ANDROID,
        darkThemeConfig = DarkThemeConfig.DARK,
        useDynamicColor = false,
        shouldHideOnboarding = true,
    )

    /**
     * Must stay above meetingResources, because object properties initialize from top to bottom
     * and rooms[1] and rooms[2] are read there. All emails are blank.
     */
    val rooms = listOf(
        RoomResource(
            id = "2",
            name = "Headlines",
            email = "",
        ),
        RoomResource(
            id = "3",
            name = "UI",
            email = "",
        ),
        RoomResource(
            id = "4",
            name = "Testing",
            email = "",
        ),
    )

    /**
     * The clock is read once for each start and once for each end when the object first
     * initializes. Each meeting therefore ends at least 1000 ms after it starts. In this list,
     * rooms[2] is Testing and rooms[1] is UI.
     */
    val meetingResources = listOf(
        UserMeetingsResource(
            meetingResource = MeetingResource(
                id = 1,
                start = System.currentTimeMillis(),
                end = System.currentTimeMillis() + 1000,
                room = rooms[2],
                title = "Android Basics with Compose",
            ),
            userData = userData,
        ),
        UserMeetingsResource(
            meetingResource = MeetingResource(
                id = 2,
                start = System.currentTimeMillis(),
                end = System.currentTimeMillis() + 1000,
                room = rooms[1],
                title = "Thanks for helping us reach 1M YouTube Subscribers",
            ),
            userData = userData,
        ),
        UserMeetingsResource(
            meetingResource = MeetingResource(
                id = 3,
                start = System.currentTimeMillis(),
                end = System.currentTimeMillis() + 1000,
                room = rooms[2],
                title = "Transformations and customisations in the Paging Library",
            ),
            userData = userData,
        ),
    )
}
