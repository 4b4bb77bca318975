/*
 * Holds Compose state for a privacy-policy screen: construction launches loadPrivacyPolicy in
 * viewModelScope, and uiState starts with loading false and a ResourceLoading(null) resource until
 * it is replaced.
 */
package com.weldaria.maker.core.ui.profile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bb.GetPrivacyPolicyUseCase
import e.Resource2
import gg.ErrorType
import kotlinx.coroutines.launch
import rb.loadPrivacyPolicy
import v8.Language
import app.session.Session
import vb.PrivacyPolicy

internal class PrivacyPolicyViewModel(
    private val session: Session,
    private val getPrivacyPolicyUseCase: GetPrivacyPolicyUseCase,
    private val language: Language
) : ViewModel() {
    val uiState = mutableStateOf(UiState())
    /**
     * The launch starts at construction and is cancelled with viewModelScope when the ViewModel is
     * cleared.
     */
    init {
        viewModelScope.launch {
            loadPrivacyPolicy()
        }
    }

    data class UiState(
        val loading:Boolean=false,
        val privacyPolicy:Resource2<ErrorType, PrivacyPolicy> = Resource2.ResourceLoading(null),
    )
}
