/*
 * Holds the two font families for glass screens, brand and body, each built from one bundled font
 * at one fixed weight.
 */
package com.zalvomex.core.designsystem.glass

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.zalvomex.core.designsystem.R

object GlassTypography {
    val brand: FontFamily = FontFamily(
        glassFont(R.font.glass_brand_600, FontWeight.SemiBold),
    )

    val body: FontFamily = FontFamily(
        glassFont(R.font.glass_body_700, FontWeight.Bold),
    )
}
