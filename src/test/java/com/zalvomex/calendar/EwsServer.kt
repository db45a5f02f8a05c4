package com.zalvomex.calendar

import java.io.ByteArrayInputStream
import java.time.Instant
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.w3c.dom.Element

/**
 * Test stand-in, on loopback, of an Exchange Web Services endpoint ({server}/EWS/Exchange.asmx,
 * SOAP): the operations the EWS providers send (FindItem in a mailbox's calendar, GetItem,
 * CreateItem, UpdateItem, DeleteItem, ResolveNames) over the calendar items it keeps. A created
 * item goes to the calendar of each resource it names; a created message is kept as sent mail.
 */
class EwsServer(private val account: String) : Dispatcher() {
    class Item(val id: String, var subject: String, var start: Instant, var end: Instant, val organizer: String, val rooms: List<String>)
    data class Mail(val to: List<String>, val subject: String, val body: String)

    val server = MockWebServer().also { it.dispatcher = this }
    val url get() = server.url("/").toString().removeSuffix("/")
    val items = linkedMapOf<String, Item>()
    val names = mutableMapOf<String, String>() // directory: e-mail -> display name
    val sent = mutableListOf<Mail>()
    private var nextId = 1

    fun put(room: String, subject: String, start: Long, end: Long, organizer: String) =
        "AAMk${nextId++}".also { items[it] = Item(it, subject, Instant.ofEpochMilli(start), Instant.ofEpochMilli(end), organizer, listOf(room)) }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(ByteArrayInputStream(request.body.readByteArray()))
        val body = doc.getElementsByTagNameNS(SOAP, "Body").item(0) as Element
        val op = body.childElements().first()
        return when (op.localName) {
            "FindItem" -> {
                val view = op.first("CalendarView")
                val from = Instant.parse(view.getAttribute("StartDate")); val to = Instant.parse(view.getAttribute("EndDate"))
                val room = op.first("ParentFolderIds").first("EmailAddress").textContent
                val found = items.values.filter { room in it.rooms && it.start < to && it.end > from }
                reply(op, """<m:RootFolder TotalItemsInView="${found.size}" IncludesLastItemInRange="true"><t:Items>${found.joinToString("") { xml(it) }}</t:Items></m:RootFolder>""")
            }
            "GetItem" -> reply(op, op.all("ItemId").map { items[it.getAttribute("Id")] }.map { "<m:Items>${xml(it!!)}</m:Items>" })
            "CreateItem" -> op.firstOrNull("Message")?.let { mail ->
                sent += Mail(mail.first("ToRecipients").all("EmailAddress").map { it.textContent }, mail.first("Subject").textContent, mail.first("Body").textContent)
                reply(op, "<m:Items/>")
            } ?: run {
                val item = op.first("CalendarItem")
                val rooms = item.firstOrNull("Resources")?.all("EmailAddress")?.map { it.textContent } ?: emptyList()
                val id = "AAMk${nextId++}"
                items[id] = Item(id, item.first("Subject").textContent, Instant.parse(item.first("Start").textContent), Instant.parse(item.first("End").textContent), account, rooms)
                reply(op, """<m:Items><t:CalendarItem><t:ItemId Id="$id" ChangeKey="1"/></t:CalendarItem></m:Items>""")
            }
            "UpdateItem" -> reply(op, op.all("ItemChange").map { change ->
                val item = items[change.first("ItemId").getAttribute("Id")]!!
                change.firstOrNull("Subject")?.let { item.subject = it.textContent }
                change.firstOrNull("Start")?.let { item.start = Instant.parse(it.textContent) }
                change.firstOrNull("End")?.let { item.end = Instant.parse(it.textContent) }
                """<m:Items><t:CalendarItem><t:ItemId Id="${item.id}" ChangeKey="2"/></t:CalendarItem></m:Items><m:ConflictResults><t:Count>0</t:Count></m:ConflictResults>"""
            })
            "DeleteItem" -> reply(op, op.all("ItemId").map { items.remove(it.getAttribute("Id")); "" })
            "ResolveNames" -> {
                val entry = op.first("UnresolvedEntry").textContent
                val hits = names.filter { (mail, name) -> mail == entry || name == entry }
                if (hits.isEmpty()) reply(op, "", "Error", "ErrorNameResolutionNoResults")
                else reply(op, """<m:ResolutionSet TotalItemsInView="${hits.size}" IncludesLastItemInRange="true">${hits.entries.joinToString("") { (mail, name) ->
                    "<t:Resolution><t:Mailbox><t:Name>$name</t:Name><t:EmailAddress>$mail</t:EmailAddress><t:RoutingType>SMTP</t:RoutingType><t:MailboxType>Mailbox</t:MailboxType></t:Mailbox></t:Resolution>"
                }}</m:ResolutionSet>""")
            }
            else -> MockResponse().setResponseCode(500)
        }
    }

    private fun xml(item: Item) = """<t:CalendarItem><t:ItemId Id="${item.id}" ChangeKey="1"/><t:Subject>${item.subject}</t:Subject><t:Sensitivity>Normal</t:Sensitivity><t:Start>${item.start}</t:Start><t:End>${item.end}</t:End><t:Organizer><t:Mailbox><t:Name>${names[item.organizer] ?: item.organizer}</t:Name><t:EmailAddress>${item.organizer}</t:EmailAddress><t:RoutingType>SMTP</t:RoutingType></t:Mailbox></t:Organizer></t:CalendarItem>"""

    private fun reply(op: Element, content: String, result: String = "Success", code: String = "NoError") = reply(op, listOf(content), result, code)

    private fun reply(op: Element, contents: List<String>, result: String = "Success", code: String = "NoError"): MockResponse {
        val name = op.localName
        val (text, link) = if (result == "Success") "" to "" else "<m:MessageText>$code</m:MessageText>" to "<m:DescriptiveLinkKey>0</m:DescriptiveLinkKey>"
        val messages = contents.joinToString("") { """<m:${name}ResponseMessage ResponseClass="$result">$text<m:ResponseCode>$code</m:ResponseCode>$link$it</m:${name}ResponseMessage>""" }
        return MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8").setBody(
            """<?xml version="1.0" encoding="utf-8"?><s:Envelope xmlns:s="$SOAP"><s:Header><h:ServerVersionInfo xmlns:h="$TYPES" MajorVersion="14" MinorVersion="3" MajorBuildNumber="123" MinorBuildNumber="3" Version="Exchange2010_SP2"/></s:Header><s:Body><m:${name}Response xmlns:m="$MESSAGES" xmlns:t="$TYPES"><m:ResponseMessages>$messages</m:ResponseMessages></m:${name}Response></s:Body></s:Envelope>"""
        )
    }

    private fun Element.childElements() = (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()
    private fun Element.all(local: String) = getElementsByTagNameNS("*", local).let { list -> (0 until list.length).map { list.item(it) as Element } }
    private fun Element.firstOrNull(local: String) = all(local).firstOrNull()
    private fun Element.first(local: String) = all(local).first()

    private companion object {
        const val SOAP = "http://schemas.xmlsoap.org/soap/envelope/"
        const val MESSAGES = "http://schemas.microsoft.com/exchange/services/2006/messages"
        const val TYPES = "http://schemas.microsoft.com/exchange/services/2006/types"
    }
}
