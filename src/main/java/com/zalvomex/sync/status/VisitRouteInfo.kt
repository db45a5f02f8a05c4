/*
 * Device details sent as the request body when asking for a WebSocket router.
 */
package com.zalvomex.sync.status

internal class VisitRouteInfo(
    private val mac: String?,
    private val hash: String?,
    private val key: String?,
    private val isProvisioned: Boolean
)
