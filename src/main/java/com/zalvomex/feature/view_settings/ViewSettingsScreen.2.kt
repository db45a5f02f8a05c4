package com.zalvomex.feature.view_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp

// A labelled icon tile; its colours are inverted when selected.
@Composable
fun RowScope.ResourceItem(label: String, iconId: Int, selected: Boolean) {
    // Weight shares the row width equally among sibling tiles, and the aspect ratio sets height to
    // width / 2.5 (a 200-wide tile is 80 tall). Padding comes before background, so the fill is
    // inset and leaves a 4-unit gap between tiles.
    Column(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(2.5f)
            .padding(4.ldp)
            .background(
                color = if (selected) MaterialTheme.colorScheme.onBackground
                else MaterialTheme.colorScheme.background
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tint takes the opposite colour to the tile fill, so the icon stays visible in both
        // states.
        Icon(
            painterResource(iconId),
            contentDescription = label,
            Modifier.size(48.ldp),
            tint = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground
        )
        // Text colour follows the same inversion as the icon tint.
        Text(
            label,
            color = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground,
            fontSize = 12.lsp,
            textAlign = TextAlign.Center
        )
    }
}
