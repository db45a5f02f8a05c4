/*
 * Gson target for the client URL reply; client_url matches the JSON field name.
 */
package com.zalvomex.sync.calendarrealtime

internal data class ClientUrlResponse(val client_url: String?)
