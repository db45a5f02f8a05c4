/*
 * Handles an NFC serial lookup for the loaded room: a result without an email sends the tag to
 * registration, otherwise its token is saved and a meeting starts for that email.
 */
package com.zalvomex.feature.main

import android.text.TextUtils
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.domain.RoomUiState

internal class NfcSerialRegistrar(
    private val viewModel: MainScreenViewModel,
    private val nfcSerialResponse: NfcSerialResponse,
    private val onNfcRegister: (String, String) -> Unit,
    private val uid: String,
    private val onNewMeeting: (String, Long, String) -> Unit,
) {
    suspend operator fun invoke() {
        val roomUiState = viewModel.roomUiState.value
        // If the room is not in the Success state, nothing happens, because both callbacks need
        // the room id.
        if (roomUiState is RoomUiState.Success) {
            val roomId = roomUiState.room.id.toString()
            // TextUtils.isEmpty treats a null email and an empty one alike, so both go to
            // registration.
            if (TextUtils.isEmpty(nfcSerialResponse.email)) {
                onNfcRegister(roomId, uid)
            } else {
                viewModel.utils.preferences().edit()
                    .putString("no.loopmeeting.behalf_accessToken", nfcSerialResponse.token).apply()
                onNewMeeting(roomId, 0L, nfcSerialResponse.email)
            }
        }
    }
}
