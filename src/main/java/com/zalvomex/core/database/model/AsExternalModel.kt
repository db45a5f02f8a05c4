/*
 * Converts between the database classes (Meeting, Restriction, Room and the visit tenant and
 * employee entities) and the data-model resources, in both directions, and compares RoomResources
 * while ignoring lastSync. Reading goes through asExternalModel, where every nested room passes
 * through Room.asExternalModel. Writing goes through asEntity, where a nested room is reduced to
 * its numeric id. The list comparison needs equal sizes and the same order, because it pairs
 * elements by position and checks each pair against the same stored sync time.
 */
package com.zalvomex.core.database.model

import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RestrictionResource
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.VisitEmployee
import com.zalvomex.core.model.data.VisitTenant
import com.zalvomex.core.model.data.VisitTenantSettings

/**
 * When the related room is not loaded, a placeholder RoomResource is built from roomId's text and
 * two empty strings, so roomId 7 gives RoomResource("7", "", "") and the result always has a room.
 */
fun Meeting.asExternalModel() =
    MeetingResource(
        id = id,
        title = title,
        room = room?.asExternalModel() ?: RoomResource(roomId.toString(), "", ""),
        start = start,
        end = end,
        owner = owner,
        ownerEmail = ownerEmail,
        status = status,
        exchangeUID = exchangeUID,
        modifiedAt = modifiedAt,
        createdAt = createdAt,
    )

/**
 * Shows a restriction as a meeting whose owner is the fixed text "Restriction". ownerEmail,
 * exchangeUID, modifiedAt and createdAt are not passed, so they keep MeetingResource's defaults.
 */
fun Restriction.asExternalMeetingModel() =
    MeetingResource(
        id = id,
        title = title,
        room = room?.asExternalModel() ?: RoomResource(roomId.toString(), "", ""),
        start = start,
        end = end,
        owner = "Restriction",
        status = status,
    )

/**
 * Unlike the meeting conversions, a room that is not loaded stays null here and gets no
 * placeholder.
 */
fun Restriction.asExternalModel() = RestrictionResource(
    id = id,
    title = title,
    room = room?.asExternalModel(),
    start = start,
    end = end,
    status = status,
    restrictionId = restrictionId,
    description = description
)

/**
 * Fills a default-constructed RoomResource field by field.
 */
fun Room.asExternalModel(): com.zalvomex.core.model.data.RoomResource {
    val externalModel = RoomResource()

    // Inside apply the receiver is the RoomResource, which has the same property names, so each
    // right-hand side needs the this@asExternalModel label to read from the Room. Without it, each
    // field would be assigned to itself.
    externalModel.apply {
        this.id = this@asExternalModel.id
        name = this@asExternalModel.name.toString()
        size = this@asExternalModel.size
        screen = this@asExternalModel.screen
        projector = this@asExternalModel.projector
        videoconf = this@asExternalModel.videoconf
        whiteboard = this@asExternalModel.whiteboard
        phone = this@asExternalModel.phone
        clearing = this@asExternalModel.clearing
        clearingEmail = this@asExternalModel.clearingEmail
        clearingState = this@asExternalModel.clearingState
        exchangeName = this@asExternalModel.exchangeName
        exchangeEmail = this@asExternalModel.exchangeEmail
        lastSync = this@asExternalModel.lastSync
        roomList = this@asExternalModel.roomList
        roomListID = this@asExternalModel.roomListID
    }

    return externalModel
}

/**
 * Settings are null only when all ten flattened settings columns are null. If any one of them is
 * set, a VisitTenantSettings is built with the others left null, and its tenantId comes from the
 * tenant's own id.
 */
fun VisitTenantEntity.asExternalModel() = VisitTenant(
    id = id,
    name = name,
    logoUrl = logoUrl,
    settings = if (listOf(
            countryCode,
            enablePrintBadgeOption,
            enablePrintParkingBadgeOption,
            parkingLabelInfo,
            anonymizeInKiosk,
            anonymizeText,
            enableTermsAndConditions,
            termsAndConditionsType,
            termsAndConditionsText,
            termsAndConditionsUrl
        ).all { it == null }
        ) null
    else VisitTenantSettings(
        tenantId = id,
        countryCode = countryCode,
        enablePrintBadgeOption = enablePrintBadgeOption,
        enablePrintParkingBadgeOption = enablePrintParkingBadgeOption,
        parkingLabelInfo = parkingLabelInfo,
        anonymizeInKiosk = anonymizeInKiosk,
        anonymizeText = anonymizeText,
        enableTermsAndConditions = enableTermsAndConditions,
        termsAndConditionsType = termsAndConditionsType,
        termsAndConditionsText = termsAndConditionsText,
        termsAndConditionsUrl = termsAndConditionsUrl
    ),
    order = order,
)

