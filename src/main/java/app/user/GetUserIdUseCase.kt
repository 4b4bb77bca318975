package app.user

import app.session.Session

/**
 * The id the user's settings are kept under: the signed-in fan's uuid, else the device's guest
 * uuid; null when there is neither.
 */
class GetUserIdUseCase(private val session: Session) {

    operator fun invoke(): String? =
        session.user?.uuid?.takeIf { it.isNotEmpty() } ?: session.guest?.uuid?.takeIf { it.isNotEmpty() }
}
