/*
 * Lays out fixed-size screens by mapping a 1920x1080 design canvas onto whatever panel is present.
 * GlassStage computes a uniform scale, publishes it as LocalGlassMetrics, and publishes its own
 * placed coordinates through LocalStageCoordinates. designBounds and every component here read
 * those metrics, so they must be composed inside a GlassStage. GlassSurface maps its own bounds
 * into stage space to crop LocalGlassBackdrop behind itself, drawing only a flat fill until that
 * mapping exists. GlassScaffold stacks the backdrop, stage, progress bar, header, caller content
 * and footer buttons, and most other components are built from GlassSurface and GlassText.
 */
package com.zalvomex.core.designsystem.glass

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.zalvomex.core.designsystem.R
import com.zalvomex.core.designsystem.component.DynamicAsyncImage
import kotlin.math.roundToInt

// Glass design-system primitives laid out on a fixed 1920x1080 design stage.

/** Full-bleed wallpaper backdrop with the readability tint over it. */
@Composable
fun GlassBackdrop(modifier: Modifier = Modifier) {
    // The tint is used directly as the alpha of a black layer, so it works as a darkening strength
    // where 0 is clear and 1 is opaque black.
    val tint = LocalGlassBackgroundTint.current
    Box(
        modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = tint)),
    )
}

/**
 * The fixed design stage (see [GlassMetrics]); content lays out in design
 * pixel coordinates regardless of panel resolution.
 */
@Composable
fun GlassStage(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    BoxWithConstraints(modifier.fillMaxSize()) {
        val density = LocalDensity.current.density
        // Constraints are in screen pixels, and the smaller ratio wins so the whole stage fits.
        // For example, a 3840x2160 panel gives min(2, 2) = 2, while a 2560x1080 panel gives
        // min(1.33, 1) = 1 and leaves side margins.
        val scale = minOf(constraints.maxWidth / 1920f, constraints.maxHeight / 1080f)
        // Scale is screen pixels per design pixel and density is screen pixels per dp, so scale /
        // density is dp per design pixel. Keying the remember on both rebuilds the metrics when
        // the panel size or density changes.
        val metrics = remember(scale, density) { GlassMetrics(scale / density) }
        // Holds null until the inner stage box is first placed, and is remembered so the value
        // survives recomposition.
        val stageCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
        // The coordinates are provided as a lambda, so readers fetch the latest value when they
        // position or draw, and the provided local itself never changes.
        CompositionLocalProvider(
            LocalGlassMetrics provides metrics,
            LocalStageCoordinates provides { stageCoordinates.value },
        ) {
            // Design pixels -> dp through the measured root density, then one
            // uniform stage scale keeps the stage at 16:9 on wider panels.
            Box(
                Modifier
                    .align(Alignment.Center)
                    .size(
                        metrics.dp(1920f),
                        metrics.dp(1080f),
                    )
                    // Published after placement so surfaces can map their
                    // bounds into stage coordinates for the backdrop crop.
                    .onGloballyPositioned { stageCoordinates.value = it },
                contentAlignment = Alignment.TopStart,
            ) {
                // Content is aligned TopStart inside the stage, so designBounds offsets are
                // measured from the stage's top-left corner.
                content()
            }
        }
    }
}

/**
 * Positions and sizes a child of the enclosing (Box-scoped) composable in
 * design coordinates by design-space bounds.
 */
@Composable
fun Modifier.designBounds(left: Float, top: Float, right: Float, bottom: Float): Modifier {
    // The offset comes from left and top, and the size is the span. For example, (252, 108, 1282,
    // 212) places a 1030x104 design-pixel box at (252, 108).
    val metrics = LocalGlassMetrics.current
    return this
        .offset(x = metrics.dp(left), y = metrics.dp(top))
        .size(width = metrics.dp(right - left), height = metrics.dp(bottom - top))
}

