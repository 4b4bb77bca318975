package app.consents2

import android.content.Context
import app.common.CategoryMappers
import app.converters.toPresetDto
import app.navigation.logMessage
import app.page.Preset
import app.repositories.CategoryRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.common.R
import either.Either
import either.exhaustive
import model.CategoryItem
import util.log.Logger2

/**
 * The category tabs of a list module: the categories its preset filters by, led by an "All" tab
 * (empty id) unless the preset hides it. A failure is logged and mapped into a Left.
 */
class GetTabsCategoriesUseCase(
    private val repository: CategoryRepository
) {

    suspend operator fun invoke(
        preset: Preset,
        context: Context,
        hideAllTab: Boolean
    ): Either<ErrorResult, List<CategoryItem>?> =
        try {
            val items = CategoryMappers.toCategoryItemsFromList(repository.loadCategories(preset.toPresetDto(), true))
                .toMutableList()
            if (!hideAllTab) items.add(0, CategoryItem("", context.getString(R.string.all), ""))
            Either.Right(items)
        } catch (t: Throwable) {
            Logger2.error(t)
            Either.Left(mapThrowable(t))
        }.also { result ->
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }
}
