/*
 * Encodes a bitmap as PNG, frees it, and uploads it as a multipart file part together with the
 * device MAC address, its hash and a timestamp; a failed response is only logged.
 */
package no.sollelia

import android.graphics.Bitmap
import android.util.Log

import java.io.ByteArrayOutputStream

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Takes ownership of scaledBitmap: it is recycled before the upload, so callers must not use it
 * afterwards.
 */
suspend fun SolleLiaViewModel.takeScreenshotUpload(scaledBitmap: Bitmap) {
        // PNG is lossless, so the quality value 100 has no effect on the output.
        val byteArray = ByteArrayOutputStream().use { byteStream ->
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream)
            byteStream.toByteArray()
        }

        // Release the scaled bitmap
        scaledBitmap.recycle()

        // Create multipart request
        val requestFile = byteArray.toRequestBody("image/png".toMediaType())
        val body = MultipartBody.Part.createFormData("file", "file", requestFile)

        // Get required parameters
        val macAddress = deviceAdmin.getMacAddress(displayId)
        // The !! throws when getMacAddress returns null, stopping before any upload.
        val hashedId = utils.generateHash(macAddress!!)
        val timestamp = formatCurrentTimestamp()

        val response = apiService.uploadScreenshot(body, macAddress, hashedId, timestamp)

        // Only an unsuccessful HTTP status is handled here; exceptions from the call itself reach
        // the caller.
        if (!response.isSuccessful) {
            Log.e("TEST333","Screenshot upload failed: ${response.message()}")
        }
    }