/**
 * Glass surface: when a stage backdrop bitmap is available, the part of it
 * behind the surface bounds is drawn under the fill; until the bounds are
 * known, or without a backdrop, only the flat fill is painted.
 */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    fill: Color = GlassColors.glass,
    border: Color = GlassColors.glassBorder,
    borderWidth: Float = 1.2f,
    radius: Float = GlassRadius.panel,
    onClick: (() -> Unit)? = null,
    pressedFill: Color? = null,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // The shape is remembered per metrics and radius, so it is rebuilt only when the stage scale
    // or the radius changes.
    val metrics = LocalGlassMetrics.current
    val shape = remember(metrics, radius) { RoundedCornerShape(metrics.dp(radius)) }
    val interactionSource = remember { MutableInteractionSource() }
    // This source is attached to clickable only when pressedFill is set, so without pressedFill
    // the pressed state stays false.
    val pressed by interactionSource.collectIsPressedAsState()
    val fillColor = if (pressed && pressedFill != null) pressedFill else fill
    val backdrop = LocalGlassBackdrop.current
    val stageCoordinates = LocalStageCoordinates.current
    // Surface bounds in the stage coordinate space, used to crop the backdrop.
    var surfaceBounds by remember { mutableStateOf<Rect?>(null) }
    // When pressed, the surface shifts down 1.4 and insets 2.6 design pixels on every side. This
    // comes before clip in the chain, so the whole clipped surface shrinks.
    val pressedModifier = if (pressedFill != null && pressed) {
        Modifier
            .offset(y = metrics.dp(1.4f))
            .padding(metrics.dp(2.6f))
    } else {
        Modifier
    }
    // Without a backdrop, the fill is a plain background. The shape still clips it and the border
    // still applies.
    val cropModifier = if (backdrop == null) {
        Modifier.background(fillColor)
    } else {
        Modifier
            .onGloballyPositioned {
                // The stage lambda returns null before the stage is placed. The mapping is only
                // done when both coordinate sets are attached.
                val stage = stageCoordinates()
                if (stage != null && stage.isAttached && it.isAttached) {
                    // clipBounds = false keeps the full bounds even when a parent clips the
                    // surface, so the crop covers the whole surface.
                    surfaceBounds = stage.localBoundingBoxOf(it, clipBounds = false)
                }
            }
            .drawBehind {
                val bounds = surfaceBounds
                // On the first frame, before any positioning callback, only the fill is drawn.
                if (bounds == null) {
                    drawRect(fillColor)
                } else {
                    val stage = stageCoordinates()
                    // If the stage coordinates are gone, the surface's own size stands in for the
                    // stage size.
                    val stageW = stage?.size?.width?.toFloat() ?: size.width
                    val stageH = stage?.size?.height?.toFloat() ?: size.height
                    // Stage coordinates -> backdrop bitmap pixels; the crop is
                    // stretched over the surface and the fill tints it.
                    val scaleX = backdrop.width / stageW
                    val scaleY = backdrop.height / stageH
                    val srcW = (bounds.right - bounds.left) * scaleX
                    val srcH = (bounds.bottom - bounds.top) * scaleY
                    // The source offset is clamped inside the bitmap, and the source size is at
                    // least 1 pixel, so a zero-sized surface still asks for a non-empty source
                    // region. The crop is stretched to the surface size.
                    drawImage(
                        image = backdrop,
                        srcOffset = IntOffset(
                            x = (bounds.left * scaleX)
                                .roundToInt()
                                .coerceIn(0, backdrop.width - 1),
                            y = (bounds.top * scaleY)
                                .roundToInt()
                                .coerceIn(0, backdrop.height - 1),
                        ),
                        srcSize = IntSize(
                            width = srcW.roundToInt().coerceAtLeast(1),
                            height = srcH.roundToInt().coerceAtLeast(1),
                        ),
                        dstSize = IntSize(
                            width = size.width.roundToInt(),
                            height = size.height.roundToInt(),
                        ),
                        filterQuality = FilterQuality.High,
                    )
                    // The fill is painted over the crop, so a translucent fill tints the backdrop
                    // instead of hiding it.
                    drawRect(fillColor)
                }
            }
    }
    // A transparent border skips the border modifier entirely rather than drawing an invisible
    // stroke.
    val borderModifier = if (border == Color.Transparent) {
        Modifier
    } else {
        Modifier.border(width = metrics.dp(borderWidth), color = border, shape = shape)
    }
    // There are three cases. With no handler, the surface is not clickable. With pressedFill,
    // clicks use the shared interaction source and no ripple, because the fill swap and the inset
    // act as feedback. Otherwise, clicks use the default indication.
    val clickModifier = if (onClick == null) {
        Modifier
    } else if (pressedFill != null) {
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick,
        )
    } else {
        Modifier.clickable(onClick = onClick)
    }
    // Clip comes before the crop, border and click modifiers, so the backdrop, fill and touch area
    // all follow the rounded shape. The border is drawn over the crop.
    Box(
        modifier
            .then(pressedModifier)
            .clip(shape)
            .then(cropModifier)
            .then(borderModifier)
            .then(clickModifier),
    ) { content() }
}

