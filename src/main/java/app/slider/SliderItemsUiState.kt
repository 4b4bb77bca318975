package app.slider

import app.repositories.ErrorResult
import either.Either

/**
 * UI State for individual slider items
 */
data class SliderItemsUiState(
    val loading: Boolean = false,
    val items: Either<ErrorResult, List<Any>?> = Either.Right(null)
)
