package com.zalvomex.sync.calendarrealtime

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.OffsetDateTime
import kotlin.math.max
import kotlin.math.min

/**
 * Drops the whole query and appends access_token=***, so ?a=1&b=2 becomes ?access_token=***. Null,
 * blank or unparsable input is returned unchanged.
 */
private fun sanitizeUrl(url: String?): String? = try {
    url?.takeIf { it.isNotBlank() }
        ?.let(Uri::parse)
        ?.buildUpon()
        ?.clearQuery()
        ?.appendQueryParameter("access_token", "***")
        ?.build()
        ?.toString()
        ?: url
} catch (ex: Exception) {
    url
}

/**
 * Newlines become spaces. A 200-char string becomes its first 120 chars plus "…".
 */
private fun String.extractSnippet(max: Int = SNIPPET_MAX): String {
    val normalized = replace("\n", " ").replace("\r", " ")
    return if (normalized.length <= max) normalized else normalized.substring(0, max) + "…"
}

/**
 * Same rule as extractSnippet, with a 512-char default limit.
 */
private fun String.truncate(max: Int = TRUNCATE_MAX): String {
    val normalized = replace("\n", " ").replace("\r", " ")
    return if (normalized.length <= max) normalized else normalized.substring(0, max) + "…"
}

/**
 * Malformed JSON, a non-object root or any parse exception yields null instead of throwing.
 */
private fun parsePayload(payload: String, gson: Gson): ParsedMessage? = try {
    val element = gson.fromJson(payload, JsonElement::class.java)
    if (element is JsonObject) parseEnvelope(element) else null
} catch (ex: Exception) {
    null
}

private fun parseEnvelope(envelope: JsonObject): ParsedMessage? {
    // The type is matched case-insensitively. "system" is a ping, "message" wraps the body in
    // data, and any other type treats the envelope itself as the body.
    val typeString = envelope.get("type")?.asStringSafe()?.lowercase()
    if (typeString == "system") {
        val secEvent = envelope.get("event")?.asStringSafe()
        // expires is in epoch seconds and defaults to now + 600 s when absent. A non-numeric value
        // throws, and parsePayload turns that into null.
        val expires = (envelope.get("data")?.asJsonObjectOrNull()?.get("expires")?.asLong
            ?: ((System.currentTimeMillis() / 1000L) + DEFAULT_PING_EXPIRE_SECONDS))
        return ParsedMessage(emptyList(), emptyList(), secEvent, true, expires)
    }
    // A "message" whose data is not an object yields null.
    val body = if (typeString == "message") envelope.get("data")?.asJsonObjectOrNull() else envelope
    return body?.let(::parseMessage)
}

private fun parseMessage(body: JsonObject): ParsedMessage? {
    val bodyType = body.get("type")?.asStringSafe()?.lowercase()
    if (bodyType == "system") {
        val secEvent = body.get("event")?.asStringSafe()
        val expires = (body.get("data")?.asJsonObjectOrNull()?.get("expires")?.asLong
            ?: ((System.currentTimeMillis() / 1000L) + DEFAULT_PING_EXPIRE_SECONDS))
        return ParsedMessage(emptyList(), emptyList(), secEvent, true, expires)
    }
    val topic = body.get("topic")?.asStringSafe()
    // Fields may sit under data or at the body's top level.
    val dataContainer = body.get("data")?.asJsonObjectOrNull() ?: body
    val bookingsObj = dataContainer.getAsJsonObject("bookings")
    // Without a bookings object, only recipients are returned.
    if (bookingsObj == null) {
        val global = parseRoomRecipients(dataContainer.get("room"))
        return ParsedMessage(emptyList(), global, topic)
    }
    val intervals = parseBookingsObject(bookingsObj)
    val recipients = parseRoomRecipients(dataContainer.get("room"))
    return ParsedMessage(intervals, recipients, topic)
}

