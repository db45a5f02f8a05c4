/*
 * Routes messages from one built-in GeckoView web extension to the LSPlayer registered for a
 * display, and sends each answer back as JSON. installGeckoExtention registers the player,
 * installs the extension once, keeps it in installedExtension, and attaches a message delegate to
 * each session that carries that session's display ID. Messages that reach the extension-wide
 * delegate choose their display through displayIndex instead. Both paths go through handleAction,
 * which needs a string requestId and a registered player, and otherwise builds no reply.
 */
package no.sollelia

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.WebExtension

object GeckoLSPlayer {

    @Volatile
    private var installedExtension: WebExtension? = null

    // Map to hold player instances per display ID
    private val displayPlayerMap = mutableMapOf<Int, LSPlayer>()

    data class GeckoResponse(
        val action: String,
        val response: String,
        val requestId: String
    )

    // Helper function to handle action for a specific display ID
    private fun handleAction(
        jsonObject: JSONObject,
        action: String,
        displayId: Int
    ): GeckoResult<Any>? {
        // A numeric requestId fails this cast, so the message gets no reply.
        val requestId = jsonObject.opt("requestId") as? String ?: return null
        val clientPlayer = displayPlayerMap[displayId] ?: return null
        val result = GeckoResult<Any>()
        // For {"action":"play","requestId":"7"}, the result is completed with
        // {"action":"response_play","response":<player reply>,"requestId":"7"}.
        val reply = {
            val jsonResponse = clientPlayer.handleGeckoAction(jsonObject, action)
            result.complete(
                Gson().toJson(
                    GeckoResponse(
                        action = "response_${action}",
                        jsonResponse,
                        requestId
                    )
                )
            )
        }
        // getScreenUrl waits on the backend, so it is answered off the main thread and the result completes later.
        if (action == "getScreenUrl") clientPlayer.viewModel.viewModelScope.launch(Dispatchers.IO) { reply() } else reply()
        // The result is returned before getScreenUrl has finished, and GeckoView waits on it.
        return result
    }

    /**
     * Receives messages that arrive without a session delegate, so the display must be named in
     * the message.
     */
    private val globalMessageDelegate = object : WebExtension.MessageDelegate {
        override fun onConnect(port: WebExtension.Port) {
        }

        override fun onMessage(
            nativeApp: String,
            message: Any,
            sender: WebExtension.MessageSender,
        ): GeckoResult<Any>? {
            if (message is JSONObject) {
                val action = message.opt("action") as? String ?: return null
                // A missing or non-numeric displayIndex sends the message to display 0.
                val displayId = message.optInt("displayIndex", 0)
                val geckoResult = handleAction(message, action, displayId)

                return geckoResult
            }
            return null
        }
    }

    /**
     * Binds a message delegate to one display, so messages from that session ignore any
     * displayIndex.
     */
    private fun createSessionMessageDelegate(displayId: Int): WebExtension.MessageDelegate {
        return object : WebExtension.MessageDelegate {
            override fun onMessage(
                nativeApp: String,
                message: Any,
                sender: WebExtension.MessageSender
            ): GeckoResult<Any>? {
                if (message is JSONObject) {
                    val action = message.opt("action") as? String ?: return null
                    return handleAction(message, action, displayId)
                }
                return null
            }
        }
    }

    fun setSessionDelegate(
        geckoSession: GeckoSession,
        extension: WebExtension,
        displayId: Int
    ) {
        val sessionMessageDelegate = createSessionMessageDelegate(displayId)
        // The native app name must match the one the extension scripts message, or their messages
        // will not reach this delegate.
        geckoSession.webExtensionController.setMessageDelegate(
            extension,
            sessionMessageDelegate,
            "no.sollelia.player"
        )
    }

    fun installGeckoExtention(
        player: LSPlayer,
        runtime: GeckoRuntime,
        geckoSession: GeckoSession
    ) {
        val clientDisplayId = player.viewModel.displayId
        // The player is registered before any delegate is attached, so handleAction can find it
        // from the first message on.
        displayPlayerMap[clientDisplayId] = player
        // Later displays reuse the extension that is already installed and only get their own
        // session delegate.
        if (installedExtension != null) {
            setSessionDelegate(
                geckoSession,
                installedExtension!!,
                clientDisplayId
            )
            return
        }
        val controller = runtime.webExtensionController
        val EXT_ID = "lsp@sollelia.eu"
        val EXT_URL = "resource://android/assets/extension/"
        // ensureBuiltIn loads the extension bundled under assets by its ID and completes
        // asynchronously with the WebExtension.
        controller.ensureBuiltIn(EXT_URL, EXT_ID)
            .accept({ ext ->
                player.viewModel.viewModelScope.launch {
                    // On a null extension nothing is stored, so a later call will try the install
                    // again.
                    if (ext != null) {
                        ext.setMessageDelegate(globalMessageDelegate, "no.sollelia.player")
                        installedExtension = ext
                        setSessionDelegate(geckoSession, ext, clientDisplayId)
                    }
                }
            }, { e ->
                e?.printStackTrace()
                Log.e("GeckoWebView", "Failed to load WebExtension")
            })
    }
}
