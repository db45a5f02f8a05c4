/*
 * Models the meetings screen as Loading, Error, or Success, which holds a meeting list and derives
 * the current meeting, the next meeting and the time left from it.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.model.data.UserMeetingsResource
import kotlinx.datetime.LocalDateTime

sealed interface MeetingsUiState {
    data object Loading : MeetingsUiState

    data class Success(
        val news: List<UserMeetingsResource>,
        val now: Long? = null
    ) : MeetingsUiState {

        /**
         * A non-null now fixes the clock for every derived value; otherwise the system time is
         * read on each call.
         */
        private fun nowMillis(): Long = now ?: System.currentTimeMillis()

        val actual: List<UserMeetingsResource> get() =
            news.filter {
                it.start >= (current ?: next)?.start ?: nowMillis()
            }


        fun conflicts(fromState: Long, toState: Long) =
            news.filter {
                // This is a half-open overlap test: a meeting from 10:00 to 11:00 conflicts with
                // 10:30 to 12:00, but a meeting ending exactly at fromState does not.
                maxOf(it.start, fromState) < minOf(it.end, toState)
            }

        fun day(date: LocalDateTime): List<UserMeetingsResource> {
            val start = date.startOfDay().toInstant().toEpochMilli()
            val end = date.endOfDay().toInstant().toEpochMilli()

            return news.filter {
                it.start < end && it.end > start
            }
        }

        val next: UserMeetingsResource? get() =
            news.firstOrNull { it.start > nowMillis() }

        val nextSoon: Boolean get() {
            val currentTime = nowMillis()
            val nextStart = next?.start ?: return false
            val minutesToNext = nextStart - currentTime
            return minutesToNext < 600_000L
        }

        val current: UserMeetingsResource? get() {
            val now = nowMillis()
            return news.find {
                // Both ends are inclusive, so a meeting ending exactly now still counts as
                // current.
                it.start <= now && now <= it.end
            }
        }

        val endSoon: Boolean get() =
            (current?.end?.minus(nowMillis()) ?: Long.MAX_VALUE) < 600_000L

        val remainingMinutes: Long get() {
            val endTime =
                current?.end
                    ?: next?.start
                    ?: 0L

            val diff = endTime - nowMillis()
            val minutes = diff / 60_000L
            val remainder = diff % 60_000L

            // Rounds up when at least 100 ms remain past a whole minute: 125_000 ms gives 3 and
            // 60_050 ms gives 1, while a past or missing end gives 0.
            return (if (remainder >= 100L) minutes + 1 else minutes)
                .coerceAtLeast(0L)
        }
    }

    data object Error : MeetingsUiState
}
