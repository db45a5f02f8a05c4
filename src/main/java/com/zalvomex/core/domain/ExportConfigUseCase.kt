/*
 * Writes the JSON produced by utils.exportJSON to a caller-chosen Uri as UTF-8 bytes. Progress is
 * reported through a cold Flow that emits Loading, then either Success or Error. The work runs on
 * the IO dispatcher when the flow is collected.
 */
package com.zalvomex.core.domain

import android.content.Context
import android.net.Uri
import com.zalvomex.IConfigurationManager
import com.zalvomex.core.data.util.IUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ExportConfigUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val utils: IUtils,
    private val deviceManager: IConfigurationManager
) {
    operator fun invoke(uri: Uri): Flow<ExportConfigUiState> = flow {
        emit(ExportConfigUiState.Loading)

        try {
            val json = utils.exportJSON()
            val jsonString = json.toString()
            val jsonBytes = jsonString.toByteArray(Charsets.UTF_8)

            // The use blocks close both streams, including when write throws.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                BufferedOutputStream(outputStream).use { bufferedOutputStream ->
                    bufferedOutputStream.write(jsonBytes)
                    bufferedOutputStream.flush()
                }
            }

            emit(ExportConfigUiState.Success)

        } catch (e: Exception) {
            // Any exception from building, opening or writing ends the flow with Error rather than
            // propagating to the collector.
            emit(ExportConfigUiState.Error(e))
        }
    }.flowOn(Dispatchers.IO)
}
