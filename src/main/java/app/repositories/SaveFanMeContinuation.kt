package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.FanMeUserDto
import mappers.toFanTable

/**
 * Inserts the fan profile, or updates it when one is already stored.
 */
suspend fun ProfileRepository.saveFanMe(fan: FanMeUserDto) {
    if (fanLocalDataSource.getFan() == null) {
        // Both branches map the DTO with the same empty string and null arguments.
        fanLocalDataSource.insertFan(fan.toFanTable("", null))
    } else {
        fanLocalDataSource.updateFan(fan.toFanTable("", null))
    }
}