fun VisitEmployeeEntity.asExternalModel() = VisitEmployee(
    id = id,
    name = name,
    photoUrl = photoUrl,
    tenantId = tenantId
)

/**
 * Flattens settings back into columns, and a null settings object gives ten null columns. A
 * settings object whose fields are all null therefore comes back as null settings after a save and
 * load.
 */
fun VisitTenant.asEntity() = VisitTenantEntity(
    id = id,
    name = name,
    logoUrl = logoUrl,
    countryCode = settings?.countryCode,
    enablePrintBadgeOption = settings?.enablePrintBadgeOption,
    enablePrintParkingBadgeOption = settings?.enablePrintParkingBadgeOption,
    parkingLabelInfo = settings?.parkingLabelInfo,
    anonymizeInKiosk = settings?.anonymizeInKiosk,
    anonymizeText = settings?.anonymizeText,
    enableTermsAndConditions = settings?.enableTermsAndConditions,
    termsAndConditionsType = settings?.termsAndConditionsType,
    termsAndConditionsText = settings?.termsAndConditionsText,
    termsAndConditionsUrl = settings?.termsAndConditionsUrl,
    order = order
)

fun VisitEmployee.asEntity() = VisitEmployeeEntity(
    id = id,
    name = name,
    photoUrl = photoUrl,
    tenantId = tenantId
)

/**
 * Only the room's id is kept. A missing room is stored as roomId 0, which is also the value
 * Meeting.isEmpty treats as empty.
 */
fun MeetingResource.asEntity() = Meeting(
    id = id,
    roomId = room?.id ?: 0,
    title = title,
    start = start,
    end = end,
    owner = owner,
    ownerEmail = ownerEmail,
    status = status,
    exchangeUID = exchangeUID,
    modifiedAt = modifiedAt,
    createdAt = createdAt,
)

/**
 * As with meetings, the room is reduced to its id, or 0 when absent.
 */
fun RestrictionResource.asEntity() = Restriction(
    id = id,
    roomId = room?.id ?: 0,
    title = title,
    start = start,
    end = end,
    status = status,
    restrictionId = restrictionId,
    description = description,

)

/**
 * Helper function to compare a [RoomResource] with [other] ignoring [RoomResource.lastSync].
 * If [dbRoomLastSync] is given and this room's lastSync is not newer than it, the rooms are
 * never considered equivalent.
 */
fun RoomResource.isEquivalentIgnoringLastSync(
    other: RoomResource,
    dbRoomLastSync: Long?
): Boolean {
    // When a last sync time is given, only a newer lastSync can be equivalent
    dbRoomLastSync?.let { lastSyncToPass ->
        if (lastSync <= lastSyncToPass) return false
    }

    // Next do a property by property comparison, excluding `lastSync`
    return this.id == other.id &&
            this.name == other.name &&
            this.exchangeName == other.exchangeName &&
            this.exchangeEmail == other.exchangeEmail &&
            this.size == other.size &&
            this.screen == other.screen &&
            this.projector == other.projector &&
            this.videoconf == other.videoconf &&
            this.whiteboard == other.whiteboard &&
            this.phone == other.phone &&
            this.clearing == other.clearing &&
            this.clearingEmail == other.clearingEmail &&
            this.clearingState == other.clearingState &&
            this.roomList == other.roomList &&
            this.roomListID == other.roomListID
}

/**
 * Extension function to compare a list of Rooms.
 * This list and [newList] are checked element by element for equivalence ignoring [RoomResource.lastSync].
 */
fun List<RoomResource>.isEquivalentIgnoringLastSync(
    newList: List<RoomResource>,
    dbRoomsLastSync: Long
): Boolean {
    // Check if the sizes are the same
    if (this.size != newList.size) return false

    // Compare each corresponding element in the list
    return this.zip(newList).all { (room, newRoom) ->
        room.isEquivalentIgnoringLastSync(newRoom, dbRoomsLastSync)
    }
}
