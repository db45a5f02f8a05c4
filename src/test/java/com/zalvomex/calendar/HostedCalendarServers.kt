package com.zalvomex.calendar

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Test stand-ins, on loopback, of the hosted calendar services the providers call with a bearer
 * token: Microsoft Graph (type 3), Google Calendar with its user directory (type 5) and Nexudus
 * (type 8). Each keeps the events it is sent per calendar, in the shape that service shows them,
 * and lists those in the asked range. Sign-in is not served: the token is the one in `accessToken`.
 */
abstract class HostedCalendarServer : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    val url get() = server.url("/").toString()
    val calendars = mutableMapOf<String, LinkedHashMap<String, JsonObject>>()
    val names = mutableMapOf<String, String>() // directory: e-mail (or coworker id) -> full name
    val token = "access-1"
    private var nextId = 1

    fun calendar(id: String) = calendars.getOrPut(id) { linkedMapOf() }
    protected fun newId() = "${nextId++}"

    /** An event made on the server by [owner]; returns its id. */
    abstract fun put(room: String, title: String, start: Long, end: Long, owner: String): String
    abstract fun title(event: JsonObject): String
    abstract fun times(event: JsonObject): Pair<Long, Long>

    protected fun inRange(event: JsonObject, from: Long, to: Long) = times(event).let { (s, e) -> s < to && e > from }

    override fun dispatch(request: RecordedRequest): MockResponse =
        if (request.getHeader("Authorization") != "Bearer $token") jsonResponse(401, JsonObject().apply { add("error", JsonObject().apply { addProperty("message", "unauthorized") }) })
        else handle(request.method!!, request.requestUrl!!, request.requestUrl!!.pathSegments.filter { it.isNotEmpty() }, request.json()) ?: jsonResponse(404, JsonObject())

    abstract fun handle(method: String, url: HttpUrl, path: List<String>, body: JsonObject): MockResponse?
}

private fun utc(text: String) = LocalDateTime.parse(text.take(19)).toInstant(ZoneOffset.UTC).toEpochMilli()
private fun utcText(ms: Long) = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneOffset.UTC))

/** RFC 3339 with its offset written "+09:00" (Android) or "+0900" (the JVM's SimpleDateFormat). */
private fun offsetTime(text: String) = OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]")).toInstant().toEpochMilli()

/** Graph v1.0: users/{room}/calendarview, users/{room}/events/{id}, POST me/events (to each attendee's calendar), PATCH. */
class GraphServer(private val account: String) : HostedCalendarServer() {
    override fun put(room: String, title: String, start: Long, end: Long, owner: String): String {
        val id = newId()
        calendar(room)[id] = JsonObject().apply {
            addProperty("id", id); addProperty("isAllDay", false); addProperty("sensitivity", "normal")
            add("organizer", JsonObject().apply { add("emailAddress", JsonObject().apply { addProperty("address", owner); addProperty("name", names[owner] ?: owner) }) })
        }
        return id.also { write(calendar(room)[id]!!, title, start, end) }
    }

    private fun write(event: JsonObject, subject: String, start: Long, end: Long) {
        event.addProperty("subject", subject)
        event.add("start", JsonObject().apply { addProperty("dateTime", utcText(start) + ".0000000"); addProperty("timeZone", "UTC") })
        event.add("end", JsonObject().apply { addProperty("dateTime", utcText(end) + ".0000000"); addProperty("timeZone", "UTC") })
    }

    override fun title(event: JsonObject) = event["subject"].asString
    override fun times(event: JsonObject) = utc(event.getAsJsonObject("start")["dateTime"].asString) to utc(event.getAsJsonObject("end")["dateTime"].asString)
    private fun JsonObject.time(key: String) = utc(getAsJsonObject(key)["dateTime"].asString) // requests say UTC

    override fun handle(method: String, url: HttpUrl, path: List<String>, body: JsonObject) = when {
        method == "GET" && path.size == 3 && path[2] == "calendarview" -> jsonResponse(200, JsonObject().apply {
            val from = utc(url.queryParameter("startdatetime")!!); val to = utc(url.queryParameter("enddatetime")!!)
            add("value", JsonArray().apply { calendar(path[1]).values.filter { inRange(it, from, to) }.forEach(::add) })
        })
        method == "GET" && path.size == 4 && path[2] == "events" -> calendar(path[1])[path[3]]?.let { jsonResponse(200, it) }
        method == "POST" && path == listOf("me", "events") -> {
            val rooms = body.getAsJsonArray("attendees").map { it.asJsonObject.getAsJsonObject("emailAddress")["address"].asString }
            val id = put(rooms.first(), body["subject"].asString, body.time("start"), body.time("end"), account)
            rooms.drop(1).forEach { calendar(it)[id] = calendar(rooms.first())[id]!! }
            jsonResponse(201, calendar(rooms.first())[id]!!)
        }
        method == "PATCH" && path.size == 4 && path[2] == "events" -> calendar(path[1])[path[3]]?.let {
            write(it, body["subject"].asString, body.time("start"), body.time("end")); jsonResponse(200, it)
        }
        else -> null
    }
}

