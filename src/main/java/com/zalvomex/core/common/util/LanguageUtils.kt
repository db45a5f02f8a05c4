package com.zalvomex.core.common.util

/**
 * Converts language codes between the form used inside the app and the form the server expects.
 */
object LanguageUtils {
    /**
     * Maps a server language code to the app's code.
     *
     * @param languageCode The language code to normalize
     * @return The normalized code, or [languageCode] unchanged if it is not mapped
     *
     * Examples:
     * - "en" -> "en-GB"
     * - "nb" -> "no"
     * - "dk" -> "da"
     */
    fun normalizeLanguageCode(languageCode: String): String {
        // Inverse of toServerLanguageCode for the three mapped codes, so those survive a round
        // trip; any other code, including one already normalized like "en-GB", passes through
        // unchanged.
        return when (languageCode) {
            "en" -> "en-GB"
            "nb" -> "no"
            "dk" -> "da"
            else -> languageCode
        }
    }
    
    /**
     * Converts a normalized language code to the format expected by the server
     *
     * @param normalizedLanguageCode Normalized language code
     * @return Language code in server format
     *
     * Examples:
     * - "en-GB" -> "en"
     * - "no" -> "nb"
     * - "da" -> "dk"
     */
    fun toServerLanguageCode(normalizedLanguageCode: String): String {
        // Reverses normalizeLanguageCode; unmapped codes such as "sv" are sent to the server as
        // they are.
        return when (normalizedLanguageCode) {
            "en-GB" -> "en"
            "no" -> "nb"
            "da" -> "dk" // DK for danish
            else -> normalizedLanguageCode
        }
    }
    
    /**
     * Normalizes a list of language codes
     * 
     * @param languageCodes List of language codes to normalize
     * @return List of normalized language codes
     */
    fun normalizeLanguageCodes(languageCodes: List<String>): List<String> {
        // Keeps order, size and duplicates, so ["en", "en-GB"] becomes ["en-GB", "en-GB"].
        return languageCodes.map { normalizeLanguageCode(it) }
    }
}
