/*
 * Holds a NewsRepository reference in a single public property.
 */
package news

import app.repositories.NewsRepository

class NewsRepositoryHolder(
    val repository: NewsRepository
)
