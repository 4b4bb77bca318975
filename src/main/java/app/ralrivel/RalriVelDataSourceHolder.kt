/*
 * Holds a session and a profile repository together as two public fields.
 */
package app.ralrivel

import app.repositories.ProfileRepository
import app.session.Session

class RalriVelDataSourceHolder(
    val api: Session,
    val repository: ProfileRepository
)
