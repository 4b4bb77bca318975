/*
 * Fills the session's user, guest and session data from the profile repository's local data
 * sources, converting each stored record.
 */
package app.consents2

import app.converters.toEntity
import app.onboarding.mapping.toSessionData
import app.converters.toUserFromSession
import app.session.Session
import app.repositories.ProfileRepository

class InitSessionUseCase(
    private val sessionState: Session,
    private val authRepository: ProfileRepository
) {
    suspend fun initSession(): Boolean {
        // A missing stored record leaves the matching session field null, and the method still
        // returns true.
        sessionState.user = authRepository.fanLocalDataSource.getFan()?.toUserFromSession()
        sessionState.guest = authRepository.guestLocalDataSource.getGuest()?.toEntity()
        sessionState.sessionData = authRepository.authLocalDataSource.getAuthInfo()?.toSessionData()
        return true
    }
}
