/*
 * Keeps route identifiers, storing mac and hash as given while trimming licence key and room id.
 */
package com.zalvomex.sync.status

internal class RouteInfo(mac: String?, hash: String?, licenceKey: String?, roomId: String?) {
    private val mac: String?
    private val hash: String?
    private val key: String?
    private val roomId: String?

    init {
        this.mac = mac
        this.hash = hash
        // Blank values are stored as null
        val k: String? =
            licenceKey
        // Trimming drops every character at or below a space at both ends, so " A1 " becomes "A1"
        // and "\t " becomes null.
        this.key = if (k != null) k.trim { it <= ' ' }
            .ifEmpty { null } else null
        val r: String? =
            roomId
        this.roomId = if (r != null) r.trim { it <= ' ' }
            .ifEmpty { null } else null
    }
}
