/*
 * Loads one slider preset's items and publishes them into the view model's sliderStates map under
 * the preset's concatenated key. A loading entry is written first. The preset's source then
 * selects news, galleries, videos or the preset's own custom collection. For the first three, the
 * latest flag chooses between a latest query and a filtered query on the matching use case. Each
 * of those branches replaces the entry with a non-loading state that holds the Either result,
 * while any other source leaves the loading entry in place.
 */
package app.slider

import app.content.ContentType2
import app.common.toContentType
import app.navigation.logMessage
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import data.mapper.concatenate
import either.Either
import either.ResultGuard
import util.log.Logger2

class SliderDataCollector(
    private val viewModel: SliderViewModel,
    private val widget: Preset,
) {
    suspend operator fun invoke() {
        val initialState = SliderItemsUiState(loading = true)
        val key = widget.concatenate()
        // The entry is written before any query runs, so observers of the map see loading at once.
        // A repeated run for the same key overwrites the earlier state.
        viewModel.sliderStates[key] = initialState

        // A null latest flag counts as false, which selects the filtered query.
        val isLatest = widget.latest == true
        val content = widget.source.toContentType()
        when (content) {
            ContentType2.NEWS -> {
                // The typed results are cast to an Either of a list of Any so that every branch
                // fits the single SliderItemsUiState shape.
                val newsItems =
                    @Suppress("UNCHECKED_CAST") if (isLatest) viewModel.getLatestNews.getLatestNews(
                        widget
                    ) as Either<ErrorResult, List<Any>?> else viewModel.getLatestNews.getFilteredNewsNotSorted(
                        widget
                    ) as Either<ErrorResult, List<Any>?>
                viewModel.sliderStates[key] = SliderItemsUiState(items = newsItems, loading = false)
            }

            ContentType2.GALLERY -> {
                val galleries =
                    @Suppress("UNCHECKED_CAST") if (isLatest) viewModel.getLatestGalleries.getLatestGalleries(
                        widget
                    ) as Either<ErrorResult, List<Any>?> else viewModel.getLatestGalleries.getFilteredGalleries(
                        widget
                    ) as Either<ErrorResult, List<Any>?>
                viewModel.sliderStates[key] =
                    SliderItemsUiState(items = galleries, loading = false)
            }

            ContentType2.VIDEO -> {
                val videos =
                    @Suppress("UNCHECKED_CAST") if (isLatest) viewModel.getLatestVideos.getLatestVideos(
                        widget, false
                    ) as Either<ErrorResult, List<Any>?> else viewModel.getLatestVideos.getFilteredVideos(
                        widget,
                        false
                    ) as Either<ErrorResult, List<Any>?>
                viewModel.sliderStates[key] = SliderItemsUiState(items = videos, loading = false)
            }

            ContentType2.CUSTOM -> {
                // Reading customCollection goes through the same try, log and mapThrowable path as
                // a repository call, so a throw becomes a Left rather than escaping.
                val customItems: Either<ErrorResult, List<Any>?> = try {
                    Either.Right(widget.customCollection)
                } catch (e: Throwable) {
                    Logger2.error(e)
                    Either.Left(mapThrowable(e))
                }
                // The when only logs a failure's message text through logMessage, and the state
                // stored below keeps the Left itself.
                ResultGuard.exhaustive(
                    when (customItems) {
                        is Either.Right -> customItems.value
                        is Either.Left -> customItems.value.getMessageText().logMessage()
                    }
                )
                viewModel.sliderStates[key] =
                    SliderItemsUiState(items = customItems, loading = false)
            }

            else -> {
                // Other content types are left in the loading state
            }
        }
    }
}
