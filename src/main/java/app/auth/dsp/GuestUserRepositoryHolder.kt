package app.auth.dsp

import app.repositories.GuestUserRepository

/**
 * Holds the guest user repository used by [GuestUserFetchBlock].
 */
class GuestUserRepositoryHolder(
    val repository: GuestUserRepository
)
