package usecases

import app.session.Session

/**
 * Who is using the app: a signed-in fan ("fan_type"), a guest registered with the backend
 * ("guest_maker_id_type", it has a maker id) or a guest known only by its device uuid
 * ("guest_uuid_type").
 */
class GetUserTypeUseCase(
    private val session: Session
) {
    suspend operator fun invoke(): String = when {
        session.user != null -> "fan_type"
        session.guest?.makerId.isNullOrEmpty() -> "guest_uuid_type"
        else -> "guest_maker_id_type"
    }
}
