/*
 * Draws a full-width bottom bar split into a left logo area and a right controls area in a 0.4 to
 * 0.6 width ratio. Each control appears only when its callback is passed, so callers choose
 * Cancel, Back, Next and an about icon by supplying lambdas, and the logo shows only when a URL is
 * given. Sizes inside each area come from BoxWithConstraints, so the bar scales with the width it
 * is given rather than using fixed dp.
 */
package com.zalvomex.core.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.zalvomex.core.designsystem.component.DynamicAsyncImage
import com.zalvomex.core.designsystem.component.NiaOutlinedButton

@Composable
fun LoopVisitBottomBar(
    modifier: Modifier = Modifier,
    logoUrl: String? = null,
    onCancelClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    onNextClick: (() -> Unit)? = null,
    @DrawableRes aboutIconId: Int = 0,
    onAbout: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // The logo area takes whatever the controls area's 0.6 weight leaves, so the two weights sum
    // to 1 and together fill the row width.
    val logoRatio = 1 - 0.6f
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The box keeps its 40% share even when logoUrl is null, leaving empty space so the
        // buttons do not move left. The image is bounded to three quarters of the box's width and
        // height and aligned to its bottom-start corner.
        BoxWithConstraints(modifier = Modifier.weight(logoRatio)) {
            logoUrl?.let {
                DynamicAsyncImage(
                    imageUrl = it,

                    modifier = Modifier
                        .padding(16.dp)
                        .height(maxHeight * 0.75f)
                        .width(maxWidth * 0.75f),
                    contentDescription = null,
                    alignment = Alignment.BottomStart
                )
            }
        }
        // Row's weight gives this box exactly 60% of the row width, which the button width formula
        // below depends on.
        BoxWithConstraints(modifier = Modifier.weight(0.6f)) {
            val height = maxHeight
            val maxWidth = maxWidth
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                onCancelClick?.let {
                        // Dividing maxWidth by 0.6 recovers the full row width, so each button is
                        // 83/608 of the bar's width. For a 1216dp row the box is 729.6dp wide, the
                        // button is 166dp wide, and the aspect ratio makes it about 54dp tall.
                        // Back and Next use the same sizing.
                        NiaOutlinedButton(
                            modifier = Modifier
                                .width(83.0f * (maxWidth / 0.6f) / 608.0f)
                                .aspectRatio(3.074074f)
                                .background(MaterialTheme.colorScheme.background),
                            contentPadding = PaddingValues(2.dp),
                            onClick = it
                        ) {
                            Text(text = "Cancel")
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                onBackClick?.let {
                        NiaOutlinedButton(
                            modifier = Modifier
                                .width(83.0f * (maxWidth / 0.6f) / 608.0f)
                                .aspectRatio(3.074074f)
                                .background(MaterialTheme.colorScheme.background),
                            contentPadding = PaddingValues(2.dp),
                            onClick = it
                        ) {
                            Text(text = "Back")
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                onNextClick?.let {
                        // Next is laid out without the trailing 8dp spacer and without the 2dp
                        // content padding given to Cancel and Back.
                        NiaOutlinedButton(
                            modifier = Modifier
                                .width(83.0f * (maxWidth / 0.6f) / 608.0f)
                                .aspectRatio(3.074074f)
                                .background(MaterialTheme.colorScheme.background),
                            onClick = it
                        ) {
                            Text(text = "Next")
                        }
                    }

                // The weighted spacer takes all the width left after the buttons and pushes the
                // icon to the right edge. Without onAbout nothing fills that space, and the
                // buttons stay left-aligned.
                onAbout?.let{
                    // Spacer to push the settings icon to the right
                    Spacer(modifier = Modifier.weight(1f))

                    // Filling the height and aligning BottomEnd puts the icon in the lower right
                    // corner of the controls area instead of at the row's vertical centre.
                    Box(
                        modifier = Modifier.fillMaxHeight(),
                        contentAlignment = Alignment.BottomEnd) {
                        // The icon comes from aboutIconId, and tapping it calls onAbout. The 8dp
                        // padding is applied before clickable, so only the 24dp image itself
                        // responds to taps.
                        Image(
                            painter = painterResource(id = aboutIconId),
                            contentDescription = "Settings",
                            modifier = Modifier
                                .padding(8.dp)
                                .size(24.dp)
                                .clickable { it() },
                            colorFilter = ColorFilter.tint(Color.Gray)
                        )
                    }
                }
            }
        }
    }
}
