/*
 * Keeps reusable composable lambdas for the schedule screen as fields of a singleton object, so
 * each is built once and shared by every caller. Three are lazy-list item slots: top and bottom
 * spacers sized to the safe-drawing insets, and an empty item. The rest supply button row content,
 * an uppercase home label, two icons, and a sample ViewScheduleScreen in loading state. The final
 * lambda wraps that sample in NiaBackground.
 */
package com.zalvomex.feature.view_schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize

import com.zalvomex.core.designsystem.component.NiaBackground
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.feature.translation.loopmeeting.R as TranslationR

import java.util.Locale

object ComposableSingletonsViewScheduleScreen {
  /**
   * Takes the top safe-drawing inset height, so the first list item starts below the status bar or
   * display cutout instead of under it.
   */
  internal val `lambda$-24316907`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.windowInsetsTopHeight(insets = WindowInsets.safeDrawing))
  }

  /**
   * Emits no UI, so using it as an item slot adds nothing to the list.
   */
  internal val `lambda$630371316`: @Composable LazyItemScope.() -> Unit = {
  }

  /**
   * Bottom counterpart of the top spacer, keeping the last item clear of the navigation bar.
   */
  internal val `lambda$-1323025730`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.windowInsetsBottomHeight(insets = WindowInsets.safeDrawing))
  }

  /**
   * The icon's height is capped at ButtonDefaults.IconSize, so a large drawable cannot make the
   * button taller than a standard icon button.
   */
  internal val `lambda$-460451295`: @Composable RowScope.() -> Unit = {
      Box(modifier = Modifier.sizeIn(maxHeight = ButtonDefaults.IconSize)) {
          Icon(
              painter = painterResource(R.drawable.edit_icon_48),
              contentDescription = null,
              tint = MaterialTheme.colorScheme.onBackground,
          )
      }
      Spacer(modifier = Modifier.width(8.ldp))
      Text(
          text = stringResource(TranslationR.string.new_meeting_now),
          color = MaterialTheme.colorScheme.onBackground,
          fontSize = 16.lsp,
      )
  }

  /**
   * Locale.ROOT makes the uppercasing the same on every device, whatever the user's locale.
   */
  internal val `lambda$-1809028460`: @Composable () -> Unit = {
    Text(text = stringResource(TranslationR.string.home_screen)
        	.uppercase(Locale.ROOT)
      , fontSize = 16.lsp)
  }

  internal val `lambda$-607887117`: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.button_prev_active), contentDescription = null)
  }

  internal val `lambda$-693902422`: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.schedule_icon_48), contentDescription = null)
  }

  /**
   * remember keeps the no-op callbacks as the same instances across recompositions.
   */
  internal val `lambda$544525743`: @Composable () -> Unit = {
    // Sample content: loading states and no-op callbacks
    ViewScheduleScreen(
        WindowSizeClass.calculateFromSize(DpSize(800.ldp, 800.ldp)),
        RoomUiState.Loading,
        MeetingsUiState.Loading,
        today(),
        remember { { _: String, _: Long -> } },
        remember { {} },
    )
  }

  /**
   * The sample lambda field is read only when this runs, so field order does not matter.
   */
  internal val `lambda$1053799335`: @Composable () -> Unit = {
    NiaBackground(content = `lambda$544525743`)
  }
}
