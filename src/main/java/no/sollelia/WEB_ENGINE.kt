package no.sollelia

/**
 * The engine that shows the player's page. The names are stored in preferences and sent by the page
 * (deviceEngine), so they stay lower-case.
 */
@Suppress("EnumEntryName")
enum class WEB_ENGINE {
    native,
    gecko,
}
