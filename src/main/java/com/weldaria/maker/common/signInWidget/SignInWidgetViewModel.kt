package com.weldaria.maker.common.signInWidget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.session.Session

/**
 * hasInput is computed once from the session at construction, so later session changes do not
 * update it here.
 */
class SignInWidgetViewModel(private val session: Session): ViewModel() {

    // null when the session holds no auth info or token
    val hasInput: MutableState<Boolean?> = mutableStateOf(session.sessionData?.accessToken?.isNotEmpty())
}