/**
 * Renders design-sized text. Size and line height (1.25 times the size) go through metrics.sp, and
 * overflow is ellipsized. With shrinkToFit, BasicText steps the font down in 5% increments of the
 * full size until the text fits, stopping at half size. For example, 55 design units shrinks
 * through 52.25, 49.5 and so on down to 27.5. softWrap is only on when more than one line is
 * allowed.
 */
@Composable
fun GlassText(
    text: String,
    size: Float,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    family: FontFamily = GlassTypography.body,
    weight: FontWeight = FontWeight.Normal,
    align: TextAlign = TextAlign.Start,
    maxLines: Int = 1,
    shrinkToFit: Boolean = false,
) {
    val metrics = LocalGlassMetrics.current
    val style = TextStyle(
        color = color,
        fontSize = metrics.sp(size),
        fontWeight = weight,
        fontFamily = family,
        textAlign = align,
        lineHeight = metrics.sp(size * 1.25f),
    )
    if (shrinkToFit) {
        BasicText(
            text = text,
            modifier = modifier,
            style = style,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            softWrap = maxLines > 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = style.fontSize * 0.5f,
                maxFontSize = style.fontSize,
                stepSize = style.fontSize * 0.05f,
            ),
        )
    } else {
        Text(
            text = text,
            modifier = modifier,
            style = style,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The stepLabel and progress defaults are read from composition locals at the call site. For
 * example, a flow step with current 2 and total 5 yields "Step 2 of 5". A null step gives no pill
 * and a wider title.
 */
@Composable
fun GlassScaffold(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    stepLabel: String? = LocalFlowStep.current?.let { "Step ${it.current} of ${it.total}" },
    progress: Float = LocalFlowProgress.current,
    cancelLabel: String? = null,
    onCancel: (() -> Unit)? = null,
    backLabel: String? = null,
    onBack: (() -> Unit)? = null,
    nextLabel: String? = null,
    nextEnabled: Boolean = true,
    nextAction: GlassAction = GlassAction.ACCENT,
    onNext: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // The backdrop and the stage both receive the caller's modifier, and both fill the available
    // space.
    GlassBackdrop(modifier)
    GlassStage(modifier) {
        // Progress is clamped to 0..1 before animating, so out-of-range values pin the bar at
        // empty or full.
        val animatedProgress by animateFloatAsState(
            targetValue = progress.coerceIn(0f, 1f),
            animationSpec = tween(durationMillis = 240),
            label = "flow progress",
        )
        // A 5-design-pixel track spans the full width. The accent bar fills a fraction of it, so a
        // progress of 0.4 covers 768 design pixels.
        Box(Modifier.designBounds(0f, 0f, 1920f, 5f).background(Color(0x29FFFFFF))) {
            Box(
                Modifier
                    .fillMaxWidth(animatedProgress)
                    .fillMaxHeight()
                    .background(GlassAccent.color),
            )
        }
        // The title's right edge stops at 1282 when the step pill occupies 1452 to 1668, and
        // extends to 1668 when there is no pill. Bottom alignment keeps short titles against the
        // subtitle row starting at 212.
        Box(
            Modifier.designBounds(252f, 108f, if (stepLabel == null) 1668f else 1282f, 212f),
            contentAlignment = Alignment.BottomStart,
        ) {
            GlassText(
                text = title,
                size = 55f,
                family = GlassTypography.brand,
                weight = FontWeight.Bold,
                maxLines = 2,
                shrinkToFit = true,
            )
        }
        // Only an empty subtitle is skipped. The default is empty rather than null.
        if (subtitle.isNotEmpty()) {
            Box(
                Modifier.designBounds(252f, 212f, 1282f, 250f),
                contentAlignment = Alignment.BottomStart,
            ) {
                GlassText(subtitle, size = 23f, color = GlassColors.white90)
            }
        }
        if (stepLabel != null) {
            val metrics = LocalGlassMetrics.current
            Box(
                Modifier.designBounds(1452f, 151f, 1668f, 199f),
                contentAlignment = Alignment.TopStart,
            ) {
                GlassSurface(
                    radius = GlassRadius.pill,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    GlassText(
                        text = stepLabel,
                        size = 18f,
                        weight = FontWeight.Black,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = metrics.dp(24f)),
                    )
                }
            }
        }

        // Caller content is composed after the header and before the footer, so footer buttons and
        // the wordmark draw on top of it.
        content()

        // A cancel handler without a label yields a button with an empty caption.
        if (onCancel != null) {
            GlassFooterButton(
                label = cancelLabel.orEmpty(),
                left = 252f,
                right = 430f,
                fill = GlassColors.glass,
                border = Color(0x70FFFFFF),
                textColor = GlassColors.white82,
                onClick = onCancel,
            )
        }
        // A forward button needs both a handler and a label. When it is present, Back moves left
        // from 1475–1668 to 1182–1375, leaving 1392–1668 for Next.
        val hasForwardAction = onNext != null && nextLabel != null
        if (onBack != null) {
            GlassFooterButton(
                label = backLabel.orEmpty(),
                left = if (hasForwardAction) 1182f else 1475f,
                right = if (hasForwardAction) 1375f else 1668f,
                fill = GlassColors.glass,
                border = GlassColors.glassBorder,
                textColor = Color.White,
                onClick = onBack,
            )
        }
        if (hasForwardAction) {
            // A disabled button always uses the glass fill, whatever nextAction says. SUCCESS is
            // checked next, and any other action falls back to the accent color.
            val fill = when {
                !nextEnabled -> GlassColors.glass
                nextAction == GlassAction.SUCCESS -> GlassColors.success
                else -> GlassAccent.color
            }
            val text = when {
                !nextEnabled -> GlassColors.white55
                nextAction == GlassAction.SUCCESS -> Color.White
                else -> GlassAccent.onColor
            }
            // When disabled, onClick is null, so the surface is not clickable. The border becomes
            // a faint white instead of matching the fill.
            GlassFooterButton(
                label = "$nextLabel   →",
                left = 1392f,
                right = 1668f,
                fill = fill,
                border = if (nextEnabled) fill else Color(0x2EFFFFFF),
                textColor = text,
                textSize = 24f,
                onClick = if (nextEnabled) onNext else null,
            )
        }

        // Wordmark in the footer at 0.6 opacity.
        Image(
            painter = painterResource(R.drawable.glass_loopvisit_logo),
            contentDescription = "Acme",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.designBounds(1727f, 998f, 1853f, 1036f),
            alpha = 0.60f,
        )
    }
}

/**
 * Every footer button shares the vertical band 956 to 1042, so callers only choose the horizontal
 * span, colors and text size.
 */
@Composable
private fun BoxScope.GlassFooterButton(
    label: String,
    left: Float,
    right: Float,
    fill: Color,
    border: Color,
    textColor: Color,
    textSize: Float = 23f,
    onClick: (() -> Unit)?,
) {
    GlassSurface(
        onClick = onClick,
        fill = fill,
        border = border,
        radius = GlassRadius.field,
        modifier = Modifier.designBounds(left, 956f, right, 1042f),
    ) {
        GlassText(
            label,
            size = textSize,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            weight = FontWeight.Black,
            align = TextAlign.Center,
        )
    }
}

/**
 * Each row gets an equal share of the card height through weight(1f). The label is uppercased into
 * a fixed 150-design-pixel column, and the value takes the remaining width. Both shrink to fit. An
 * empty list gives a bare surface.
 */
@Composable
fun BoxScope.GlassDetailCard(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    rows: List<Pair<String, String>>,
    valueSize: Float = 31f,
) {
    val metrics = LocalGlassMetrics.current
    GlassSurface(
        modifier = Modifier.designBounds(left, top, right, bottom),
    ) {
        Column(Modifier.fillMaxSize()) {
            rows.forEachIndexed { index, row ->
                Box(Modifier.fillMaxWidth().weight(1f)) {
                    Row(
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = metrics.dp(34f)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        GlassText(
                            text = row.first.uppercase(),
                            size = 18f,
                            color = GlassColors.white90,
                            weight = FontWeight.Black,
                            modifier = Modifier.width(metrics.dp(150f)),
                            maxLines = 2,
                            shrinkToFit = true,
                        )
                        GlassText(
                            text = row.second,
                            size = valueSize,
                            family = GlassTypography.brand,
                            modifier = Modifier.weight(1f),
                            shrinkToFit = true,
                        )
                    }
                    // A hairline divider sits at the bottom of every row except the last.
                    if (index != rows.lastIndex) {
                        Box(
                            Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth()
                                .height(metrics.dp(1.2f))
                                .background(Color(0x29FFFFFF)),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun GlassAvatar(
    name: String,
    size: Float,
    modifier: Modifier = Modifier,
    fill: Color = Color(0x38FFFFFF),
    textSize: Float = 24f,
    imageUrl: String? = null,
) {
    val metrics = LocalGlassMetrics.current
    // Takes the first letter of at most two non-blank words split on single spaces. For example,
    // "ada  lovelace king" becomes "AL", and a blank name gives an empty string.
    val initials = name
        .split(' ')
        .filter { it.isNotBlank() }
        .take(2)
        .joinToString("") { it.first().uppercaseChar().toString() }
    GlassSurface(radius = GlassRadius.pill, fill = fill, border = Color.Transparent, modifier = modifier.size(metrics.dp(size))) {
        GlassText(initials, size = textSize, modifier = Modifier.align(Alignment.Center), weight = FontWeight.Black)
        // The image is composed after the initials, so it is drawn on top of them. A null or blank
        // URL leaves the initials visible.
        if (!imageUrl.isNullOrBlank()) DynamicAsyncImage(imageUrl, name, Modifier.fillMaxSize(), circular = true)
    }
}

/**
 * A card with a white pill-radius disc, 82 design pixels across, inset 41 from the left edge and
 * centered vertically. Caller content draws over the card after the disc.
 */
@Composable
fun GlassSuccessCard(
    modifier: Modifier = Modifier,
    fill: Color = GlassAccent.color,
    content: @Composable BoxScope.() -> Unit,
) {
    val metrics = LocalGlassMetrics.current
    GlassSurface(radius = GlassRadius.card, fill = fill, border = Color.Transparent, modifier = modifier) {
        // Padding is applied before size, so the 41-pixel inset sits outside the 82-pixel disc.
        GlassSurface(
            radius = GlassRadius.pill,
            fill = Color.White,
            border = Color.Transparent,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = metrics.dp(41f))
                .size(metrics.dp(82f)),
        )
        content()
    }
}

/**
 * The text column starts 154 design pixels in, which is the 41-pixel inset plus the 82-pixel disc
 * plus a 31-pixel gap. Each optional line is skipped when it is null.
 */
@Composable
fun BoxScope.GlassSuccessPanel(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    title: String,
    subtitle: String? = null,
    note: String? = null,
    countdown: String? = null,
    fill: Color = GlassAccent.color,
) {
    val metrics = LocalGlassMetrics.current
    GlassSuccessCard(
        modifier = Modifier.designBounds(left, top, right, bottom),
        fill = fill,
    ) {
        // Only the exact accent fill gets the accent's on-color. Any other fill uses white text.
        val textColor = if (fill == GlassAccent.color) GlassAccent.onColor else Color.White
        Column(
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = metrics.dp(154f), end = metrics.dp(41f)),
        ) {
            GlassText(
                text = title,
                size = 38f,
                family = GlassTypography.brand,
                weight = FontWeight.Bold,
                color = textColor,
                maxLines = 2,
                shrinkToFit = true,
            )
            subtitle?.let {
                GlassText(it, size = 22f, weight = FontWeight.Black, color = textColor.copy(alpha = 0.90f))
            }
            note?.let {
                GlassText(
                    text = it,
                    size = 19f,
                    color = textColor.copy(alpha = 0.72f),
                    maxLines = 1,
                    shrinkToFit = true,
                )
            }
            countdown?.let {
                // The 19-pixel spacer appears only when both a note and a countdown are shown.
                if (note != null) Box(Modifier.height(metrics.dp(19f)))
                GlassText(it, size = 19f, color = textColor.copy(alpha = 0.72f))
            }
        }
    }
}

/**
 * An accent button uses the accent color for both fill and border, with on-color text. Otherwise
 * it uses the glass colors with white text, and the label is centered.
 */
@Composable
fun BoxScope.GlassChoiceButton(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    label: String,
    accent: Boolean = false,
    onClick: () -> Unit,
) {
    GlassSurface(
        onClick = onClick,
        fill = if (accent) GlassAccent.color else GlassColors.glass,
        border = if (accent) GlassAccent.color else GlassColors.glassBorder,
        radius = GlassRadius.field,
        modifier = Modifier.designBounds(left, top, right, bottom),
    ) {
        val textColor = if (accent) GlassAccent.onColor else Color.White
        GlassText(
            text = label,
            size = 26f,
            weight = FontWeight.Black,
            color = textColor,
            align = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}
