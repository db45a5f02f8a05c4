package no.sollelia

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.zalvomex.core.domain.UpdateUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SolleLiaViewModel {
    inner class ConnectionWatch(private val sensorHash: String) {
        suspend fun watch(scope: CoroutineScope) {
            sensorManager.isConnected(sensorHash).collect(PresenceOnConnect(scope, sensorHash))
        }
    }
    inner class PresenceOnConnect(private val scope: CoroutineScope, private val sensorHash: String) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) return
            val screen = screenName?.takeIf { it.isNotBlank() } ?: return
            Log.d("SensorEnroll", "connected -> reporting screen name '$screen'")
            // runCatching keeps a failed report from ending the connection flow's collection.
            runCatching { sensorManager.reportPresence(sensorHash, screen) }
        }
    }
    inner class IdentifyCollector(private val sensorHash: String, private val scope: CoroutineScope) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Identify events for other sensors are ignored.
            if (value != sensorHash) return
            val screen = screenName?.takeIf { it.isNotBlank() } ?: run {
                Log.w("SensorEnroll", "identify requested but no screen name yet")
                return
            }
            Log.d("SensorEnroll", "identify -> reporting screen name '$screen'")
            runCatching { sensorManager.reportPresence(sensorHash, screen) }
        }
    }
    inner class UpdateStateCollector : FlowCollector<UpdateUiState> {
        override suspend fun emit(value: UpdateUiState) {
            when (value) {
                is UpdateUiState.Idle -> {}
                is UpdateUiState.Loading -> {}
                is UpdateUiState.Checked -> setSettingsUseCase.onUpdateChecked()
                is UpdateUiState.Error -> setSettingsUseCase.onUpdateChecked()
            }
        }
    }
    class FlagSelector { fun select(v: Unit, flag: Boolean): Boolean = flag }
    class SettingsStatePair { fun combine(a: Boolean, b: Boolean?): Pair<Boolean, Boolean?> = Pair(a, b) }
    inner class ScreenshotOnLoss : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) takeScreenshot()
        }
    }
    inner class ScreenUrlFetch(private val hash: String?) {
        suspend fun fetch(): ScreenResponse {
            // Without a given hash, it is derived from this display's MAC address.
            val h = hash ?: utils.generateHash(deviceAdmin.getMacAddress(displayId))
            val response = apiService.getScreenUrl(h)
            return if (response.isSuccessful) {
                // screenName changes only when the body carries a name; the presence reports read
                // it later.
                response.body()?.name?.let { n -> screenName = n }
                // A successful response with no body still yields empty name and link along with
                // the status code.
                val name = response.body()?.name ?: ""
                val link = response.body()?.link ?: ""
                ScreenResponse(name, withVideoCache(link), response.code())
            } else {
                if (response.code() == 404) {
                    // The error body tells whether the device is already registered
                    val exists = try {
                        val errBody = response.errorBody()?.string()
                        // A null error body makes Gson return null, and a body that is not JSON
                        // throws; both end up as false, as do a missing "deviceExists" and a
                        // non-Boolean one.
                        val map = Gson().fromJson(errBody, Map::class.java) as? Map<String, Any?>
                        (map?.get("data") as? Map<String, Any?>)?.get("deviceExists") as? Boolean ?: false
                    } catch (e: Exception) {
                        false
                    }
                    ScreenResponse("", "", response.code(), exists)
                } else {
                    ScreenResponse("", "", response.code())
                }
            }
        }
    }
    class DrawingCacheFallback(private val webView: View) {
        fun capture(): Bitmap {
            webView.isDrawingCacheEnabled = true
            // The bitmap is built while the drawing cache is still enabled, because switching the
            // cache off afterwards releases the cache bitmap.
            val bmp = Bitmap.createBitmap(webView.drawingCache)
            webView.isDrawingCacheEnabled = false
            return bmp
        }
    }
}
