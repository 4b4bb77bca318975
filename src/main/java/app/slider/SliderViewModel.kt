/*
 * Holds the news, video and gallery use cases that SliderDataCollector calls, plus a Compose state
 * map of slider states. Because it is a Compose state map, readers recompose when the collector
 * writes an entry.
 */
package app.slider

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import app.gallery.domain.GetLatestGalleries
import app.video.usecase.GetLatestVideos
import news.GetLatestNews

class SliderViewModel(
    val getLatestNews: GetLatestNews,
    val getLatestVideos: GetLatestVideos,
    val getLatestGalleries: GetLatestGalleries,
    val getCustomCollectionCTASliderUseCase: GetCustomCollectionCTASliderUseCase,
) : ViewModel() {
    // Slider states keyed by the preset's concatenated key
    val sliderStates = mutableStateMapOf<String, SliderItemsUiState>()
}
