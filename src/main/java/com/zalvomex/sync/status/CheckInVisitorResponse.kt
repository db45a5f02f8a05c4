/*
 * Data holder that wraps a single Visitor, with value equality from the data class.
 */
package com.zalvomex.sync.status

data class CheckInVisitorResponse(
    val visitor: Visitor
)
