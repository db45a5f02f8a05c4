package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.domain.RoomUiState

/**
 * Shows Back at the start edge and Finish at the end edge. While isFinishEnabled is false, Finish
 * stays visible but disabled.
 */
@Composable
fun BottomBar(
    roomUiState: RoomUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onFinishClick: () -> Unit,
    isFinishEnabled: Boolean,
) {
    // Nothing is shown until the room has loaded.
    if (roomUiState is RoomUiState.Success) {
        // The bar is a fixed 120.ldp tall and full width. It is filled with the theme background
        // so content behind it does not show through.
        ConstraintLayout(
            modifier = Modifier
                .height(120.ldp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
        ) {
            // Each button links only to the parent, so neither button's position depends on the
            // other.
            val (backButton, finishButton) = createRefs()

            // The icons have no contentDescription because each button's text label already names
            // it.
            NiaBottomOutlinedButton(
                onClick = onBackClick,
                modifier = Modifier
                    .padding(start = 8.ldp)
                    .constrainAs(backButton) {
                        // Start and end follow layout direction, so in right-to-left layouts Back
                        // sits on the right, matching the auto-mirrored arrow.
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                text = { Text(text = "Back") },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                    )
                },
            )

            NiaBottomOutlinedButton(
                onClick = { onFinishClick() },
                modifier = Modifier
                    .padding(end = 8.ldp)
                    .constrainAs(finishButton) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
                enabled = isFinishEnabled,
                text = { Text(text = "Finish") },
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                    )
                },
            )
        }
    }
}
