/*
 * Holds ready-made composable lambdas as fields of one object, so the same lambda instance is
 * reused instead of built again on each recomposition. Two are small pieces: an uppercased title
 * text and a decorative back-arrow icon. The rest come in pairs: a plain lambda calls MultiScreen
 * with fixed sample arguments, and a partner lambda with a BoxWithConstraintsScope receiver
 * invokes it inside NiaTheme.
 */
package com.zalvomex.feature.multi

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.theme.NiaTheme

internal object ComposableSingletonsMultiScreen {
  val `lambda-1876809848`: @Composable () -> Unit =
      @Composable {
          // uppercase() takes no locale, so it uses the invariant locale rather than the device
          // language that stringResource resolved the text in.
          Text(
            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.home_screen).uppercase(),
            fontSize = 16.lsp,
          )
      }

  val `lambda-1714294473`: @Composable () -> Unit =
      @Composable {
          // A null contentDescription makes accessibility services treat the icon as decorative
          // and skip it.
          Icon(
            painter = painterResource(id = R.drawable.button_prev_active),
            contentDescription = null,
          )
      }

  /**
   * Preview: not shown
   */
  val `lambda-1336214594`: @Composable () -> Unit =
      @Composable {
          // A 1200 by 800 dp size falls in the Expanded width class (840 dp or wider) and the
          // Medium height class (480 to under 900 dp), so MultiScreen lays out for a large screen.
          MultiScreen(
            widthSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.0.dp, 800.0.dp)),
            showLoader = false,
            state = MultiRoomUiState.NotShown,
            onRoomSelected = {},
            onBackClick = {},
            onHomeClick = {},
          )
      }

  /**
   * Preview: not shown
   */
  val `lambda--1278756465`: @Composable BoxWithConstraintsScope.() -> Unit =
      @Composable {
          // The BoxWithConstraintsScope receiver is not used; NiaTheme only supplies the theme
          // values the inner screen reads.
          NiaTheme {
            ComposableSingletonsMultiScreen.`lambda-1336214594`()
          }
      }

  /**
   * Preview: not shown
   */
  val `lambda-1416205893`: @Composable () -> Unit =
      @Composable {
          // Same arguments as the NotShown sample above, so it renders the same output.
          MultiScreen(
            widthSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.0.dp, 800.0.dp)),
            showLoader = false,
            state = MultiRoomUiState.NotShown,
            onRoomSelected = {},
            onBackClick = {},
            onHomeClick = {},
          )
      }

  /**
   * Preview: not shown
   */
  val `lambda--646201256`: @Composable BoxWithConstraintsScope.() -> Unit =
      @Composable {
          NiaTheme {
            ComposableSingletonsMultiScreen.`lambda-1416205893`()
          }
      }

  /**
   * Preview: loading
   */
  val `lambda--201914688`: @Composable () -> Unit =
      @Composable {
          // Loading is paired here with showLoader false, so this sample shows the loading state
          // without the loader.
          MultiScreen(
            widthSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.0.dp, 800.0.dp)),
            showLoader = false,
            state = MultiRoomUiState.Loading,
            onRoomSelected = {},
            onBackClick = {},
            onHomeClick = {},
          )
      }

  /**
   * Preview: loading
   */
  val `lambda--1286567859`: @Composable BoxWithConstraintsScope.() -> Unit =
      @Composable {
          NiaTheme {
            ComposableSingletonsMultiScreen.`lambda--201914688`()
          }
      }

  /**
   * Preview: loading with loader shown
   */
  val `lambda--470800101`: @Composable () -> Unit =
      @Composable {
          // Differs from the previous sample only by showLoader true.
          MultiScreen(
            widthSizeClass = WindowSizeClass.calculateFromSize(DpSize(1200.0.dp, 800.0.dp)),
            showLoader = true,
            state = MultiRoomUiState.Loading,
            onRoomSelected = {},
            onBackClick = {},
            onHomeClick = {},
          )
      }

  /**
   * Preview: loading with loader shown
   */
  val `lambda--675876696`: @Composable BoxWithConstraintsScope.() -> Unit =
      @Composable {
          NiaTheme {
            ComposableSingletonsMultiScreen.`lambda--470800101`()
          }
      }
}
