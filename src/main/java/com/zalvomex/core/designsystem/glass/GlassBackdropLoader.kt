/*
 * Turns an image URL into a blurred, dimmed Compose backdrop. Coil loads the image off the main
 * thread, createDisplayBackdrop center-crops and scales it into a new 1920x1080 ARGB bitmap,
 * defocus blurs that bitmap in place, and normalizeLuminance darkens it in place. The crop must
 * come first, because the later two steps change the bitmap they are given. A null or blank URL, a
 * drawable that is not a BitmapDrawable, or any exception inside the load gives null.
 */
package com.zalvomex.core.designsystem.glass

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.request.ImageRequest
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val BACKDROP_WIDTH = 1920
private const val BACKDROP_HEIGHT = 1080
/**
 * The radius sets a box window of 2*22+1 = 45 pixels on each axis.
 */
private const val DEFOCUS_RADIUS = 22
/**
 * Each pass runs one horizontal and one vertical box blur, and repeated box passes soften the
 * result toward a Gaussian-like falloff.
 */
private const val DEFOCUS_PASSES = 3
/**
 * Only every 8th pixel of every 8th row is sampled, which is 240*135 = 32400 samples at 1920x1080.
 */
private const val LUMINANCE_SAMPLE_STEP = 8
private const val TARGET_LUMINANCE = 0.28f
private const val MAX_DARKEN_ALPHA = 0.42f

@Composable
fun rememberDefocusedBackdrop(url: String?): ImageBitmap? {
    val context = LocalContext.current
    // Because the state is keyed on url, a new url restarts the load, and callers see null until
    // the first result arrives.
    return produceState<ImageBitmap?>(initialValue = null, url) {
        if (url == null || url.isBlank()) {
            value = null
            return@produceState
        }

        value = withContext(Dispatchers.IO) {
            runCatching {
                // Hardware bitmaps are turned off so the decoded bitmap can be drawn onto a
                // software Canvas and read with getPixels.
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .allowHardware(false)
                    .build()

                val result = ImageLoader(context).execute(request)
                val drawable = result.drawable
                val source = (drawable as? BitmapDrawable)?.bitmap ?: return@runCatching null
                val displayBackdrop = createDisplayBackdrop(source)

                defocus(displayBackdrop, DEFOCUS_RADIUS, DEFOCUS_PASSES)
                normalizeLuminance(displayBackdrop)
                displayBackdrop.asImageBitmap()
            }.getOrNull()
        }
    }.value
}

internal fun createDisplayBackdrop(source: Bitmap): Bitmap {
    val backdrop = Bitmap.createBitmap(BACKDROP_WIDTH, BACKDROP_HEIGHT, Bitmap.Config.ARGB_8888)
    val targetRatio = BACKDROP_WIDTH / BACKDROP_HEIGHT.toFloat()
    val sourceRatio = source.width.toFloat() / source.height.toFloat()
    // Center-crop the source to the backdrop aspect ratio.
    val src = if (sourceRatio > targetRatio) {
        // Wider source, e.g. 3000x1000 (ratio 3.0 > 1.778): keptWidth = 1777 and left = 611, so
        // the side strips are cut off.
        val keptWidth = (source.height * targetRatio).toInt()
        val left = (source.width - keptWidth) / 2
        Rect(left, 0, left + keptWidth, source.height)
    } else {
        // Taller source, e.g. 4000x3000 (ratio 1.333): keptHeight = 2250 and top = 375, so the
        // band from 375 to 2625 is kept.
        val keptHeight = (source.width / targetRatio).toInt()
        val top = (source.height - keptHeight) / 2
        Rect(0, top, source.width, top + keptHeight)
    }
    val dst = Rect(0, 0, BACKDROP_WIDTH, BACKDROP_HEIGHT)
    // With the bitmap filter flag, the scaled draw samples bilinearly instead of picking the
    // nearest pixel.
    Canvas(backdrop).drawBitmap(
        source,
        src,
        dst,
        Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG),
    )
    return backdrop
}

/**
 * Each pass blurs source rows into scratch and then scratch columns back into source, so the final
 * result is always in source when it is written back. A radius or pass count below 1 leaves the
 * bitmap untouched.
 */
internal fun defocus(bitmap: Bitmap, radius: Int, passes: Int) {
    if (radius < 1 || passes < 1) return
    val width = bitmap.width
    val height = bitmap.height
    val source = IntArray(width * height)
    val scratch = IntArray(source.size)
    bitmap.getPixels(source, 0, width, 0, 0, width, height)

    repeat(passes) {
        blurHorizontal(source, scratch, width, height, radius)
        blurVertical(scratch, source, width, height, radius)
    }
    bitmap.setPixels(source, 0, width, 0, 0, width, height)
}

