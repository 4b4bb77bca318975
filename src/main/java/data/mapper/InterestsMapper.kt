package data.mapper

import android.content.Context
import app.onboarding.model.TeamItem
import com.weldaria.maker.repositories.remote.dto.profile.InterestsDto

/**
 * Maps a user's saved interests onto the interests offered.
 */
object InterestsMapper {
    /**
     * The offered interests, each marked selected when the user's saved list holds its id. The
     * context is taken for callers' symmetry with the other interest mappers.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toInterests(dto: InterestsDto, context: Context, teamSuggestions: List<TeamItem>): List<TeamItem> {
        val saved = dto.interests.orEmpty().toSet()
        return teamSuggestions.map { it.copy(selected = it.id in saved) }
    }
}
