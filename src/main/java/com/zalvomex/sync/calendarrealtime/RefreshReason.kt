/*
 * Why a room refresh was requested, as carried in RoomRefresh events.
 */
package com.zalvomex.sync.calendarrealtime

enum class RefreshReason { INITIAL_CONNECT, MESSAGE, RECONNECT }
