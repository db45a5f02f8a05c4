@file:JvmName("MeetingKt")

package com.zalvomex.core.database.model

/**
 * This is also the status value Meeting.isEmpty requires, so a synced meeting with no other data
 * reads as empty.
 */
const val STATUS_SYNCED = 0

const val STATUS_UNKNOWN = -1

/**
 * The status is set to -2 when a record is marked as deleted locally but has not yet been deleted
 * in the exchange.
 * For Restrictions, the concept is the same, except "in the database".
 */
const val STATUS_DELETED = -2

/**
 * The status is set to 1 when a meeting is created locally.
 */
const val STATUS_CREATED = 1

const val STATUS_UPDATED = 2

const val STATUS_PENDING = 3

const val STATUS_TEMPORARY = 4
