package no.sollelia

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.zalvomex.core.data.util.ISensorManager
import dagger.hilt.android.qualifiers.ApplicationContext
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class VideoCacheServer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sensorManager: ISensorManager,
) : NanoHTTPD("127.0.0.1", PORT) {

    companion object {
        const val PORT = 8765
        private const val TAG = "VideoCacheServer"
    }

    private val client = OkHttpClient()
    private val gson = Gson()

    @Volatile
    private var started = false

    private val cacheDir: File by lazy {
        File(context.cacheDir, "videocache").also { it.mkdirs() }
    }

    fun startServer() {
        if (started) return
        try {
            start(NanoHTTPD.SOCKET_READ_TIMEOUT, false)
            started = true
            Log.d(TAG, "started on http://127.0.0.1:$PORT")
        } catch (e: Exception) {
            Log.e(TAG, "failed to start: ${e.message}", e)
        }
    }

    fun stopServer() {
        if (!started) return
        try { stop() } catch (_: Exception) {}
        started = false
    }

    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri

        if (uri == "/" || uri == "/health") return cors(newFixedLengthResponse(Response.Status.OK, "application/json", """{"status":"ok","port":$PORT}"""))

        if (uri == "/api/sensors") {
            val body = gson.toJson(sensorManager.allReadings())
            return cors(newFixedLengthResponse(Response.Status.OK, "application/json", body))
        }

        val originalUrl = extractOriginalUrl(session)
        if (originalUrl == null) {
            return cors(newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", "URL must start with http(s)://"))
        }

        val cacheFile = File(cacheDir, urlToFilename(originalUrl))
        if (!cacheFile.exists() || cacheFile.length() <= 0) {
            if (!download(originalUrl, cacheFile)) {
                return cors(newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Download failed"))
            }
        }

        return cors(serveFile(cacheFile, session))
    }

    private fun extractOriginalUrl(session: IHTTPSession): String? {
        val uri = session.uri ?: return null
        val base =
            when {
                uri.startsWith("/proxy/") -> uri.substring("/proxy/".length)
                uri.startsWith("/http://") || uri.startsWith("/https://") -> uri.substring(1)
                else -> null
            } ?: return null

        val query = session.queryParameterString
        val full = if (!query.isNullOrEmpty()) "$base?$query" else base
        return if (full.startsWith("http://") || full.startsWith("https://")) full else null
    }

    private fun download(url: String, dest: File): Boolean {
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) { Log.w(TAG, "download HTTP ${response.code} for $url"); return false }
                val body = response.body ?: return false
                val tmp = File(dest.absolutePath + ".tmp")
                tmp.outputStream().use { out -> body.byteStream().copyTo(out) }
                tmp.renameTo(dest)
                Log.d(TAG, "cached ${dest.name} (${dest.length()} bytes)")
                true
            }
        } catch (e: Exception) {
            Log.w(TAG, "download error: ${e.message}")
            false
        }
    }

    private fun serveFile(file: File, session: IHTTPSession): Response {
        val total = file.length()
        val mime = mimeOf(file.name)

        val rangeHeader = session.headers["range"]
        if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
            val parts = rangeHeader.substring(6).split("-")
            val start = parts.getOrNull(0)?.toLongOrNull() ?: 0L
            val end = parts.getOrNull(1)?.takeIf { it.isNotEmpty() }?.toLongOrNull() ?: (total - 1)

            if (start >= total || start > end) {
                return newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "").apply {
                    addHeader("Content-Range", "bytes */$total")
                }
            }

            val stream = FileInputStream(file).also { it.skip(start) }
            return newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, stream, end - start + 1).apply {
                addHeader("Content-Range", "bytes $start-$end/$total")
                addHeader("Accept-Ranges", "bytes")
            }
        }

        return newFixedLengthResponse(Response.Status.OK, mime, FileInputStream(file), total).apply {
            addHeader("Accept-Ranges", "bytes")
        }
    }

    private fun cors(r: Response): Response { r.addHeader("Access-Control-Allow-Origin", "*"); return r }

    private fun mimeOf(name: String): String = when {
        name.endsWith(".webm") -> "video/webm"
        name.endsWith(".ogg") -> "video/ogg"
        name.endsWith(".mov") -> "video/quicktime"
        name.endsWith(".avi") -> "video/x-msvideo"
        else -> "video/mp4"
    }

    // Cache file name: djb2 hash of the URL plus the video extension found in it
    private fun urlToFilename(url: String): String {
        val ext = Regex("""\.(mp4|webm|ogg|avi|mov)(\?|$)""", RegexOption.IGNORE_CASE).find(url)?.groupValues?.get(1)?.lowercase() ?: "mp4"
        var hash = 5381L
        for (c in url) { hash = ((hash shl 5) + hash) + c.code.toLong() }
        return "cache_${(hash and 0xFFFFFFFFL).toString(16)}.$ext"
    }
}
