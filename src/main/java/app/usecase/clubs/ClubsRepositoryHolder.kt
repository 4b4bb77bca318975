package app.usecase.clubs

import app.repositories.ClubsRepository

/**
 * Wrapper que guarda el repository
 */
class ClubsRepositoryHolder(val repository: ClubsRepository)
