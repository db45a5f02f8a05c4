/*
 * Wraps each meeting in a UserMeetingsResource and keeps the list order.
 */
@file:JvmName("UserMeetingsResourceKt")

package com.zalvomex.core.model.data

fun List<MeetingResource>.mapToUserNewsResources(userData: UserData): List<UserMeetingsResource> =
    map { UserMeetingsResource(it, userData) }
