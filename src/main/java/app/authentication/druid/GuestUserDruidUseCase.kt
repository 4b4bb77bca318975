/*
 * Holds a GuestUserRepository exposed as service, which GetGuestUserDruidLambda calls directly.
 */
package app.authentication.druid

import app.repositories.GuestUserRepository

class GuestUserDruidUseCase(val service: GuestUserRepository) {
}
