/*
 * Keeps four fixed composable lambdas as object fields, created once and shared by every caller.
 * Two are uppercase labels at size getLsp(16), and two are icons for previous and next buttons.
 */
package com.zalvomex.feature.nfc_register

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.designsystem.getLsp
import java.util.Locale

object ComposableSingletons {
  internal val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = stringResource(com.zalvomex.core.common.R.string.home_screen2).uppercase(Locale.ROOT),
      fontSize = getLsp(16)
    )
  }

  /**
   * The label is a literal, not a string resource. Like the label above, it is uppercased with
   * Locale.ROOT.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    Text(
      text = "Finish".uppercase(Locale.ROOT),
      fontSize = getLsp(16)
    )
  }

  internal val `lambda-3`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.button_prev_active),
      contentDescription = null
    )
  }

  internal val `lambda-4`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.button_next_active),
      contentDescription = null
    )
  }
}
