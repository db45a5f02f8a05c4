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
     * Shared by every sample meeting, so all previews use one fixed theme: dark, with dynamic
     * colour off.
     */
    private val userData = UserData(
        themeBrand = ThemeBrand.ANDROID,
        darkThemeConfig = DarkThemeConfig.DARK,
        useDynamicColor = false,
        shouldDarkenSystemBars = true,
    )

    /**
     * Meetings below pick rooms by index (rooms[1] is "UI", rooms[2] is "Testing"), so reordering
     * or removing entries changes the room each meeting shows.
     */
    val rooms = listOf(
        RoomResource(
            uid = "2",
            name = "Headlines",
            flag = "",
        ),
        RoomResource(
            uid = "3",
            name = "UI",
            flag = "",
        ),
        RoomResource(
            uid = "4",
            name = "Testing",
            flag = "",
        ),
    )

    /**
     * Times are read when this object first loads, so each meeting lasts about one second (1000
     * ms) from that moment and differs between preview runs.
     */
    val meetingResources = listOf(
        UserMeetingsResource(
            userMeeting = MeetingResource(
                uid = 1,
                from = System.currentTimeMillis(),
                to = System.currentTimeMillis() + 1000,
                room = rooms[2],
                name = "Android Basics with Compose",
            ),
            userData = userData,
        ),
        UserMeetingsResource(
            userMeeting = MeetingResource(
                uid = 2,
                from = System.currentTimeMillis(),
                to = System.currentTimeMillis() + 1000,
                room = rooms[1],
                name = "Thanks for helping us reach 1M YouTube Subscribers",
            ),
            userData = userData,
        ),
        UserMeetingsResource(
            userMeeting = MeetingResource(
                uid = 3,
                from = System.currentTimeMillis(),
                to = System.currentTimeMillis() + 1000,
                room = rooms[2],
                name = "Transformations and customisations in the Paging Library",
            ),
            userData = userData,
        ),
    )
}
