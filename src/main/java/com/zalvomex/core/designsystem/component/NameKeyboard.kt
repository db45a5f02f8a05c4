/*
 * Renders an on-screen name keyboard in Compose. NameKeyboard turns theme colors into a
 * KeyboardStyle and passes it to KeyboardBody. KeyboardBody picks a layout from the device display
 * language, shows a placeholder for a short delay, then lays out a key grid beside a one-key-wide
 * side column that ends in a tall backspace key. Each press goes through a single handler that
 * toggles shift or the layout language and otherwise reports a string to onValueChange. Callers
 * fold those strings into their text with handleKeyboardInput, and can use shouldCapitalize to
 * decide whether the next letter is uppercase.
 */
package com.zalvomex.core.designsystem.component

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvomex.core.designsystem.R
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Number of key widths across the whole keyboard. The grid shows the first KEY_COLUMNS - 1 = 9
 * keys of each row, and any further keys move to the side column.
 */
private const val KEY_COLUMNS = 10
/**
 * Width-to-height ratio of a key, so a 40dp wide key is 20dp tall.
 */
private const val KEY_ASPECT = 2f

// Control keys handled by the keyboard body instead of being typed.
const val KEY_SHIFT = "Shift"
const val KEY_SPACE = "Space"
/**
 * The glyph is both the key's label and its identifier: handleKey compares against it and the side
 * column draws it as text.
 */
const val KEY_BACKSPACE = "⌫"

/**
 * Maps the display locale's language to an upper-case layout code, and any unlisted language falls
 * back to "EN". All three Norwegian codes map to "NO", and "et" maps to "EE".
 */
fun selectedKeyboardLanguage(): String {
    // Locale.Category only exists from API 24 (N), so older devices read the plain default locale.
    val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Locale.getDefault(Locale.Category.DISPLAY)
    } else {
        Locale.getDefault()
    }
    // Lowercasing with Locale.ROOT keeps the match independent of the current locale's casing
    // rules.
    return when (locale.language.lowercase(Locale.ROOT)) {
        "sv" -> "SV"
        "se" -> "SE"
        "no", "nb", "nn" -> "NO"
        "da" -> "DA"
        "fi" -> "FI"
        "fo" -> "FO"
        "is" -> "IS"
        "de" -> "DE"
        "fr" -> "FR"
        "es" -> "ES"
        "it" -> "IT"
        "pl" -> "PL"
        "nl" -> "NL"
        "pt" -> "PT"
        "lt" -> "LT"
        "lv" -> "LV"
        "et" -> "EE"
        else -> "EN"
    }
}

/**
 * On-screen keyboard for typing names.
 *
 *  @param onValueChange receives `"BACKSPACE"`, `" "`, or one typed character.
 *  @param shouldCapitalize when true, letters are typed uppercase.
 *  @param backgroundColor the background of every key.
 *  @param isNumbers when true, prepends the number row above the letter rows.
 */
@Composable
fun NameKeyboard(
    modifier: Modifier = Modifier,
    shouldCapitalize: Boolean = false,
    backgroundColor: Color = Color.Black,
    isNumbers: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    // A text color, not the key callback: it is used for every key's content and for the shift
    // icon when caps is off.
    val onKey = MaterialTheme.colorScheme.onSurface
    val accent = MaterialTheme.colorScheme.primary

    // Remembered and keyed on the colors that feed the style.
    val keyboardStyle = remember(backgroundColor, onKey, accent) {
        // Every key gets the same fill and content color whatever its label or case, and only the
        // shift icon changes, taking the accent color while caps is on.
        KeyboardStyle(
            rowSpacing = 1.dp,
            keySpacing = 1.dp,
            keyRadius = 8.dp,
            fontSize = 48.sp,
            keyBackground = { _, _ -> backgroundColor },
            keyContent = { _, _ -> onKey },
            shiftTint = { caps -> if (caps) accent else onKey },
        )
    }

    KeyboardBody(
        modifier = modifier,
        shouldCapitalize = shouldCapitalize,
        isNumbers = isNumbers,
        style = keyboardStyle,
        onValueChange = onValueChange,
    )
}

/**
 * Keyboard body for callers that supply their own [KeyboardStyle].
 *
 * The language key on the bottom row toggles between the device language's layout and English.
 *
 *  @param isNumbers when true, prepends the number row above the letter rows.
 */
