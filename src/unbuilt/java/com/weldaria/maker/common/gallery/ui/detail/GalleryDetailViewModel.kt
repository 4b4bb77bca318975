/*
 * Loads one gallery, named by the "galleryId" saved-state argument, through GetGalleryDetail and
 * exposes it as Compose state; loading starts on construction and reruns on each getGalleryDetail
 * call.
 */
package com.weldaria.maker.common.gallery.ui.detail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import resource.Resource

import data.ErrorType

import usecase.GetGalleryDetail

import model.Gallery
import app.session.Session

import kotlinx.coroutines.launch

class GalleryDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val session: Session,
    private val getGalleryDetail: GetGalleryDetail
) : ViewModel() {
    data class UiStateGallery(
        val loading: Boolean = false,
        val gallery: Resource<ErrorType, Gallery> = Resource.ResourceLoading(null)

    )

    private val galleryId: String = savedStateHandle["galleryId"] ?: ""
    val uiState = mutableStateOf(UiStateGallery())

    init {
        getGalleryDetail()
    }

    fun getGalleryDetail() {
        viewModelScope.launch {
            // Replacing the whole state resets gallery to ResourceLoading(null), so a reload drops
            // the gallery shown before it.
            uiState.value = UiStateGallery(loading = true)
            uiState.value = UiStateGallery(loading = false, gallery = getGalleryDetail.invoke(galleryId))
        }
    }
}