private fun parseBookingsObject(bookings: JsonObject): List<TimeInterval> {
    val intervals = mutableListOf<TimeInterval>()
    parseBookingArray(bookings.getAsJsonArray("created"))?.let(intervals::addAll)
    parseBookingArray(bookings.getAsJsonArray("deleted"))?.let(intervals::addAll)
    // Each update adds both its old and new range. Non-object entries are skipped.
    bookings.getAsJsonArray("updated")?.forEach { element ->
        val pair = element.asJsonObjectOrNull() ?: return@forEach
        parseBookingElement(pair["old"])?.let(intervals::add)
        parseBookingElement(pair["new"])?.let(intervals::add)
    }
    return intervals
}

private fun parseBookingArray(array: JsonArray?): List<TimeInterval>? = array?.mapNotNull(::parseBookingElement)

private fun parseBookingElement(element: JsonElement?): TimeInterval? {
    // A booking with a missing or unparsable start or end is dropped.
    val obj = element.asJsonObjectOrNull() ?: return null
    val booking = WsBooking(
        start = obj.get("start")?.asStringSafe(),
        end = obj.get("end")?.asStringSafe(),
    )
    return booking.toInterval()
}

private fun parseRoomRecipients(element: JsonElement?): List<RoomRecipient> {
    if (element == null || element.isJsonNull) return emptyList()
    return when {
        element.isJsonArray ->
            element.asJsonArray.mapNotNull { entry -> createRecipient(entry) }
        else ->
            listOfNotNull(createRecipient(element))
    }
}

private fun createRecipient(element: JsonElement?): RoomRecipient? {
    if (element == null || element.isJsonNull) return null
    // Numeric tokens also fill int_id, so "42" gives id "42" and int_id 42.
    if (element.isJsonPrimitive) {
        val token = element.asStringOrNumber() ?: return null
        val intId = token.toIntOrNull()
        return RoomRecipient(id = token, int_id = intId, uuid = null)
    }
    if (element.isJsonObject) {
        val obj = element.asJsonObject
        val uuid = obj.get("uuid")?.asStringSafe()
        val intId = obj.get("id")?.asStringSafe()?.toIntOrNull()
        // uuid wins as id, and the id field is used only if it parses as an integer.
        val id = uuid ?: intId?.toString()
        if (uuid == null && intId == null && id == null) return null
        return RoomRecipient(id = id, int_id = intId, uuid = uuid)
    }
    return null
}

private const val SNIPPET_MAX: Int = 120
private const val TRUNCATE_MAX: Int = 512
private const val DEFAULT_PING_EXPIRE_SECONDS: Long = 600L

private fun JsonElement?.asJsonObjectOrNull(): JsonObject? = if (this != null && this.isJsonObject) this.asJsonObject else null

private fun JsonElement.asStringOrNumber(): String? = when {
    !isJsonPrimitive -> null
    asJsonPrimitive.isString -> asJsonPrimitive.asString
    asJsonPrimitive.isNumber -> asJsonPrimitive.asNumber.toString()
    else -> null
}

private fun JsonElement?.asStringSafe(): String? = when {
    this == null || isJsonNull -> null
    // Objects and arrays give null. Numbers and booleans come back as strings.
    !this.isJsonPrimitive -> null
    else -> asJsonPrimitive.asString
}

private fun WsBooking.toInterval(): TimeInterval? {
    val start = parseEpochMillis(start)
    val end = parseEpochMillis(end)
    if (start == null || end == null) return null
    // Reversed start and end are swapped, so s <= e always holds.
    val s = min(start, end)
    val e = max(start, end)
    return TimeInterval(s, e)
}

/**
 * Expects ISO-8601 with an offset. Blank or unparsable values give null.
 */
private fun parseEpochMillis(value: String?): Long? = try {
    value?.takeIf { it.isNotBlank() }
        ?.let { OffsetDateTime.parse(it) }
        ?.toInstant()
        ?.toEpochMilli()
} catch (ex: Exception) {
    null
}