@Composable
fun KeyboardBody(
    modifier: Modifier = Modifier,
    shouldCapitalize: Boolean = false,
    isNumbers: Boolean = false,
    style: KeyboardStyle,
    onValueChange: (String) -> Unit,
) {
    // Re-read on each composition, and the language state below is keyed on it, so a change of
    // device language resets the active layout to the new language.
    val deviceLanguage = selectedKeyboardLanguage()
    var language by remember(deviceLanguage) { mutableStateOf(deviceLanguage) }
    // Local shift toggle, separate from shouldCapitalize. Either one makes letters uppercase, and
    // caps stays on until Shift is pressed again.
    var caps by remember { mutableStateOf(false) }
    // Not keyed, so once set to true it stays true across language switches and the placeholder
    // appears only on the first load.
    var loaded by remember { mutableStateOf(false) }
    // Looked up from the current language on every composition, so toggling the language key swaps
    // the whole layout.
    val layout = KeyboardLayouts.forLanguage(language)

    // On an English device there is no other language to switch to, so the language key is
    // dropped from the bottom row and its weight is given to Space.
    val isEnglish = deviceLanguage == "EN"
    // The number row, if requested, comes first, followed by the layout rows. On an English device
    // the bottom row loses the key whose label equals the language code.
    val activeRows = remember(layout, isNumbers, isEnglish, language) {
        buildList {
            if (isNumbers) add(NUMBER_ROW)
            layout.rows.forEachIndexed { index, row ->
                val isBottom = index == layout.rows.lastIndex
                add(if (isBottom && isEnglish) row.filterNot { it == language } else row)
            }
        }
    }
    val activeWeights = remember(layout, isEnglish, language) {
        // Merges the removed language key's weight into Space, with missing entries counted as 1.
        // For example, a Space weight of 5 and an "EN" weight of 1 give Space a weight of 6.
        if (isEnglish) layout.weights + (KEY_SPACE to (layout.weights[KEY_SPACE] ?: 1f) + (layout.weights[language] ?: 1f))
        else layout.weights
    }

    // Show a placeholder on the first frame and build the key grid shortly after.
    if (!loaded) {
        // The placeholder color comes from keyBackground called with an empty label and caps off.
        KeyboardLoadingPlaceholder(modifier, style.keyBackground("", false))
        // Runs only while loaded is false; after that the early return stops composing this block,
        // so the effect is not restarted.
        LaunchedEffect(language) {
            // About one frame at 60 Hz, enough for the placeholder to be drawn before the heavier
            // grid is built.
            delay(16L)
            loaded = true
        }
        // Skips building the grid and the key handler until loaded flips.
        return
    }

    // Control keys are matched before the language branch. The language key is recognized because
    // its label equals the current layout code. It toggles between "EN" and deviceLanguage, so on
    // an English device it stays "EN". Any other label is typed, uppercased with Locale.ROOT when
    // shouldCapitalize or caps is set.
    val handleKey: (String) -> Unit = remember(shouldCapitalize, onValueChange, deviceLanguage) {
        { key: String ->
            when (key) {
                KEY_SHIFT -> caps = !caps
                KEY_SPACE -> onValueChange(" ")
                KEY_BACKSPACE -> onValueChange("BACKSPACE")
                language -> language = if (language != "EN") "EN" else deviceLanguage
                else -> onValueChange(if (shouldCapitalize || caps) key.uppercase(Locale.ROOT) else key)
            }
        }
    }

    // Keying on language discards the remembered per-key state when the layout switches, so keys
    // of the old layout do not carry their press state over to the new one.
    key(language) {
        BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
            // KEY_COLUMNS keys with spacing between them fill the available width.
            val keyWidth = (maxWidth - style.keySpacing * (KEY_COLUMNS - 1)) / KEY_COLUMNS
            // For example, with 400dp of width and 1dp spacing, keys are (400 - 9) / 10 = 39.1dp
            // wide and 19.55dp tall.
            val keyHeight = keyWidth / KEY_ASPECT
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(style.keySpacing),
                verticalAlignment = Alignment.Top,
            ) {
                // The grid takes the width left after the side column and one gap. The side
                // column's keys are each row's keys from index 9 on, flattened in row order, so an
                // 11-key row adds two side keys.
                KeyboardGrid(
                    modifier = Modifier.weight(1f),
                    rows = activeRows,
                    weights = activeWeights,
                    style = style,
                    keyHeight = keyHeight,
                    isUppercase = caps,
                    shouldCapitalize = shouldCapitalize,
                    onKey = handleKey,
                )
                // Keys past the first nine of each row stack in a one-key-wide column above
                // backspace.
                KeyboardSideColumn(
                    modifier = Modifier.width(keyWidth),
                    keys = activeRows.flatMap { it.drop(KEY_COLUMNS - 1) },
                    style = style,
                    keyHeight = keyHeight,
                    isUppercase = caps,
                    shouldCapitalize = shouldCapitalize,
                    backspaceRows = layout.backspaceRows,
                    onKey = handleKey,
                )
            }
        }
    }
}