internal fun normalizeLuminance(bitmap: Bitmap) {
    var total = 0.0
    var count = 0
    val row = IntArray(bitmap.width)
    for (y in 0 until bitmap.height step LUMINANCE_SAMPLE_STEP) {
        bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
        for (x in 0 until bitmap.width step LUMINANCE_SAMPLE_STEP) {
            val pixel = row[x]
            val red = (pixel ushr 16 and 0xff) / 255.0
            val green = (pixel ushr 8 and 0xff) / 255.0
            val blue = (pixel and 0xff) / 255.0
            // Rec. 709 luminance.
            total += red * 0.2126 + green * 0.7152 + blue * 0.0722
            count++
        }
    }

    // The average is floored at the target, so a dark image gives alpha 0. Clamping count to at
    // least 1 keeps an empty sample from giving NaN.
    val averageLuminance = (total / count.coerceAtLeast(1)).toFloat().coerceAtLeast(TARGET_LUMINANCE)
    // For example, an average of 0.35 gives alpha 0.2 (51). An average of 0.56 gives 0.5, which is
    // capped at 0.42 (107).
    val darkenAlpha = (1f - TARGET_LUMINANCE / averageLuminance).coerceIn(0f, MAX_DARKEN_ALPHA)
    val darkenColor = Color.argb((darkenAlpha * 255f).toInt(), 0, 0, 0)
    // drawColor blends this translucent black over every pixel.
    Canvas(bitmap).drawColor(darkenColor)
}

/**
 * This is a sliding-window box blur, so its cost per row does not depend on the radius. Indexes
 * past either edge are clamped, so edge pixels repeat. For example, the first window counts pixel
 * 0 radius+1 times, and that matches dropping index max(0, x-radius) as the window moves.
 */
private fun blurHorizontal(
    source: IntArray,
    output: IntArray,
    width: Int,
    height: Int,
    radius: Int,
) {
    val windowSize = radius * 2 + 1
    for (y in 0 until height) {
        val row = y * width
        var a = 0L
        var r = 0L
        var g = 0L
        var b = 0L
        for (x in -radius..radius) {
            val pixel = source[row + x.coerceIn(0, width - 1)]
            a += pixel ushr 24
            r += (pixel ushr 16) and 0xff
            g += (pixel ushr 8) and 0xff
            b += pixel and 0xff
        }

        for (x in 0 until width) {
            output[row + x] = pack(a, r, g, b, windowSize)

            val outgoing = source[row + max(0, x - radius)]
            val incoming = source[row + (x + radius + 1).coerceAtMost(width - 1)]
            a += (incoming ushr 24) - (outgoing ushr 24)
            r += ((incoming ushr 16) and 0xff) - ((outgoing ushr 16) and 0xff)
            g += ((incoming ushr 8) and 0xff) - ((outgoing ushr 8) and 0xff)
            b += (incoming and 0xff) - (outgoing and 0xff)
        }
    }
}

/**
 * The same sliding window runs down each column, stepping by width between rows.
 */
private fun blurVertical(
    source: IntArray,
    output: IntArray,
    width: Int,
    height: Int,
    radius: Int,
) {
    val windowSize = radius * 2 + 1
    for (x in 0 until width) {
        var a = 0L
        var r = 0L
        var g = 0L
        var b = 0L
        for (y in -radius..radius) {
            val pixel = source[y.coerceIn(0, height - 1) * width + x]
            a += pixel ushr 24
            r += (pixel ushr 16) and 0xff
            g += (pixel ushr 8) and 0xff
            b += pixel and 0xff
        }

        for (y in 0 until height) {
            output[y * width + x] = pack(a, r, g, b, windowSize)

            val outgoing = source[max(0, y - radius) * width + x]
            val incoming = source[(y + radius + 1).coerceAtMost(height - 1) * width + x]
            a += (incoming ushr 24) - (outgoing ushr 24)
            r += ((incoming ushr 16) and 0xff) - ((outgoing ushr 16) and 0xff)
            g += ((incoming ushr 8) and 0xff) - ((outgoing ushr 8) and 0xff)
            b += (incoming and 0xff) - (outgoing and 0xff)
        }
    }
}

/**
 * Each sum covers windowSize channel values from 0 to 255, so each truncated average stays within
 * 0 to 255 and fits its byte.
 */
private fun pack(a: Long, r: Long, g: Long, b: Long, windowSize: Int): Int {
    val alpha = (a / windowSize).toInt()
    val red = (r / windowSize).toInt()
    val green = (g / windowSize).toInt()
    val blue = (b / windowSize).toInt()
    return alpha shl 24 or (red shl 16) or (green shl 8) or blue
}
