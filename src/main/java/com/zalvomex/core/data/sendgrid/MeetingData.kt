/*
 * Mutable holder for one meeting's optional title and its from and to strings.
 */
package com.zalvomex.core.data.sendgrid

class MeetingData (
    var title: String?,
    var from: String,
    var to: String,
)
