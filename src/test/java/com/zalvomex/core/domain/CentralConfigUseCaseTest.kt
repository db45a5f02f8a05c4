package com.zalvomex.core.domain

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.RoomAppSync
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.sync.status.RealtimeSyncController
import com.zalvomex.sync.utils.Utils
import io.reactivex.Observable
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * Central setup refuses a wrong install password and an unknown configuration code before
 * anything is applied or started.
 */
@RunWith(RobolectricTestRunner::class)
class CentralConfigUseCaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext<Context>().also { RoomAppSync.setContext(it) }

    // The central server answers the configuration for code "ROOM1" only
    private val deviceManager = fake<IConfigurationManager>("downloadConfiguration" to { args ->
        Observable.just(
            if (args[0] == "ROOM1") Response.success(JSONObject().put("install_password", "s3cret"))
            else Response.error<JSONObject>(404, "".toResponseBody())
        )
    })
    private val useCase = CentralConfigUiStateUseCase(
        deviceManager, Utils(),
        // Reaching start-up would call these fakes and fail the test
        StartUpUseCase(Utils(), fake<IDeviceAdmin>(), deviceManager, NoOpAnalyticsHelper(), fake<RealtimeSyncController>(), context),
    )

    private fun errorOf(code: String, password: String): CentralConfigError {
        val states = runBlocking { useCase(code, password, false).toList() }
        assertEquals(CentralConfigUiState.Loading, states.first())
        return ((states.last() as CentralConfigUiState.Error).error as CentralConfigException).code
    }

    @Test
    fun wrongPasswordOrUnknownCodeIsRefused() {
        assertEquals(CentralConfigError.PasswordError, errorOf("ROOM1", "guess"))
        assertEquals(CentralConfigError.PasswordError, errorOf("ROOM1", ""))
        assertEquals(CentralConfigError.ConnectionError, errorOf("", "s3cret"))
    }
}
