/*
 * Bridges web page script to the player's view model. Methods marked @JavascriptInterface can be
 * called directly from a WebView page. handleGeckoAction maps an action name and a JSON parameter
 * object onto those same methods as a second route. Most calls forward to SolleLiaViewModel and
 * its deviceAdmin and utils helpers, catching exceptions so script callers get an empty string,
 * "{}" or nothing instead of a crash. Device identity is the MAC of the current displayId, and
 * hashes come from utils.generateHash; screen URL lookups suspend, so they run inside runBlocking
 * and return Gson-encoded JSON.
 */
package no.sollelia

import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.zalvomex.params.BuildConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own; every value and side effect comes from viewModel, which is internal
 * so code in the same module can reach it.
 */
class LSPlayer(internal val viewModel: SolleLiaViewModel) {

    /* ------------------------------------------------------------------
       Methods exposed to JavaScript
       ------------------------------------------------------------------ */

    @JavascriptInterface
    fun getMac(): String = viewModel.deviceAdmin.getMacAddress(viewModel.displayId)

    @JavascriptInterface
    fun getHash(): String {
        val mac = viewModel.deviceAdmin.getMacAddress(viewModel.displayId)
        // Stores the MAC only when start_mac is absent, so the first MAC ever seen is kept and
        // later calls leave it unchanged; apply writes it asynchronously.
        if (viewModel.utils.preferences().getString("start_mac", null) == null) {
            viewModel.utils.preferences().edit().putString("start_mac", mac).apply()
        }
        // The hash is always built from the current MAC, not from the stored start_mac.
        return viewModel.utils.generateHash(mac)
    }

    @JavascriptInterface
    fun fixLink(link: String): String {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            link.replace("https://", "http://")
        } else {
            link
        }
    }

    @JavascriptInterface
    fun getAppVersion(): String {
        return try {
            viewModel.getAppVersionName()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JavascriptInterface
    fun setScreenName(name: String) {
        try {
            viewModel.setScreenName(name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun setSettings(settings: String) {
        try {
            viewModel.setSettings(settings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun setEnrolled(enrolled: Boolean) {
        try {
            viewModel.setEnrolled(enrolled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun reboot() {
        try {
            viewModel.reboot()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun update() {
        try {
            viewModel.updateApplication()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun takeScreenshot() {
        try {
            viewModel.takeScreenshot()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun getScreenUrl(): String {
        return try {
            // Use runBlocking as a simple synchronous wrapper – the JS thread will wait.
            runBlocking {
                // Any exception from the fetch or from Gson is caught below and turns into the
                // empty JSON object "{}".
                Gson().toJson(viewModel.fetchScreenUrl())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "{}"
        }
    }

    @JavascriptInterface
    fun getScreenUrl(mac: String): String {
        // Hashing runs before the try, so an exception from generateHash is not turned into "{}"
        // and reaches the caller instead.
        val hash = viewModel.utils.generateHash(mac)
        return try {
            runBlocking {
                Gson().toJson(viewModel.fetchScreenUrl(hash))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "{}"
        }
    }

    @JavascriptInterface
    fun getScreenStatus(): String {
        return try {
            viewModel.getScreenStatus()
        } catch (e: Exception) {
            e.printStackTrace()
            "{}"
        }
    }

    @JavascriptInterface
    fun getBackendUrl(): String = BuildConfig.url2.removeSuffix("/")

    @JavascriptInterface
    fun getSocketUrl(): String = BuildConfig.url.removeSuffix("/")

    @JavascriptInterface
    fun getDisplayIndex(): Int = viewModel.displayId

    @JavascriptInterface
    fun setOnlineStatus(online: Boolean) {
        try {
            viewModel.updateJsOnlineStatus(online)
        } catch (e: Exception) {
            Log.e("LSPlayer", "Failed to set online status", e)
        }
    }

    /* ------------------------------------------------------------------
       Generic bridge for Gecko actions.
       `action` names the operation, `msgMap` holds any parameters.
       ------------------------------------------------------------------ */
    @Throws(JSONException::class)
    internal fun handleGeckoAction(msgMap: JSONObject, action: String): String {
        // Every branch returns a string. Setter branches report "success" even when the wrapped
        // call failed, because those wrappers swallow exceptions. Parameters are read with opt
        // plus a safe cast, so a missing key or a wrong JSON type, such as the string "true" for
        // enrolled, yields the Missing message rather than an exception.
        return when (action) {
            "getMac" -> getMac()
            "getHash" -> getHash()
            "getSocketUrl" -> getSocketUrl()
            "getBackendUrl" -> getBackendUrl()
            "getAppVersion" -> getAppVersion()
            "getDisplayIndex" -> getDisplayIndex().toString()
            "setSettings" -> {
                // The whole msgMap, with every key it holds, is serialized and passed to
                // setSettings as one JSON string.
                setSettings(msgMap.toString()); "success"
            }
            "setEnrolled" -> {
                (msgMap.opt("enrolled") as? Boolean)?.let {
                    setEnrolled(it)
                    "success"
                } ?: "Missing 'enrolled' parameter"
            }
            "rebootScreen" -> {
                reboot(); "success"
            }
            "updateScreen" -> {
                update(); "success"
            }
            "takeScreenshot" -> {
                takeScreenshot(); "success"
            }
            "getScreenUrl" -> {
                // Goes through the MAC overload, so the lookup key is generateHash of the current
                // MAC rather than the no-argument fetch.
                getScreenUrl(getMac())
            }
            "setOnlineStatus" -> {
                val arg = msgMap.opt("online")
                val b = arg as? Boolean
                if (b != null) {
                    setOnlineStatus(b)
                    "success"
                } else "Missing 'online' parameter"
            }
            "getScreenStatus" -> getScreenStatus()
            "setScreenName" -> {
                val obj = msgMap.opt("name")
                val s = obj as? String
                
                if (s != null) {
                    setScreenName(s)
                    "success"
                } else "Missing 'name' parameter"
            }
            else -> "Unknown action"
        }
    }
}
