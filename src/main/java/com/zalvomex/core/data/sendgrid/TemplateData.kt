/*
 * Mutable holder whose fields are all nullable and start as null, grouping a name, a room name,
 * meetings and resources.
 */
package com.zalvomex.core.data.sendgrid

class TemplateData {
    var Name: String? = null
    var RoomName: String? = null
    var Meetings: List<MeetingData>? = null
    var Resources: List<Resources>? = null
}
