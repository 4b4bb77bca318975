package app.common

import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.category.CategoryDtoList
import model.CategoryItem

/**
 * The backend's categories as the app's category items (taken out of DtoMappers, which stays out
 * of the build with its library fragments).
 */
object CategoryMappers {

    /**
     * Null DTO fields become empty strings.
     */
    fun toCategoryItem(dto: CategoryDto): CategoryItem = CategoryItem(
        id = dto.id.orEmpty(),
        name = dto.name.orEmpty(),
        slug = dto.slug.orEmpty()
    )

    fun toCategoryItems(list: List<CategoryDto?>): ArrayList<CategoryItem> {
        val result = ArrayList<CategoryItem>()
        // Null entries are skipped, so the result can be shorter than the input.
        list.forEach { categoryDto ->
            categoryDto?.let { result.add(toCategoryItem(it)) }
        }
        return result
    }

    fun toCategoryItemsFromList(list: CategoryDtoList): List<CategoryItem> {
        // A null data list maps to an empty list.
        return list.data?.let { toCategoryItems(it) } ?: emptyList()
    }
}
