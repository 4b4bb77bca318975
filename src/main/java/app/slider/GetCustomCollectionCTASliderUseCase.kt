package app.slider

/**
 * The view-model factory hands it to SliderViewModel; nothing calls it (a custom collection's items
 * come in the module's preset, read by SliderDataCollector), so it is written bare.
 */
class GetCustomCollectionCTASliderUseCase
