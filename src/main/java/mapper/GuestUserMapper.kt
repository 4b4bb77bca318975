/*
 * Turns a guest user's DTO into subscriber details, keeping only its uuid (empty when null); every
 * other field gets a fixed zero, empty or false value.
 */
package mapper

import app.onboarding.model.SubscriberDetails
import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestUserDto

fun GuestUserDto.toGuestUser() = SubscriberDetails(
    uuid = uuid ?: "",
    makerId = "",
    0,
    0,
    "",
    "",
    false,
    false,
    "",
    0
)
