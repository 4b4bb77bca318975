/*
 * Loads magazine categories, maps them to CategoryItems and returns them in Right with a localized
 * all-categories entry first; failures are logged and mapped into Left, whose message text is
 * logged too.
 */
package app.consents2

import android.content.Context
import app.common.CategoryMappers
import app.navigation.logMessage
import app.repositories.CategoryRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.common.R
import either.Either
import either.exhaustive
import model.CategoryItem
import util.log.Logger2

class GetMagazineCategoriesUseCase(
    private val repository: CategoryRepository
) {

    suspend operator fun invoke(context: Context): Either<ErrorResult, List<CategoryItem>> =
        try {
            val items = CategoryMappers.toCategoryItems(repository.loadMagazineCategories(true))
                .toMutableList()
            // The all-categories entry is added only to a non-empty list: three loaded categories
            // give four items with it at index 0, while zero categories give an empty list.
            if (items.size > 0) items.add(
                0,
                CategoryItem(
                    "",
                    context.getString(R.string.filter_all_categories),
                    ""
                )
            )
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
