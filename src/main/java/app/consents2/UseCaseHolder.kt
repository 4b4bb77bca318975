/*
 * Declares an empty class whose constructor takes a CategoryRepository parameter.
 */
package app.consents2

import app.repositories.CategoryRepository

class UseCaseHolder(
    categoryRepository: CategoryRepository
) {
}