/** Stand-in shown until the key grid is built. */
@Composable
private fun KeyboardLoadingPlaceholder(modifier: Modifier = Modifier, color: Color) {
    // Uses a fixed 232dp height whatever the width, so the real grid's height can differ once it
    // loads.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Nine parts for the key grid, one for the side column.
        Box(
            modifier = Modifier
                .weight(9f)
                .height(232f.dp)
                .background(color.copy(alpha = 0.1f), RoundedCornerShape(4f.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner uses the theme primary color rather than any style color.
            CircularProgressIndicator(
                modifier = Modifier.size(24f.dp),
                color = MaterialTheme.colorScheme.primary,
            )
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(232f.dp)
                .background(color.copy(alpha = 0.1f), RoundedCornerShape(4f.dp)),
        )
    }
}

/**
 * Lays out the main rows. Each row shows only its first nine keys, and a key's share of the row
 * width is its weight, defaulting to 1. Rows and keys are keyed by index, and the shape is
 * remembered per corner radius.
 */
@Composable
private fun KeyboardGrid(
    modifier: Modifier,
    rows: List<List<String>>,
    weights: Map<String, Float>,
    style: KeyboardStyle,
    keyHeight: Dp,
    isUppercase: Boolean,
    shouldCapitalize: Boolean,
    onKey: (String) -> Unit,
) {
    val shape = remember(style.keyRadius) { RoundedCornerShape(style.keyRadius) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(style.keySpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEachIndexed { rowIndex, row ->
            key(rowIndex) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(style.keySpacing),
                    verticalAlignment = Alignment.Top,
                ) {
                    row.take(KEY_COLUMNS - 1).forEachIndexed { index, label ->
                        key(index) {
                            KeyboardKey(
                                keyLabel = label,
                                weight = weights[label] ?: 1f,
                                shape = shape,
                                style = style,
                                keyHeight = keyHeight,
                                isUppercase = isUppercase,
                                shouldCapitalize = shouldCapitalize,
                                onKey = onKey,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one weighted key in a row. Shift shows an icon tinted by caps state, Space shows the
 * style's spaceLabel, and other labels are uppercased when caps or shouldCapitalize is on but
 * otherwise drawn as given.
 */
@Composable
private fun RowScope.KeyboardKey(
    keyLabel: String,
    weight: Float,
    shape: RoundedCornerShape,
    style: KeyboardStyle,
    keyHeight: Dp,
    isUppercase: Boolean,
    shouldCapitalize: Boolean,
    onKey: (String) -> Unit,
) {
    // Each key has its own interaction source, so only the touched key reports a pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Box(
        modifier = Modifier
            .weight(weight)
            .height(keyHeight)
            .keyPressFeedback(style, keyLabel, isUppercase, pressed, shape, interactionSource) { onKey(keyLabel) },
        contentAlignment = Alignment.Center,
    ) {
        if (keyLabel == KEY_SHIFT) {
            Icon(
                painter = painterResource(R.drawable.ic_shift),
                contentDescription = "Shift",
                modifier = Modifier.size(style.shiftIconSize),
                tint = style.shiftTint(isUppercase),
            )
        } else {
            Text(
                text = when (keyLabel) {
                    KEY_SPACE -> style.spaceLabel
                    else -> if (isUppercase || shouldCapitalize) keyLabel.uppercase(Locale.ROOT) else keyLabel
                },
                modifier = Modifier.keyboardTextEmbolden(style.textEmbolden),
                color = style.keyContent(keyLabel, isUppercase),
                fontSize = style.fontSize,
                fontFamily = style.fontFamily,
                fontWeight = style.fontWeight,
            )
        }
    }
}

/**
 * Stacks the overflow keys one key wide, then a backspace key. Unlike the grid, labels are
 * lowercased when not shown uppercase. Keys are keyed by label rather than by position.
 */
@Composable
private fun KeyboardSideColumn(
    modifier: Modifier,
    keys: List<String>,
    style: KeyboardStyle,
    keyHeight: Dp,
    isUppercase: Boolean,
    shouldCapitalize: Boolean,
    backspaceRows: Int,
    onKey: (String) -> Unit,
) {
    val shape = remember(style.sideKeyRadius) { RoundedCornerShape(style.sideKeyRadius) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(style.keySpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        keys.forEach { label ->
            key(label) {
                val interactionSource = remember { MutableInteractionSource() }
                val pressed by interactionSource.collectIsPressedAsState()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(keyHeight)
                        .keyPressFeedback(style, label, isUppercase, pressed, shape, interactionSource) { onKey(label) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        if (isUppercase || shouldCapitalize) label.uppercase(Locale.ROOT) else label.lowercase(Locale.ROOT),
                        modifier = Modifier.keyboardTextEmbolden(style.textEmbolden),
                        color = style.keyContent(label, isUppercase),
                        fontSize = style.fontSize,
                        fontFamily = style.fontFamily,
                        fontWeight = style.fontWeight,
                    )
                }
            }
        }
        // Backspace spans backspaceRows key heights plus the gaps between them.
        val backspaceInteractionSource = remember { MutableInteractionSource() }
        // Backspace tracks its press state separately from the keys stacked above it.
        val backspacePressed by backspaceInteractionSource.collectIsPressedAsState()
        // With backspaceRows = 2, a 20dp key height and 1dp spacing, backspace is 20 * 2 + 1 =
        // 41dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(keyHeight * backspaceRows + style.keySpacing * (backspaceRows - 1))
                .keyPressFeedback(
                    style,
                    KEY_BACKSPACE,
                    isUppercase,
                    backspacePressed,
                    shape,
                    backspaceInteractionSource,
                ) { onKey(KEY_BACKSPACE) },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                KEY_BACKSPACE,
                modifier = Modifier.keyboardTextEmbolden(style.textEmbolden),
                color = style.keyContent(KEY_BACKSPACE, isUppercase),
                fontSize = style.fontSize,
                fontFamily = style.fontFamily,
                fontWeight = style.fontWeight,
            )
        }
    }
}

/**
 * An amount of zero or less returns the modifier unchanged. Otherwise the text is drawn five
 * times, shifted left, right, up and down, then once in place.
 */
private fun Modifier.keyboardTextEmbolden(amount: Float): Modifier =
    if (amount <= 0f) this else drawWithContent {
        // Fake bold: draw the content shifted by `amount` in each direction, then once in place.
        listOf(
            -amount to 0f,
            amount to 0f,
            0f to -amount,
            0f to amount,
        ).forEach { (x, y) ->
            translate(x, y) { this@drawWithContent.drawContent() }
        }
        // The in-place draw comes last so it sits on top of the shifted copies.
        drawContent()
    }

/** True when the next typed letter starts a word. */
fun shouldCapitalize(input: String): Boolean =
    input.isEmpty() || input.last() == ' ' || input.last() == '-'

/** Applies one keyboard event to the caller's current value. */
fun handleKeyboardInput(currentValue: String, input: String): String = when (input) {
    "BACKSPACE" -> if (currentValue.isNotEmpty()) currentValue.dropLast(1) else currentValue
    " " -> "$currentValue "
    else -> "$currentValue$input"
}

/**
 * Key fill and click handling. When the style has a pressed background, a pressed key drops,
 * insets and switches to that fill, with no indication drawn.
 */
@Composable
private fun Modifier.keyPressFeedback(
    style: KeyboardStyle,
    label: String,
    isUppercase: Boolean,
    isPressed: Boolean,
    shape: RoundedCornerShape,
    source: MutableInteractionSource,
    onClick: () -> Unit,
): Modifier {
    // Without a pressed background, the key gets a plain fill and a default clickable with its
    // default indication, and the given press state and interaction source are unused.
    val pressedBg = style.pressedBackground ?: return background(style.keyBackground(label, isUppercase), shape)
        .clickable(onClick = onClick)
    // The fill switches to the pressed background only while the key is held.
    val fill = if (isPressed) pressedBg(label, isUppercase) else style.keyBackground(label, isUppercase)
    val pressDrop = if (isPressed) style.pressDrop else 0.dp
    val pressInset = if (isPressed) style.pressInset else 0.dp
    // The offset is applied first so the whole key moves down, and the padding comes before the
    // background so the fill shrinks. For example, a 2dp drop with a 1dp inset moves the key down
    // 2dp and narrows its fill by 1dp on each side.
    return offset(y = pressDrop)
        .padding(all = pressInset)
        .background(fill, shape)
        .clickable(interactionSource = source, indication = null, onClick = onClick)
}
