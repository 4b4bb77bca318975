/*
 * Keeps a Compose-observable map from a string key to that key's loading flag and latest-galleries
 * result, so readers recompose when an entry changes.
 */
package com.weldaria.maker.common.gallery.ui.latestgalleries

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel

import resource.Resource

import data.ErrorType

import usecase.GetLatestGalleries

import model.Gallery

class LatestGalleriesViewModel(
    private val getLatestGalleries: GetLatestGalleries
) : ViewModel() {
    data class UiState(
        val loading: Boolean = false,
        val galleries: Resource<ErrorType, List<Gallery>> = Resource.ResourceLoading(null)
    )

    val uiStates = mutableStateMapOf<String, UiState>()
}
