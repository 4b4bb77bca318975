package app.usecase.clubs

import app.repositories.ClubsRepository

/**
 * Wrapper que guarda el repository
 */
class ClubsSourceHolder(val repository: ClubsRepository)
