/*
 * UI states of the anonymous-tenant invite: Idle, Loading, Success with nullable anonymize text,
 * or Error with a message.
 */
package com.zalvomex.core.domain

sealed interface InviteToAnonymousTenantUiState {
    data object Idle : InviteToAnonymousTenantUiState
    data object Loading : InviteToAnonymousTenantUiState
    data class Success(val anonymizeText: String?) : InviteToAnonymousTenantUiState
    data class Error(val error: String) : InviteToAnonymousTenantUiState
}
