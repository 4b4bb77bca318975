/*
 * Holds one Compose-observable state for the page preview screen, pairing a loading flag with a
 * Resource that carries either an error or a Page.
 */
package com.weldaria.maker.core.ui.previewapp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import errors.ErrorType
import pagepreview.Page
import pages.GetPagePreviewUseCase
import resource.Resource
import app.session.Session

class PreviewAppScreenViewModel(
    private val getPagePreviewUseCase: GetPagePreviewUseCase,
    private val session: Session
) : ViewModel() {

    /**
     * Starts with loading false but a Loading resource that holds no page.
     */
    val pagePreviewState: MutableState<UiStatePagePreview> = mutableStateOf(UiStatePagePreview())

    data class UiStatePagePreview(
        val loading: Boolean = false,
        val pagePreviewInfo: Resource<ErrorType, Page> = Resource.Loading(null)
    )
}