/** Google Calendar v3 (calendars/{room}/events, times with their offset) and the directory's users/{email}. */
class GoogleServer(private val account: String, private val zone: ZoneId) : HostedCalendarServer() {
    override fun put(room: String, title: String, start: Long, end: Long, owner: String): String {
        val id = "g" + newId()
        calendar(room)[id] = JsonObject().apply {
            addProperty("id", id)
            add("organizer", JsonObject().apply { addProperty("email", room); addProperty("self", true) })
            add("creator", JsonObject().apply { addProperty("email", owner) })
        }
        return id.also { write(calendar(room)[id]!!, title, start, end) }
    }

    private fun text(ms: Long) = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(Instant.ofEpochMilli(ms).atZone(zone))
    private fun write(event: JsonObject, summary: String, start: Long, end: Long) {
        event.addProperty("summary", summary)
        event.add("start", JsonObject().apply { addProperty("dateTime", text(start)) })
        event.add("end", JsonObject().apply { addProperty("dateTime", text(end)) })
    }

    private fun JsonObject.time(key: String) = offsetTime(getAsJsonObject(key)["dateTime"].asString)
    override fun title(event: JsonObject) = event["summary"].asString
    override fun times(event: JsonObject) = event.time("start") to event.time("end")

    override fun handle(method: String, url: HttpUrl, path: List<String>, body: JsonObject): MockResponse? {
        if (path.take(4) == listOf("admin", "directory", "v1", "users"))
            return names[path[4]]?.let { name -> jsonResponse(200, JsonObject().apply { add("name", JsonObject().apply { addProperty("fullName", name) }) }) }
        if (path.take(3) != listOf("calendar", "v3", "calendars") || path.getOrNull(4) != "events") return null
        val events = calendar(path[3])
        val id = path.getOrNull(5)
        return when (method) {
            "GET" -> if (id != null) events[id]?.let { jsonResponse(200, it) } else jsonResponse(200, JsonObject().apply {
                addProperty("timeZone", zone.id); addProperty("accessRole", "owner")
                val from = offsetTime(url.queryParameter("timeMin")!!)
                val to = offsetTime(url.queryParameter("timeMax")!!)
                add("items", JsonArray().apply { events.values.filter { inRange(it, from, to) }.forEach(::add) })
            })
            "POST" -> jsonResponse(200, events[put(path[3], body["summary"].asString, body.time("start"), body.time("end"), account)]!!)
            "PUT" -> events[id]?.let { write(it, body["summary"].asString, body.time("start"), body.time("end")); jsonResponse(200, it) }
            else -> null
        }
    }
}

/** Nexudus spaces/bookings: Records by resource and FromTime (UTC), POST to create, PUT with Id to update. */
class NexudusServer(private val coworker: String) : HostedCalendarServer() {
    private val bookings get() = calendar("bookings")

    override fun put(room: String, title: String, start: Long, end: Long, owner: String): String {
        val id = newId()
        bookings[id] = JsonObject().apply { addProperty("Id", id.toInt()) }
        return id.also { write(bookings[id]!!, room, title, start, end, owner) }
    }

    private fun write(record: JsonObject, resource: String, notes: String, from: Long, to: Long, coworker: String) {
        record.addProperty("ResourceId", resource); record.addProperty("Notes", notes)
        record.addProperty("FromTime", utcText(from) + "Z"); record.addProperty("ToTime", utcText(to) + "Z")
        record.addProperty("CoworkerId", coworker); record.addProperty("CoworkerFullName", names[coworker])
    }

    private fun JsonObject.time(key: String) = utc(this[key].asString.take(16) + ":00") // requests are UTC, to the minute
    override fun title(event: JsonObject) = event["Notes"].asString
    override fun times(event: JsonObject) = event.time("FromTime") to event.time("ToTime")

    override fun handle(method: String, url: HttpUrl, path: List<String>, body: JsonObject): MockResponse? {
        if (path.take(2) != listOf("spaces", "bookings")) return null
        return when {
            method == "GET" && path.size == 3 -> bookings[path[2]]?.let { jsonResponse(200, it) }
            method == "GET" -> jsonResponse(200, JsonObject().apply {
                val from = utc(url.queryParameter("from_Booking_FromTime")!! + ":00"); val to = utc(url.queryParameter("to_Booking_FromTime")!! + ":00")
                add("Records", JsonArray().apply {
                    bookings.values.filter { it["ResourceId"].asString == url.queryParameter("Booking_Resource") && it.time("FromTime") in from..to }.forEach(::add)
                })
            })
            method == "POST" -> jsonResponse(200, bookings[put(body["ResourceId"].asString, body["Notes"].asString, body.time("FromTime"), body.time("ToTime"), body["CoworkerId"]?.asString ?: coworker)]!!)
            method == "PUT" -> bookings[body["Id"].asString]?.let {
                write(it, body["ResourceId"].asString, body["Notes"].asString, body.time("FromTime"), body.time("ToTime"), body["CoworkerId"]?.asString ?: coworker)
                jsonResponse(200, it)
            }
            else -> null
        }
    }
}
