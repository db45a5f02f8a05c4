package com.zalvomex.core.designsystem.component

/** The digits prepended above the letter rows when a keyboard types numbers too. */
val NUMBER_ROW: List<String> = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")

/**
 * Letter layouts by the language codes of [selectedKeyboardLanguage]: a QWERTY base with each
 * language's own letters after the bottom letter row, then the language key, Space and "-".
 * Keys past the ninth of a row go to the side column, and backspace takes the rows left over.
 */
object KeyboardLayouts {
    private val extraLetters = mapOf(
        "SV" to "åöä", "SE" to "åöä", "FI" to "åöä", "NO" to "åøæ", "DA" to "åæø", "FO" to "åøæð",
        "IS" to "ðæöþ", "DE" to "üöäß", "FR" to "éèàç", "ES" to "ñ", "IT" to "èéòàùì",
        "PL" to "ąćęłńóśźż", "NL" to "", "PT" to "çãõáé", "LT" to "ąčęėįšųūž",
        "LV" to "āčēģīķļņšūž", "EE" to "õäöüšž", "EN" to "",
    )

    fun forLanguage(language: String): KeyboardLayout {
        val code = if (language in extraLetters) language else "EN"
        val extra = extraLetters.getValue(code).map { it.toString() }
        val rows = listOf(
            "qwertyuiop".map { it.toString() },
            "asdfghjkl".map { it.toString() },
            listOf(KEY_SHIFT) + "zxcvbnm".map { it.toString() } + extra,
            listOf(code, KEY_SPACE, "-"),
        )
        val sideKeys = rows.sumOf { (it.size - 9).coerceAtLeast(0) }
        return KeyboardLayout(
            rows = rows,
            weights = mapOf(KEY_SHIFT to if (extra.isEmpty()) 2f else 1f, code to 2f, KEY_SPACE to 6f),
            backspaceRows = (rows.size - sideKeys).coerceAtLeast(1),
        )
    }
}
