package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.FanMeUserDto
import mappers.toFanTable

/**
 * Inserts the fan profile, or updates it when one is already stored.
 */
suspend fun ProfileRepository.saveFanMe(fan: FanMeUserDto) {
    if (db.getFan() == null) {
        // Both branches map the DTO with the same empty string and null arguments.
        db.insertFan(fan.toFanTable("", null))
    } else {
        db.updateFan(fan.toFanTable("", null))
    }
}
