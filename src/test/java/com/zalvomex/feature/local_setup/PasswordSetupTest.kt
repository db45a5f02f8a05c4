package com.zalvomex.feature.local_setup

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.feature.local_setup.password_setup.LocalSetupPasswordSetupRoute
import com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.sync.CentralTestApp
import com.zalvomex.sync.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// M13: the local setup's device password lands in the preference the password gate reads.
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class, qualifiers = "w1280dp-h800dp-land")
class PasswordSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()

    @Test
    fun newPasswordIsStoredOnlyWhenItDiffers() {
        val utils = Utils()
        utils.preferences().edit().putString("no.loopmeeting.device_password", "1111").commit()
        val viewModel = PasswordSetupViewModel(SavedStateHandle(), SettingsUseCaseFactory(fake<SyncManager>(), utils, app.deviceAdmin), utils)
        var back = 0
        showScreen(viewModel) { LocalSetupPasswordSetupRoute(panelSize, onBackClick = { back++ }) }

        compose.onNodeWithText("Finish Setup").assertIsNotEnabled()
        val field = compose.onNode(hasSetTextAction())
        field.performTextClearance()
        field.performTextInput("2468")
        compose.onNodeWithText("Finish Setup").assertIsEnabled().performClick()
        assertEquals("2468", utils.getDevicePassword())
        assertEquals(1, back)
    }
}
